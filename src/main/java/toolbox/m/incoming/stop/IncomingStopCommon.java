/*
 * Holds the app's shared state and its access to settings: an Application subclass that installs
 * multidex at startup, plus static helpers that read and write flags, time strings and timer
 * presets in the default SharedPreferences. Every preference helper works through the static
 * context stored by setContext, so a receiver, service or dialog must call setContext before any
 * getter or setter. The incoming number and the per-call notification id counter are static fields
 * that every caller in the process shares. Timer presets are loaded into two static four-slot
 * arrays, indexed by the default and one-to-three slot constants, and then copied out to callers.
 */
package toolbox.m.incoming.stop;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;
import android.support.v7.preference.PreferenceManager;

public class IncomingStopCommon extends Application {

    //----------------------------------------
    // 値設定テーブル
    //----------------------------------------

    public static final String mACCTION_PHONE_STATE             = "android.intent.action.PHONE_STATE";              //アクション値PHONE_STAT
    public static final String mACCTION_TIME_START              = "toolbox.m.incoming.stop.ACCTION_TIME_START";     //アクション値Time Start
    public static final String mACCTION_TIME_UP                 = "toolbox.m.incoming.stop.ACCTION_TIME_UP";        //アクション値Time Up
    public static final String mACCTION_TIME_CANCEL             = "toolbox.m.incoming.stop.ACCTION_TIME_CANCEL";    //アクション値Time Cancel
    public static final String mACTION_SETTING_VIEW             = "toolbox.m.incoming.stop.ACTION_SETTING_VIEW";    //アクション値Setting View
    /**
     * Compared with the "state" extra of a phone-state broadcast. Only this value, together with
     * the stored blocking flag, triggers call handling in the receiver.
     */
    public static final String mRINGING                         = "RINGING";                                        //着信状態

    /**
     * Group key set on each per-call notification, so that successive calls are bundled under one
     * group.
     */
    public static final String mGROUP_KEY_CALL_ALERT            = "toolbox_m_incoming_stop_group_key_call_alert";   //通知のグループキー

    private static final String TAG = IncomingStopCommon.class.getSimpleName();
    /**
     * Counter for per-call notification ids. onCreate resets it, and addmLastId raises it before
     * each incoming-call notification, so the first call gets id 1, the second id 2, and so on.
     */
    public static int mLastId = 0;

    /**
     * Positions in the two-element [hour, minute] arrays returned by getSettingTimer and
     * getSelectTimerHourMinute.
     */
    public static final int mTIMER_HOUR = 0;
    public static final int mTIMER_MINUTE = 1;
    /**
     * Slot indexes 0 to 3 into mTimer_hour and mTimer_minute. mTIMER_THREE is also the upper bound
     * that getSelectTimerHourMinute checks.
     */
    public static final int mTIMER_DEFAULT = 0;
    public static final int mTIMER_ONE = 1;
    public static final int mTIMER_TWO = 2;
    public static final int mTIMER_THREE = 3;

    /**
     * Last incoming number, written by the receiver and read by the notification service. It is
     * null when the broadcast carries no number.
     */
    private static String mTelNumber;
    /**
     * Fixed id for the ongoing timer notification. onNotifiation posts it and onEnding cancels it,
     * so both must keep using this same value.
     */
    public static final int mNotificationId                     = 7777;

    /**
     * Context used by every preference helper below. It stays null until setContext runs.
     */
    private static Context mContext = null;

    //----------------------------------------
    // タイマー時間
    //----------------------------------------
    private static int[] mTimer_hour = {0,0,0,0};
    private static int[] mTimer_minute = {0,0,0,0};


    /*###########################################################
     ## コンストラクタ
     ###########################################################*/
    /***************************************
     * コンストラクタ
     ***************************************/
    public IncomingStopCommon(){

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Installed here, before onCreate, so the secondary dex files are available before any
        // other component runs.
        super.attachBaseContext(base);

        //----------------------------------------
        // multidexをインストール
        //----------------------------------------
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //----------------------------------------
        // 着信通知IDの初期化
        //----------------------------------------
        mLastId = 0;

    }//end of onCreate

    /***************************************
     * データ
     ***************************************/
    public static Context getContext() {
        return mContext;
    }
    public static void setContext(Context context) {
        mContext = context;
    }
    /**
     * True only after setContext has stored a non-null context.
     */
    public static boolean isContext() {
        boolean bRen = false;
        if(mContext == null){
            bRen = false;
        }else{
            bRen = true;
        }
        return bRen;
    }


    /***************************************
     * 通知利用状態
     ***************************************/
    public static boolean isbNotification(){
        // Reads the notification switch. A missing key, or any exception while reading it (such as
        // a value stored under another type), yields false.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean bNotification = false;
        try{
            bNotification = prefs.getBoolean(mContext.getString(R.string.notification_key), false);
        }catch(Exception e){
            bNotification = false;
        }

        return bNotification;
    }

