/*
 * Drives the settings screen through its preference list by position. Position 0 is the permission
 * entry, 1 to 4 are the four time presets, and 5 to 7 are three switches. Each preset click opens
 * a time picker whose result is saved as hour and minute preferences and shown in that entry's
 * summary. The switches are checked through IncomingStopCommon's accessors.
 */
package toolbox.m.incoming.stop;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsShowPermissionsSaveTheTimesAndTheSwitches() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings are a preference fragment placed in the window's content view.
        SettingFragmentActivity fragment =
                (SettingFragmentActivity) activity.getFragmentManager().findFragmentById(android.R.id.content);
        PreferenceScreen screen = fragment.getPreferenceScreen();

        assertEquals("Phone: not allowed Contacts: not allowed",
                fragment.findPreference("app_permissions_key").getSummary().toString());
        shadowOf(app).grantPermissions(Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_CONTACTS);
        // Clicking position 0 opens the app's system details settings. After the grant, the
        // summary shows both as allowed plus a closing line.
        screen.onItemClick(null, null, 0, 0);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("Phone: allowed Contacts: allowed\nAll permissions are allowed.",
                fragment.findPreference("app_permissions_key").getSummary().toString());

        // Summary keys and stored prefixes differ: "time_two_key" saves to "time_two_hour_key" and
        // "time_two_minute_key".
        String[] keys = {"default_time_key", "time_one_key", "time_two_key", "time_three_key"};
        String[] stored = {"default", "time_one", "time_two", "time_three"};
        int[] defaults = {1, 1, 2, 3};
        for (int i = 0; i < keys.length; i++) {
            // Summaries use two spaces after "Set". Preset 2, for example, starts as "Set  02:00",
            // opens at hour 2, and is set to 12:10, which gives hour 12, minute 10 and "Set
            // 12:10".
            assertEquals("Set  0" + defaults[i] + ":00", fragment.findPreference(keys[i]).getSummary().toString());
            // Positions are shifted by one because the permission entry is position 0.
            screen.onItemClick(null, null, i + 1, 0);
            TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
            assertEquals(defaults[i], shadowOf(dialog).getHourOfDay());
            dialog.updateTime(10 + i, 5 * i);
            dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
            assertEquals(10 + i, prefs.getInt(stored[i] + "_hour_key", -1));
            assertEquals(5 * i, prefs.getInt(stored[i] + "_minute_key", -1));
            assertEquals(String.format("Set  %02d:%02d", 10 + i, 5 * i),
                    fragment.findPreference(keys[i]).getSummary().toString());
        }

        assertFalse(IncomingStopCommon.isbNotification());
        // The three switches start off; one click each at positions 5, 6 and 7 turns notification,
        // vibration and hang-up on.
        for (int position = 5; position <= 7; position++) {
            screen.onItemClick(null, null, position, 0);
        }
        assertTrue(IncomingStopCommon.isbNotification());
        assertTrue(IncomingStopCommon.isbVibrationFlg());
        assertTrue(IncomingStopCommon.isbHangUpFlg());
    }
}
