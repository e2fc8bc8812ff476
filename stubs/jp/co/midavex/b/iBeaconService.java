/* Stand-in for the MidaVex ad service's iBeaconService: it collects and sends nothing. */
package jp.co.midavex.b;

import android.content.Context;

public class iBeaconService {
    public static void start(Context context) {
    }
}
