/*
 * Shows a loading indicator, then sends the submitted text to CommentBusiness for the activity's
 * article; ArticleSaveCommentListener hides the indicator when the save result arrives.
 */
package com.mobile.aozao.article.comment;

import com.fenvitia.mobile.aozao.business.CommentBusiness;

final class PublishCommentListener implements CommentPublishDialog.OnSubmitListener {
    final ArticleCommentActivity activity;

    PublishCommentListener(ArticleCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubmit(String text) {
        activity.showLoading();
        CommentBusiness business = activity.findBusiness(CommentBusiness.class);
        business.publishArticleComment(activity, activity.articleId, text);
    }
}
