package jp.co.cyberagent.adtech;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * PreferenceUtilクラスContextサービスサポートを記述
 */
public class PreferenceUtilContextSupport {
	/**
	 * Shared store; stays null until an initialize call succeeds.
	 */
	protected static SharedPreferences sharedPreferences = null;

	/**
	 * データストアを初期化
	 * 
	 * @return boolean 初期化の成否
	 */
	public static boolean initialize() {
		return PreferenceUtil.initialize(ContextUtil.getContext());
	}

	/**
	 * データストアを初期化
	 * 
	 * @param context
	 * @return boolean
	 */
	public static boolean initialize(Context context) {
		boolean status;

		// Once a store is set, later calls keep it and ignore the given context.
		if (PreferenceUtil.isReady()) {
			status = true;
		} else {
			if (context == null) {
				Logger.error(PreferenceUtilContextSupport.class, "initialize", "context is null.");
				status = false;
			} else {
				// The store is a private file named "midavex", so every caller reads and writes
				// the same data.
				PreferenceUtil.sharedPreferences = context.getSharedPreferences("midavex", Context.MODE_PRIVATE);
				status = true;
			}
		}
		return status;
	}

	/**
	 * 強制的にプリファレンスを変更する
	 * 
	 * @param pref
	 * @return true
	 */
	public static boolean initialize(SharedPreferences pref) {
		// A null store is accepted and clears the state, so isReady becomes false; it only logs a
		// warning.
		if (pref == null) Logger.warn(PreferenceUtilContextSupport.class, "initialize", "preference is null.");
		PreferenceUtil.sharedPreferences = pref;
		return true;
	}

	/**
	 * 有効状態か否かを調べる
	 * @return boolean
	 */
	public static boolean isReady() {
		return (PreferenceUtil.sharedPreferences != null);
	}

	/**
	 * データダンプを行う
	 * @return 成否
	 */
	public static boolean dump() {
		// Always returns true, whatever the store contents.
		Logger.vardump(PreferenceUtil.getHashMapEX());
		return true;
	}
}
