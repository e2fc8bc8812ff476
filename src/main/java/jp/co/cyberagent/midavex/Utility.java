package jp.co.cyberagent.midavex;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import jp.co.cyberagent.adtech.ContextUtil;

/**
 * ユーティリティクラス
 */
public class Utility {

	/**
	 * Google Play Serviceの情報を確認します。
	 * @param context コンテキスト
	 * @return true…あり false…なし
	 */
	public static boolean isGoogleServiceSupport(final Context context) {
		GoogleApiAvailability api = GoogleApiAvailability.getInstance();
		// Any status other than SUCCESS, resolvable ones included, gives false.
		return api.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
	}

    /**
     *  AirTrackが有効なOSバージョンであるかを確認します。
     *  @return true…有効 false…無効
     */
	public static boolean isMidavexSupportVersion() {
	    // Checked first in MidaVex.start; below this level nothing starts.
	    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     *  beaconが利用可能なOSバージョンであるかを確認します。
     *  @return true…有効 false…無効
     */
	public static boolean isBeaconSupportVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     *  JobSchedulerが利用可能なOSバージョンであるかを確認します。
     *  @return true…有効 false…無効
     */
	public static boolean isJobSchedulerSupportVersion() {
	    // Needs both the device and the app's target SDK at O or above; any failure gives false.
	    boolean ret = false;
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
	        return ret;
        }
        Context context = ContextUtil.getContext();
	    // Without an initialized context the target SDK can't be read, so job scheduling stays
	    // off.
	    if (ContextUtil.empty(context)) {
	        return ret;
        }
        // A failure while reading the application info is treated as unsupported rather than
        // thrown.
        try {
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                ret = true;
            }
        } catch (Exception e) {
	        // nop
        }
	    return ret;
    }
}
