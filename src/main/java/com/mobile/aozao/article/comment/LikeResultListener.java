/*
 * Completes like and unlike requests for ArticleCommentListFragment. A failed result is shown to
 * the user. Every result, successful or not, goes to notifyAfterLikeChange with the comment id
 * from the request, so the like area disabled on tap is enabled again.
 */
package com.mobile.aozao.article.comment;

import com.fenvitia.mobile.aozao.business.LikeBusiness;
import com.fenvitia.mobile.aozao.business.entity.request.LikeCancelParams;
import com.fenvitia.mobile.aozao.business.entity.request.LikeSaveParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

final class LikeResultListener extends LikeBusiness.LikeListener {
    final ArticleCommentListFragment fragment;

    LikeResultListener(ArticleCommentListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onHandleArticleLikeSave(BaseResult<LikeSaveParams> result) {
        if (!result.isSuccessed()) {
            fragment.showResult(result);
        }
        // true marks a like; the adapter changes the state and count only when the request
        // succeeded.
        fragment.adapter.notifyAfterLikeChange(true, result.requestEntity.targetId, result.isSuccessed());
    }

    @Override
    public final void onHandleArticleLikeCancel(BaseResult<LikeCancelParams> result) {
        if (!result.isSuccessed()) {
            fragment.showResult(result);
        }
        fragment.adapter.notifyAfterLikeChange(false, result.requestEntity.targetId, result.isSuccessed());
    }
}
