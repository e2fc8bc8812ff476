/*
 * Robolectric tests for AlarmManagerEX and IntentUtil, run against the test application, which
 * setUp stores in ContextUtil before each test. The alarm test first clears AlarmManagerEX's
 * static receiver and intent tables, because they outlive a single test. It then checks
 * scheduling, logging and cancelling through the shadow alarm manager. The intent test checks each
 * IntentUtil builder's action, data, type or extras, and ends by clearing the context to check the
 * null result.
 */
package jp.co.cyberagent.adtech;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmAndIntentTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextUtil.initialize(app);
    }

    private static HashMapEX extras(String key, String value) {
        HashMapEX map = new HashMapEX();
        map.set(key, value);
        return map;
    }

    @Test
    public void alarmManagerEXSchedulesRefusesThePastCancelsAndDumps() {
        // The tables are static, so entries left by another test would change the counts checked
        // below.
        AlarmManagerEX.receivers.clear();
        AlarmManagerEX.intents.clear();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        BroadcastReceiver first = new BroadcastReceiverEX();
        BroadcastReceiver second = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        // One minute ahead, far enough that the run cannot pass it before the alarm is checked.
        long future = System.currentTimeMillis() + 60000;

        // A trigger time already past is refused and schedules nothing, as the next assertion
        // confirms.
        assertFalse(AlarmManagerEX.execute(app, first, System.currentTimeMillis() - 1000));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(AlarmManagerEX.execute(app, first, future, extras("k", "v")));
        // The second receiver's alarm is set one second later, so peekNextScheduledAlarm gives the
        // first receiver's alarm at exactly future.
        assertTrue(AlarmManagerEX.execute(app, second, future + 1000));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(future, alarm.triggerAtTime);
        // The saved intent targets BroadcastReceiverEX and carries the extras passed to execute,
        // here k with value v.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(BroadcastReceiverEX.class.getName(), intent.getComponent().getClassName());
        assertEquals("v", intent.getStringExtra("k"));
        assertTrue(AlarmManagerEX.has(app));
        assertTrue(AlarmManagerEX.has(first));

        // One context, two receivers: each count is printed under its own name.
        AlarmManagerEX.dump();
        List<String> lines = new ArrayList<>();
        // Lines are tagged AlarmManagerEX and read as "method: message", the form Logger builds.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AlarmManagerEX")) {
            lines.add(item.msg);
        }
        assertTrue(lines.contains("dump: receiver count is '1'."));
        assertTrue(lines.contains("dump: intent count is '2'."));

        // Cancelling the first receiver removes its entry and its alarm and leaves the second. A
        // repeated cancel finds nothing, returns false and leaves the remaining alarm in place.
        assertTrue(AlarmManagerEX.cancel(app, first));
        assertFalse(AlarmManagerEX.has(first));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertFalse(AlarmManagerEX.cancel(app, first));
        assertEquals(1, alarms.getScheduledAlarms().size());
        // A null context or a null receiver is refused.
        assertFalse(AlarmManagerEX.cancel(null, second));
        assertFalse(AlarmManagerEX.cancel(app, null));
    }

    @Test
    public void intentUtilBuildsEachIntent() {
        Intent explicit = IntentUtil.get(Activity.class, extras("a", "1"));
        assertEquals(Activity.class.getName(), explicit.getComponent().getClassName());
        assertEquals("1", explicit.getStringExtra("a"));
        assertEquals("http://example.com", IntentUtil.getBrowser("http://example.com").getDataString());

        Intent camera = IntentUtil.getCameraPicker();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertFalse(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
        assertTrue(IntentUtil.getCameraPicker(new File("/tmp/a.jpg")).hasExtra(MediaStore.EXTRA_OUTPUT));
        // An empty path and a null file both give null rather than a capture intent without an
        // output.
        assertNull(IntentUtil.getCameraPicker(""));
        assertNull(IntentUtil.getCameraPicker((File) null));

        assertNull(IntentUtil.getImagePicker());
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Pick";
        Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*").putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        assertNotNull(IntentUtil.getImagePicker());

        // The market link is built from the package of the app under test.
        assertEquals("market://details?id=toolbox.m.incoming.stop", IntentUtil.getMarket().getDataString());
        assertEquals("application/vnd.android.package-archive", IntentUtil.getInstaller("/tmp/a.apk").getType());
        assertEquals("Speak", IntentUtil.getRecognizer("Speak").getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        assertEquals(Intent.ACTION_DIAL, IntentUtil.getDial("123").getAction());
        // getCall uses ACTION_CALL with a tel: URI, while getDial uses ACTION_DIAL.
        assertEquals("tel:123", IntentUtil.getCall("123").getDataString());
        assertEquals(Intent.ACTION_CALL, IntentUtil.getCall("123").getAction());
        assertEquals("mailto:a@example.com", IntentUtil.getMailto("a@example.com").getDataString());
        assertEquals("Body", IntentUtil.getMailto("a@example.com", "Subject", "Body").getStringExtra(Intent.EXTRA_TEXT));

        // The field is cleared directly from the same package, so IntentUtil.get finds no context.
        // setUp stores it again before the next test.
        ContextUtil.context = null;
        assertNull(IntentUtil.get(Activity.class));
    }
}
