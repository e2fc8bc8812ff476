/* Stand-in for the MidaVex ad service's WifiService: it collects and sends nothing. */
package jp.co.midavex.w;

import android.content.Context;

public class WifiService {
    public static void start(Context context) {
    }
}
