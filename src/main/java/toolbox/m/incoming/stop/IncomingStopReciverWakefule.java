/*
 * Receives phone-state broadcasts and this app's timer actions, and drives call blocking from
 * them. While the stored blocking flag is on, a ringing call has its number stored, is ended
 * through the telephony interface when hang-up is enabled, and is reported through the
 * notification service when notifications are on. A start action turns the flag on and starts the
 * alarm service. Time-up or cancel turns the flag off, clears all stored times, asks the
 * notification service to remove the status notification, and tells the alarm service to stop.
 * Services are started with startWakefulService so the device stays awake until they finish.
 */
package toolbox.m.incoming.stop;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

/**
 * Wakeup用Broadcast
 * Broadcastを用いて着信を受け取る
 * 着信時に自動切断する場合とこのBroadcastに受け取る場合がある
 * インコミングストップの場合はWakeUpが必要なので、ここでBroadcastを介して受け取る
 */
public class IncomingStopReciverWakefule extends WakefulBroadcastReceiver {

    private static final String TAG = IncomingStopReciverWakefule.class.getSimpleName();

    /**
     * Used here only to store the incoming number through setmTelNumber.
     */
    private IncomingStopCommon mCommon;

    private static PowerManager.WakeLock mWakeLock = null;

    private static PowerManager pm = null;

    /********************************************
     * インコミングストップが実行されているか確認する
     *******************************************/
    private static boolean bIncommingStopFlgFlag = false;

    /*###########################################################
    ## コンストラクタ
    ###########################################################*/
    /***************************************
     * コンストラクタ
     ***************************************/
    public IncomingStopReciverWakefule(){
        mCommon = new IncomingStopCommon();
    }

    /***************************************
     * Alarm受け取り時処理
     * オーバーライド必須メソッド
     ***************************************/
    @Override
    public void onReceive(Context context, Intent intent) {

        // Must come before the flag reads, since every preference helper reads this shared
        // context.
        IncomingStopCommon.setContext(context);

        // The three settings are read once per broadcast, so each decision below uses the values
        // as they stood when the broadcast arrived.
        boolean bIncommingStopFlg = IncomingStopCommon.isbIncommingStopFlg();

        //----------------------------------------
        // 通知の状態を取得
        //----------------------------------------
        boolean bNotification = IncomingStopCommon.isbNotification();

        //----------------------------------------
        // 切断状態確認
        //----------------------------------------
        boolean bIncommingHangUp = IncomingStopCommon.isbHangUpFlg();

        // 電話イベントの受信
        //-----------------------------------------------------------------
        if(IncomingStopCommon.mACCTION_PHONE_STATE.equals(intent.getAction())) {
            //----------------------------------------
            // 着信
            //----------------------------------------
            if(intent.getStringExtra("state").equals(IncomingStopCommon.mRINGING) && bIncommingStopFlg){

                //----------------------------------------
                // 電話番号を取得する
                //----------------------------------------
                String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                // Stored statically because the notification service reads the number from
                // IncomingStopCommon rather than from the "number" extra.
                mCommon.setmTelNumber(number);

                //----------------------------------------
                // 切断設定時は着信を切断する
                //----------------------------------------
                TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                // Hang-up runs only when it is enabled. Reflection gets the ITelephony object from
                // TelephonyManager's getITelephony and calls endCall; any failure is printed, and
                // the notification step still runs.
                if(telephony != null && bIncommingHangUp){
                    try {
                        //----------------------------------------
                        // 電話を切る
                        //----------------------------------------
                        Class c = Class.forName(telephony.getClass().getName());
                        Method m = c.getDeclaredMethod("getITelephony");
                        m.setAccessible(true);
                        ITelephony telephonyService = (ITelephony) m.invoke(telephony);
                        telephonyService.endCall();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The incoming-call notice is sent whether or not the call was ended above.
                if(bNotification) {
                    //----------------------------------------
                    // 着信表示
                    //----------------------------------------
                    Intent serviceIntent = new Intent(context, IncomingStopNotification.class);
                    serviceIntent.putExtra("type", "incoming");
                    serviceIntent.putExtra("number", number);
                    startWakefulService(context, serviceIntent);
                }
            }
        //----------------------------------------
        // 開始時間
        //----------------------------------------
        }else if(IncomingStopCommon.mACCTION_TIME_START.equals(intent.getAction())){

            //----------------------------------------
            // Wakeup取得
            //----------------------------------------
            IncomingStopCommon.setbIncommingStopFlg(true);
            // The flag is set before the alarm service starts with ALARM_FLAG "start", so any call
            // that rings from then on is handled.
            Intent alrameIntent = new Intent(context,IncomingStopAlrame.class);
            alrameIntent.putExtra("ALARM_FLAG","start");
            startWakefulService(context, alrameIntent);

        //----------------------------------------
        // タイマー設定時 or 停止タイマー処理
        //----------------------------------------
        }else if(IncomingStopCommon.mACCTION_TIME_UP.equals(intent.getAction()) || IncomingStopCommon.mACCTION_TIME_CANCEL.equals(intent.getAction())){

            //----------------------------------------
            // 着信拒否を停止
            // timeout
            //----------------------------------------
            IncomingStopCommon.setbIncommingStopFlg(false);

            //----------------------------------------
            // 時間を0に設定する
            //----------------------------------------
            IncomingStopCommon.setSettingTimer(0, 0);
            // Clears the time strings. Afterwards getStartTime and getEndingTime return "" and
            // getStopTime returns "00:00".
            IncomingStopCommon.setStartTime("");
            IncomingStopCommon.setEndingTime("");
            IncomingStopCommon.setStopTime("");

            if(bNotification) {
                //----------------------------------------
                // 通知停止
                //----------------------------------------
                Intent serviceIntent = new Intent(context, IncomingStopNotification.class);
                // Type "ending" makes the notification service cancel the fixed status
                // notification.
                serviceIntent.putExtra("type", "ending");
                serviceIntent.putExtra("timer", "");
                startWakefulService(context, serviceIntent);
            }

            //----------------------------------------
            // Wakeup終了
            //----------------------------------------
            Intent alrameIntent = new Intent(context,IncomingStopAlrame.class);
            // ALARM_FLAG "time_up" is sent for both time-up and cancel.
            alrameIntent.putExtra("ALARM_FLAG","time_up");
            startWakefulService(context, alrameIntent);

        }

    }

}
