/*
 * Retry handler for the activity's status view: it switches back to the content view, scrolls the
 * list to the top and starts a refresh.
 */
package com.mobile.aozao.page;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final BaseSwipeToLoadActivity activity;

    RetryClickListener(BaseSwipeToLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.statusLayout.showContent();
        if (activity.swipeToLoadLayout != null) {
            if (activity.recyclerView != null) {
                activity.recyclerView.smoothScrollToPosition(0);
            }
            // Putting the layout into refreshing state is what leads to
            // PagingController.onRefresh, which reloads from page 0.
            activity.swipeToLoadLayout.setRefreshing(true);
        }
    }
}
