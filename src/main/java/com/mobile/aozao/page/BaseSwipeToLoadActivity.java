/*
 * Base activity for a paged list: a RecyclerView inside a SwipeToLoadLayout, with a StatusLayout
 * that shows either the list or an empty state. initView finds the three views and builds a
 * PagingController. The controller turns pull-to-refresh and load-more into calls to this
 * activity's loadPage. A scroll listener starts load-more when the list hits its bottom.
 * Subclasses supply setupRecyclerView and getDataList and report results through pager, which then
 * calls onPageLoaded and updateStatusView.
 */
package com.mobile.aozao.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lannedor.app.base.widget.StatusLayout;
import com.lannedor.common.util.ArrayUtils;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mobile.aozao.AppActivity;
import com.fenvitia.mobile.aozao.R;

import java.util.List;

public abstract class BaseSwipeToLoadActivity<T> extends AppActivity
        implements PagingController.PageLoader, PagingController.PageCallback<T> {
    /**
     * Package-private so RetryClickListener and LoadMoreScrollListener in this package can reach
     * these views directly.
     */
    SwipeToLoadLayout swipeToLoadLayout;
    RecyclerView recyclerView;
    StatusLayout statusLayout;

    private RecyclerView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);
    public PagingController<T> pager;

    @Override
    protected final int getLayoutId() {
        return R.layout.base_swipe_to_load_layout;
    }

    @Override
    protected final void initView(View container) {
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        statusLayout = (StatusLayout) findViewById(R.id.status_layout);
        statusLayout.setTextColor(getResources().getColor(R.color.colorWhite));
        statusLayout.setOnClickListener(new RetryClickListener(this));
        // Built before setupRecyclerView so pager is already non-null when the subclass configures
        // the list; the constructor registers itself as refresh and load-more listener.
        pager = new PagingController<>(swipeToLoadLayout, this, this);
        setupRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected final void onCleanup() {
        // The null check lets cleanup run even if initView never assigned the list; the adapter
        // and scroll listener are released before the base cleanup.
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null) recyclerView.setAdapter(null);
            recyclerView.removeOnScrollListener(scrollListener);
        }
        super.onCleanup();
    }

    protected abstract void setupRecyclerView(RecyclerView rv);

    /**
     * 用于判断是否显示空状态
     */
    protected abstract List<T> getDataList();

    @Override
    public final void updateStatusView() {
        // An empty list from getDataList shows the empty state; any other result shows the
        // content.
        if (ArrayUtils.isEmpty(getDataList())) {
            statusLayout.showEmpty();
        } else {
            statusLayout.showContent();
        }
    }
}
