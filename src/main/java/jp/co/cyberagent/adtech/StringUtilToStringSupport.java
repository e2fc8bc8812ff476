package jp.co.cyberagent.adtech;

import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 文字列操作サポートクラスです。
 * @see StringUtilRegexpSupport
 */
public class StringUtilToStringSupport extends StringUtilRegexpSupport {
	/**
	 * 引数の CharSequence を文字列に変換して返却します。
	 * @param objs 対象
	 * @return 変換後の文字列
	 */
	public static String toString(CharSequence objs) {
		return objs == null ? null : objs.toString();
	}
	
	/**
	 * 引数のバイト配列の文字列を文字列に変換して返却します。
	 * @param bytes 対象
	 * @return 変換後の文字列
	 */
	public static String toString(byte[] bytes) {
		return bytes == null ? null : new String(bytes, 0, bytes.length);
	}

	/**
	 * ファイルを絶対パスの文字列に変換して返却します。
	 * @param objs 対象
	 * @return 変換後の文字列
	 */
	public static String toString(File objs) {
		return objs == null ? null : objs.getAbsolutePath();
	}

	/**
	 * ファイル配列を絶対パスの文字列の配列に変換して返却します。
	 * @param objs 対象
	 * @return 変換後の文字列
	 */
	public static String[] toString(File[] objs) {
		// Throws on a null array or a null element, unlike the single-File overload.
		String[] result = new String[objs.length];
		for(int i = 0; i < objs.length; i++) {
			result[i] = objs[i].getAbsolutePath();
		}
		return result;
	}
	
	/**
	 * 整数値の配列を文字列配列に変換して返却します。
	 * @param objs 対象
	 * @return 変換後の文字列の配列
	 */
	public static String[] toString(int[] objs) {
		List<String> list = new ArrayList<String>();
		for(int obj : objs) {
			list.add(String.format("%d", obj));
		}
		// An empty input array yields an empty array, never null.
		return list.toArray(new String[0]);
	}
	
	/**
	 * JSONArray配列を文字列配列に変換して返却します。
	 * @param objs 対象
	 * @return 変換後の文字列の配列
	 */
	public static String[] toString(JSONArray objs) {
		if(objs == null) {
			return null;
		} else {
			List<String> strs = new ArrayList<String>();
			for(int i = 0; i < objs.length(); i++) {
				try {
					// Elements that fail are logged and skipped, so the result can be shorter than
					// the JSON array.
					strs.add(StringUtil.toString(objs.get(i)));
				} catch(Exception e) {
					Logger.error(StringUtil.class, "toString", "failed to parse json array index '%d'.", i);
				}
			}
			return strs.toArray(new String[0]);
		}
	}
	
	/**
	 * Message のデータ部の文字列を返却します。
	 * @param msg 対象
	 * @return 変換後の文字列、文字列が見つからない場合は空文字列
	 */
	public static String toString(Message msg) {
		// Returns an empty string, not null, when there is no message or its obj is not a String.
		return 
			msg == null ? "" : 
			msg.obj instanceof String ? (String)msg.obj : "";
	}
	
	/**
	 * Null becomes an empty string here, while the CharSequence, byte[] and File overloads return
	 * null.
	 */
	public static String toString(Object obj) {
		return 
			obj == null ? "" : 
				obj instanceof String ? (String)obj : 
					obj.toString();
	}
}
