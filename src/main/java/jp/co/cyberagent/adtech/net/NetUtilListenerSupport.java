/*
 * Keeps one optional listener and forwards start, end and progress events to it, passing this
 * object cast to NetUtil, so it must be a NetUtil whenever a listener is set.
 */
package jp.co.cyberagent.adtech.net;

public class NetUtilListenerSupport extends HTTPUtil
{
	protected NetUtil.NetUtilListener listener = null;

	public void setListener(NetUtil.NetUtilListener listener)
	{
		this.listener = listener;
	}

	protected void notifyStart()
	{
		if (this.listener != null)
			this.listener.onStart((NetUtil)this);
	}

	protected void notifyEnd()
	{
		if (this.listener != null)
			this.listener.onEnd((NetUtil)this);
	}

	protected void notifyProgress()
	{
		if (this.listener != null)
		{
			long recv = getTotalByte();
			long total = getContentLength();
			float progress;
			// A length of zero or less reports -1, and otherwise a fraction, for example 512 of
			// 2048 bytes gives 0.25.
			if (total <= 0)
				progress = -1.0f;
			else
				progress = (float)recv / total;
			this.listener.onProgress((NetUtil)this, progress, recv, total);
		}
	}
}
