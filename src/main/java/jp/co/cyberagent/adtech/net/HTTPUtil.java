package jp.co.cyberagent.adtech.net;

/**
 * 通信量を保持するクラス
 */
public class HTTPUtil
{
	/**
	 * Bytes received so far.
	 */
	protected long totalByte = 0;

	/**
	 * Length the response declares; 0 or less when unknown.
	 */
	protected long contentLength = 0;

	/**
	 * Progress is totalByte / contentLength only while contentLength is above 0.
	 */
	public long getTotalByte()
	{
		return this.totalByte;
	}

	public long getContentLength()
	{
		return this.contentLength;
	}
}
