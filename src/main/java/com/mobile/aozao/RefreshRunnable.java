/*
 * Refreshes the main fragment once, then re-posts itself on the status view to run again a minute
 * later.
 */
package com.mobile.aozao;

final class RefreshRunnable implements Runnable {
    final MainFragment fragment;

    RefreshRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.bindData();
        this.fragment.sleepActionView.postDelayed(this, 60000L);
    }
}
