/*
 * Adds a snapshot of every stored preference, with values as strings, to the preference support.
 * It needs isReady, which the initialize calls set.
 */
package jp.co.cyberagent.adtech;

import java.util.Map;

/**
 * データストアクラス
 * @see PreferenceUtilContextSupport
 */
public class PreferenceUtil extends PreferenceUtilContextSupport {
	/**
	 * 保存されている値を全て取得する
	 * @return HashMapEX, null before initialize
	 */
	public static HashMapEX getHashMapEX() {
		HashMapEX map = null;
		if (!isReady()) {
			Logger.error(PreferenceUtil.class, "getHashMapEX", "preference is not ready.");
		} else {
			map = new HashMapEX();
			for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
				// String.valueOf turns each stored type into text. An int 1 is read back as "1",
				// and a null value as "null".
				map.set(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		return map;
	}
}
