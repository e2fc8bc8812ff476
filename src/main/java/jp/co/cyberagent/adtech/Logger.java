package jp.co.cyberagent.adtech;

import android.util.Log;

import java.util.Map;

/**
 * ログ出力クラス
 *
 * Each line is written through android.util.Log, tagged with the simple name of the caller's class
 * (or of the object's class), then "method: message".
 */
public class Logger {
	/**
	 * 動作記録を出力する
	 * @param caller Class, or the object that logs
	 * @param method method name
	 * @param format printf format
	 * @param args format arguments
	 */
	public static void trace(Object caller, String method, String format, Object... args) {
		Log.d(getTag(caller), getMessage(method, format, args));
	}

	/**
	 * 警告を出力する
	 */
	public static void warn(Object caller, String method, String format, Object... args) {
		Log.w(getTag(caller), getMessage(method, format, args));
	}

	/**
	 * エラーを出力する
	 */
	public static void error(Object caller, String method, String format, Object... args) {
		Log.e(getTag(caller), getMessage(method, format, args));
	}

	/**
	 * HashMapEXの内容を出力する
	 * @param map
	 */
	public static void vardump(HashMapEX map) {
		if (map == null) {
			Logger.error(Logger.class, "vardump", "map is null.");
		} else {
			Logger.trace(Logger.class, "vardump", "'%d' entries.", map.size());
			// Entries come in HashMap order, not insertion order.
			for (Map.Entry<String, String> entry : map.entrySet()) {
				Logger.trace(Logger.class, "vardump", "'%s' => '%s'", entry.getKey(), entry.getValue());
			}
		}
	}

	/**
	 * A Class gives its own simple name, any other object the simple name of its class.
	 */
	protected static String getTag(Object caller) {
		String tag;
		if (caller == null) {
			// A null caller is tagged "Logger".
			tag = Logger.class.getSimpleName();
		} else if (caller instanceof Class) {
			tag = ((Class) caller).getSimpleName();
		} else {
			tag = caller.getClass().getSimpleName();
		}
		return tag;
	}

	protected static String getMessage(String method, String format, Object... args) {
		// A null format gives "method: null"; StringUtil.format logs its own error with a fixed
		// format, so this cannot recurse.
		return String.format("%s: %s", method, StringUtil.format(format, args));
	}
}
