/*
 * Refresh header for the swipe-to-load layout that plays a frame animation while refreshing and
 * logs every callback. The animation is the background of the header_loading_iv image, bound in
 * onFinishInflate; onRefresh starts it, and onReset and detaching from the window stop it.
 */
package com.mobile.aozao.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lannedor.common.util.Logger;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.fenvitia.mobile.aozao.R;

public class RefreshHeaderLayout extends SwipeRefreshHeaderLayout {

    private ImageView loadingIcon;

    private AnimationDrawable loadingAnimation;

    public RefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public RefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingIcon = (ImageView) findViewById(R.id.header_loading_iv);
        // The image's background must be an AnimationDrawable, or this cast throws
        // ClassCastException during inflation.
        loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
    }

    @Override
    public final void onRefresh() {
        loadingAnimation.start();
        Logger.log("HomeRefreshHeaderLayout", "onRefresh");
    }

    @Override
    public final void onPrepare() {
        Logger.log("HomeRefreshHeaderLayout", "onPrepare");
    }

    @Override
    public final void onRelease() {
        Logger.log("HomeRefreshHeaderLayout", "doFinishAction");
    }

    @Override
    public final void onComplete() {
        Logger.log("HomeRefreshHeaderLayout", "onComplete");
    }

    @Override
    public final void onReset() {
        loadingAnimation.stop();
        Logger.log("HomeRefreshHeaderLayout", "onReset");
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animation in case the header leaves the window mid-refresh.
        super.onDetachedFromWindow();
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        // Clears the image's foreground drawable and its callback, which is separate from the
        // animated background.
        if (loadingIcon != null && loadingIcon.getDrawable() != null) {
            loadingIcon.getDrawable().setCallback(null);
            loadingIcon.setImageDrawable(null);
        }
    }
}
