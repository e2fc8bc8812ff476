/* Stand-in for the MidaVex ad service's activation (its server can't be had): always active. */
package jp.co.midavex.c;

public class Activate {
    public interface ActivateCallback {
        void onActivate(boolean activate);
    }

    public static void execute(ActivateCallback callback) {
        callback.onActivate(true);
    }
}
