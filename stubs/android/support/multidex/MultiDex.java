/* Stand-in for the Android support library's MultiDex (not served by any registry here). */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    /**
     * Nothing to do: the runtimes this app runs on (ART, and the JVM under Robolectric) load every
     * dex file of the app by themselves.
     */
    public static void install(Context context) {
    }
}
