/*
 * Submit-button handler that calls the same FeedActivity.submitFeed used by the keyboard Done
 * action.
 */
package com.mobile.aozao.setting;

import android.view.View;

final class FeedSubmitClickListener implements View.OnClickListener {
    final FeedActivity activity;

    FeedSubmitClickListener(FeedActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FeedActivity.submitFeed(activity);
    }
}
