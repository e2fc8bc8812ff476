/*
 * Drives the incoming-call stop app end to end under Robolectric. Shared preferences hold the
 * setting switches, and the main activity starts a stop. Broadcasts then start the alarm and
 * notification intent services, which the test runs by hand. Tests cover the main screen's state,
 * the preset list and time picker, starting and cancelling a stop, the alarm ending it, and
 * notifications for calls that ring during a stop. Static state in IncomingStopActivity and
 * IncomingStopCommon outlives each test, so setUp resets what the assertions depend on.
 */
package toolbox.m.incoming.stop;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.adtech.ContextUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IncomingStopAppTest {
    private Application app;
    private ShadowApplication shadowApp;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The activity keeps these per process; a new process starts with both unset.
        for (String name : new String[]{"_PermissionFlg_Phon", "_PermissionFlg_Location"}) {
            Field field = IncomingStopActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            // The fields are static, so the target object is null; left set, a permission flag
            // from an earlier test would change what the main screen asks for.
            field.setBoolean(null, false);
        }
        // Clears the stored caller number so that ringingCallWhileNoStopRunsIsIgnored can expect
        // null.
        new IncomingStopCommon().setmTelNumber(null);
    }

    private void set(int key, boolean value) {
        // Keys are string resources resolved to their text; commit writes synchronously, so an
        // activity built next reads the new value.
        prefs.edit().putBoolean(app.getString(key), value).commit();
    }

    private IncomingStopActivity mainScreen() {
        // setup takes the activity through create, start, resume and visible, so its screen and
        // permission logic have run.
        return Robolectric.buildActivity(IncomingStopActivity.class).setup().get();
    }

    private static String text(IncomingStopActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Delivers pending broadcasts and returns the next started service, run if it is one of ours. */
    private Intent runNextService() {
        // Broadcasts sent by the app or the test reach receivers only when the main looper runs;
        // those receivers are what start the services.
        shadowOf(app.getMainLooper()).idle();
        Intent intent = shadowApp.getNextStartedService();
        if (intent == null) {
            return null;
        }
        // Started intent services do not run on their own here, so the two app services are built
        // and handleIntent runs their work synchronously; any other service is only returned.
        if (intent.getComponent().getClassName().equals(IncomingStopAlrame.class.getName())) {
            Robolectric.buildIntentService(IncomingStopAlrame.class, intent).create().handleIntent();
        } else if (intent.getComponent().getClassName().equals(IncomingStopNotification.class.getName())) {
            Robolectric.buildIntentService(IncomingStopNotification.class, intent).create().handleIntent();
        }
        return intent;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Start from the main screen with a 1:30 timer, run through the receiver and the services. */
    private void startStop() {
        set(R.string.initial_set_flg, true);
        IncomingStopActivity activity = mainScreen();
        // Sets 1 hour 30 minutes as if chosen in the time picker.
        activity.onTimeSet(null, 1, 30);
        activity.OnStart(null);
        assertTrue(activity.isFinishing());
        // The first service started is the alarm service with ALARM_FLAG "start"; with
        // notifications on, the status notification service follows and is left for the caller.
        Intent alarm = runNextService();
        assertEquals("start", alarm.getStringExtra("ALARM_FLAG"));
    }

    @Test
    public void mainScreenShowsStateAsksPermissionsStartsMidaVexAndOpensSettingsFirst() {
        ActivityController<IncomingStopActivity> controller = Robolectric.buildActivity(IncomingStopActivity.class).setup();
        IncomingStopActivity activity = controller.get();

        assertEquals("Stopped", text(activity, R.id.txtStatus));
        assertEquals("00:00", text(activity, R.id.txtSetTimer));
        assertFalse(activity.findViewById(R.id.btnCancel).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtMsg).getVisibility());
        List<String> started = new ArrayList<>();
        // Drains every started activity so the check for SettingActivity does not depend on start
        // order.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(String.valueOf(intent.getComponent()));
        }
        // SettingActivity opens because initial_set_flg is unset on a fresh install.
        assertTrue(started.contains("ComponentInfo{toolbox.m.incoming.stop/toolbox.m.incoming.stop.SettingActivity}"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION},
                request.requestedPermissions);
        assertSame(activity, ContextUtil.getContext());
        // Denied once: the screen resumes without asking again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        controller.pause().resume();
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void mainScreenFollowsTheStopFlagThePermissionAndTheFirstStartFlag() {
        set(R.string.incomming_stop_flg, true);
        set(R.string.initial_set_flg, true);
        shadowApp.grantPermissions(Manifest.permission.PROCESS_OUTGOING_CALLS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With both flags set and the permissions granted, no settings screen and no permission
        // request are started.
        IncomingStopActivity activity = mainScreen();

        assertEquals("Running", text(activity, R.id.txtStatus));
        assertTrue(activity.findViewById(R.id.btnCancel).isEnabled());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.txtMsg).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void presetListShowsTheStoredPresetsAndSetsTheTimer() {
        IncomingStopActivity activity = mainScreen();
        // Only the minute of preset 2 changes; its hour keeps its default of 2, giving "02:45".
        // The items end in a space.
        prefs.edit().putInt(app.getString(R.string.time_two_minute_key), 45).commit();
        activity.OnSelect(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        assertEquals(Arrays.asList("Default 01:00 ", "Time 1 01:00 ", "Time 2 02:45 ", "Time 3 03:00 "),
                Arrays.asList(shadowOf(dialog).getItems()));
        // Item 0 is the default preset, so item 2 is "Time 2".
        shadowOf(dialog).clickOnItem(2);
        assertEquals("02:45", text(activity, R.id.txtSetTimer));
    }

    @Test
    public void presetOfZeroShowsTheSettingErrorAndKeepsTheTimer() {
        IncomingStopActivity activity = mainScreen();
        // Preset 1 becomes 00:00 (its minute defaults to 0), which counts as no time, so choosing
        // it shows the error toast and leaves the timer unchanged.
        prefs.edit().putInt(app.getString(R.string.time_one_hour_key), 0).commit();
        activity.OnSelect(null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        assertEquals("Set a time first.  00:00", ShadowToast.getTextOfLatestToast());
        assertEquals("00:00", text(activity, R.id.txtSetTimer));
    }

    @Test
    public void timePickerOpensAtTheStoredTimerAndSetsTheTimer() {
        IncomingStopActivity activity = mainScreen();
        IncomingStopCommon.setSettingTimer(2, 30);
        activity.btnTimerPicker_onClick(null);
        // Runs queued main-thread work before the latest dialog is read.
        shadowOf(app.getMainLooper()).idle();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();

        assertEquals(2, shadowOf(dialog).getHourOfDay());
        assertEquals(30, shadowOf(dialog).getMinute());
        assertTrue(shadowOf(dialog).getIs24HourView());
        dialog.updateTime(4, 5);
        // The positive button goes through the same time-set path as the preset list, so the main
        // screen shows 04:05.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("04:05", text(activity, R.id.txtSetTimer));
    }

    @Test
    public void startStoresTheTimesSetsTheAlarmAndShowsTheStatusNotification() {
        set(R.string.notification_key, true);
        // Taken before the start so the alarm delay can be checked: 1:30 is 90 × 60000 = 5,400,000
        // ms, and up to 10 s of slack is allowed for the test's own run time.
        long before = System.currentTimeMillis();
        startStop();

        assertTrue(IncomingStopCommon.isbIncommingStopFlg());
        assertEquals("01:30", IncomingStopCommon.getStopTime());
        assertFalse(IncomingStopCommon.getStartTime().isEmpty());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(IncomingStopCommon.mACCTION_TIME_UP, shadowOf(alarm.operation).getSavedIntent().getAction());
        long delay = alarm.triggerAtTime - before;
        assertTrue(delay >= 90 * 60000L && delay < 90 * 60000L + 10000L);

        // notification_key is on, so the second service is the notification service with type
        // "notification".
        Intent service = runNextService();
        assertEquals("notification", service.getStringExtra("type"));
        Notification notification = shadowOf(notifications()).getNotification(IncomingStopCommon.mNotificationId);
        int flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        // Masks out other flags so only the two required ones, no-clear and ongoing, are compared.
        assertEquals(flags, notification.flags & flags);
        assertEquals("Stop timer:01:30 Ending time:" + IncomingStopCommon.getEndingTime(),
                shadowOf(notification).getContentText().toString());
        assertEquals(IncomingStopActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNotNull(notification.getLargeIcon());
        assertEquals(R.drawable.ic_incoming_stop, notification.getSmallIcon().getResId());
    }

    @Test
    public void startWithZeroShowsTheErrorAndThePresetList() {
        IncomingStopActivity activity = mainScreen();
        // With the timer at 00:00, start is refused: an error toast, the four-item preset list,
        // and the activity stays open.
        activity.OnStart(null);

        assertEquals("Set a time first.  00:00", ShadowToast.getTextOfLatestToast());
        assertEquals(4, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        assertFalse(activity.isFinishing());
        shadowOf(app.getMainLooper()).idle();
        // Even after queued work runs, no stop has begun.
        assertFalse(IncomingStopCommon.isbIncommingStopFlg());
    }

    @Test
    public void cancelClearsTheStopRemovesNotificationAndAlarmAndVibrates() {
        set(R.string.notification_key, true);
        set(R.string.vibration_key, true);
        startStop();
        // Consumes the status notification service so the next services seen are the ones the
        // cancel starts.
        runNextService();

        // Cancels from a fresh main screen. The notification service runs first with type
        // "ending", then the alarm service with "time_up".
        mainScreen().OnCancel(null);
        assertEquals("ending", runNextService().getStringExtra("type"));
        assertEquals("time_up", runNextService().getStringExtra("ALARM_FLAG"));

        assertFalse(IncomingStopCommon.isbIncommingStopFlg());
        assertEquals("", IncomingStopCommon.getStartTime());
        assertEquals("", IncomingStopCommon.getEndingTime());
        assertEquals("00:00", IncomingStopCommon.getStopTime());
        // Cancelling also resets the stored timer to 0 hours 0 minutes.
        assertArrayEquals(new int[]{0, 0}, new IncomingStopCommon().getSettingTimer());
        assertNull(shadowOf(notifications()).getNotification(IncomingStopCommon.mNotificationId));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertArrayEquals(new long[]{1000, 500, 1000, 500, 1000},
                shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
    }

    @Test
    public void withNotificationsAndVibrationOffNoNotificationServiceRunsAndNothingVibrates() {
        startStop();
        // With notifications off, starting a stop sets the alarm but starts no notification
        // service.
        assertNull(runNextService());

        mainScreen().OnCancel(null);
        assertEquals("time_up", runNextService().getStringExtra("ALARM_FLAG"));
        assertNull(runNextService());
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void theAlarmEndsTheStop() {
        startStop();
        // Firing the alarm sends its pending broadcast; runNextService then delivers it and runs
        // the alarm service with "time_up".
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());

        assertEquals("time_up", runNextService().getStringExtra("ALARM_FLAG"));
        assertFalse(IncomingStopCommon.isbIncommingStopFlg());
        assertEquals("00:00", IncomingStopCommon.getStopTime());
    }

    private Intent ringing(String number) {
        // Builds the phone-state broadcast that a ringing call sends: the RINGING state and, if
        // not null, the caller's number.
        return new Intent(IncomingStopCommon.mACCTION_PHONE_STATE)
                .putExtra(TelephonyManager.EXTRA_STATE, IncomingStopCommon.mRINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    }

    @Test
    public void ringingCallDuringAStopIsNotifiedWithTheContactsName() {
        // Answers contact lookups from an in-memory table under the contacts authority. The row
        // stores the number formatted with brackets, a space and a hyphen.
        Robolectric.setupContentProvider(FakeContactsProvider.class, "com.android.contacts");
        ContentValues contact = new ContentValues();
        contact.put("contact_id", "7");
        contact.put("data1", "(090) 1234-5678");
        contact.put("display_name", "Taro");
        app.getContentResolver().insert(Uri.parse("content://com.android.contacts/data"), contact);
        shadowApp.grantPermissions(Manifest.permission.READ_CONTACTS);
        set(R.string.notification_key, true);
        startStop();
        runNextService();

        // The digits-only number still finds the contact, so the title is the contact's name and
        // the text is the number, then a space and the name. Tapping the notification dials the
        // number.
        app.sendBroadcast(ringing("09012345678"));
        assertEquals("incoming", runNextService().getStringExtra("type"));

        assertEquals("09012345678", IncomingStopCommon.getmTelNumber());
        Notification notification = shadowOf(notifications()).getNotification(IncomingStopCommon.getmLastId());
        assertEquals("Taro", shadowOf(notification).getContentTitle().toString());
        assertEquals("09012345678 Taro", shadowOf(notification).getContentText().toString());
        Intent dial = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09012345678", dial.getDataString());

        // A hyphenated number finds the same contact too.
        app.sendBroadcast(ringing("090-1234-5678"));
        runNextService();
        notification = shadowOf(notifications()).getNotification(IncomingStopCommon.getmLastId());
        assertEquals("Taro", shadowOf(notification).getContentTitle().toString());
    }

    @Test
    public void privateCallerIsNotifiedAsUnknownPrivateNumber() {
        shadowApp.grantPermissions(Manifest.permission.READ_CONTACTS);
        set(R.string.notification_key, true);
        startStop();
        runNextService();

        // No number extra: with no contacts provider registered, the notification reads "Unknown",
        // and its text is an empty number, a space and "Private number".
        app.sendBroadcast(ringing(null));
        runNextService();
        Notification notification = shadowOf(notifications()).getNotification(IncomingStopCommon.getmLastId());
        assertEquals("Unknown", shadowOf(notification).getContentTitle().toString());
        assertEquals(" Private number", shadowOf(notification).getContentText().toString());
    }

    @Test
    public void ringingCallWhileNoStopRunsIsIgnored() {
        set(R.string.notification_key, true);
        app.sendBroadcast(ringing("09012345678"));

        // No stop is running, so the broadcast starts no service and no number is stored.
        assertNull(runNextService());
        assertNull(IncomingStopCommon.getmTelNumber());
    }
}
