/*
 * Handles the article detail reply for ArticleDetailActivity. It always hides the loading
 * indicator first. On success it replaces the activity's article, fills in the comment count and
 * favorite state, and loads the localized detail URL into the web view. On failure it passes the
 * result to showResult.
 */
package com.mobile.aozao.article;

import com.fenvitia.mobile.aozao.business.ArticleBusiness;

final class ArticleDetailListener extends ArticleBusiness.ArticleListener
{
    final ArticleDetailActivity activity;

    ArticleDetailListener(ArticleDetailActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onGetArticleDetail(ArticleBusiness.ArticleDetailResult result)
    {
        activity.hideLoading();
        if (result.isSuccessed())
        {
            activity.article = result.article;
            activity.commentTv.setText(String.valueOf(activity.article.commentCount));
            activity.refreshFavoriteState();
            activity.detailWebView.loadUrl(activity.article.getDetailUrl(activity.getApplicationContext()));
        }
        else
        {
            activity.showResult(result);
        }
    }
}
