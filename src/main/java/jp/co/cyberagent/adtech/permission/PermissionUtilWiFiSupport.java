/*
 * Decides whether WiFi use is permitted: below API 23 the answer is true, otherwise
 * ACCESS_WIFI_STATE and CHANGE_WIFI_STATE must both be granted and the location check then
 * decides.
 */
package jp.co.cyberagent.adtech.permission;

/**
 *
 * AndroidでのWiFiアクセス権限を管理するユーティリティ
 *
 */
public class PermissionUtilWiFiSupport extends PermissionUtilGrantedSupport {
    /**
     * AndroidでWiFiに対する権限を有しているか調べます。
     * @return WiFiに対する権限を有している場合true、それ以外の場合false
     */
    public static boolean hasWifiPermission() {
        boolean r = true;

        do {
            if (!PermissionUtil.needToCheckPermission()) {
                // 6.0以降のみ、Permissionのチェックが必要
                break;
            }

            if (!isPermissionGrantedAND(
                    "android.permission.ACCESS_WIFI_STATE",
                    "android.permission.CHANGE_WIFI_STATE"
            )) {
                // WiFiに対するAPI利用のためにはこれらのPermissionが必須
                r = false;
                break;
            }

            // WiFi access here also needs the location permissions, so the final answer is the
            // location check's result.
            r = PermissionUtil.hasLocationPermission();
        } while (false);

        return r;
    }
}
