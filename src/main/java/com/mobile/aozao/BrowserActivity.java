/*
 * Full-screen in-app browser for a single page. start packs the url, the title and the stored user
 * id and token into the intent. initView builds a CustomWebView, adds a lang query parameter, sets
 * login cookies when both credentials exist and loads the page. The activity forwards resume and
 * pause to the web view and destroys it on cleanup.
 */
package com.mobile.aozao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.lannedor.app.base.util.LanguageUtil;
import com.lannedor.app.base.webview.CustomWebView;
import com.lannedor.app.base.webview.WebpageProgressBar;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.Hpdao;

public class BrowserActivity extends AppActivity {

    WebpageProgressBar progressBar;
    private CustomWebView webView;
    String title;
    private String url;

    @Override
    protected final int getLayoutId() {
        return R.layout.browser_activity;
    }


    @Override
    protected final void initView(View rootView) {
        progressBar = (WebpageProgressBar) findViewById(R.id.web_progress_bar);
        //init webView
        //实例化WebView
        webView = new CustomWebView(getApplicationContext());
        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        webView.setWebChromeClient(new BrowserChromeClient(this));
        // Drives the progress bar and passes each page event on to webViewCallback, which takes
        // the page's title.
        webView.setCustomWebViewCallback(new BrowserWebListener(this));

        //将WebView添加到界面上
        LinearLayout contentLl = (LinearLayout) findViewById(R.id.content_ll);
        contentLl.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        title = getIntent().getStringExtra("extra:title");
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        url = getIntent().getStringExtra("extra:url");
        // A missing url closes the activity at once, and nothing is loaded.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            if (TextUtils.equals("en", LanguageUtil.getSavedLanguage(getApplicationContext()))) {
                builder.appendQueryParameter("lang", "en");
            } else {
                builder.appendQueryParameter("lang", "cn");
            }
            url = builder.build().toString();

            String userId = getIntent().getStringExtra("extra:userid");
            String token = getIntent().getStringExtra("extra:token");
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
                // Cookies are set for the final url, lang included, and before loadUrl so that the
                // first request can carry them; a missing id or token means the page loads without
                // them.
                CustomWebView.setLoginCookies(getApplicationContext(), url, userId, token);
            }
            webView.loadUrl(url);
        }
    }

    /**
     * This field is created when the activity object is built, so it already exists before
     * initView attaches the web view listeners.
     */
    CustomWebView.Callback webViewCallback = new BrowserTitleListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }

    }

    @Override
    public final void onCleanup() {
        super.onCleanup();
        // webView is only assigned in initView, so each lifecycle hook checks it for null before
        // use.
        if (webView != null) {
            webView.destroy();
        }
    }

    public static void start(Context context, @NonNull String url, String title) {
        String userId = Hpdao.getInstance().getUserid();
        String token = Hpdao.getInstance().getToken();
        Intent intent = new Intent(context, BrowserActivity.class);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("extra:url", url);
        intent.putExtra("extra:title", title);
        intent.putExtra("extra:userid", userId);
        intent.putExtra("extra:token", token);
        context.startActivity(intent);
    }
}
