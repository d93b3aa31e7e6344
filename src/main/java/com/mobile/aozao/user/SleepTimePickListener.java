/*
 * Formats the time chosen in the sleep dialog as 24-hour HH:mm, for example 23:15, into the
 * sleep-time text that submitUserinfo parses and sends.
 */
package com.mobile.aozao.user;

import com.mobile.aozao.ui.TimePickerDialog;

import java.util.Date;

final class SleepTimePickListener implements TimePickerDialog.TimeSelectListener {

    final UserinfoEditActivity activity;

    SleepTimePickListener(UserinfoEditActivity act) {
        activity = act;
    }

    @Override
    public final void onTimeSelected(Date date) {
        String time = UserinfoEditActivity.timeFormat.format(date);
        activity.sleepTimeTv.setText(time);
    }
}
