/*
 * Checks runtime permission state through the context held by ContextUtil. It sits at the bottom
 * of a static inheritance chain, so the granted, denied, WiFi, Bluetooth and location helpers are
 * all reachable through it. isPermission compares one permission's checkSelfPermission result with
 * a wanted state, and the AND and OR forms loop over several names, stopping at the first answer
 * that decides the result.
 */
package jp.co.cyberagent.adtech.permission;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import jp.co.cyberagent.adtech.ContextUtil;

/**
 *
 * Android Permissionグループ情報を管理する基底ユーティリティ
 *
 */
public class PermissionUtil extends PermissionUtilLocationSupport {
    /**
     * Permissionのチェックが必要か判定します。
     * @return Permissionのチェックが必要な場合true、それ以外の場合falseを返します
     */
    public static boolean needToCheckPermission() {
        // Runtime permissions start at API level 23; below it the has*Permission helpers return
        // true without checking anything.
        return Build.VERSION.SDK_INT >= 23;
    }

    @TargetApi(23)
    public static boolean isPermission(int authority, String permission) {
        boolean r = false;

        // The do-while(false) lets each failed precondition break out with r still false, so a
        // missing context counts as not being in the wanted state.
        do {
            if (!ContextUtil.hasContext()) {
                break;
            }

            Context ctx = ContextUtil.getContext();
            if (ctx == null) {
                break;
            }

            // authority is compared by exact equality, so passing PERMISSION_DENIED asks whether
            // the permission is currently denied.
            r = (ctx.checkSelfPermission(permission) == authority);
        } while (false);

        return r;
    }

    @TargetApi(23)
    public static boolean isPermissionAND(int authority, String... permissions) {
        boolean r = true;

        // With an empty list the loop never runs and true is returned; otherwise the first
        // permission not in the wanted state stops the loop.
        for (String permission : permissions) {
            if (!isPermission(authority, permission)) {
                r = false;
                break;
            }
        }

        return r;
    }

    @TargetApi(23)
    public static boolean isPermissionOR(int authority, String... permissions) {
        // With an empty list false is returned; the first permission found in the wanted state
        // ends the loop with true.
        boolean r = false;

        for (String permission : permissions) {
            if (!isPermission(authority, permission)) {
                continue;
            }

            r = true;
            break;
        }

        return r;
    }
}
