/* Stand-in for the Android support library's PermissionChecker: hands on to android.content.Context. */
package android.support.v4.content;

import android.content.Context;

public final class PermissionChecker {
    public static int checkSelfPermission(Context context, String permission) {
        // Unlike the support library's PermissionChecker, this never reports a denial by app ops.
        return context.checkSelfPermission(permission);
    }
}
