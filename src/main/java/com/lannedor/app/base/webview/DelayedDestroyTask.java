/*
 * Runs after CustomWebView's delay: removes the child views, then does the real WebView destroy,
 * ignoring exceptions from either step.
 */
package com.lannedor.app.base.webview;

final class DelayedDestroyTask implements Runnable {
	final CustomWebView webView;
	
	DelayedDestroyTask(CustomWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void run() {
		try {
			webView.removeAllViews();
		} catch (Exception ex) { }
		try {
			webView.superDestroy();
		} catch (Exception ex) { }
	}
	
}