    /***************************************
     * 現在のバイブレーション利用状態
     ***************************************/
    public static boolean isbVibrationFlg(){

        // Same pattern for the vibration switch: a missing or unreadable key yields false.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean isbVibrationFlg = false;
        try{
            isbVibrationFlg = prefs.getBoolean(mContext.getString(R.string.vibration_key), false);
        }catch(Exception e){
            isbVibrationFlg = false;
        }

        return isbVibrationFlg;
    }

    /***************************************
     * 現在の切断利用状態
     ***************************************/
    public static boolean isbHangUpFlg(){

        // Reads the hang-up switch. When it is true, the receiver ends ringing calls while
        // blocking is active; a missing or unreadable key yields false.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean isbHangUpFlg = false;
        try{
            isbHangUpFlg = prefs.getBoolean(mContext.getString(R.string.hang_up_key), false);
        }catch(Exception e){
            isbHangUpFlg = false;
        }

        return isbHangUpFlg;
    }

    /***************************************
     * Setter
     ***************************************/
    public static void setbIncommingStopFlg(boolean bIncommingStop){

        // Persists whether blocking is active. commit writes synchronously, unlike the apply calls
        // in the time setters, so the flag is stored by the time this method returns.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean(mContext.getString(R.string.incomming_stop_flg), bIncommingStop);
        e.commit();

    }

    /***************************************
     * Getter
     ***************************************/
    public static boolean isbIncommingStopFlg(){
        // Read by the receiver on every broadcast. It is false when the flag was never set.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean bIncommingStop = false;
        try{
            bIncommingStop = prefs.getBoolean(mContext.getString(R.string.incomming_stop_flg), false);
        }catch(Exception e){
            bIncommingStop = false;
        }

        return bIncommingStop;
    }

    /*******************************************
     * Id Setter & Getter
     * *****************************************/
    public static int getmLastId(){
        return mLastId;
    }
    /**
     * Pre-increments the counter, so the returned value is the new id that getmLastId will report
     * next.
     */
    public static int addmLastId(){
        mLastId++;
        return mLastId;
    }

    /************************************
     電話番号取得
     ************************************/
    public static String getmTelNumber(){
        return mTelNumber;
    }
    /**
     * An instance method that writes the static field, so a call through any instance, such as the
     * receiver's, changes the number that every caller reads.
     */
    public void setmTelNumber(String TelNumber){
        mTelNumber = TelNumber;
    }

    /************************************
     開始時間取得
     ************************************/
    public static String getStartTime(){
        // Returns "" when no start time was saved or after the receiver cleared it on time-up or
        // cancel.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String IncomingStopTime = "";
        try{
            IncomingStopTime = defaultSharedPreferences.getString("StartTime","");
        }catch(Exception e){
            IncomingStopTime = "";
        }

        return IncomingStopTime;
    }
    /************************************
     開始時間
     ************************************/
    public static void setStartTime(String StartTime){

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor e = pref.edit();
        e.putString("StartTime", StartTime);
        e.apply();
    }

    /************************************
     終了時間取得
     ************************************/
    public static String getEndingTime(){
        // Returns "" when no end time was saved or after the receiver cleared it.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String IncomingStopTime = "";
        try{
            IncomingStopTime = defaultSharedPreferences.getString("EndingTime","");
        }catch(Exception e){
            IncomingStopTime = "";
        }

        return IncomingStopTime;
    }
    /************************************
     終了時間
     ************************************/
    public static void setEndingTime(String EndingTime){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor e = pref.edit();
        e.putString("EndingTime", EndingTime);
        e.apply();
    }

    /************************************
     設定中時間取得
     ************************************/
    public static String getStopTime(){
        // A missing or empty stop time is reported as "00:00". The receiver's reset to ""
        // therefore reads back as "00:00" in the status notification.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String IncomingStopTime = "";
        try{
            IncomingStopTime = defaultSharedPreferences.getString("StopTime","");
        }catch(Exception e){
            IncomingStopTime = "";
        }
        if(IncomingStopTime.equals("")){
            IncomingStopTime = "00:00";
        }

        return IncomingStopTime;
    }
    /************************************
     設定中時間
     ************************************/
    public static void setStopTime(String StopTime){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor e = pref.edit();
        e.putString("StopTime", StopTime);
        e.apply();
    }

