/*
 * Frame that inflates status_layout when built and stays GONE until showEmpty or showError is
 * called. Each state is a ViewStub inflated on first use and then kept. show makes one state
 * visible, hides the other and reveals the frame, while showContent and hide only hide the frame.
 * setTextColor may come before or after the stubs inflate, because the colour is remembered and
 * applied to each tip text when its layout appears.
 */
package com.lannedor.app.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannedor.app.base.R;

/**
 * Covers the content with an empty or a network-error state; hidden while the content shows, so it
 * takes no touches then. A click on a shown state is the retry.
 */
public class StatusLayout extends FrameLayout {

    private View emptyLayout;
    private View netOffLayout;
    private int textColor;
    /**
     * Records that setTextColor was called, since any int, 0 included, is a valid colour.
     */
    private boolean hasTextColor;

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.status_layout, this, true);
        setVisibility(GONE);
    }

    public void setTextColor(int color) {
        textColor = color;
        hasTextColor = true;
        applyTextColor(emptyLayout, R.id.empty_tip_tv);
        applyTextColor(netOffLayout, R.id.net_off_tip_tv);
    }

    private void applyTextColor(View layout, int tipId) {
        // A state not yet inflated is skipped here and gets the colour when showEmpty or showError
        // inflates it.
        if (layout != null && hasTextColor) {
            ((TextView) layout.findViewById(tipId)).setTextColor(textColor);
        }
    }

    public void showEmpty() {
        if (emptyLayout == null) {
            emptyLayout = ((ViewStub) findViewById(R.id.empty_layout_vs)).inflate();
            applyTextColor(emptyLayout, R.id.empty_tip_tv);
        }
        show(emptyLayout, netOffLayout);
    }

    public void showError() {
        if (netOffLayout == null) {
            netOffLayout = ((ViewStub) findViewById(R.id.net_off_layout_vs)).inflate();
            applyTextColor(netOffLayout, R.id.net_off_tip_tv);
        }
        show(netOffLayout, emptyLayout);
    }

    private void show(View shown, View other) {
        shown.setVisibility(VISIBLE);
        // The other state may never have been inflated.
        if (other != null) {
            other.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
    }

    public void showContent() {
        // The state views keep their own visibility; only the frame hides.
        setVisibility(GONE);
    }

    public void hide() {
        showContent();
    }
}
