/*
 * Keeps a zero-based page index for a SwipeToLoadLayout list and turns refresh and load-more
 * gestures into PageLoader.loadPage calls with a page size of 20. The owner reports back through
 * onPageResult or onLoadFailed. The controller then tells the PageCallback whether this was the
 * first page and asks it to refresh its status view. It advances the index only when data arrived,
 * stops both spinners, and keeps load-more on only after a full page.
 */
package com.mobile.aozao.page;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lannedor.common.util.ArrayUtils;

import java.util.List;

public final class PagingController<T> implements OnRefreshListener, OnLoadMoreListener {
    public interface PageLoader {
        void loadPage(int page, int pageSize);
    }

    public interface PageCallback<T> {
        void onPageLoaded(boolean isFirstPage, List<T> data);

        void updateStatusView();
    }

    private PageCallback<T> callback;
    private PageLoader loader;
    private int pageIndex;
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * When true, load-more stays off no matter how large the page was; it takes effect at the next
     * onPageResult.
     */
    public boolean loadMoreDisabled = false;

    public PagingController(SwipeToLoadLayout swipeToLoadLayout, PageCallback<T> callback,
                            PageLoader loader) {
        this.callback = callback;
        this.loader = loader;
        this.swipeToLoadLayout = swipeToLoadLayout;
        this.swipeToLoadLayout.setOnRefreshListener(this);
        this.swipeToLoadLayout.setOnLoadMoreListener(this);
        // Starts with the load-more spinner off, so the list opens idle.
        this.swipeToLoadLayout.setLoadingMore(false);
    }

    /**
     * @see OnRefreshListener
     */
    @Override
    public final void onRefresh() {
        // A refresh restarts at page 0, so the result that follows is reported as the first page.
        pageIndex = 0;
        loadPage();
    }

    /**
     * @see OnLoadMoreListener
     */
    @Override
    public final void onLoadMore() {
        loadPage();
    }

    private void loadPage() {
        if (loader != null) {
            loader.loadPage(pageIndex, 20);
        }
    }

    public final void onPageResult(List<T> data) {
        if (callback != null) {
            // isFirstPage is computed before the index moves below, so a refresh result always
            // reports true.
            callback.onPageLoaded(pageIndex == 0, data);
            callback.updateStatusView();
        }
        // An empty result leaves the index as it is, so the next load-more asks for the same page
        // again.
        if (!ArrayUtils.isEmpty(data)) ++pageIndex;
        resetLoadingState();
        // Example: 20 items keep load-more on; 7 items or an empty list switch it off, treating
        // that page as the last.
        swipeToLoadLayout.setLoadMoreEnabled(
                !loadMoreDisabled && ArrayUtils.size(data) >= 20
        );
    }

    public final void onLoadFailed() {
        resetLoadingState();
        if (callback != null)
            callback.updateStatusView();
    }

    private void resetLoadingState() {
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }
}
