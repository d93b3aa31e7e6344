/*
 * Cancel button of TimePickerDialog: it dismisses the dialog without calling the dialog's time
 * listener.
 */
package com.mobile.aozao.ui;

import android.view.View;

final class TimeCancelClickListener implements View.OnClickListener
{
    final TimePickerDialog dialog;

    TimeCancelClickListener(TimePickerDialog dialog)
    {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view)
    {
        this.dialog.dismiss();
    }
}
