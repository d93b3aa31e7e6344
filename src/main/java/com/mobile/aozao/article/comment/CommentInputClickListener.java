/*
 * Opens the comment publish dialog from the input bar. The dialog is created on the first tap and
 * reused after that.
 */
package com.mobile.aozao.article.comment;

import android.view.View;

final class CommentInputClickListener implements View.OnClickListener {
    final ArticleCommentActivity activity;

    CommentInputClickListener(ArticleCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The activity's dialogListener is attached only when the dialog is created, so later taps
        // keep the same listener.
        if (activity.commentDialog == null) {
            activity.commentDialog = new CommentPublishDialog(activity);
            activity.commentDialog.listener = activity.dialogListener;
        }
        activity.commentDialog.show();
    }
}
