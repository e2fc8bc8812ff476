/*
 * Maps a file path or File to a MIME type by its extension, using Android's MimeTypeMap. The File
 * overloads reduce to the absolute path and the one-argument overloads supply DEFAULT_MIME, so
 * every route ends in the String-and-default method. A null input, a missing extension or an
 * unknown extension each yield the caller's default and log a warning.
 */
package jp.co.cyberagent.adtech;

import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Mime変換用ユーティリティクラス
 */
public class MimeUtil {
  /**
   * Public and non-final, so reassigning it changes the fallback of both one-argument overloads.
   */
  public static String DEFAULT_MIME = "application/octet-stream";

	/**
	 * ファイルパスからMimeタイプを取得する
	 * @param filename
	 * @return String
	 */
	public static String get(File filename) {
		return get(filename, DEFAULT_MIME);
	}

	/**
	 * ファイルパスからMimeタイプを取得する
	 * @param file
	 * @param defaultmime
	 * @return String
	 */
	public static String get(File file, String defaultmime) {
		String mime = defaultmime;
		if (file == null) {
			Logger.warn(MimeUtil.class, "getMime", "file is null.");
		} else {
			mime = get(file.getAbsolutePath(), defaultmime);
		}
		return mime;
	}

	/**
	 * ファイルパスからMimeタイプを取得する
	 * @param filename
	 * @return String
	 */
	public static String get(String filename) {
		return get(filename, DEFAULT_MIME);
	}

	/**
	 * ファイルパスからMimeタイプを取得する
	 * @param filename
	 * @param defaultmime
	 * @return String
	 */
	public static String get(String filename, String defaultmime) {
		String mime = defaultmime;

		if (filename == null) {
			Logger.warn(MimeUtil.class, "get", "file is null.");
		} else {
		  String extension = FileUtil.getExtension(filename);
		  if (extension == null || extension.equals("")) {
		    Logger.warn(MimeUtil.class, "get", "failed to get extension type from file '%s'.", filename);
		  } else {
		    // For example, if FileUtil gives jpg for photo.jpg the lookup returns image/jpeg; an
		    // unknown extension returns null and falls back to the default below.
		    mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		    if (mime == null) {
		      mime = defaultmime; 
		      Logger.warn(MimeUtil.class, "get", "failed to get mime type from file '%s'.", filename);
		    } else {
		      Logger.trace(MimeUtil.class, "get", "mime is '%s'.", mime);
		    }
		  }
		}
		return mime;
	}
}
