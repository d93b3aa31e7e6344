/*
 * Web view callback for the guide fragment. It starts and finishes the progress bar around each
 * page load and relays every event to the fragment's optional webViewCallback. Blocked URLs leave
 * the progress bar alone and are only relayed.
 */
package com.mobile.aozao;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.lannedor.app.base.webview.CustomWebView;

final class GuideWebListener implements CustomWebView.Callback {
    final GuideFragment fragment;

    GuideWebListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        this.fragment.progressBar.startProgress();
        // Null when the fragment has no extra callback; in that case only the progress bar reacts.
        if (this.fragment.webViewCallback != null) {
            this.fragment.webViewCallback.onPageStarted(webView, url, favicon);
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        this.fragment.progressBar.finishProgress();
        if (this.fragment.webViewCallback != null) {
            this.fragment.webViewCallback.onPageFinished(webView, url);
        }
    }

    @Override
    public final void onUrlBlocked(String url) {
        if (this.fragment.webViewCallback != null) {
            this.fragment.webViewCallback.onUrlBlocked(url);
        }
    }
}
