/*
 * Feeds comment business results into ArticleCommentListFragment. A loaded page goes to setData
 * and a failed load marks the pager as failed; the loading indicator is hidden in both cases. A
 * successful publish makes the pager refresh.
 */
package com.mobile.aozao.article.comment;

import com.fenvitia.mobile.aozao.business.CommentBusiness;
import com.fenvitia.mobile.aozao.business.entity.request.CommentSaveParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

final class CommentListListener extends CommentBusiness.CommentListener {
    final ArticleCommentListFragment fragment;

    CommentListListener(ArticleCommentListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onGetArticleCommentList(CommentBusiness.ArticleCommentListResult result) {
        fragment.hideLoading();
        if (result.isSuccessed()) {
            fragment.setData(result.comments);
        } else {
            // Goes through the static helper because pager is a protected member of the base
            // class.
            ArticleCommentListFragment.showLoadFailed(fragment);
        }
    }

    @Override
    public final void onHandleArticleSaveComment(BaseResult<CommentSaveParams> result) {
        // A published comment heads the list once it loads again.
        if (result.isSuccessed()) {
            fragment.pager.onRefresh();
        }
    }
}
