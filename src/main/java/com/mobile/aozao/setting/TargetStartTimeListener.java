package com.mobile.aozao.setting;

import com.mobile.aozao.ui.TimePickerDialog;

import java.util.Date;

/**
 * Only shows the picked wake-up time. Nothing is stored until the save button calls saveTargetTime.
 */
final class TargetStartTimeListener implements TimePickerDialog.TimeSelectListener {
    final ChangeTargetTimeActivity activity;

    TargetStartTimeListener(ChangeTargetTimeActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onTimeSelected(Date date) {
        String timeText = ChangeTargetTimeActivity.timeFormat.format(date);
        activity.wakeUpTimeTv.setText(timeText);

    }

}
