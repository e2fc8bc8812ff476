/*
 * Decides whether location access is permitted: below API 23 it returns true without checking,
 * otherwise both location permissions must be granted.
 */
package jp.co.cyberagent.adtech.permission;

/**
 *
 * AndroidでのLocationアクセス権限を管理するユーティリティ
 *
 */
public class PermissionUtilLocationSupport extends PermissionUtilBluetoothSupport {
    /**
     * 現在のAndroidがLocationに対する権限を有しているか判定します。
     * @return 現在のAndroidデバイスがLocationに対する権限を有している場合true、それ以外の場合false
     */
    public static boolean hasLocationPermission() {
        boolean r = true;

        do {
            if (!PermissionUtil.needToCheckPermission()) {
                // APIレベル 23以降でなければ判定不要
                break;
            }

            // Both coarse and fine location must be granted; holding only coarse gives false.
            r = (
                    isPermissionGrantedAND(
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION"
                    )
            );
        } while (false);

        return r;
    }
}
