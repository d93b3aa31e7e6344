/*
 * Opens the article detail page for a tapped favourite, passing the article's id, its localized
 * title and its image URL.
 */
package com.mobile.aozao.favorities;

import com.lannedor.uilib.recyclerview.BaseQuickAdapter;
import com.mobile.aozao.article.ArticleDetailActivity;
import com.fenvitia.mobile.aozao.business.entity.response.ArticleFavorities;

final class ArticleItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final ArticleFavoriteFragment owner;

    ArticleItemClickListener(ArticleFavoriteFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, int position) {
        ArticleFavorities favor = (ArticleFavorities) adapter.getItem(position);
        // Ignores taps on missing items or on entries without an article, and ignores them when
        // the fragment is not active, since the detail page is opened from the fragment and the
        // title needs its activity.
        if (favor == null || !owner.isActive() || favor.article == null) {
            return;
        }
        ArticleDetailActivity.open(owner, favor.article.id, favor.article.getTitle(owner.getActivity()), favor.article.imgUrl);
    }
}
