/*
 * Stand-in for the MidaVex ad service's parameters (its server can't be had): no parameters are
 * fetched, so the callback answers false (defaults); setObject keeps its pairs.
 */
package jp.co.midavex.p;

import java.util.HashMap;

public class MidaVexParam {
    private static final HashMap<String, String> objects = new HashMap<String, String>();

    public interface MidaVexParamCallback {
        void onMidaVexParam(boolean success);
    }

    public void getMidaVexParam(MidaVexParamCallback callback) {
        callback.onMidaVexParam(false);
    }

    public static synchronized void setObject(String key, String val) {
        objects.put(key, val);
    }
}