    /************************************
     設定時間 時間と分をプリファレンスに保持
     @param hour
     @param minute
     ************************************/
    public static void setSettingTimer(int hour, int minute){
        // Stores the chosen duration as two ints. The receiver calls this with (0, 0) on time-up
        // or cancel.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor e = pref.edit();
        e.putInt(mContext.getString(R.string.setting_hour_key), hour);
        e.putInt(mContext.getString(R.string.setting_minute_key), minute);
        e.apply();
    }
    /************************************
     設定時間を取得
     ************************************/
    public int[] getSettingTimer(){
        // Returns a new {hour, minute} array. A missing key gives 0, and an exception sets both
        // parts to 0; for example, a saved 1:30 returns {1, 30}.
        int[] _timer = {0,0};
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        try{
            _timer[mTIMER_HOUR] = prefs.getInt(mContext.getString(R.string.setting_hour_key), 0);
            _timer[mTIMER_MINUTE] = prefs.getInt(mContext.getString(R.string.setting_minute_key), 0);
        }catch(Exception e){
            _timer[mTIMER_HOUR] = 0;
            _timer[mTIMER_MINUTE] = 0;
        }
        return _timer;
    }
    /************************************
     選択したタイマーの時間を取得
     選択時は目的のIdを指定する
     0:デフォルト
     1:1つ目の時間
     2:2つ目の時間
     3:3つ目の時間
     @param Id
     ************************************/
    public int[] getSelectTimerHourMinute(Integer Id){

        // Ids above three are rejected with a RuntimeException naming the context and the id.
        // Otherwise every preset is reloaded from preferences, so the result reflects the latest
        // saved values.
        if (Id > mTIMER_THREE) {
            throw new RuntimeException(mContext.toString() + " Error argument is invalid [" + Id.toString() + "]");
        } else {
            getSelectTimer();
        }

        // Copies the chosen slot into a fresh array instead of handing out the shared cache. For
        // example, Id 2 with nothing saved returns {2, 0}.
        int _timer[] = new int[2];

        _timer[mTIMER_HOUR] = mTimer_hour[Id];
        _timer[mTIMER_MINUTE] = mTimer_minute[Id];

        return _timer;
    }
    /************************************
     保存した時間を取得
     ************************************/
    private static void getSelectTimer(){
            // Reads each preset with fallbacks of 1:00, 1:00, 2:00 and 3:00 for the default, one,
            // two and three slots, then writes the same values back. As a result, keys that were
            // missing become stored defaults on the first call. All writes go through one editor
            // and land together on the final apply.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor editor = prefs.edit();
        try {
            mTimer_hour[mTIMER_DEFAULT] = prefs.getInt(mContext.getString(R.string.default_hour_key), 1);
            mTimer_minute[mTIMER_DEFAULT] = prefs.getInt(mContext.getString(R.string.default_minute_key), 0);
        }catch(Exception e){
            mTimer_hour[mTIMER_DEFAULT] = 1;
            mTimer_minute[mTIMER_DEFAULT] = 0;
        }
        editor.putInt(mContext.getString(R.string.default_hour_key), mTimer_hour[mTIMER_DEFAULT]);
        editor.putInt(mContext.getString(R.string.default_minute_key), mTimer_minute[mTIMER_DEFAULT]);

        try {
            mTimer_hour[mTIMER_ONE] = prefs.getInt(mContext.getString(R.string.time_one_hour_key), 1);
            mTimer_minute[mTIMER_ONE] = prefs.getInt(mContext.getString(R.string.time_one_minute_key), 0);
        }catch(Exception e){
            mTimer_hour[mTIMER_ONE] = 1;
            mTimer_minute[mTIMER_ONE] = 0;
        }
        editor.putInt(mContext.getString(R.string.time_one_hour_key), mTimer_hour[mTIMER_ONE]);
        editor.putInt(mContext.getString(R.string.time_one_minute_key), mTimer_minute[mTIMER_ONE]);

        try {
            mTimer_hour[mTIMER_TWO] = prefs.getInt(mContext.getString(R.string.time_two_hour_key), 2);
            mTimer_minute[mTIMER_TWO] = prefs.getInt(mContext.getString(R.string.time_two_minute_key), 0);
        }catch(Exception e){
            mTimer_hour[mTIMER_TWO] = 2;
            mTimer_minute[mTIMER_TWO] = 0;
        }
        editor.putInt(mContext.getString(R.string.time_two_hour_key), mTimer_hour[mTIMER_TWO]);
        editor.putInt(mContext.getString(R.string.time_two_minute_key), mTimer_minute[mTIMER_TWO]);

        try {
            mTimer_hour[mTIMER_THREE] = prefs.getInt(mContext.getString(R.string.time_three_hour_key), 3);
            mTimer_minute[mTIMER_THREE] = prefs.getInt(mContext.getString(R.string.time_three_minute_key), 0);
        }catch(Exception e){
            mTimer_hour[mTIMER_THREE] = 3;
            mTimer_minute[mTIMER_THREE] = 0;
        }
        editor.putInt(mContext.getString(R.string.time_three_hour_key), mTimer_hour[mTIMER_THREE]);
        editor.putInt(mContext.getString(R.string.time_three_minute_key), mTimer_minute[mTIMER_THREE]);

        // Records that the preset keys have now been written.
        editor.putBoolean(mContext.getString(R.string.initial_set_flg), true);
        editor.apply();
    }

}
