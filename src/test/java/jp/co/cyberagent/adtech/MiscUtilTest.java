/*
 * Robolectric tests for MimeUtil, LocaleUtil, MethodUtil, PreferenceUtil and Util, with the test
 * application stored in ContextUtil before each test. Several tests reset static state, such as
 * the stored context, Util.lastTap and Util.onDown, so that results do not depend on earlier
 * tests. Log output is checked through ShadowLog by tag and exact message.
 */
package jp.co.cyberagent.adtech;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.PowerManager;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MiscUtilTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextUtil.initialize(app);
    }

    @Test
    public void mimeUtilGivesTheTypeOfTheExtensionOrTheDefault() {
        assertEquals("image/png", MimeUtil.get("a.png"));
        assertEquals("image/png", MimeUtil.get(new File("dir.d/b.png")));
        // The dot in the folder dir.d is not taken as an extension, so a file name without one
        // gives DEFAULT_MIME.
        assertEquals(MimeUtil.DEFAULT_MIME, MimeUtil.get("dir.d/noextension"));
        assertEquals(MimeUtil.DEFAULT_MIME, MimeUtil.get("a.unknown"));
        // A null name gives the caller's default instead of DEFAULT_MIME.
        assertEquals("text/plain", MimeUtil.get((String) null, "text/plain"));
    }

    @Test
    public void localeUtilReadsTheConfigurationAndHasDefaultsWithoutContext() {
        // The locale is set on the app's configuration, which LocaleUtil reads through the stored
        // context.
        app.getResources().getConfiguration().setLocale(Locale.JAPAN);
        assertEquals("ja_JP", LocaleUtil.getLocaleString());
        assertEquals("ja", LocaleUtil.getLanguage());
        assertEquals("JP", LocaleUtil.getCountry());
        ContextUtil.context = null;
        // Without a context the locale string is null, but the language is an empty string.
        assertNull(LocaleUtil.getLocaleString());
        assertEquals("", LocaleUtil.getLanguage());
    }

    @Test
    public void methodUtilInvokesAndGivesNullOnFailure() throws Exception {
        assertEquals(3, MethodUtil.invoke(String.class.getMethod("length"), "abc", null));
        assertNull(MethodUtil.invoke(null, "abc", null));
        // A null method and a call that throws, since charAt(9) is out of range for abc, both give
        // null instead of an exception.
        assertNull(MethodUtil.invoke(String.class.getMethod("charAt", int.class), "abc", new Object[]{9}));
    }

    @Test
    public void preferenceUtilInitializesOnceAndDumps() {
        // A null SharedPreferences leaves the utility not ready, which gives a known starting
        // state.
        PreferenceUtil.initialize((SharedPreferences) null);
        assertFalse(PreferenceUtil.isReady());
        assertFalse(PreferenceUtil.initialize((Context) null));
        // A null Context is refused, while the no-argument form uses the stored context.
        assertTrue(PreferenceUtil.initialize());
        assertTrue(PreferenceUtil.isReady());
        // The pair is written to the store named midavex, which the no-argument initialize opened,
        // so dump logs it through Logger.vardump.
        app.getSharedPreferences("midavex", Context.MODE_PRIVATE).edit().putString("k", "v").commit();
        assertTrue(PreferenceUtil.dump());
        assertTrue(loggedBy("Logger", "vardump: 'k' => 'v'"));

        SharedPreferences other = app.getSharedPreferences("other", Context.MODE_PRIVATE);
        other.edit().putInt("x", 1).commit();
        assertTrue(PreferenceUtil.initialize(new android.content.ContextWrapper(app) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                return other;
            }
        }));
        // After initializing from a second context, k is still found, so the store opened first is
        // kept even though that call returns true.
        assertEquals("v", PreferenceUtil.getHashMapEX().get("k"));
        PreferenceUtil.initialize(other);
        // Passing SharedPreferences directly does replace the store, and the int 1 comes back as
        // the string "1".
        assertEquals("1", PreferenceUtil.getHashMapEX().get("x"));
    }

    private static boolean loggedBy(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void utilTapsMeasuresSleepsCopiesAndLocks() {
        // lastTap -1 makes the next tap a first tap. The immediate second tap counts as a double
        // tap, and the third does not count again.
        Util.lastTap = -1;
        assertFalse(Util.isDoubleTap());
        assertTrue(Util.isDoubleTap());
        assertFalse(Util.isDoubleTap());
        float usage = Util.getMemoryUsage();
        // Memory usage is a fraction greater than 0 and at most 1.
        assertTrue(usage > 0 && usage <= 1);
        long start = System.currentTimeMillis();
        Util.sleep(20);
        assertTrue(System.currentTimeMillis() - start >= 20);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Util.hideKeyboard(activity, activity.getWindow().getDecorView());
        assertTrue(Util.mediaMounted(new File(app.getFilesDir(), "a.png")));
        assertFalse(Util.mediaMounted((File) null));

        Util.onDown = null;
        // With no stored down event a move gives a zero delta. After a down at (10, 20), a move to
        // (15, 30) gives (5, 10).
        assertEquals(0f, Util.getDelta(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 3, 4, 0)).x, 0f);
        Util.getDelta(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        PointF delta = Util.getDelta(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 15, 30, 0));
        assertEquals(5f, delta.x, 0f);
        assertEquals(10f, delta.y, 0f);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // copy and setClipboard both set plain text as the primary clip, and null text is refused.
        assertTrue(Util.copy("copied"));
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(Util.setClipboard("set"));
        assertEquals("set", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(Util.setClipboard(null));

        Util.dumpStackTrace();
        // The logged stack-trace line names the class of the calling test.
        assertTrue(loggedBy("Util", "dumpStackTrace: stack trace '" + MiscUtilTest.class.getName() + "'."));

        // wakeLock(true) acquires a lock that wakeLock(false) releases. A second release finds
        // none held and returns false.
        assertTrue(Util.wakeLock(true));
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        assertTrue(Util.wakeLock(false));
        assertFalse(lock.isHeld());
        assertFalse(Util.wakeLock(false));
    }
}
