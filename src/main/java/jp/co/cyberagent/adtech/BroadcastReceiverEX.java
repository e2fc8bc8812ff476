/*
 * Broadcast receiver whose only action is to log, at trace level, the action of each intent it
 * receives.
 */
package jp.co.cyberagent.adtech;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * ServiceManagerがServiceごとに登録するBroadcastReceiver
 */
public class BroadcastReceiverEX extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.trace(this, "onReceive", "action '%s' is received.", intent.getAction());
	}
}
