/*
 * Dismisses the BaseDialog it was built with on every click; the clicked view is not used, and
 * nothing else happens.
 */
package com.lannedor.app.base.dialog;

import android.view.View;

/**
 * A button that only closes its dialog.
 */
public final class DialogClickListener implements View.OnClickListener {
    final BaseDialog dialog;

    public DialogClickListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
