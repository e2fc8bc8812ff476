/*
 * Tests IncomingStopCommon's preference-backed accessors: presets that write their defaults on
 * first read, the reading of a cleared stop time, and a setting stored with the wrong type.
 * IncomingStopCommon is given the application before any accessor is called.
 */
package toolbox.m.incoming.stop;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class IncomingStopCommonTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        IncomingStopCommon.setContext(app);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void presetsAreStoredWithTheirDefaultsOnFirstReadAndIdsAboveThreeAreRefused() {
        IncomingStopCommon common = new IncomingStopCommon();
        // Confirms the presets are absent before the first read, so the values checked below were
        // written by that read.
        assertFalse(prefs.contains("time_three_hour_key"));

        // Reading preset 3 gives 3:00 and also stores every preset's default hour (1, 1, 2, 3) and
        // sets initial_set_flg.
        assertArrayEquals(new int[]{3, 0}, common.getSelectTimerHourMinute(3));
        assertEquals(1, prefs.getInt("default_hour_key", -1));
        assertEquals(1, prefs.getInt("time_one_hour_key", -1));
        assertEquals(2, prefs.getInt("time_two_hour_key", -1));
        assertEquals(3, prefs.getInt("time_three_hour_key", -1));
        assertTrue(prefs.getBoolean("initial_set_flg", false));
        try {
            // Preset ids run from 0 to 3; id 4 throws a RuntimeException whose message ends with
            // "[4]".
            common.getSelectTimerHourMinute(4);
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().endsWith("[4]"));
        }
    }

    @Test
    public void clearedStopTimeReadsAsZeroAndSettingsOfAnotherTypeReadAsOff() {
        IncomingStopCommon.setStopTime("02:15");
        assertEquals("02:15", IncomingStopCommon.getStopTime());
        // An empty stop time reads back as "00:00", not as an empty string.
        IncomingStopCommon.setStopTime("");
        assertEquals("00:00", IncomingStopCommon.getStopTime());

        // The string "true" under a boolean key reads as off rather than failing.
        prefs.edit().putString("notification_key", "true").commit();
        assertFalse(IncomingStopCommon.isbNotification());
    }
}
