/*
 * Main screen of an incoming-call stop timer. The duration to run is held in the hour and minute
 * fields. It is filled from the stored setting on each resume, from a preset list dialog, or from
 * the time picker. OnStart saves it through IncomingStopCommon and broadcasts a start action,
 * OnCancel broadcasts a cancel action, and both close the task. onResume also refreshes the status
 * and start/end labels, requests permissions on API 23+, and starts MidaVex when Google Play
 * Services is available. GetTimer refills the preset arrays and the dialog labels together, so it
 * runs before each preset dialog is built.
 */
package toolbox.m.incoming.stop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;

import jp.co.cyberagent.midavex.MidaVex;

/**
 * Main screen: shows the stop timer, starts or cancels it through broadcasts, and starts MidaVex.
 */
public class IncomingStopActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener{

    private static final String TAG = IncomingStopActivity.class.getSimpleName();

    //ダイアログメッセージ
    private String[] DIALOG_ITEM = {"", "", "", ""};

    //タイマー時間
    private int[] mTimer_hour = {0, 0, 0, 0};
    /**
     * For each index, mTimer_hour, mTimer_minute and DIALOG_ITEM describe the same preset, filled
     * by GetTimer in the order default, one, two, three.
     */
    private int[] mTimer_minute = {0, 0, 0, 0};

    private IncomingStopCommon mCommon;

    /**
     * Holds the last broadcast intent sent by OnStart or OnCancel; it is rebuilt on each call.
     */
    private Intent intent = null;


    private TextView txtStatus;
    private TextView txtSetTimer;
    private TextView txtStartTime;
    private TextView txtEndingTime;
    private TextView txtMsg;
    private Button btnCancel;

    /**
     * hour and minute form the duration OnStart will save; a value of 00:00 is treated as not set.
     */
    private int hour = 0;
    private int minute = 0;


