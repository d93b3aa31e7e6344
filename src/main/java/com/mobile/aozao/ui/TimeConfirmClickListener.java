/*
 * Confirm button of TimePickerDialog. It dismisses the dialog, then passes the wheel time picker's
 * current value, as a Date, to the dialog's listener if one is set. With no listener the chosen
 * time is dropped.
 */
package com.mobile.aozao.ui;

import android.view.View;

import com.aigestudio.wheelpicker.WheelTimePicker;

final class TimeConfirmClickListener implements View.OnClickListener
{
    final TimePickerDialog dialog;
    final WheelTimePicker picker;

    TimeConfirmClickListener(TimePickerDialog dialog, WheelTimePicker picker)
    {
        this.dialog = dialog;
        this.picker = picker;
    }
    @Override
    public final void onClick(View view)
    {
        this.dialog.dismiss();
        if (this.dialog.listener != null)
        {
            this.dialog.listener.onTimeSelected(this.picker.getCurrentDate());
        }
    }
}
