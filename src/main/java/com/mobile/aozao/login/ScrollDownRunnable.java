/*
 * Scrolls the given scroll view to the bottom of its content each time it runs; View.FOCUS_DOWN
 * makes fullScroll jump to the end.
 */
package com.mobile.aozao.login;

import android.view.View;
import android.widget.ScrollView;

final class ScrollDownRunnable implements Runnable {
    final LoginActivity activity;
    final ScrollView scrollView;

    ScrollDownRunnable(LoginActivity activity, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
