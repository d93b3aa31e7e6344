/*
 * Checks the comment text in the publish dialog and submits it when there is something to send.
 */
package com.mobile.aozao.article.comment;

import android.text.TextUtils;
import android.view.View;

import com.lannedor.app.base.util.ToastUtil;
import com.fenvitia.mobile.aozao.R;

final class PublishClickListener implements View.OnClickListener {
    final CommentPublishDialog dialog;

    PublishClickListener(CommentPublishDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The trimmed text is what gets tested, so input of only spaces counts as empty; for
        // example, "  hi " submits "hi".
        String text = dialog.inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(dialog.context, R.string.alert_empty_comment_publish);
        } else {
            // On empty input the dialog stays open. With no listener set, the text is dropped but
            // the dialog still closes.
            if (dialog.listener != null) {
                dialog.listener.onSubmit(text);
            }
            dialog.dismiss();
        }
    }
}
