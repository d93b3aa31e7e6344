package com.mobile.aozao.article.comment;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final CommentPublishDialog dialog;

    DialogDismissListener(CommentPublishDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Detaches the text watcher on every dismiss, and the next show attaches it again; the null
        // check covers a dialog without an input field.
        if (this.dialog.inputEdit != null) {
            this.dialog.inputEdit.removeTextChangedListener(this.dialog.textWatcher);
        }
    }
}
