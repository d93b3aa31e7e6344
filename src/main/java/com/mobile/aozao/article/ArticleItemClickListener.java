/*
 * Opens the detail page for the article in a tapped list row. The owning fragment is passed along
 * so the detail page is launched from it, and a row with no article opens nothing.
 */
package com.mobile.aozao.article;

import com.lannedor.uilib.recyclerview.BaseQuickAdapter;
import com.fenvitia.mobile.aozao.business.entity.response.Article;

final class ArticleItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ArticleListFragment fragment;

    ArticleItemClickListener(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, int position) {
        Article article = (Article) adapter.getItem(position);
        if (article != null) {
            ArticleDetailActivity.open(fragment, article);
        }
    }
}
