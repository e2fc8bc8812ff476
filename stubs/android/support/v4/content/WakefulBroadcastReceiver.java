/*
 * Stand-in for the Android support library's WakefulBroadcastReceiver: starts a service while a
 * PowerManager wake lock is held, until the service calls completeWakefulIntent.
 */
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
    private static final String EXTRA_WAKE_LOCK_ID = "wake_lock_id";
    private static final long TIMEOUT_MILLIS = 60 * 1000;

    private static final SparseArray<PowerManager.WakeLock> activeWakeLocks = new SparseArray<>();
    private static int nextId = 1;

    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (activeWakeLocks) {
            // Ids count up with no wrap back to 1 on overflow, unlike the support library, which
            // resets its counter to 1 once it turns nonpositive.
            int id = nextId++;
            intent.putExtra(EXTRA_WAKE_LOCK_ID, id);
            ComponentName component = context.startService(intent);
            if (component != null) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        "wake:" + component.flattenToShortString());
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire(TIMEOUT_MILLIS);
                activeWakeLocks.put(id, wakeLock);
            }
            return component;
        }
    }

    public static boolean completeWakefulIntent(Intent intent) {
        int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
        if (id == 0) {
            return false;
        }
        synchronized (activeWakeLocks) {
            PowerManager.WakeLock wakeLock = activeWakeLocks.get(id);
            // An unknown id returns true silently here; the support library logs a warning first.
            if (wakeLock == null) {
                return true;
            }
            wakeLock.release();
            activeWakeLocks.remove(id);
            return true;
        }
    }
}
