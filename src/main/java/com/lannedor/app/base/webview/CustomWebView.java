package com.lannedor.app.base.webview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannedor.common.util.ProcessUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * A WebView that installs its own forwarding clients, so the client setters only store the app's
 * clients and every event passes through this package first.
 */
public class CustomWebView extends WebView {
	/**
	 * To handle webview operations callback.
	 */
	public static interface Callback {
		/**
		 * Called when a page has been started.
		 * @param view web view.
		 * @param url starting page url.
		 * @param favicon web site favicon.
		 */
		void onPageStarted(WebView view, String url, Bitmap favicon);
		
		/**
		 * Called when a page has been loaded completely.
		 * @param view
		 * @param url
		 */
		void onPageFinished(WebView view, String url);
		
		/**
		 * Called when a specific url has been blocked by whitelist.
		 * @param url
		 */
		void onUrlBlocked(String url);
	}
	
	/**
	 * App-supplied clients. When one is null, the forwarders fall back to the platform default
	 * behaviour.
	 */
	WebViewClient webViewClient;
	WebChromeClient chromeClient;
	protected Callback callback;
	/**
	 * Host whitelist read by isUrlAllowed. An empty list allows every URL.
	 */
	protected final List<String> allowedHosts;
	/**
	 * attached decides whether destroy() schedules the delayed teardown at once or leaves it to the
	 * detach; destroyed stops later loadUrl calls.
	 */
	private boolean attached;
	private boolean destroyed;


	public CustomWebView(Context context) {
		super(context);
		this.allowedHosts = new LinkedList<String>();
		attached = false;
		destroyed = false;
		initSettings();
	}
	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.allowedHosts = new LinkedList<String>();
		attached = false;
		destroyed = false;
		initSettings();
	}
	public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.allowedHosts = new LinkedList<String>();
		attached = false;
		destroyed = false;
		initSettings();
	}
	
	/**
	 * Shared by all three constructors. It runs after super, so getSettings and the cookie manager
	 * already have this view.
	 */
	private void initSettings() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
		CookieManager.getInstance().setAcceptCookie(true);
		
		WebSettings settings = getSettings();
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
		boolean hasMultipleTouch = false;
		try {
			PackageManager pm = getContext().getPackageManager();
			hasMultipleTouch = pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH) || pm.hasSystemFeature(PackageManager.FEATURE_FAKETOUCH_MULTITOUCH_DISTINCT);
		} catch (Exception ex) { }
		// Zoom buttons are shown only when the device lacks multi-touch. If the feature query
		// throws, hasMultipleTouch stays false and the buttons are shown.
		settings.setDisplayZoomControls(!hasMultipleTouch);
		settings.setAllowContentAccess(true);
		settings.setAppCacheEnabled(true);
		settings.setAppCachePath(getContext().getExternalCacheDir() + "/webview/.web");
		getSettings().setDatabaseEnabled(true);
		getSettings().setDatabasePath(getContext().getExternalCacheDir() + "/webview/.db");
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
			settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Network images stay blocked until the first load reaches 100%, when
		// ForwardingChromeClient lifts the block. Before KitKat, automatic image loading is held
		// back the same way.
		settings.setBlockNetworkImage(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			settings.setLoadsImagesAutomatically(true);
		else
			settings.setLoadsImagesAutomatically(false);
		settings.setTextZoom(100);
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		
		// Removes these named JavaScript interfaces so page script cannot call them.
		removeJavascriptInterface("searchBoxJavaBridge_");
		removeJavascriptInterface("accessibilityTraversal");
		removeJavascriptInterface("accessibility");
		
		try { requestFocus(); } catch (Exception ex) { }
		requestFocusFromTouch();
		// Long presses are consumed, so the default WebView long-press handling does not run.
		setOnLongClickListener(new LongClickBlocker(this));
		
		// These calls go through super because the overrides below only store the app's clients.
		// The forwarders are the clients WebView actually calls.
		super.setWebViewClient(new ForwardingWebViewClient(this));
		super.setWebChromeClient(new ForwardingChromeClient(this));
	}
	
	/**
	 * Does not replace the installed forwarder. The stored client receives events through
	 * ForwardingWebViewClient.
	 */
	@Override
	public void setWebViewClient(WebViewClient client) {
		webViewClient = client;
	}
	
	@Override
	public void setWebChromeClient(WebChromeClient client) {
		chromeClient = client;
	}
	
	
	@Override
	public void loadUrl(String url) {
		// After destroy(), load requests are dropped silently.
		if (!destroyed)
			super.loadUrl(url);
	}
	
	/**
	 * pauseTimers and resumeTimers act on every WebView in the process, not only this one.
	 */
	@Override
	public void onPause() {
		pauseTimers();
		super.onPause();
	}
	@Override
	public void onResume() {
		resumeTimers();
		super.onResume();
	}
	/**
	 * Detaching a view schedules the delayed teardown, also after destroy() was called while it
	 * was attached.
	 */
	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		super.onDetachedFromWindow();
		scheduleRemoval();
	}
	@Override
	protected void onAttachedToWindow() {
		attached = true;
		super.onAttachedToWindow();
	}
	/**
	 * Schedules teardown only when not attached. While attached it only sets the flag, which stops
	 * later loadUrl calls.
	 */
	@Override
	public void destroy() {
		destroyed = true;
		if (!attached)
			scheduleRemoval();
	}
	/**
	 * Switches to a software layer, then calls the real WebView.destroy one second later through
	 * DelayedDestroyTask.
	 */
	private void scheduleRemoval() {
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		postDelayed(new DelayedDestroyTask(this), 1000);
	}
	/**
	 * Lets DelayedDestroyTask reach WebView.destroy, because destroy() is overridden here.
	 */
	void superDestroy() { super.destroy(); }
	
	
	
	/**
	 * A host passes if it equals a listed domain or is a subdomain of one. With "example.com"
	 * listed, "a.example.com" passes, but "badexample.com" does not because of the leading dot.
	 */
	protected final boolean isUrlAllowed(final String url) {
		if (allowedHosts.size() == 0)
			return true;
		final String urlDomain = Uri.parse(url).getHost();
		if (urlDomain == null)
			return false;
		for (String domain : allowedHosts)
			if (urlDomain.equals(domain) || urlDomain.endsWith("." + domain))
				return true;
		return false;
	}
	
	
	/**
	 * Set and attach callback to view.
	 * @param callback the callback interface.
	 */
	public void setCustomWebViewCallback(Callback callback) {
		this.callback = callback;
	}
	
	/**
	 * Preload cookies to access protected webpages.
	 * @param context the context.
	 * @param url the link.
	 * @param accessToken the user id.
	 * @param userKey the session id.
	 * @return true if on success.
	 */
	@SuppressWarnings("deprecation")
	public static boolean setLoginCookies(Context context, String url, String accessToken, String userKey) {
		// The sync manager has to be created before the sync call below.
		CookieSyncManager.createInstance(context);
		
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeAllCookie();
		String domain = Uri.parse(url).getHost();
		if (!TextUtils.isEmpty(domain)) {
			// "; domain=host" is appended to each cookie, scoping it to that host.
			String domainString = String.format("; domain=%s", domain);
			cookieManager.setCookie(domain, String.format("userid=%s", accessToken) + domainString);
			cookieManager.setCookie(domain, String.format("sessionid=%s", userKey) + domainString);
			cookieManager.setCookie(domain, String.format("version=%s", ProcessUtils.getVersionName(context)) + domainString);
			CookieSyncManager.getInstance().sync();
			return !TextUtils.isEmpty(cookieManager.getCookie(domain));
		}
		return false;
	}
}
