/*
 * Click handler for an AlertDialog's right button, with the same order as the left one. The dialog
 * is dismissed before the wrapped listener gets the clicked view, and with a null listener the
 * button only closes the dialog.
 */
package com.lannedor.app.base.dialog;

import android.view.View;

/**
 * Closes the dialog, then passes the click on to the given listener, if any.
 */
final class RightButtonClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final View.OnClickListener listener;

    RightButtonClickListener(AlertDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
