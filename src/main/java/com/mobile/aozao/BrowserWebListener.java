/*
 * Web view callback for the browser activity. It drives the progress bar and then relays each
 * event to the activity's optional webViewCallback. Page start begins the progress and page finish
 * completes it, while a blocked URL is only relayed.
 */
package com.mobile.aozao;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.lannedor.app.base.webview.CustomWebView;

final class BrowserWebListener implements CustomWebView.Callback {
    final BrowserActivity activity;

    BrowserWebListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        this.activity.progressBar.startProgress();
        // The extra callback is optional, so it is null-checked before each relay; with none set,
        // only the progress bar reacts.
        if (this.activity.webViewCallback != null) {
            this.activity.webViewCallback.onPageStarted(webView, url, favicon);
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        this.activity.progressBar.finishProgress();
        if (this.activity.webViewCallback != null) {
            this.activity.webViewCallback.onPageFinished(webView, url);
        }
    }

    @Override
    public final void onUrlBlocked(String url) {
        if (this.activity.webViewCallback != null) {
            this.activity.webViewCallback.onUrlBlocked(url);
        }
    }
}
