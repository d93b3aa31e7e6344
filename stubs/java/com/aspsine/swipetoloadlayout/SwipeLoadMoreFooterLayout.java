package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for SwipeToLoadLayout's load-more footer base, under the trigger names the project
 * overrides: a() onLoadMore, b() onPrepare, c() onRelease, d() onComplete, e() onReset,
 * a(int, boolean, boolean) onMove.
 */
public class SwipeLoadMoreFooterLayout extends FrameLayout {

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void a(int y, boolean isComplete, boolean automatic) {
    }
}
