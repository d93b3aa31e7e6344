/*
 * Confirm button of DatePickerDialog. It dismisses the dialog, then passes the wheel picker's
 * current date to the dialog's listener if one is set. With no listener the chosen date is
 * dropped.
 */
package com.mobile.aozao.ui;

import android.view.View;

import com.aigestudio.wheelpicker.WheelDatePicker;

final class DateConfirmClickListener implements View.OnClickListener
{
    final DatePickerDialog dialog;
    final WheelDatePicker picker;

    DateConfirmClickListener(DatePickerDialog dialog, WheelDatePicker picker)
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
            this.dialog.listener.onDateSelected(this.picker.getCurrentDate());
        }
    }
}
