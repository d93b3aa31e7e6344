/*
 * Retry handler for the fragment's status view: it switches back to the content view, scrolls the
 * list to the top and starts a refresh.
 */
package com.mobile.aozao.page;

import android.view.View;

final class FragmentRetryClickListener implements View.OnClickListener {
    final BaseSwipeToLoadFragment fragment;

    FragmentRetryClickListener(BaseSwipeToLoadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.statusLayout.showContent();
        if (fragment.swipeToLoadLayout != null) {
            if (fragment.recyclerView != null) {
                fragment.recyclerView.smoothScrollToPosition(0);
            }
            // Putting the layout into refreshing state is what leads to
            // PagingController.onRefresh, which reloads from page 0.
            fragment.swipeToLoadLayout.setRefreshing(true);
        }
    }
}
