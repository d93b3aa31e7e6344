/*
 * Receives the WebChromeClient events of CustomWebView and hands each one to the delegate set
 * through the view's overridden setWebChromeClient, falling back to the base WebChromeClient
 * behaviour when no delegate is set. Progress reports are also watched: at the first 100 of a load
 * it unblocks network images, turns on automatic image loading and tells the view's Callback that
 * the page finished. Some callbacks are forwarded only on API levels that have them, and file
 * chooser requests are answered here without forwarding.
 */
package com.lannedor.app.base.webview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

final class ForwardingChromeClient extends WebChromeClient {
	/**
	 * The view that installed this client; its chromeClient field is read anew on every event, so
	 * setting a different delegate takes effect at the next callback without reinstalling this
	 * client.
	 */
	final CustomWebView webView;
	/**
	 * Latch that makes the page-finished work run once per load; it is re-armed whenever progress
	 * below 100 is reported.
	 */
	private boolean loadFinished;
	
	ForwardingChromeClient(CustomWebView webView) {
		this.loadFinished = false;
		this.webView = webView;
	}
	
	@Override
	public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		return true;
	}
	
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// Example: reports of 10, 70, 100 and 100 run the block below once, at the first 100; a
		// later report of 20 re-arms it for the next load.
		if (newProgress >= 100) {
			if (!loadFinished) {
				loadFinished = true;
				// CustomWebView starts with network images blocked, and below KitKat with
				// automatic image loading off; both are lifted here when the first load completes
				// and are not set back for later loads.
				if (view.getSettings().getBlockNetworkImage())
					view.getSettings().setBlockNetworkImage(false);
				if (!view.getSettings().getLoadsImagesAutomatically())
					view.getSettings().setLoadsImagesAutomatically(true);
				// This is where Callback.onPageFinished is raised, since the web view client's
				// onPageFinished only forwards to the delegate; the URL is taken from the custom
				// view, not from the view argument.
				if (webView.callback != null)
					webView.callback.onPageFinished(view, webView.getUrl());
			}
		} else
			loadFinished = false;
		// Progress is forwarded on every report, after the finish handling, so the delegate sees
		// 100 only after the Callback has run.
		if (webView.chromeClient != null)
			webView.chromeClient.onProgressChanged(view, newProgress);
		else
			super.onProgressChanged(view, newProgress);
	}
	
	@Override
	public final void onReceivedTitle(WebView view, String title) {
		if (webView.chromeClient != null)
			webView.chromeClient.onReceivedTitle(view, title);
		else
			super.onReceivedTitle(view, title);
	}
	
	@Override
	public final void onReceivedIcon(WebView view, Bitmap icon) {
		if (webView.chromeClient != null)
			webView.chromeClient.onReceivedIcon(view, icon);
		else
			super.onReceivedIcon(view, icon);
	}
	
	@Override
	public final void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
		if (webView.chromeClient != null)
			webView.chromeClient.onReceivedTouchIconUrl(view, url, precomposed);
		else
			super.onReceivedTouchIconUrl(view, url, precomposed);
	}
	
	@Override
	public final void onShowCustomView(View view, CustomViewCallback callback) {
		if (webView.chromeClient != null)
			webView.chromeClient.onShowCustomView(view, callback);
		else
			super.onShowCustomView(view, callback);
	}
	
	@SuppressLint("NewApi")
	@Override
	public final void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
		// Below Ice Cream Sandwich this overload is dropped: neither the delegate nor the base
		// class sees it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (webView.chromeClient != null)
				webView.chromeClient.onShowCustomView(view, requestedOrientation, callback);
			else
				super.onShowCustomView(view, requestedOrientation, callback);
		}
	}
	
	@Override
	public final void onHideCustomView() {
		if (webView.chromeClient != null)
			webView.chromeClient.onHideCustomView();
		else
			super.onHideCustomView();
	}
	
	@Override
	public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		// For boolean callbacks the delegate's answer is returned as is; the base class answer is
		// used only when no delegate is set.
		return webView.chromeClient != null ? webView.chromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg) : super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
	}
	
	@Override
	public final void onRequestFocus(WebView view) {
		if (webView.chromeClient != null)
			webView.chromeClient.onRequestFocus(view);
		else
			super.onRequestFocus(view);
	}
	
	@Override
	public final void onCloseWindow(WebView view) {
		if (webView.chromeClient != null)
			webView.chromeClient.onCloseWindow(view);
		else
			super.onCloseWindow(view);
	}
	
	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return webView.chromeClient != null ? webView.chromeClient.onJsAlert(view, url, message, result) : super.onJsAlert(view, url, message, result);
	}
	
	@Override
	public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		return webView.chromeClient != null ? webView.chromeClient.onJsConfirm(view, url, message, result) : super.onJsConfirm(view, url, message, result);
	}
	
	@Override
	public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		return webView.chromeClient != null ? webView.chromeClient.onJsPrompt(view, url, message, defaultValue, result) : super.onJsPrompt(view, url, message, defaultValue, result);
	}
	
	@Override
	public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
		return webView.chromeClient != null ? webView.chromeClient.onJsBeforeUnload(view, url, message, result) : super.onJsBeforeUnload(view, url, message, result);
	}
	
	/**
	 * The geolocation callback object is passed on untouched, so with a delegate set, answering it
	 * is left to the delegate.
	 */
	@Override
	public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		if (webView.chromeClient != null)
			webView.chromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
		else
			super.onGeolocationPermissionsShowPrompt(origin, callback);
	}
	
	@Override
	public final void onGeolocationPermissionsHidePrompt() {
		if (webView.chromeClient != null)
			webView.chromeClient.onGeolocationPermissionsHidePrompt();
		else
			super.onGeolocationPermissionsHidePrompt();
	}
	
	@SuppressLint("NewApi")
	@Override
	public final void onPermissionRequest(PermissionRequest request) {
		// Permission requests reach the delegate or the base class only from Lollipop; on older
		// versions this method does nothing with the request.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (webView.chromeClient != null)
				webView.chromeClient.onPermissionRequest(request);
			else
				super.onPermissionRequest(request);
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public final void onPermissionRequestCanceled(PermissionRequest request) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (webView.chromeClient != null)
				webView.chromeClient.onPermissionRequestCanceled(request);
			else
				super.onPermissionRequestCanceled(request);
		}
	}
	
	@Override
	public final boolean onJsTimeout() {
		return webView.chromeClient != null ? webView.chromeClient.onJsTimeout() : super.onJsTimeout();
	}
	
	@Override
	public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
		if (webView.chromeClient != null)
			webView.chromeClient.onConsoleMessage(message, lineNumber, sourceID);
		else
			super.onConsoleMessage(message, lineNumber, sourceID);
	}
	@Override
	public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return webView.chromeClient != null ? webView.chromeClient.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
	}
	
	@Override
	public final Bitmap getDefaultVideoPoster() {
		return webView.chromeClient != null ? webView.chromeClient.getDefaultVideoPoster() : super.getDefaultVideoPoster();
	}
	
	@Override
	public final View getVideoLoadingProgressView() {
		return webView.chromeClient != null ? webView.chromeClient.getVideoLoadingProgressView() : super.getVideoLoadingProgressView();
	}
	
	@Override
	public final void getVisitedHistory(ValueCallback<String[]> callback) {
		if (webView.chromeClient != null)
			webView.chromeClient.getVisitedHistory(callback);
		else
			super.getVisitedHistory(callback);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
		if (webView.chromeClient != null)
			webView.chromeClient.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
		else
			super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
	}
	
	@Override
	public final void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
		if (webView.chromeClient != null)
			webView.chromeClient.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
		else
			super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
	}
}
