/*
 * Wraps an Activity's unbindService and unregisterReceiver so that any exception is swallowed and
 * the outcome comes back as a boolean instead.
 */
package jp.co.cyberagent.adtech.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ServiceConnection;

public class ActivityUtil
{
	public static boolean unbindService(Activity activity, ServiceConnection connection)
	{
		boolean ret = false;
		try
		{
			// ret becomes true only if this call returns without throwing.
			activity.unbindService(connection);
			ret = true;
		}
		catch (Exception ignore)
		{

		}
		return ret;
	}

	public static boolean unregisterReceiver(Activity activity, BroadcastReceiver receiver)
	{
		boolean ret = false;
		try
		{
			activity.unregisterReceiver(receiver);
			ret = true;
		}
		catch (Exception ignore)
		{

		}
		return ret;
	}
}
