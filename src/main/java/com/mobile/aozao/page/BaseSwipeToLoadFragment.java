/*
 * Fragment counterpart of the swipe-to-load activity, with the same view lookup, PagingController
 * wiring, load-more scroll listener and empty-state switch. It adds setData, which feeds a list
 * straight into the pager as if a page had loaded. Subclasses implement setupRecyclerView,
 * getDataList, loadPage and onPageLoaded. The pager calls updateStatusView after each result or
 * failure.
 */
package com.mobile.aozao.page;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.lannedor.app.base.widget.StatusLayout;
import com.lannedor.common.util.ArrayUtils;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mobile.aozao.AppFragment;
import com.fenvitia.mobile.aozao.R;

import java.util.List;

public abstract class BaseSwipeToLoadFragment<T> extends AppFragment
        implements PagingController.PageLoader, PagingController.PageCallback<T> {

    SwipeToLoadLayout swipeToLoadLayout;
    RecyclerView recyclerView;
    StatusLayout statusLayout;

    private RecyclerView.OnScrollListener scrollListener = new FragmentLoadMoreScrollListener(this);
    public PagingController<T> pager;

    @Nullable
    @Override
    protected final int getLayoutId() {
        return R.layout.base_swipe_to_load_layout;
    }

    @Override
    protected final void initView() {
        // The base initView runs first, before any views are looked up through findView.
        super.initView();
        swipeToLoadLayout = (SwipeToLoadLayout) findView(R.id.swipe_to_load_layout);
        recyclerView = (RecyclerView) findView(R.id.swipe_target);
        statusLayout = (StatusLayout) findView(R.id.status_layout);
        statusLayout.setTextColor(getResources().getColor(R.color.colorWhite));
        statusLayout.setOnClickListener(new FragmentRetryClickListener(this));
        // Created before setupRecyclerView so pager is usable there; its constructor takes over
        // the layout's refresh and load-more listeners.
        pager = new PagingController<>(swipeToLoadLayout, this, this);
        setupRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDestroyView() {
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null) recyclerView.setAdapter(null);
            recyclerView.removeOnScrollListener(scrollListener);
        }
        super.onDestroyView();
    }

    protected abstract void setupRecyclerView(RecyclerView rv);

    /**
     * Goes through the normal result path, so this counts as the first page only while the pager's
     * index is 0, and it also advances the index and updates load-more.
     */
    public final void setData(List<T> data) {
        pager.onPageResult(data);
    }

    /**
     * 用于判断是否显示空状态
     */
    protected abstract List<T> getDataList();

    @Override
    public final void updateStatusView() {
        if (ArrayUtils.isEmpty(getDataList())) {
            statusLayout.showEmpty();
        } else {
            statusLayout.showContent();
        }
    }
}
