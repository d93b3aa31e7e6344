/*
 * Writes the date chosen in the birthday dialog into the activity's birthday text as yyyy-MM-dd,
 * for example 1990-03-07, which submitUserinfo later sends as the birthday.
 */
package com.mobile.aozao.user;

import com.mobile.aozao.ui.DatePickerDialog;

import java.util.Date;

final class BirthdayPickListener implements DatePickerDialog.DateSelectListener {

    final UserinfoEditActivity activity;

    BirthdayPickListener(UserinfoEditActivity act) {
        activity = act;
    }

    @Override
    public final void onDateSelected(Date date) {
        activity.birthdayTv.setText(UserinfoEditActivity.dateFormat.format(date));
    }
}
