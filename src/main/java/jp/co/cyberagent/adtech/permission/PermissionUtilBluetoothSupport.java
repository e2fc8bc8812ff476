/*
 * Decides whether Bluetooth use is permitted: below API 23 the answer is true, otherwise BLUETOOTH
 * and BLUETOOTH_ADMIN must both be granted and the location check then decides.
 */
package jp.co.cyberagent.adtech.permission;

/**
 *
 * AndroidでのBluetoothアクセス権限を管理するユーティリティ
 *
 */
public class PermissionUtilBluetoothSupport extends PermissionUtilWiFiSupport {
    /**
     * AndroidでBluetoothに対する権限を有しているか調べます。
     * @return Bluetoothに対する権限を有している場合true、それ以外の場合false
     */
    public static boolean hasBluetoothPermission() {
        boolean r = true;

        do {
            if (!PermissionUtil.needToCheckPermission()) {
                // 6.0以降のみ、Permissionのチェックが必要
                break;
            }

            if (!isPermissionGrantedAND(
                    "android.permission.BLUETOOTH",
                    "android.permission.BLUETOOTH_ADMIN"
            )) {
                // Bluetoothに対するAPI利用のためにはこれらのPermissionが必須
                r = false;
                break;
            }

            // Bluetooth access here also needs the location permissions, so the final answer is
            // the location check's result.
            r = PermissionUtil.hasLocationPermission();
        } while (false);

        return r;
    }
}
