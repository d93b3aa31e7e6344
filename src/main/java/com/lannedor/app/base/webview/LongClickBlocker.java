/*
 * Consumes every long click on the web view by returning true, so no default long-press action
 * runs.
 */
package com.lannedor.app.base.webview;

import android.view.View;

final class LongClickBlocker implements View.OnLongClickListener {
	final CustomWebView webView;
	
	LongClickBlocker(CustomWebView webView) {
		this.webView = webView;
	}

	@Override
	public final boolean onLongClick(View view) {
		return true;
	}
}
