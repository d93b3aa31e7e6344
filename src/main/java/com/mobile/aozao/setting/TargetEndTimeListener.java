/*
 * Formats the picked sleep time with the activity's shared timeFormat and shows it in sleepTimeTv;
 * like the wake-up listener, it stores nothing.
 */
package com.mobile.aozao.setting;

import com.mobile.aozao.ui.TimePickerDialog;

import java.util.Date;

final class TargetEndTimeListener implements TimePickerDialog.TimeSelectListener {
    final ChangeTargetTimeActivity activity;

    TargetEndTimeListener(ChangeTargetTimeActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onTimeSelected(Date date) {
        String timeText = ChangeTargetTimeActivity.timeFormat.format(date);
        activity.sleepTimeTv.setText(timeText);
    }

}
