/*
 * Forwards page-load progress to the activity's progress bar. It also fills in the activity's
 * title from the page when the activity has none.
 */
package com.mobile.aozao;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Moves the browser's progress bar with the page, and shows the page's title while the browser
 * was given none.
 */
final class BrowserChromeClient extends WebChromeClient {
    final BrowserActivity activity;

    BrowserChromeClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        this.activity.progressBar.setProgress(newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        // Only the first non-empty title is taken: once activity.title is set, later page titles
        // leave it unchanged.
        if (TextUtils.isEmpty(this.activity.title) && !TextUtils.isEmpty(title)) {
            this.activity.title = title;
            this.activity.setTitleText(title);
        }
    }
}
