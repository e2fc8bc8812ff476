/*
 * IntentService that, for each intent, either schedules or cancels the time-up alarm, chosen by
 * the ALARM_FLAG extra. On "start" it reads the stored duration and records the start, end and
 * duration strings in IncomingStopCommon. It then sets a wake-up alarm that broadcasts
 * ACCTION_TIME_UP and, if notifications are enabled, starts the notification service. Any other
 * value cancels that same alarm and may vibrate. Every intent ends by releasing the wake lock
 * taken by the WakefulBroadcastReceiver that started it.
 */
package toolbox.m.incoming.stop;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.support.v7.preference.PreferenceManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class IncomingStopAlrame extends IntentService {

    private static final String TAG = IncomingStopAlrame.class.getSimpleName();

    private IncomingStopCommon mCommon = new IncomingStopCommon();

    /**
     * The name argument is ignored; the worker thread is always named "IncomingStopAlrame".
     */
    public IncomingStopAlrame(String name) {
        super("IncomingStopAlrame");
    }

    /**
     * Android instantiates services through a public no-argument constructor, which this provides.
     */
    public IncomingStopAlrame(){
        super("IncomingStopAlrame");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // finally releases the wake lock even if handling throws, so the device is not kept awake.
        try{
            //タイマーの時間を制御
            onTimerControl(intent,0,0);
        }finally {
            //WakeLockを解放
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void onTimerControl(Intent intent, int flags, int startId) {

        String arame_flg = intent.getStringExtra("ALARM_FLAG");

        // Set first, because every IncomingStopCommon call below depends on this context.
        IncomingStopCommon.setContext(getApplicationContext());
        // Only the exact string "start" schedules; any other value falls to the cancel branch.
        if(arame_flg.equals("start")){

            //時間を取得
            int[] _timer = mCommon.getSettingTimer();

            //分計算
            int timerMinute = _timer[IncomingStopCommon.mTIMER_HOUR] * 60 + _timer[IncomingStopCommon.mTIMER_MINUTE];

            // The duration is converted to minutes, for example 1h 30m gives 1 * 60 + 30 = 90. A
            // start at 22:15:00 then gives an end of 23:45:00 after the 90 minutes are added
            // below.
            Calendar calendar = Calendar.getInstance();
            DateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm:ss");
            IncomingStopCommon.setStartTime(dateFormat.format(calendar.getTime()));
            // The calendar is reset to the current time before the minutes are added, so the end
            // time counts from this moment.
            calendar.setTimeInMillis(System.currentTimeMillis());

            //アラーム時間を計算
            calendar.add(Calendar.MINUTE,timerMinute);
            IncomingStopCommon.setEndingTime(dateFormat.format(calendar.getTime()));

            // stopTime is the duration itself in HH:mm form, not a clock time.
            String stopTime = String.format("%02d:%02d",_timer[IncomingStopCommon.mTIMER_HOUR],_timer[IncomingStopCommon.mTIMER_MINUTE]);
            IncomingStopCommon.setStopTime(stopTime);

            //ブロードキャスト送信先
            Intent broadIntnet = new Intent("toolbox.m.incoming.stop.ACCTION_TIME_UP");

            //ブロードキャスト利用の際に必要
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, broadIntnet, 0);

            //システムサービスを呼び出す
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

            //タイマー設定
            if (am != null) {
                //Android4.4以降の場合
                if (Build.VERSION.SDK_INT >= 19) {
                    // setExact keeps the exact end time on API 19+, where set may be deferred.
                    // Because request code 0 and this action give an equal PendingIntent each
                    // time, a new start replaces any earlier alarm.
                    am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent );
                }else{
                    //Android4.4未満の場合
                    am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                }
            }


            //通知設定が有効なら通知を表示する
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // With no stored preference the default is false, so no notification is shown.
            boolean bNotification = prefs.getBoolean(getApplicationContext().getString(R.string.notification_key), false);

            if (bNotification ) {

                //通知画面タイマーを表示
                String sIncomingStopTime = String.format("%02d:%02d",_timer[IncomingStopCommon.mTIMER_HOUR],_timer[IncomingStopCommon.mTIMER_MINUTE]);

                // The notification service receives the "type" and "timer" extras, with the
                // duration as HH:mm.
                Intent serviceIntent = new Intent(getApplicationContext(), IncomingStopNotification.class);
                serviceIntent.putExtra("type","notification");
                serviceIntent.putExtra("timer",sIncomingStopTime);
                startService(serviceIntent);

            }
        }else{

            //アラームをキャンセルする
            // The same ACCTION_TIME_UP broadcast that the start branch scheduled.
            Intent broadIntnet = new Intent("toolbox.m.incoming.stop.ACCTION_TIME_UP");
            // Built with the same action and request code 0 as the start branch, so this
            // PendingIntent matches the scheduled one; cancelling when no alarm is set has no
            // effect.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, broadIntnet, 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }

            if (IncomingStopCommon.isbVibrationFlg()) {
                //バイブレーション
                long pattern[] = {1000, 500, 1000, 500, 1000};
                Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    // The pattern alternates off and on times starting with a delay: 1000 ms wait,
                    // 500 ms buzz, 1000 ms wait, 500 ms buzz, 1000 ms wait. -1 plays it once
                    // without repeating.
                    vibrator.vibrate(pattern, -1);
                }
            }
        }
    }
}
