/*
 * Lets the keyboard's Done action submit the feedback, through the same submitFeed call the submit
 * button uses.
 */
package com.mobile.aozao.setting;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class FeedEditorActionListener implements TextView.OnEditorActionListener {
    final FeedActivity activity;

    FeedEditorActionListener(FeedActivity activity){
        this.activity = activity;
    }


    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId){
            case EditorInfo.IME_ACTION_DONE:
                // Blank or whitespace-only text is ignored, so pressing Done on an empty box does
                // nothing.
                if(!TextUtils.isEmpty(activity.feedContentEt.getText().toString().trim())) {
                    FeedActivity.submitFeed(activity);
                }
                break;
            default:
                break;
        }

        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after a submit.
        return false;
    }
}
