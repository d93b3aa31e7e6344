/*
 * Reports the outcome of publishing a comment on ArticleCommentActivity. The loading indicator
 * that PublishCommentListener showed is hidden first, and then either a success toast or the
 * failed result is shown.
 */
package com.mobile.aozao.article.comment;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.CommentBusiness;
import com.fenvitia.mobile.aozao.business.entity.request.CommentSaveParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

final class ArticleSaveCommentListener extends CommentBusiness.CommentListener {
    final ArticleCommentActivity activity;

    ArticleSaveCommentListener(ArticleCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onHandleArticleSaveComment(BaseResult<CommentSaveParams> result) {
        activity.hideLoading();
        if (result.isSuccessed()) {
            activity.showToastRes(R.string.publish_suc_tip);
        } else {
            activity.showResult(result);
        }
    }
}
