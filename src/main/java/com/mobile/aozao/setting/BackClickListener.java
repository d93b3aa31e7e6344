/*
 * Back-button handler for the target-time page; finishing the activity drops any picked time that
 * is shown but not yet saved.
 */
package com.mobile.aozao.setting;

import android.view.View;

/**
 * Closes the target-time page without calling saveTargetTime.
 */
final class BackClickListener implements View.OnClickListener {
    final ChangeTargetTimeActivity activity;

    BackClickListener(ChangeTargetTimeActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
