/*
 * Footer for the swipe-to-load layout that shows a tip text and a progress bar: while dragging,
 * the tip changes once the pull reaches the footer's height, a loading tip with the progress bar
 * shows during loading, and a completion tip follows. onFinishInflate binds both children by id,
 * so the view must be inflated from a layout holding them before any callback runs.
 */
package com.mobile.aozao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.fenvitia.mobile.aozao.R;

public class LoadMoreFooterLayout extends SwipeLoadMoreFooterLayout {

    private TextView tipText;
    private ProgressBar progressBar;

    private int footerHeight;

    public LoadMoreFooterLayout(Context context) {
        this(context, null);
    }

    public LoadMoreFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipText = (TextView) findViewById(R.id.load_more_tv);
        progressBar = (ProgressBar) findViewById(R.id.load_more_progress_bar);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Remembered as the pull distance at which releasing starts a load.
        footerHeight = h;
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void onMove(int y, boolean isComplete, boolean automatic) {
        // Dragging moves up, so y is negative; a pull at least as long as the footer is tall, e.g.
        // y -150 with height 120, shows the start tip, a shorter one the before tip.
        if (!isComplete) {
            progressBar.setVisibility(GONE);

            if (-y >= footerHeight) {
                tipText.setText(getResources().getString(R.string.load_more_start_tip));
            } else {
                tipText.setText(getResources().getString(R.string.load_more_before_tip));
            }
        }
    }

    @Override
    public final void onLoadMore() {
        tipText.setText(getResources().getString(R.string.load_more_ing_tip));
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onComplete() {
        // Hides the progress bar again and shows the completion tip until the next drag rewrites
        // it.
        progressBar.setVisibility(GONE);
        tipText.setText(getResources().getString(R.string.load_more_complete_tip));
    }

    @Override
    public final void onReset() {
    }
}
