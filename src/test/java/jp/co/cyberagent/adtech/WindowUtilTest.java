/*
 * Robolectric tests of WindowUtil's display measurements, unit conversions and activity window
 * settings, all read through ContextUtil's context or a given activity. The hdpi qualifier fixes
 * the density at 1.5, so conversions have exact expected values. Clearing the context checks the
 * fallbacks: -1 for sizes and 1.0 for density.
 */
package jp.co.cyberagent.adtech;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WindowUtilTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextUtil.initialize(app);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void windowUtilMeasuresTheDisplayAndConvertsUnits() {
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, WindowUtil.getDisplayWidth());
        assertEquals(metrics.heightPixels, WindowUtil.getDisplayHeight());
        // At hdpi the expected height is 38, which matches 25 × 1.5 = 37.5 rounded up; the next
        // test expects 25 at the default density.
        assertEquals(38, WindowUtil.getStatusBarHeight());
        assertEquals(1.5f, WindowUtil.getDensity(), 0f);
        // Conversion with density 1.5: getPX(10) gives 10 × 1.5 = 15, and getDP(15) gives 15 / 1.5
        // = 10.
        assertEquals(15f, WindowUtil.getPX(10), 0f);
        assertEquals(10f, WindowUtil.getDP(15), 0f);
        assertNotNull(WindowUtil.getWindowManager());

        ContextUtil.context = null;
        assertEquals(-1, WindowUtil.getDisplayWidth());
        assertEquals(-1, WindowUtil.getDesiredMinimumWidth());
        assertEquals(-1, WindowUtil.getStatusBarHeight());
        // With no context the density falls back to 1.0, so getPX(10) returns 10 unchanged.
        assertEquals(1.0f, WindowUtil.getDensity(), 0f);
        assertEquals(10f, WindowUtil.getPX(10), 0f);
    }

    @Test
    public void statusBarHeightFallsBackToMediumForOtherDensities() {
        // With no qualifier the default density applies and the expected height is 25.
        assertEquals(25, WindowUtil.getStatusBarHeight());
    }

    @Test
    public void windowUtilSetsTheActivitysTitleRotationFullScreenAndProgress() {
        // setup takes the activity through create, start and resume, so it has a window to change.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindowUtil.setTitle(activity, "Title");
        assertEquals("Title", WindowUtil.getTitle(activity));
        // false locks the activity to portrait, and true hands orientation to the sensor.
        WindowUtil.setRotation(activity, false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        WindowUtil.setRotation(activity, true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
        WindowUtil.setFullScreen(activity);
        // Reads the flag bit straight from the window attributes: the one-argument call sets full
        // screen, and passing false clears it.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        WindowUtil.setFullScreen(activity, false);
        assertFalse((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotNull(WindowUtil.getWindowVisibleDisplayFrame(activity));
        // setProgressBar returns true with an activity and false for null.
        assertTrue(WindowUtil.setProgressBar(activity, 0.5f));
        assertFalse(WindowUtil.setProgressBar(null, 0.5f));
    }
}
