/*
 * Formats the time chosen in the wake-up dialog as 24-hour HH:mm, for example 06:45, into the
 * get-up text that submitUserinfo validates and sends.
 */
package com.mobile.aozao.user;

import com.mobile.aozao.ui.TimePickerDialog;

import java.util.Date;

final class WeekupTimePickListener implements TimePickerDialog.TimeSelectListener {

    final UserinfoEditActivity activity;

    WeekupTimePickListener(UserinfoEditActivity act) {
        activity = act;
    }

    @Override
    public final void onTimeSelected(Date date) {
        String time = UserinfoEditActivity.timeFormat.format(date);
        activity.weekupTimeTv.setText(time);
    }
}
