/*
 * Keeps one Handler bound to the main looper in a static field. Each initialize call replaces that
 * handler with a new one and always returns true.
 */
package jp.co.cyberagent.adtech;

import android.os.Handler;
import android.os.Looper;

/**
 * メインスレッドのHandlerを保持するクラス
 */
public class HandlerManager {
	protected static Handler handler = null;

	/**
	 * メインルーパーのHandlerを生成する
	 * @return boolean
	 */
	public static boolean initialize() {
		handler = new Handler(Looper.getMainLooper());
		Logger.trace(HandlerManager.class, "initialize", "handler is initialized.");
		return true;
	}
}
