/*
 * Passes the clicked item's position, read from its Integer view tag, and the dialog to the
 * sheet's public listener. It does nothing when no listener is set and never dismisses the dialog.
 */
package com.lannedor.app.base.dialog;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final ActionSheetDialog dialog;

    ItemClickListener(ActionSheetDialog actionSheetDialog) {
        dialog = actionSheetDialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onItemClick((Integer) v.getTag(), dialog);
        }
    }
}
