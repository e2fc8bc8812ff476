package jp.co.cyberagent.adtech;

/**
 * ThreadManagerで管理する実行クラス
 *
 * A subclass's run() goes on while runnable is true; ThreadManager.removeCallbacks clears it to
 * stop the runner.
 */
public abstract class RunnableEX implements Runnable {
	/**
	 * volatile so a clear from another thread is seen by the running loop.
	 */
	protected volatile boolean runnable = false;

	/**
	 * State given by the last start.
	 */
	protected int state = 0;

	/**
	 * 実行前に初期化する
	 * @param state kept for the subclass
	 */
	public void initialize(int state) {
		this.state = state;
		this.runnable = true;
	}

	public void setRunnable(boolean runnable) {
		this.runnable = runnable;
	}
}
