package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for SwipeToLoadLayout's load-more listener.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
