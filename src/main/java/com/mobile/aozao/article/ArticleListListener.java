/*
 * Handles article business results for ArticleListFragment. A loaded list replaces the adapter's
 * data and names the location header from the first article. A successful destination change shows
 * the destination view and reloads the list, and that reload comes back through onGetArticleList.
 * A failed list load goes to the fragment's result display, while a failed destination change does
 * nothing.
 */
package com.mobile.aozao.article;

import android.view.View;

import com.fenvitia.mobile.aozao.business.ArticleBusiness;
import com.fenvitia.mobile.aozao.business.entity.request.ArticleSetDestinationParams;
import com.fenvitia.mobile.aozao.business.entity.response.Article;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

final class ArticleListListener extends ArticleBusiness.ArticleListener {
    final ArticleListFragment fragment;

    ArticleListListener(ArticleListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onGetArticleList(ArticleBusiness.ArticleListResult result) {
        if (result.isSuccessed()) {
            fragment.adapter.setNewData(result.articleList);
            // An empty list leaves the header text as it was, since there is no first article to
            // name it from.
            if (!result.articleList.isEmpty()) {
                Article first = result.articleList.get(0);
                fragment.locationNameTv.setText(first.getCityName(fragment.getActivity())
                        + first.getTitle(fragment.getActivity()));
            }
        } else {
            fragment.showResult(result);
        }
    }

    @Override
    public final void onGetSetDestinationResult(BaseResult<ArticleSetDestinationParams> result) {
        if (result.isSuccessed()) {
            fragment.destinationView.setVisibility(View.VISIBLE);
            fragment.loadArticles();
        }
    }
}
