/*
 * Looks up the advertising ID and its limit-tracking flag through the Play services client, and
 * caches each value in static fields after its first successful fetch. Each getter tries only when
 * a context exists, and then makes up to five lookups with a 100 ms sleep after each failure.
 */
package jp.co.cyberagent.adtech.idfa;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import jp.co.cyberagent.adtech.ContextUtil;
import jp.co.cyberagent.adtech.Util;

public class AdvertisingIdClientUtil
{
	/**
	 * A *_fetched flag is set only after a non-null Info, so a failed fetch is tried again on the
	 * next call.
	 */
	protected static boolean limit_fetched = false;
	protected static boolean limit = false;
	protected static boolean id_fetched = false;
	protected static String id = null;

	public static boolean isLimitAdTrackingEnabled()
	{
		boolean ret = false;
		if (limit_fetched == true)
			ret = limit;
		else if (ContextUtil.hasContext() == true)
		{
			for (int i = 0; i < 5; i++)
			{
				AdvertisingIdClient.Info info = getAdvertisingIdInfo();
				if (info != null)
				{
					limit = info.isLimitAdTrackingEnabled();
					ret = limit;
					limit_fetched = true;
					break;
				}
				Util.sleep(100);
			}
		}
		return ret;
	}

	public static String getAdvertisingId()
	{
		String ret = "00000000-0000-0000-0000-000000000000";
		if (id_fetched == true)
			ret = id;
		else if (ContextUtil.hasContext() == true)
		{
			// If all five tries fail, the result is this cached id, which is still null here
			// because id is only assigned together with id_fetched.
			ret = id;
			for (int i = 0; i < 5; i++)
			{
				AdvertisingIdClient.Info info = getAdvertisingIdInfo();
				if (info != null)
				{
					id = info.getId();
					ret = id;
					id_fetched = true;
					break;
				}
				Util.sleep(100);
			}
		}
		return ret;
	}

	protected static AdvertisingIdClient.Info getAdvertisingIdInfo()
	{
		AdvertisingIdClient.Info ret = null;
		try
		{
			ret = AdvertisingIdClient.getAdvertisingIdInfo(ContextUtil.getContext());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}
}
