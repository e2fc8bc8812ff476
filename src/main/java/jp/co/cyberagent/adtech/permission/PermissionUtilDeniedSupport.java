/*
 * Wraps PermissionUtil's checks with PackageManager.PERMISSION_DENIED: the AND form is true when
 * every named permission is denied, and the OR form when at least one is. For a non-empty list, a
 * missing context makes all three return false.
 */
package jp.co.cyberagent.adtech.permission;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;

/**
 *
 * Android Permissionグループ情報を管理する派生ユーティリティ(権限なし)
 *
 */
public class PermissionUtilDeniedSupport {
    @TargetApi(23)
    public static boolean isPermissionDenied(String permission) {
        return PermissionUtil.isPermission(PackageManager.PERMISSION_DENIED, permission);
    }

    @TargetApi(23)
    public static boolean isPermissionDeniedAND(String... permissions) {
        // An empty argument list yields true here, because the AND loop has nothing to reject.
        return PermissionUtil.isPermissionAND(PackageManager.PERMISSION_DENIED, permissions);
    }

    @TargetApi(23)
    public static boolean isPermissionDeniedOR(String... permissions) {
        return PermissionUtil.isPermissionOR(PackageManager.PERMISSION_DENIED, permissions);
    }
}
