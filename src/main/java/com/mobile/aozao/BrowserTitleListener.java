/*
 * Web view callback that fills in the browser activity's title from the loaded page when none was
 * set. Page start and page finish both try this, and once the title is non-empty, later pages
 * leave it unchanged. Blocked URLs are ignored.
 */
package com.mobile.aozao;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lannedor.app.base.webview.CustomWebView;

final class BrowserTitleListener implements CustomWebView.Callback {
    final BrowserActivity activity;

    BrowserTitleListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // An empty activity title is replaced only by a non-empty page title.
        if (TextUtils.isEmpty(this.activity.title) && !TextUtils.isEmpty(webView.getTitle())) {
            this.activity.title = webView.getTitle();
            this.activity.setTitleText(this.activity.title);
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        if (TextUtils.isEmpty(this.activity.title) && !TextUtils.isEmpty(webView.getTitle())) {
            this.activity.title = webView.getTitle();
            this.activity.setTitleText(this.activity.title);
        }
    }

    @Override
    public final void onUrlBlocked(String url) {
    }
}
