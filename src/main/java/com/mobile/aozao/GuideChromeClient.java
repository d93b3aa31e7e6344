/*
 * Forwards the guide page's load progress, as the WebView reports it, straight to the fragment's
 * progress bar.
 */
package com.mobile.aozao;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Moves the guide page's progress bar with the page.
 */
final class GuideChromeClient extends WebChromeClient {
    final GuideFragment fragment;

    GuideChromeClient(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        this.fragment.progressBar.setProgress(newProgress);
    }
}
