package jp.co.cyberagent.adtech;

import java.io.File;

/**
 * ファイルユーティリティクラス
 */
public class FileUtil {
	/**
	 * ファイル名から拡張子を取得する
	 * @param filename
	 * @return 拡張子 (without the dot), "" when the name has none
	 */
	public static String getExtension(String filename) {
		String extension = "";
		if (filename == null) {
			Logger.error(FileUtil.class, "getExtension", "filename is null.");
		} else {
			// Only the last path segment counts, so a dot in a folder name is no extension.
			String name = new File(filename).getName();
			int index = name.lastIndexOf('.');
			// A name like ".profile" gives "profile"; a trailing dot, as in "a.", gives "".
			if (index >= 0) {
				extension = name.substring(index + 1);
			}
		}
		return extension;
	}
}
