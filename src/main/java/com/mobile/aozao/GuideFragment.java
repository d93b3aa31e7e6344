/*
 * Shows one web page as a pager tab, built the same way as BrowserActivity but inside a fragment.
 * newInstance stores the url together with the user id and token read at that moment. initView
 * reads them back, adds a lang query parameter, sets login cookies when both credentials exist and
 * loads the page. Resume, pause and view destruction are forwarded to the web view.
 */
package com.mobile.aozao;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.lannedor.app.base.util.LanguageUtil;
import com.lannedor.app.base.webview.CustomWebView;
import com.lannedor.app.base.webview.WebpageProgressBar;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.Hpdao;

/**
 * 介绍
 */
public class GuideFragment extends AppFragment {

    WebpageProgressBar progressBar;
    private CustomWebView webView;
    String userId;
    String token;
    private String url;
    @Nullable
    @Override
    protected final int getLayoutId() {
        return R.layout.guide_fragment;
    }


    @Override
    public final void initView() {
        // Credentials come from the arguments, so they reflect the login state at the time
        // newInstance ran, not when the view is built.
        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString("extra:url");
            userId = arguments.getString("extra:userid");
            token = arguments.getString("extra:token");
        }
        progressBar = (WebpageProgressBar) findView(R.id.web_progress_bar);
        //init webView
        //实例化WebView
        webView = new CustomWebView(getActivity().getApplication());
        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        webView.setWebChromeClient(new GuideChromeClient(this));
        webView.setCustomWebViewCallback(new GuideWebListener(this));

        //将WebView添加到界面上
        LinearLayout contentLl = (LinearLayout) findView(R.id.content_ll);
        contentLl.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Expects the url argument set by newInstance; any saved language other than "en" yields
        // lang=cn, as in BrowserActivity.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (TextUtils.equals("en", LanguageUtil.getSavedLanguage(getActivity()))) {
            builder.appendQueryParameter("lang", "en");
        } else {
            builder.appendQueryParameter("lang", "cn");
        }
        url = builder.build().toString();
        // Both id and token must be non-empty; otherwise the page loads without login cookies.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
            CustomWebView.setLoginCookies(getActivity().getApplicationContext(), url, userId, token );
        }

        webView.loadUrl(url);
    }

    CustomWebView.Callback webViewCallback = new NoOpWebListener(this);

    @Override
    public void onResume() {
        super.onResume();
        if(webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // The base class cleanup runs first and the web view is destroyed after it; the null check
        // covers a view that was never built.
        super.onDestroyView();
        if(webView != null) {
            webView.destroy();
        }
    }

    public static GuideFragment newInstance(String url) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putString("extra:url", url);
        args.putString("extra:userid", Hpdao.getInstance().getUserid());
        args.putString("extra:token", Hpdao.getInstance().getToken());
        fragment.setArguments(args);
        return fragment;
    }
}
