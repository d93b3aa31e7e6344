/*
 * Cancel button of DatePickerDialog: it dismisses the dialog without calling the dialog's date
 * listener.
 */
package com.mobile.aozao.ui;

import android.view.View;

final class DateCancelClickListener implements View.OnClickListener
{
    final DatePickerDialog dialog;

    DateCancelClickListener(DatePickerDialog dialog)
    {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view)
    {
        this.dialog.dismiss();
    }
}
