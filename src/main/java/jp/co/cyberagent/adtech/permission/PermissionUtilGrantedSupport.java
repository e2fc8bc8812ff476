/*
 * Wraps PermissionUtil's checks with PackageManager.PERMISSION_GRANTED, the entry point the WiFi,
 * Bluetooth and location helpers use. The AND form needs every name granted, the OR form needs
 * one, and an empty list gives true for AND and false for OR.
 */
package jp.co.cyberagent.adtech.permission;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;

/**
 *
 * Android Permissionグループ情報を管理する派生ユーティリティ(許可)
 *
 */
public class PermissionUtilGrantedSupport extends PermissionUtilDeniedSupport {
    @TargetApi(23)
    public static boolean isPermissionGranted(String permission) {
        return PermissionUtil.isPermission(PackageManager.PERMISSION_GRANTED, permission);
    }

    @TargetApi(23)
    public static boolean isPermissionGrantedAND(String... permissions) {
        // A missing context makes this false for any non-empty list, even when the permissions are
        // granted.
        return PermissionUtil.isPermissionAND(PackageManager.PERMISSION_GRANTED, permissions);
    }

    @TargetApi(23)
    public static boolean isPermissionGrantedOR(String... permissions) {
        return PermissionUtil.isPermissionOR(PackageManager.PERMISSION_GRANTED, permissions);
    }
}
