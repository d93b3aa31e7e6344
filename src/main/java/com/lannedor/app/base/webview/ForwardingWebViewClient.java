/*
 * Sits between the WebView and the delegate stored by CustomWebView's overridden setWebViewClient,
 * passing most events to that delegate or, when it is null, to the base WebViewClient. It adds the
 * view's host whitelist and Callback to the flow: page starts are reported to the Callback first,
 * and link navigation is checked against the allowed hosts before the delegate may claim it.
 * Several callbacks are forwarded only from the API level that introduced them.
 */
package com.lannedor.app.base.webview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ForwardingWebViewClient extends WebViewClient {
	final CustomWebView webView;
	
	ForwardingWebViewClient(CustomWebView webView) {
		this.webView = webView;
	}
	
	@Override
	public final void onLoadResource(WebView view, String url) {
		if (webView.webViewClient != null)
			webView.webViewClient.onLoadResource(view, url);
		else
			super.onLoadResource(view, url);
	}
	
	/**
	 * Unlike the other forwards there is no base-class fallback here and the Callback is not told;
	 * its onPageFinished comes from the chrome client's progress handling instead.
	 */
	@Override
	public final void onPageFinished(WebView view, String url) {
		if (webView.webViewClient != null)
			webView.webViewClient.onPageFinished(view, url);
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The Callback hears of a page start before the delegate does.
		if (webView.callback != null)
			webView.callback.onPageStarted(view, url, favicon);
		if (webView.webViewClient != null)
			webView.webViewClient.onPageStarted(view, url, favicon);
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// isUrlAllowed lets every URL through while the host list is empty; otherwise the host
		// must equal an entry or end with a dot plus that entry, so with example.com listed,
		// m.example.com passes but badexample.com and a URL without a host are refused.
		if (!webView.isUrlAllowed(url)) {
			if (webView.callback != null)
				webView.callback.onUrlBlocked(url);
		} else if (webView.webViewClient == null || !webView.webViewClient.shouldOverrideUrlLoading(view, url))
			view.loadUrl(url);
		// Returning true keeps the WebView from loading on its own; allowed URLs the delegate does
		// not claim are loaded by the explicit loadUrl call, which CustomWebView ignores after
		// destroy() when view is that instance.
		return true;
	}
	
	@Override
	public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		if (webView.webViewClient != null)
			webView.webViewClient.onReceivedError(view, request, error);
		else
			super.onReceivedError(view, request, error);
	}
	
	@SuppressLint("NewApi")
	@Override
	public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// Below Honeycomb nothing is intercepted; the null return lets the WebView load the
		// resource itself.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			return webView.webViewClient != null ? webView.webViewClient.shouldInterceptRequest(view, url) : super.shouldInterceptRequest(view, url);
		return null;
	}
	
	@SuppressLint("NewApi")
	@Override
	public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			return webView.webViewClient != null ? webView.webViewClient.shouldInterceptRequest(view, request) : super.shouldInterceptRequest(view, request);
		return null;
	}
	
	@Override
	public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
		if (webView.webViewClient != null)
			webView.webViewClient.onFormResubmission(view, dontResend, resend);
		else
			super.onFormResubmission(view, dontResend, resend);
	}
	
	@Override
	public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		if (webView.webViewClient != null)
			webView.webViewClient.doUpdateVisitedHistory(view, url, isReload);
		else
			super.doUpdateVisitedHistory(view, url, isReload);
	}
	
	/**
	 * With a delegate set, the delegate receives the handler and makes the proceed or cancel
	 * decision; otherwise the base class handles it.
	 */
	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		if (webView.webViewClient != null)
			webView.webViewClient.onReceivedSslError(view, handler, error);
		else
			super.onReceivedSslError(view, handler, error);
	}
	
	@SuppressLint("NewApi")
	@Override
	public final void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
		// Client certificate requests are forwarded only from Lollipop; earlier ones are left
		// untouched here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (webView.webViewClient != null)
				webView.webViewClient.onReceivedClientCertRequest(view, request);
			else
				super.onReceivedClientCertRequest(view, request);
		}
	}
	
	@Override
	public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		if (webView.webViewClient != null)
			webView.webViewClient.onReceivedHttpAuthRequest(view, handler, host, realm);
		else
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}
	
	@Override
	public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		return webView.webViewClient != null ? webView.webViewClient.shouldOverrideKeyEvent(view, event) : super.shouldOverrideKeyEvent(view, event);
	}
	
	@Override
	public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
		if (webView.webViewClient != null)
			webView.webViewClient.onUnhandledKeyEvent(view, event);
		else
			super.onUnhandledKeyEvent(view, event);
	}
	
	@Override
	public final void onScaleChanged(WebView view, float oldScale, float newScale) {
		if (webView.webViewClient != null)
			webView.webViewClient.onScaleChanged(view, oldScale, newScale);
		else
			super.onScaleChanged(view, oldScale, newScale);
	}
	
	@SuppressLint("NewApi")
	@Override
	public final void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			if (webView.webViewClient != null)
				webView.webViewClient.onReceivedLoginRequest(view, realm, account, args);
			else
				super.onReceivedLoginRequest(view, realm, account, args);
		}
	}
	
}
