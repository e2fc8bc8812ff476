/*
 * Launches any Runnable on a new thread without adding it to the runners registry.
 */
package jp.co.cyberagent.adtech;

/**
 * スレッド管理クラスです。
 */
public class ThreadManagerStartSupport extends ThreadManagerPropertySupport {
	/**
	 * runner を実行します。
	 * @param runner 実行スレッド
	 * @return true 実行オブジェクトの設定に成功した場合
	 */
	public static boolean start(Runnable runner) {
		boolean result = true;
		// A null runner logs an error and returns false; otherwise true after the thread starts.
		if(runner == null) {
			Logger.error(ThreadManager.class, "start", "runner is null.");
			result = false;
		} else {
			Thread thread = new Thread(runner);
			thread.start();
		}
		return result;
	}
}
