/*
 * Shows a 24-hour time picker preset to the duration saved by setSettingTimer, which reads as 0:00
 * when nothing is saved. The hosting activity, cast to IncomingStopActivity, is passed as the
 * time-set listener, so it receives the picked time.
 */
package toolbox.m.incoming.stop;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

/**
 * TimePickerDialog用クラス
 */
public class IncommingStopTimerDialog extends DialogFragment implements TimePickerDialog.OnTimeSetListener{


    /************************************
     ダイアログの処理
     @param savedInstanceState
     ************************************/
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        //----------------------------------------
        // プリファレンスから保存されている値
        //----------------------------------------
        IncomingStopCommon _common = new IncomingStopCommon();
        int _timer[];

        // Set before getSettingTimer, which reads preferences through this shared context.
        IncomingStopCommon.setContext(getActivity());

        _timer = _common.getSettingTimer();

        int hour = _timer[IncomingStopCommon.mTIMER_HOUR];
        int minute = _timer[IncomingStopCommon.mTIMER_MINUTE];

        // The cast needs the host to be an IncomingStopActivity, or it throws ClassCastException;
        // true selects the 24-hour view.
        return new TimePickerDialog(getActivity(),(IncomingStopActivity)getActivity(),hour,minute,true);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    }


}
