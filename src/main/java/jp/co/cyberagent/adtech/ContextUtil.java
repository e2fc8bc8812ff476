package jp.co.cyberagent.adtech;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * コンテキスト保持クラス
 *
 * Holds the one Context the library's static helpers read.
 */
public class ContextUtil {
	/**
	 * Null until initialize succeeds with a non-null context.
	 */
	protected static Context context = null;

	/**
	 * コンテキストを設定する
	 * @param ctx
	 * @return boolean 設定の成否
	 */
	public static boolean initialize(Context ctx) {
		boolean status;
		if (ctx == null) {
			Logger.error(ContextUtil.class, "initialize", "context is null.");
			status = false;
		} else {
			// A later call replaces the context, so the last Activity that started the SDK is
			// kept.
			context = ctx;
			status = true;
		}
		return status;
	}

	public static Context getContext() {
		return context;
	}

	public static boolean hasContext() {
		return !empty(context);
	}

	public static boolean empty(Context ctx) {
		return ctx == null;
	}

	/**
	 * WifiManagerを取得する
	 * @return WifiManager, null without a context
	 */
	public static WifiManager getWifiManager() {
		WifiManager manager = null;
		if (!hasContext()) {
			Logger.error(ContextUtil.class, "getWifiManager", "context is null.");
		} else {
			// Uses the application context's WifiManager, not one from the held context itself.
			manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		}
		return manager;
	}
}
