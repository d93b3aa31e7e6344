/*
 * Keeps the location header in step with scrolling. Once the list comes to rest, the header shows
 * the city and title of the last visible article, the same text ArticleListListener sets from the
 * first article after a load.
 */
package com.mobile.aozao.article;

import android.support.v7.widget.RecyclerView;

import com.fenvitia.mobile.aozao.business.entity.response.Article;

final class ArticleScrollListener extends RecyclerView.OnScrollListener {
    final ArticleListFragment fragment;

    ArticleScrollListener(ArticleListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Acting only on the idle state updates the header once per scroll, not on every scroll
        // step.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int i = fragment.layoutManager.findLastVisibleItemPosition();
            Article article = (Article) fragment.adapter.getItem(i);
            if (article != null) {
                fragment.locationNameTv.setText(article.getCityName(fragment.getActivity()) + article.getTitle(fragment.getActivity()));
            }
        }
    }
}
