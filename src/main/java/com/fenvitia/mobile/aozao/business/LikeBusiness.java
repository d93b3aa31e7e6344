/*
 * Sends like and unlike requests through the base class's request path, both with target type
 * "Comment" and the given id.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;

import com.lannedor.http.HttpClient;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;
import com.fenvitia.mobile.aozao.business.entity.request.LikeCancelParams;
import com.fenvitia.mobile.aozao.business.entity.request.LikeSaveParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

public class LikeBusiness extends Business<LikeBusiness.LikeListener> {

    protected LikeBusiness(Context context, HttpClient httpClient, DaoFactory daoFactory) {
        super(context, httpClient, daoFactory);
    }

    // 留言点赞

    private void saveArticleLike(Object tag, int articleId) {
        LikeSaveParams params = new LikeSaveParams();
        params.targetId = articleId;
        params.targetType = "Comment";
        request(tag, params);
    }

    private void cancelArticleLike(Object tag, int articleId) {
        LikeCancelParams params = new LikeCancelParams();
        params.targetId = articleId;
        params.targetType = "Comment";
        request(tag, params);
    }

    /**
     * A true isAddLike sends the LikeCancelParams request and false sends the LikeSaveParams
     * request; the tag goes to request unchanged.
     */
    public void changeArticleLikeState(Object tag, int articleId, boolean isAddLike) {
        if (isAddLike) {
            cancelArticleLike(tag, articleId);
        } else {
            saveArticleLike(tag, articleId);
        }
    }

    /**
     * Both callbacks have empty bodies, so a listener overrides only the results it needs.
     */
    public static class LikeListener implements BusinessListener {
        public void onHandleArticleLikeSave(BaseResult<LikeSaveParams> result) {
        }

        public void onHandleArticleLikeCancel(BaseResult<LikeCancelParams> result) {
        }
    }
}
