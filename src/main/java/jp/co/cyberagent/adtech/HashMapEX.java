package jp.co.cyberagent.adtech;

import java.util.HashMap;

/**
 * 文字列キーのHashMap
 *
 * Values are kept as strings, so get gives a String, which Intent.putExtra takes.
 */
public class HashMapEX extends HashMap<String, String> {
	public boolean set(String key, String value) {
		// A null value is stored as is, and getString then gives its default.
		put(key, value);
		return true;
	}

	public boolean set(String key, int value) {
		return set(key, String.valueOf(value));
	}

	public boolean set(String key, long value) {
		return set(key, String.valueOf(value));
	}

	/**
	 * 他のHashMapEXを統合する
	 * @param values merged in; their values replace those under the same keys
	 * @return boolean false for null
	 */
	public boolean set(HashMapEX values) {
		boolean status;
		if (values == null) {
			Logger.error(HashMapEX.class, "set", "values is null.");
			status = false;
		} else {
			putAll(values);
			status = true;
		}
		return status;
	}

	/**
	 * A missing key or a null value gives the default.
	 */
	public String getString(String key, String defaultValue) {
		String value = get(key);
		return value == null ? defaultValue : value;
	}

	/**
	 * A missing key or a value that is not a whole number gives 0.
	 */
	public int getInteger(String key) {
		int value = 0;
		try {
			// parseInt throws on null, so a missing key also lands in the catch; a value beyond
			// int range, such as "3000000000", gives 0 too.
			value = Integer.parseInt(get(key));
		} catch (Exception e) {
			Logger.error(HashMapEX.class, "getInteger", "key '%s' is not an integer.", key);
		}
		return value;
	}

	public static boolean empty(HashMapEX map) {
		return map == null || map.size() == 0;
	}

	public static boolean empty(HashMapEX[] maps) {
		return maps == null || maps.length == 0;
	}
}
