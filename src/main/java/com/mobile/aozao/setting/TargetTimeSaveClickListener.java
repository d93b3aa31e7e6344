/*
 * Save-button handler for the target-time page; it passes its activity to the static
 * saveTargetTime instead of calling an instance method.
 */
package com.mobile.aozao.setting;

import android.view.View;

/**
 * Sends the save button to ChangeTargetTimeActivity.saveTargetTime.
 */
final class TargetTimeSaveClickListener implements View.OnClickListener {
    final ChangeTargetTimeActivity activity;

    TargetTimeSaveClickListener(ChangeTargetTimeActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ChangeTargetTimeActivity.saveTargetTime(activity);
    }
}
