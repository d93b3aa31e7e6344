package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Stand-in for SwipeToLoadLayout: a column of the header (id swipe_refresh_header), the target
 * (swipe_target) and the footer (swipe_load_more_footer). The header shows while refreshing and
 * the footer while loading more; dragging the target down at its top, or up at its bottom, starts
 * them.
 */
public class SwipeToLoadLayout extends LinearLayout {

    private SwipeRefreshHeaderLayout header;
    private View target;
    private SwipeLoadMoreFooterLayout footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadMoreEnabled = true;
    private final int touchSlop;
    private float downY;
    private int dragDirection;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int headerId = getResources().getIdentifier("swipe_refresh_header", "id", getContext().getPackageName());
        int targetId = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        int footerId = getResources().getIdentifier("swipe_load_more_footer", "id", getContext().getPackageName());
        header = (SwipeRefreshHeaderLayout) findViewById(headerId);
        target = findViewById(targetId);
        footer = (SwipeLoadMoreFooterLayout) findViewById(footerId);
        if (header != null) {
            header.setVisibility(GONE);
        }
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** true starts a refresh and calls the listener; false ends it. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (header != null) {
            if (refreshing) {
                header.setVisibility(VISIBLE);
                header.onPrepare();
                header.onRefresh();
            } else {
                header.onComplete();
                header.onReset();
                header.setVisibility(GONE);
            }
        }
        // The listener is called at once here; SwipeToLoadLayout calls it only after its header
        // has scrolled to the refreshing position.
        if (refreshing && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** true starts loading more, when enabled, and calls the listener; false ends it. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == this.loadingMore || (loadingMore && (!loadMoreEnabled || refreshing))) {
            return;
        }
        this.loadingMore = loadingMore;
        if (footer != null) {
            if (loadingMore) {
                footer.setVisibility(VISIBLE);
                footer.onPrepare();
                footer.onLoadMore();
            } else {
                footer.onComplete();
                footer.onReset();
                footer.setVisibility(GONE);
            }
        }
        // The same holds for the footer: the library calls onLoadMore only after its scroll ends.
        if (loadingMore && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > touchSlop && target != null && !ViewCompat.canScrollVertically(target, -1)) {
                    dragDirection = 1;
                } else if (-dy > touchSlop && target != null && !ViewCompat.canScrollVertically(target, 1)) {
                    dragDirection = -1;
                }
                return dragDirection != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP && dragDirection != 0) {
            float distance = Math.abs(event.getY() - downY);
            // A release past four touch slops counts here. The library instead compares the drag
            // with the header's or footer's trigger offset and moves them with the finger through
            // onMove, which this stub never calls.
            if (dragDirection > 0 && distance > 4 * touchSlop) {
                setRefreshing(true);
            } else if (dragDirection < 0 && distance > 4 * touchSlop) {
                setLoadingMore(true);
            }
            dragDirection = 0;
            return true;
        }
        return dragDirection != 0 || action == MotionEvent.ACTION_DOWN;
    }
}
