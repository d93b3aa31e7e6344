package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for SwipeToLoadLayout's pull-to-refresh header base, with the trigger methods the
 * project overrides.
 */
public class SwipeRefreshHeaderLayout extends FrameLayout {

    /**
     * Unlike the library class, this stub lacks one- and two-argument constructors.
     */
    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onRefresh() {
    }

    public void onPrepare() {
    }

    public void onRelease() {
    }

    public void onComplete() {
    }

    public void onReset() {
    }

    public void onMove(int y, boolean isComplete, boolean automatic) {
    }
}
