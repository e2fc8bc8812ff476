package jp.co.cyberagent.adtech.net;

/**
 * 通信クラス
 */
public class NetUtil extends NetUtilRequestSupport
{
	/**
	 * 通信の開始、終了、進捗を受け取るリスナー
	 */
	public interface NetUtilListener
	{
		/**
		 * Each callback gets the NetUtil that reports, so one listener can serve several.
		 */
		void onStart(NetUtil net);

		void onEnd(NetUtil net);

		/**
		 * @param progress received / total, -1 when the length is unknown
		 */
		void onProgress(NetUtil net, float progress, long recv, long total);
	}
}
