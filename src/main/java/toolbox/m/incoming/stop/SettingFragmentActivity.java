/*
 * Settings screen that shows whether the outgoing-call and contacts permissions are granted, and
 * lets the user pick four times (a default time and three event times) in 24-hour time pickers.
 * Each picked time is stored as an hour and a minute int in the default SharedPreferences.
 * onAttach stores the host context and the listener, then onCreatePreferences inflates the XML and
 * runs setSetting. setSetting loads the cached times through GetTimer, writes every summary and
 * attaches the click listeners. A time click opens a dialog seeded from the cached fields, and its
 * OK handler saves the time, updates that summary and reloads the cache.
 */
package toolbox.m.incoming.stop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

/**
 * 設定Fragment.
 * <p>
 * A simple {@link PreferenceFragmentCompat} subclass.
 * Activities that contain this fragment must implement the
 * {@link SettingFragmentActivity.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class SettingFragmentActivity extends PreferenceFragmentCompat {
    private static final String TAG = SettingFragmentActivity.class.getSimpleName();
    /**
     * Host activity cast in onAttach and set back to null in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Context used for permission checks, dialogs and SharedPreferences; set in onAttach and again
     * in onCreatePreferences.
     */
    private Context _context = null;
    private Preference app_permissions;
    /**
     * Shared scratch string, rebuilt by setSetting and by the permission click handler; the time
     * handlers use their own local summary instead.
     */
    private String summary;
    /**
     * Preference fields are assigned only in setSetting, and the click and time-set handlers
     * dereference them, so setSetting must have run before any click.
     */
    private Preference defalte_time;
    private Preference time_one, time_two, time_three;

    /**
     * Cached hour and minute values are 0 until GetTimer fills them; they seed each picker's
     * initial time.
     */
    private int default_time_hour = 0;
    private int default_time_minute = 0;
    private int time_one_hour = 0;
    private int time_one_minute = 0;
    private int time_two_hour = 0;
    private int time_two_minute = 0;
    private int time_three_hour = 0;
    private int time_three_minute = 0;

    /**
     * Helper whose getSelectTimerHourMinute supplies the cached hour and minute pairs in GetTimer.
     */
    private IncomingStopCommon mCommon = new IncomingStopCommon();

    public SettingFragmentActivity() {
        // Required empty public constructor
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The XML must hold preferences with every key looked up in setSetting, because each
        // findPreference result is used without a null check.
        setPreferencesFromResource(R.xml.fragment_setting , rootKey);
        // Fragment lifecycle runs onAttach before this callback, so _context already holds the
        // host and is simply refreshed from getContext().
        _context = getContext();
        setSetting();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //Fragmentが生成
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The static context on IncomingStopCommon is set here, which happens before
        // onCreatePreferences reaches setSetting and GetTimer.
        IncomingStopCommon.setContext(context);
        //アクティビティ等上位のコンテキストを取得
        _context = context;
        // A host that does not implement OnFragmentInteractionListener makes attachment fail with
        // a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //アクティビティ等上位のコンテキストをクリア
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Callback the host activity must provide; the cast in onAttach requires it.
         */
        void OnFragmentInteraction();
    }

    @SuppressLint("DefaultLocale")
    private void setSetting() {
        // Times are loaded first so the summaries below show stored values instead of the zero
        // defaults.
        GetTimer();

        // Set to true when either permission is missing; the closing message is added only when it
        // stays false.
        boolean bMsgflg = false;
        //電話の許可
        summary = getText(R.string.phone).toString();
        // Summary is built as phone label plus a status, then a space, the contact label and its
        // status. For example, phone granted and contacts denied gives both statuses with no extra
        // line.
        if (PermissionChecker.checkSelfPermission(_context, Manifest.permission.PROCESS_OUTGOING_CALLS) == PackageManager.PERMISSION_GRANTED) {
            summary += getText(R.string.permit).toString();
        }
        else {
            summary += getText(R.string.not_permit).toString();
            bMsgflg = true;
        }

        //連絡先の許可
        summary += " " + getText(R.string.contact).toString();
        if (PermissionChecker.checkSelfPermission(_context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            summary += getText(R.string.permit).toString();
        }
        else {
            summary += getText(R.string.not_permit).toString();
            bMsgflg = true;
        }

        //すべて許可されていればメッセージを追加
        if(!bMsgflg){
            // When both permissions are granted, permit_message goes on a second line.
            summary += "\n" + getText(R.string.permit_message).toString();
        }


        //アプリケーションの権限を有効にする
        app_permissions = findPreference(getText(R.string.app_permissions_key));
        // Tapping this entry opens the system settings page for the app, where permissions can be
        // changed.
        app_permissions.setOnPreferenceClickListener(onPreferenceClickListener_app_permissions);
        app_permissions.setSummary(summary);


        //デフォルト設定
        defalte_time = findPreference(getText(R.string.default_time_key));
        defalte_time.setOnPreferenceClickListener(onPreferenceClickListener_Default);
        // Format pads both values to two digits after two spaces, so hour 7 and minute 5 show as "
        // 07:05" after the setting label.
        summary = getText(R.string.setting).toString() + String.format("  %02d:%02d", default_time_hour, default_time_minute);
        defalte_time.setSummary(summary);

        //イベント時間設定１
        time_one = findPreference("time_one_key");
        time_one.setOnPreferenceClickListener(onPreferenceClickListener_One);
        summary = getText(R.string.setting).toString() + String.format("  %02d:%02d", time_one_hour, time_one_minute);
        time_one.setSummary(summary);

        //イベント時間設定２
        time_two = findPreference("time_two_key");
        time_two.setOnPreferenceClickListener(onPreferenceClickListener_Two);
        summary = getText(R.string.setting).toString() + String.format("  %02d:%02d", time_two_hour, time_two_minute);
        time_two.setSummary(summary);

        //イベント時間設定３
        time_three = findPreference("time_three_key");
        time_three.setOnPreferenceClickListener(onPreferenceClickListener_Three);
        summary = getText(R.string.setting).toString() + String.format("  %02d:%02d", time_three_hour, time_three_minute);
        time_three.setSummary(summary);
    }

    //アプリケーションの権限を有効にする
    private Preference.OnPreferenceClickListener onPreferenceClickListener_app_permissions = new Preference.OnPreferenceClickListener(){
        @Override
        public boolean onPreferenceClick(Preference preference){
            // The details page is addressed by a package: URI built from this app's own package
            // name.
            Intent settingIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + _context.getPackageName()));
            // FLAG_ACTIVITY_NEW_TASK launches the settings screen as a separate task.
            settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(settingIntent);
            }
            catch (ActivityNotFoundException e){
                Intent settIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                settIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(settIntent);
            }

            // startActivity does not wait for the user, so this rebuild reflects the permissions
            // at click time, not changes made in the settings screen afterwards.
            boolean bMsgflg = false;
            //電話の許可
            summary = getText(R.string.phone).toString();
            if (PermissionChecker.checkSelfPermission(_context, Manifest.permission.PROCESS_OUTGOING_CALLS) == PackageManager.PERMISSION_GRANTED) {
                summary += getText(R.string.permit).toString();
            }
            else {
                summary += getText(R.string.not_permit).toString();
                bMsgflg = true;
            }
            //連絡先の許可
            summary += " " + getText(R.string.contact).toString();
            if (PermissionChecker.checkSelfPermission(_context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                summary += getText(R.string.permit).toString();
            }
            else {
                summary += getText(R.string.not_permit).toString();
                bMsgflg = true;
            }

            //すべて許可されていればメッセージを追加
            if(!bMsgflg){
                summary += "\n" + getText(R.string.permit_message).toString();
            }
            // Only the permission entry's summary is refreshed here; the time summaries are
            // untouched.
            app_permissions.setSummary(summary);

            // Returning true marks the click as handled.
            return true;
        }
    };

    //デフォルト設定
    private Preference.OnPreferenceClickListener onPreferenceClickListener_Default = new Preference.OnPreferenceClickListener(){
        @Override
        public boolean onPreferenceClick(Preference preference){
            //時間指定ツール
            TimePickerDialog timepickerdialog = new TimePickerDialog(
                   _context, onTimeSetListener_Default, default_time_hour, default_time_minute , true);
            timepickerdialog.show();
            return true;
        }
    };
    private TimePickerDialog.OnTimeSetListener onTimeSetListener_Default = new TimePickerDialog.OnTimeSetListener (){
        @Override
        //時間選択ツールで時間選択して[OK]を押すと サマリーに登録時間表示
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute){
            //SharedPreferencesの値を読み出し
            SharedPreferences pref1= PreferenceManager.getDefaultSharedPreferences(_context);

            //時間選択ツールで選択した時間保存
            SharedPreferences.Editor e1 = pref1.edit() ;
            // Hour and minute are stored under keys read from string resources; apply() writes
            // them asynchronously.
            e1.putInt(getText(R.string.default_hour_key).toString(), hourOfDay);
            e1.putInt(getText(R.string.default_minute_key).toString(), minute);
            e1.apply();

            // Summary uses the values the picker returned, so it updates even before GetTimer
            // reloads the cache.
            String summary = getText(R.string.setting).toString() + String.format("  %02d:%02d", hourOfDay, minute);
            defalte_time.setSummary(summary);
            // Cache is reloaded so the next default-time dialog opens at the refreshed value.
            GetTimer();
         }
    };

    //イベント時間設定１
    private Preference.OnPreferenceClickListener onPreferenceClickListener_One = new Preference.OnPreferenceClickListener(){
        @Override
        public boolean onPreferenceClick(Preference preference){
            //時間指定ツール
            TimePickerDialog timepickerdialog = new TimePickerDialog(
                    _context, onTimeSetListener_One, time_one_hour, time_one_minute , true);
            timepickerdialog.show();
            return true;
        }
    };
    private TimePickerDialog.OnTimeSetListener onTimeSetListener_One = new TimePickerDialog.OnTimeSetListener (){
        @Override
        //時間選択ツールで時間選択して[OK]を押すと サマリーに登録時間表示
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute){
            //SharedPreferencesの値を読み出し
            SharedPreferences pref1= PreferenceManager.getDefaultSharedPreferences(_context);

            //時間選択ツールで選択した時間保存
            SharedPreferences.Editor e1 = pref1.edit() ;
            // Event-one time goes under its own resource keys, separate from the default time.
            e1.putInt(getText(R.string.time_one_hour_key).toString(), hourOfDay);
            e1.putInt(getText(R.string.time_one_minute_key).toString(), minute);
            e1.apply();

            String summary = getText(R.string.setting).toString() + String.format("  %02d:%02d", hourOfDay, minute);
            time_one.setSummary(summary);
            // Refresh keeps time_one_hour and time_one_minute current for the next dialog.
            GetTimer();
        }
    };

    //イベント時間設定２
    private Preference.OnPreferenceClickListener onPreferenceClickListener_Two = new Preference.OnPreferenceClickListener(){
        @Override
        public boolean onPreferenceClick(Preference preference){
            //時間指定ツール
            TimePickerDialog timepickerdialog = new TimePickerDialog(
                    _context, onTimeSetListener_Two, time_two_hour, time_two_minute , true);
            timepickerdialog.show();
            return true;
        }
    };
    private TimePickerDialog.OnTimeSetListener onTimeSetListener_Two = new TimePickerDialog.OnTimeSetListener (){
        @Override
        //時間選択ツールで時間選択して[OK]を押すと サマリーに登録時間表示
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute){
            //SharedPreferencesの値を読み出し
            SharedPreferences pref1= PreferenceManager.getDefaultSharedPreferences(_context);

            //時間選択ツールで選択した時間保存
            SharedPreferences.Editor e1 = pref1.edit() ;
            // Event-two hour and minute are saved under their resource keys, then the summary is
            // rebuilt from the picked values.
            e1.putInt(getText(R.string.time_two_hour_key).toString(), hourOfDay);
            e1.putInt(getText(R.string.time_two_minute_key).toString(), minute);
            e1.apply();

            String summary = getText(R.string.setting).toString() + String.format("  %02d:%02d", hourOfDay, minute);
            time_two.setSummary(summary);
            GetTimer();
        }
    };

    //イベント時間設定３
    private Preference.OnPreferenceClickListener onPreferenceClickListener_Three = new Preference.OnPreferenceClickListener(){
        @Override
        public boolean onPreferenceClick(Preference preference){
            //時間指定ツール
            TimePickerDialog timepickerdialog = new TimePickerDialog(
                    _context, onTimeSetListener_Three, time_three_hour, time_three_minute , true);
            timepickerdialog.show();
            return true;
        }
    };
    private TimePickerDialog.OnTimeSetListener onTimeSetListener_Three = new TimePickerDialog.OnTimeSetListener (){
        @Override
        //時間選択ツールで時間選択して[OK]を押すと サマリーに登録時間表示
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute){
            //SharedPreferencesの値を読み出し
            SharedPreferences pref1= PreferenceManager.getDefaultSharedPreferences(_context);

            //時間選択ツールで選択した時間保存
            SharedPreferences.Editor e1 = pref1.edit() ;
            // Event-three values are saved the same way as the others, under event-three keys.
            e1.putInt(getText(R.string.time_three_hour_key).toString(), hourOfDay);
            e1.putInt(getText(R.string.time_three_minute_key).toString(), minute);
            e1.apply();

            String summary = getText(R.string.setting).toString() + String.format("  %02d:%02d", hourOfDay, minute);
            time_three.setSummary(summary);
            // Each time-set handler ends with this call, so all four cached pairs are refetched,
            // not only the one that changed.
            GetTimer();
        }
    };


    /**
     * Fetches a pair for each of the four timer ids (default, one, two, three) from
     * IncomingStopCommon. Each pair is an int array read at the mTIMER_HOUR and mTIMER_MINUTE
     * indexes into the matching cached fields.
     */
    private void GetTimer(){
        // One array reference is reused for each of the four fetches.
        int [] _timer_hour_minute;

        //デフォルト時間を取得
        _timer_hour_minute = mCommon.getSelectTimerHourMinute(IncomingStopCommon.mTIMER_DEFAULT);
        default_time_hour = _timer_hour_minute[IncomingStopCommon.mTIMER_HOUR];
        default_time_minute = _timer_hour_minute[IncomingStopCommon.mTIMER_MINUTE];

        //イベント１時間を取得
        _timer_hour_minute = mCommon.getSelectTimerHourMinute(IncomingStopCommon.mTIMER_ONE);
        time_one_hour = _timer_hour_minute[IncomingStopCommon.mTIMER_HOUR];
        time_one_minute = _timer_hour_minute[IncomingStopCommon.mTIMER_MINUTE];

        //イベント２時間を取得
        _timer_hour_minute = mCommon.getSelectTimerHourMinute(IncomingStopCommon.mTIMER_TWO);
        time_two_hour = _timer_hour_minute[IncomingStopCommon.mTIMER_HOUR];
        time_two_minute = _timer_hour_minute[IncomingStopCommon.mTIMER_MINUTE];

        //イベント３時間を取得
        _timer_hour_minute = mCommon.getSelectTimerHourMinute(IncomingStopCommon.mTIMER_THREE);
        time_three_hour = _timer_hour_minute[IncomingStopCommon.mTIMER_HOUR];
        time_three_minute = _timer_hour_minute[IncomingStopCommon.mTIMER_MINUTE];
    }
}
