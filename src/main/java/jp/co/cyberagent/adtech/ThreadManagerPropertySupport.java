/*
 * Holds the static runners list shared by the thread manager classes and answers lookups by
 * instance or by exact class name.
 */
package jp.co.cyberagent.adtech;

import java.util.concurrent.CopyOnWriteArrayList;

public class ThreadManagerPropertySupport {
	/**
	 * Copy-on-write lets getCount and has(RunnableEX) read without the lock, and the loops iterate
	 * over a snapshot.
	 */
	protected static CopyOnWriteArrayList<RunnableEX> runners = new CopyOnWriteArrayList<RunnableEX>();
	
	public static int getCount() {
		return runners.size();
	}
	
	/**
	 * 指定したクラスに対応するインスタンスを返却します。
	 * @param clazz 対象
	 * @return 対応するインスタンス
	 */
	public static synchronized RunnableEX get(Class clazz) {
		if(clazz == null) {
			return null;
		} else if(!has(clazz)) {
			return null;
		} else {
			// Returns the first registered instance whose class name matches.
			for(RunnableEX runner : runners) {
				if(StringUtil.equals(runner.getClass().getName(), clazz.getName())) {
					return runner;
				}
			}
			Logger.error(ThreadManager.class, "get", "failed to get runnable '%s'.", clazz.getName());
			return null;
		}
	}
	
	/**
	 * 指定したクラスを実行している場合のみ true を返却します。
	 * @param clazz 対象
	 * @return 存在する場合のみ true
	 */
	public static synchronized boolean has(Class clazz) {
		if(clazz == null) {
			return false;
		} else {
			for(RunnableEX runner : runners) {
				if(StringUtil.equals(runner.getClass().getName(), clazz.getName())) {
					return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * RunnableEX とパラメータの組み合わせに対する Runnable が実行されている場合のみ true を返却します。
	 */
	public static boolean has(RunnableEX runner) {
		// Membership uses the runner's equals, not a class comparison.
		return runners.contains(runner);
	}
}
