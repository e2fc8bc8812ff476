/*
 * Starts the SDK's collection services through a gated chain of calls. start checks the OS level,
 * initializes ContextUtil, then runs Activate asynchronously. Only a true activation result
 * creates a MidaVexParam and fetches parameters. The parameter callback then starts location,
 * Wi-Fi, beacon and job services, each gated by its own permission or OS check, so one missing
 * permission does not stop the others.
 */
package jp.co.cyberagent.midavex;

import android.content.Context;

import jp.co.midavex.b.iBeaconService;
import jp.co.midavex.c.Activate;
import jp.co.midavex.j.LocationJobService;
import jp.co.midavex.l.LocationService;
import jp.co.midavex.p.MidaVexParam;
import jp.co.midavex.w.WifiService;
import jp.co.cyberagent.adtech.ContextUtil;
import jp.co.cyberagent.adtech.Logger;
import jp.co.cyberagent.adtech.permission.PermissionUtil;
import jp.co.cyberagent.adtech.service.ServiceManager;

/**
 * AirTrackを起動させるクラス
 */
@SuppressWarnings("unused")
public class MidaVex extends MidaVexObjectSupport {

	/**
	 * Activity毎にstart()を呼び出します。
	 * AirTrackの起動と停止は自動で行われるのでAcitivityの終了時にstop()を呼び出す必要はありません。
	 * @param context Activityインスタンス
	 */
	public static void start(final Context context) {
		Logger.trace(MidaVex.class, "start", "midavex is started.");
		// Returning here leaves ContextUtil uninitialized, and neither callback is ever created or
		// run.
		if (!Utility.isMidavexSupportVersion()) {
			Logger.trace(MidaVex.class, "start", "android os is too old.");
			return;
		}
		// This must come before the callbacks run, because Utility.isJobSchedulerSupportVersion
		// reads ContextUtil.getContext and returns false when it is empty.
		ContextUtil.initialize(context);
		MidaVexParam.MidaVexParamCallback cb = new MidaVexParam.MidaVexParamCallback() {
            @Override
            public void onMidaVexParam(boolean success) {
				// success only selects the logged word; the service checks below run the same way
				// whether the parameters came back or not.
				Logger.trace(MidaVex.class, "onMidaVexParam", "params status is '%s'.",  success ? "json" : "default");
				if (PermissionUtil.hasLocationPermission()) {
                    ServiceManager.startService(LocationService.class);
                } else {
					Logger.trace(this, "onMidaVexParam", "location permission is denied.");
                }
				if (PermissionUtil.hasWifiPermission()) {
					WifiService.start(context);
				} else {
					Logger.trace(this, "onMidaVexParam", "wifi permission is denied.");
				}
				// The version is tested before the permission, so below JELLY_BEAN_MR2 (API 18)
				// the Bluetooth permission is never consulted.
				if (!Utility.isBeaconSupportVersion()) {
					Logger.trace(this, "onMidaVexParam", "build version is not after JELLY_BEAN_MR2.");
				} else if (PermissionUtil.hasBluetoothPermission()) {
					iBeaconService.start(context);
				} else {
					Logger.trace(this, "onMidaVexParam", "bluetooth permission is denied.");
				}
				// The job service starts only when both the device and the app's targetSdkVersion
				// are at O (API 26) or above.
				if (!Utility.isJobSchedulerSupportVersion()) {
					Logger.trace(this, "onMidaVexParam", "job service is 'off'.");
				} else {
					LocationJobService.start();
				}
            }
        };
		// cb is only handed on when activation succeeds; a false result ends start with no service
		// launched.
		Activate.execute(new Activate.ActivateCallback() {
			@Override
			public void onActivate(boolean activate) {
				if (!activate) {
					Logger.trace(this, "onActivate", "active is 'false'.");
				} else {
					Logger.trace(this, "onActivate", "activate is 'true'.");
					// A new MidaVexParam is made on each successful activation, so repeated start
					// calls each fetch parameters again.
					final MidaVexParam p = new MidaVexParam();
					p.getMidaVexParam(cb);
				}
			}
		});

	}
}
