/*
 * Keeps a registry of RunnableEX tasks in the shared runners list and starts each one on a new
 * Thread. start records a runner once, initializes it and launches a thread. The removeCallbacks
 * variants stop runners by clearing their runnable flag and dropping them from the list. Lookups
 * by Class compare exact class names, so subclasses never match.
 */
package jp.co.cyberagent.adtech;

import java.util.ArrayList;

/**
 * スレッド管理クラスです。
 */
public class ThreadManager extends ThreadManagerStartSupport {
	/**
	 * runner を実行します。ただし、すでに存在している場合は無視します。
	 * @param runner 実行スレッド
	 * @return true 実行された、もしくはすでに存在している場合
	 */
	public static synchronized boolean startIfNotRunning(RunnableEX runner) {
		// An already registered runner returns true without another thread being started.
		if(has(runner)) {
			return true;
		} else {
			return start(runner);
		}
	}
	
	/**
	 * runner を実行します。この時、同一インスタンスが複数実行される可能性があります。
	 * @param runner 実行スレッド
	 * @return true 実行オブジェクトの設定に成功した場合
	 */
	public static boolean startRepeat(RunnableEX runner) {
		// The runner is neither added to runners nor initialized, so the removeCallbacks methods
		// cannot stop it through the registry.
		Thread thread = new Thread(runner);
		thread.start();
		Logger.trace(ThreadManager.class, "startRepeat", "runnable '%s' thread is now started.", runner.toString());
		Logger.trace(ThreadManager.class, "startRepeat", "'%d' runners are exist.", runners.size());
		return true;
	}
	
	/**
	 * runner を実行します。このとき、runner が複数登録されるとことはありません。
	 * @param runner 実行スレッド
	 * @return true 実行オブジェクトの設定に成功した場合
	 */
	public static synchronized boolean start(RunnableEX runner) {
		// Registration is skipped for a duplicate, but a new thread still starts on every call, so
		// one instance can run on several threads.
		if(!has(runner)) {
			runners.add(runner);
		}
		// initialize runs on the calling thread before the new thread begins.
		runner.initialize(2);
		Thread thread = new Thread(runner);
		thread.start();
		Logger.trace(ThreadManager.class, "start", "runnable '%s' thread is now started.", runner.toString());
		Logger.trace(ThreadManager.class, "start", "'%d' runners are exist.", runners.size());
		return true;
	}

	/**
	 * 指定したクラスが存在している場合、処理を停止します。
	 * @param clazz 削除対象
	 */
	public static boolean removeCallbacksIfRunning(Class clazz) {
		// A null class counts as absent here and yields true, whereas removeCallbacks(Class)
		// returns false for null.
		if(!has(clazz)) {
			return true;
		} else {
			return removeCallbacks(clazz);
		}
	}
	
	/**
	 * 指定したクラスの処理を全て停止します。
	 */
	public static synchronized boolean removeCallbacks(Class clazz) {
		if(clazz == null) {
			return false;
		} else if(!has(clazz)) {
			return true;
		} else {
			// Matches are gathered first and then removed one by one through
			// removeCallbacks(RunnableEX).
			ArrayList<RunnableEX> items = new ArrayList<RunnableEX>();
			for(RunnableEX runner : runners) {
				if(StringUtil.equals(runner.getClass().getName(), clazz.getName())) {
					items.add(runner);
				}
			}
			Logger.trace(ThreadManager.class, "removeCallbacks", "remove '%d' runners.", items.size());
			for(RunnableEX runner : items) {
				removeCallbacks(runner);
			}
			return true;
		}
	}
	
	/**
	 * runner の処理を中断します。ただし、存在しない場合は無視します。
	 */
	public static boolean removeCallbacksIfRunning(RunnableEX runner) {
		if(!has(runner)) {
			return true;
		} else {
			return removeCallbacks(runner);
		}
	}
	
	/**
	 * RunnableEX とパラメータの組み合わせに対する Runnable を中断します。
	 * 存在しない場合はなにもしません。
	 */
	public static synchronized boolean removeCallbacks(RunnableEX runner) {
		if(runner == null) {
			Logger.error(ThreadManager.class, "removeCallbacks", "runner is null.");
			return false;
		} else {
			if(runners.contains(runner)) {
				// Stopping only clears the runner's flag; the thread is neither interrupted nor
				// joined.
				runner.setRunnable(false);
				runners.remove(runner);
				Logger.trace(ThreadManager.class, "removeCallbacks", "'%s' is removed.", runner.toString());
			}
			// Returns true even when the runner was not registered.
			return true;
		}
	}
	
	/**
	 * すべての Runnable を中断します。
	 */
	public static synchronized boolean removeCallbacks() {
		// The head is removed repeatedly. The break stops an endless loop when a null entry, which
		// removeCallbacks refuses, sits at the front.
		while(runners.size() > 0) {
			if(!removeCallbacks(runners.get(0))) {
				Logger.error(ThreadManager.class, "removeCallbacks", "failed to remove callback.");
				break;
			}
		}
		return true;
	}
}
