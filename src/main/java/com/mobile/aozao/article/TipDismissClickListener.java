/*
 * Hides the fragment's destination view, which ArticleListListener shows after a destination is
 * set successfully.
 */
package com.mobile.aozao.article;

import android.view.View;

final class TipDismissClickListener implements View.OnClickListener {
    final ArticleListFragment fragment;

    TipDismissClickListener(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.destinationView.setVisibility(View.GONE);
    }
}
