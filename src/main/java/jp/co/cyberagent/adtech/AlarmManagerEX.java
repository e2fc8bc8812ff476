/*
 * Schedules one-shot wake-up alarms that broadcast an explicit intent to a receiver's class, and
 * lets callers query or cancel them later. Every execute overload funnels into the long/HashMapEX
 * variant. That variant rejects past times, attaches the parameters through IntentUtil, and hands
 * a PendingIntent to AlarmManager before recording it in the static maps. has reads those maps,
 * and cancel needs the same receiver instance that was passed to execute, because it finds the
 * PendingIntent by receiver.
 */
package jp.co.cyberagent.adtech;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tracks scheduled alarms in two static tables, context to receiver and receiver to PendingIntent,
 * so cancel can find the intent later. Both hold their keys weakly, so an alarm that fires without
 * cancel does not keep its context or receiver.
 */
public class AlarmManagerEX {

	/**
	 * Holds one receiver per context, so a second execute from the same context replaces the
	 * earlier receiver entry here.
	 */
	protected static Map<Context, BroadcastReceiver> receivers
		= Collections.synchronizedMap(new WeakHashMap<Context, BroadcastReceiver>());
	/**
	 * Looked up by the receiver object given to execute; cancel depends on this entry to reach the
	 * PendingIntent it must cancel.
	 */
	protected static Map<BroadcastReceiver, PendingIntent> intents
		= Collections.synchronizedMap(new WeakHashMap<BroadcastReceiver, PendingIntent>());

	public static boolean execute(Context context, BroadcastReceiver broadcastReceiver, Calendar scheduledTime) {
		return execute(context, broadcastReceiver, scheduledTime.getTimeInMillis(), new HashMapEX());
	}
	public static boolean execute(Context context, BroadcastReceiver broadcastReceiver, Calendar scheduledTime, HashMapEX parameters) {
		return execute(context, broadcastReceiver, scheduledTime.getTimeInMillis(), parameters);
	}

	public static boolean execute(Context context, BroadcastReceiver broadcastReceiver, long triggerAtTime) {
		return execute(context, broadcastReceiver, triggerAtTime, new HashMapEX());
	}
	public static boolean execute(Context context, BroadcastReceiver broadcastReceiver, long triggerAtTime, HashMapEX parameters) {
		// Only times strictly earlier than now are rejected; a trigger time equal to the current
		// millisecond still schedules.
		if(triggerAtTime < DateUtil.unixtimeMillis()) {
			Logger.error(AlarmManagerEX.class, "execute", "triggerAtTime is old.");
			return false;
		}
		Intent intent = new Intent(context, broadcastReceiver.getClass());
		intent = IntentUtil.get(intent, parameters);
		// Request code 0 with FLAG_UPDATE_CURRENT means a repeat execute for the same receiver
		// class and context reuses one PendingIntent. Intent equality ignores extras, so the new
		// parameters overwrite the old ones, and set() then moves the existing alarm rather than
		// adding a second one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
		Logger.trace(AlarmManagerEX.class, "execute", "scheduled date is '%s'.", DateUtil.getDateMillis(triggerAtTime));
		// Both maps are updated only after the alarm is registered, so has() reports true only for
		// alarms that reached AlarmManager.
		receivers.put(context, broadcastReceiver);
		intents.put(broadcastReceiver, pendingIntent);
		return true;
	}
	public static boolean has(Context context) {
		return receivers.containsKey(context);
	}
	public static boolean has(BroadcastReceiver broadcastReceiver) {
		return intents.containsKey(broadcastReceiver);
	}

	/**
	 * A receiver that was never registered, or is already cancelled, gives a warning and false.
	 */
	public static boolean cancel(Context context, BroadcastReceiver broadcastReceiver) {
		if(context == null) {
			Logger.error(AlarmManagerEX.class, "cancel", "context is null.");
			return false;
		}
		if(broadcastReceiver == null) {
			Logger.error(AlarmManagerEX.class, "cancel", "broadcastReceiver is null.");
			return false;
		}
		// The check uses only the receiver; the context argument is not matched against the
		// receivers table.
		if(!has(broadcastReceiver)) {
			Logger.warn(AlarmManagerEX.class, "cancel", "receiver '%s' is not exist.", broadcastReceiver.toString());
			return false;
		}
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(intents.get(broadcastReceiver));
		// Drops the context entry whatever receiver it currently maps to, even one scheduled by a
		// later execute.
		receivers.remove(context);
		intents.remove(broadcastReceiver);
		Logger.trace(AlarmManagerEX.class, "cancel", "reciever '%s' is cancelled.", broadcastReceiver.toString());
		return true;
	}

	public static void dump() {
		// Because both tables hold weak keys, these counts can fall after garbage collection
		// without any cancel call.
		Logger.trace(AlarmManagerEX.class, "dump", "receiver count is '%d'.", receivers.size());
		Logger.trace(AlarmManagerEX.class, "dump", "intent count is '%d'.", intents.size());
	}

}
