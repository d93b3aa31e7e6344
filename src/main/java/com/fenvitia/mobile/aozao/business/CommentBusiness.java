/*
 * Sends comment requests for articles, with target type fixed to "Article": publishing a comment
 * and fetching a page of comments. Both methods discard the id that request returns, so callers
 * can stop them only through their cancel group. CommentListener gives empty defaults that UI code
 * overrides, and ArticleCommentListResult maps the reply's "data" array onto a list of Comment.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;

import com.lannedor.http.HttpClient;
import com.google.gson.annotations.SerializedName;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;
import com.fenvitia.mobile.aozao.business.entity.request.CommentCancelParams;
import com.fenvitia.mobile.aozao.business.entity.request.CommentListParams;
import com.fenvitia.mobile.aozao.business.entity.request.CommentSaveParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;
import com.fenvitia.mobile.aozao.business.entity.response.Comment;

import java.util.List;

public class CommentBusiness extends Business<CommentBusiness.CommentListener> {

    protected CommentBusiness(Context context, HttpClient http,
            DaoFactory daos) {
        super(context, http, daos);
    }

    /**
     *@desc 发表文章的评论
     *@param cancelGroup
     *@param articleId 文章的id
     *@param content 
     *
     */
    public void publishArticleComment(Object cancelGroup, int articleId,
            String content) {
        // Only target id, type and text are set; the token header depends on what
        // CommentSaveParams.carryToken returns.
        CommentSaveParams params = new CommentSaveParams();
        params.targetId = articleId;
        params.targetType = "Article";
        params.content = content;

        request(cancelGroup, params);
    }

    /**
     *@desc 获取文章的评论列表
     *@param cancelGroup
     *@param articleId 文章Id
     *@param page 页码
     *@param limit 读取评论数
     */
    public void getArticleCommentList(Object cancelGroup, int articleId,
                                      int page, int limit) {
        CommentListParams params = new CommentListParams();
        params.targetId = articleId;
         params.page = page;
         params.limit = limit;
        params.targetType = "Article";

        request(cancelGroup, params);
    }

    /**
     * A class rather than an interface, so listeners override only the callbacks they need.
     */
    public static class CommentListener implements BusinessListener {

        public void onHandleArticleSaveComment(BaseResult<CommentSaveParams> result) {
        }
        
        public void onHandleArticleCancleComment(BaseResult<CommentCancelParams> result) {

        }

        public void onGetArticleCommentList(ArticleCommentListResult result) {

        }
    }

    public static class ArticleCommentListResult extends
            BaseResult<CommentListParams> {
    	/**
    	 * The JSON key "data" maps onto this field; the list is null when the reply has no such
    	 * key.
    	 */
    	@SerializedName("data")
        public List<Comment> comments;

    }
}
