/*
 * Click listener for the action sheet's cancel button. It dismisses its dialog through
 * BaseDialog's guarded dismiss.
 */
package com.lannedor.app.base.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final ActionSheetDialog dialog;

    CancelClickListener(ActionSheetDialog actionSheetDialog) {
        dialog = actionSheetDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
