/*
 * Web view callback whose three handlers do nothing, so installing it leaves page starts, page
 * finishes and blocked URLs without any reaction.
 */
package com.mobile.aozao;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.lannedor.app.base.webview.CustomWebView;

final class NoOpWebListener implements CustomWebView.Callback {
    final GuideFragment fragment;

    NoOpWebListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
    }

    @Override
    public final void onUrlBlocked(String url) {
    }
}