    /**
     * Request code passed with the combined permission request.
     */
    private final int REQUEST_PERMISSION = 1000;
    /**
     * Static, so these flags outlive the activity and last for the process; once true, that
     * permission is not requested again until the process restarts.
     */
    private static boolean _PermissionFlg_Phon = false;
    private static boolean _PermissionFlg_Location = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming_stop);

        txtStatus = findViewById(R.id.txtStatus);
        txtSetTimer = findViewById(R.id.txtSetTimer);
        txtStartTime = findViewById(R.id.txtStartTime);
        txtEndingTime = findViewById(R.id.txtEndingTime);
        txtMsg = findViewById(R.id.txtMsg);
        btnCancel = findViewById(R.id.btnCancel);

        mCommon = new IncomingStopCommon();
        // The static context is set here, before onResume calls the IncomingStopCommon getters.
        IncomingStopCommon.setContext(getApplicationContext());

        // Google AdMob
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag key comes from a string resource and defaults to false, so every onCreate opens
        // SettingActivity until a true value is stored.
        boolean bInital_flg = prefs.getBoolean(getText(R.string.initial_set_flg).toString(), false);
        if(!bInital_flg) {
            //初回起動は設定画面へ
            this.SetTimer(getWindow().getDecorView());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT >= 23) {
            // 権限チェック
            checkPermission();
        }

        GetTimer();
        // Each resume replaces any value picked earlier but not started with the stored duration.
        int[] _timer = mCommon.getSettingTimer();
        setSetTimer(_timer[IncomingStopCommon.mTIMER_HOUR],_timer[IncomingStopCommon.mTIMER_MINUTE]);
        txtStartTime.setText(IncomingStopCommon.getStartTime());
        txtEndingTime.setText(IncomingStopCommon.getEndingTime());
        // The running flag decides both the status text and whether Cancel can be pressed, so
        // Cancel is disabled while nothing runs.
        if(IncomingStopCommon.isbIncommingStopFlg()){
            txtStatus.setText(getText(R.string.msg_running).toString());
            btnCancel.setEnabled(true);
        }else{
            txtStatus.setText(getText(R.string.msg_stop).toString());
            btnCancel.setEnabled(false);
        }

        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int errorCode = availability.isGooglePlayServicesAvailable(this);
        if (errorCode == ConnectionResult.SUCCESS) {
            // MidaVex starts only when Play Services is available; resolvable errors show the
            // system dialog instead.
            MidaVex.start(this);
        } else if (availability.isUserResolvableError(errorCode)) {
            // Request code 0; if the error is not user-resolvable, nothing is shown and MidaVex is
            // not started.
            availability.showErrorDialogFragment(this, errorCode, 0);
        }

        txtMsg.setVisibility(View.INVISIBLE);
        // PROCESS_OUTGOING_CALLS is not part of checkPermission's request, so a missing grant only
        // shows a message pointing the user to the settings.
        if(PermissionChecker.checkSelfPermission(getApplicationContext(),Manifest.permission.PROCESS_OUTGOING_CALLS)!= PackageManager.PERMISSION_GRANTED){
            txtMsg.setText(getText(R.string.permit_setting).toString());
            txtMsg.setVisibility(View.VISIBLE);
        }

    }




    /*
     * 設定画面を開く
     *  設定画面を再度開くためだけのメソッド
     */
    public void SetTimer(View v){

        //設定画面を開く
        Intent intentSetting =  new Intent(this,SettingActivity.class);
        // Both an explicit component and an action are set; NEW_TASK starts the settings screen in
        // its own task.
        intentSetting.setAction("toolbox.m.incoming.stop.ACTION_SETTING_VIEW");
        intentSetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentSetting);
    }

    /*
     * 定型時間をセット
     *
     */
    public void OnSelect(View v){

        // GetTimer refreshes the presets first, so the list shows the values stored now and not
        // those from the last resume.
        GetTimer();
        //Dialog作成
        new AlertDialog.Builder(this)
                .setTitle(getText(R.string.timer_dialog_list).toString())
                .setItems(DIALOG_ITEM, new DialogInterface.OnClickListener() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        //設定時間が初期値ではないときにＯＫ
                        if(mTimer_hour[which] != 0 || mTimer_minute[which] != 0){
                            // A preset stored as 0h 0m counts as unset; choosing it shows the
                            // error with "  00:00" and leaves the current duration unchanged.
                            setSetTimer(mTimer_hour[which],mTimer_minute[which]);
                        }else{
                            Toast.makeText(IncomingStopActivity.this,getText(R.string.setting_error).toString() + String.format("  %02d:%02d",mTimer_hour[which],mTimer_minute[which]),Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .create().show();
    }

    /*
     * 停止開始
     *
     */
    @SuppressLint("DefaultLocale")
    public void OnStart(View v){

        // A zero duration is rejected, and the preset list is opened so one can be chosen in the
        // same tap.
        if(hour == 0 && minute == 0){
            Toast.makeText(IncomingStopActivity.this,getText(R.string.setting_error).toString()+ String.format("  %02d:%02d",hour,minute),Toast.LENGTH_SHORT).show();
            OnSelect(v);

        }else{
            //タイマー設定
            IncomingStopCommon.setSettingTimer(hour,minute);

            //拒否タイマースタートする
            intent = new Intent("toolbox.m.incoming.stop.ACCTION_TIME_START");
            // The duration is saved before this broadcast, so the alarm service's start branch
            // reads the new value back through getSettingTimer.
            sendBroadcast(intent);

            // On API 21+ the task is also removed from recents; older versions only finish the
            // activity.
            if (Build.VERSION.SDK_INT >= 21) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        }
    }

    /**
     * Sends cancel without checking the running flag; onResume disables this button when nothing
     * is running.
     */
    public void OnCancel(View v){
        //タイマーキャンセルする
        intent = new Intent("toolbox.m.incoming.stop.ACCTION_TIME_CANCEL");
        sendBroadcast(intent);

        if (Build.VERSION.SDK_INT >= 21) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    //タイマー設定ダイアログを表示
    public void btnTimerPicker_onClick(View v){
        //TimerDialog
        DialogFragment TimerPickFragment = new IncommingStopTimerDialog();
        TimerPickFragment.show(getSupportFragmentManager(),"IncommingStopTimerDialog");
    }

    //ダイアログからもらう値を表示
    @SuppressLint("DefaultLocale")
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Only the in-memory fields and the label change, and nothing is stored until OnStart; for
        // example, 1 and 5 show "01:05".
        hour = hourOfDay;
        this.minute = minute;
        String sIncomingStopTime = String.format("%02d:%02d",hour,minute);
        txtSetTimer.setText(sIncomingStopTime);

    }

    //設定画面からもらう値を表示
    private void setSetTimer(int hour,int minute) {
        // Same update as onTimeSet, used for the stored setting on resume and for a chosen preset.
        this.hour = hour;
        this.minute = minute;
        String sIncomingStopTime = String.format("%02d:%02d",hour,minute);
        txtSetTimer.setText(sIncomingStopTime);

    }

    //各定型タイマーを取得
    @SuppressLint("DefaultLocale")
    private void GetTimer(){
        // The title array needs at least four entries, since indexes 0 to 3 are read below.
        String[] _title = getResources().getStringArray(R.array.select_timer_title_array);
        int[] _timer_hour_minute = mCommon.getSelectTimerHourMinute(IncomingStopCommon.mTIMER_DEFAULT);
        mTimer_hour[0] = _timer_hour_minute[IncomingStopCommon.mTIMER_HOUR];
        mTimer_minute[0] = _timer_hour_minute[IncomingStopCommon.mTIMER_MINUTE];
        DIALOG_ITEM[0] = _title[0] + String.format(" %02d:%02d ",mTimer_hour[0],mTimer_minute[0]);

        _timer_hour_minute = mCommon.getSelectTimerHourMinute(IncomingStopCommon.mTIMER_ONE);
        mTimer_hour[1] = _timer_hour_minute[IncomingStopCommon.mTIMER_HOUR];
        mTimer_minute[1] = _timer_hour_minute[IncomingStopCommon.mTIMER_MINUTE];
        DIALOG_ITEM[1] = _title[1] + String.format(" %02d:%02d ",mTimer_hour[1],mTimer_minute[1]);

        _timer_hour_minute = mCommon.getSelectTimerHourMinute(IncomingStopCommon.mTIMER_TWO);
        mTimer_hour[2] = _timer_hour_minute[IncomingStopCommon.mTIMER_HOUR];
        mTimer_minute[2] = _timer_hour_minute[IncomingStopCommon.mTIMER_MINUTE];
        DIALOG_ITEM[2] = _title[2] + String.format(" %02d:%02d ",mTimer_hour[2],mTimer_minute[2]);

        _timer_hour_minute = mCommon.getSelectTimerHourMinute(IncomingStopCommon.mTIMER_THREE);
        mTimer_hour[3] = _timer_hour_minute[IncomingStopCommon.mTIMER_HOUR];
        mTimer_minute[3] = _timer_hour_minute[IncomingStopCommon.mTIMER_MINUTE];
        DIALOG_ITEM[3] = _title[3] + String.format(" %02d:%02d ",mTimer_hour[3],mTimer_minute[3]);

    }

    /**
     * One request helper is used for both permissions; it asks for them together, once each.
     */
    public void checkPermission() {
        // If phone state is missing, this request also asks for location when that is missing, and
        // it sets both flags.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            requestLocationPermission();
        }else{
            _PermissionFlg_Phon = true;
        }

        // For example, if both permissions are missing, the first call requests both and sets both
        // flags; this second call then builds an empty list and sends nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            requestLocationPermission();
        }else{
            _PermissionFlg_Location = true;
        }
    }

    private void requestLocationPermission() {

        // Both go in one request, since a request made while another is showing is cancelled.
        // Each is asked once in a process, so a denial does not bring the prompt back on every
        // resume.
        ArrayList<String> permissions = new ArrayList<String>();
        if(!_PermissionFlg_Phon) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
            _PermissionFlg_Phon = true;
        }
        if(!_PermissionFlg_Location) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            _PermissionFlg_Location = true;
        }
        // If every permission was already asked for in this process, the list is empty and no
        // dialog appears.
        if(!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), REQUEST_PERMISSION);
        }

    }

}
