/*
 * Listener for AlarmWakeDialog's right, confirm-wake button, holding the wake dialog it was made
 * for.
 */
package com.mobile.aozao.ui;

import android.view.View;

final class ConfirmWakeClickListener implements View.OnClickListener
{
    final AlarmWakeDialog wakeDialog;

    ConfirmWakeClickListener(AlarmWakeDialog wakeDialog)
    {
        this.wakeDialog = wakeDialog;
    }
    @Override
    public final void onClick(View view)
    {

    }
}
