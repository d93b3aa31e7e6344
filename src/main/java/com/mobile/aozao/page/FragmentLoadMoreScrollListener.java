/*
 * Starts load-more on the fragment's SwipeToLoadLayout when the list comes to rest and cannot
 * scroll any further down.
 */
package com.mobile.aozao.page;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

final class FragmentLoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final BaseSwipeToLoadFragment fragment;

    FragmentLoadMoreScrollListener(BaseSwipeToLoadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Direction 1 means downward; checking only at SCROLL_STATE_IDLE means load-more fires
        // once per stop at the bottom, not on every scroll frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
            fragment.swipeToLoadLayout.setLoadingMore(true);
        }
    }
}
