/*
 * Starts load-more on the activity's SwipeToLoadLayout when the list comes to rest and cannot
 * scroll any further down.
 */
package com.mobile.aozao.page;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final BaseSwipeToLoadActivity activity;

    LoadMoreScrollListener(BaseSwipeToLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Direction 1 means downward; checking only at SCROLL_STATE_IDLE means load-more fires
        // once per stop at the bottom, not during the scroll.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
            activity.swipeToLoadLayout.setLoadingMore(true);
        }
    }
}
