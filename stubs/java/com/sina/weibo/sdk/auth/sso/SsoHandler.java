package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.web.WeiboSdkWebActivity;

/**
 * Stand-in for the Weibo SDK's SsoHandler. The sign-in screen answers for a result, and
 * authorizeCallBack hands it to the listener.
 */
public class SsoHandler {

    public static final int REQUEST_CODE_SSO_AUTH = 32973;

    private final Activity activity;
    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(WbAuthListener listener) {
        this.listener = listener;
        // Always opens the web sign-in screen, where the SDK's authorize first tries single
        // sign-on through an installed Weibo app and falls back to the web page only without one.
        final Intent intent = new Intent(activity, WeiboSdkWebActivity.class);
        intent.putExtra(WeiboSdkWebActivity.EXTRA_APP_KEY, WbSdk.getAppInfo().appKey);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(intent, REQUEST_CODE_SSO_AUTH);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.cancel();
        } else if (data.hasExtra(WeiboSdkWebActivity.EXTRA_ERROR)) {
            listener.onFailure(new WbConnectErrorMessage(data.getStringExtra(WeiboSdkWebActivity.EXTRA_ERROR), "authorisation refused"));
        } else {
            Oauth2AccessToken token = new Oauth2AccessToken();
            token.uid = data.getStringExtra("uid");
            token.token = data.getStringExtra("access_token");
            token.refreshToken = data.getStringExtra("refresh_token");
            token.expiresTime = data.getLongExtra("expires_in", 0);
            AccessTokenKeeper.writeAccessToken(activity, token);
            listener.onSuccess(token);
        }
    }
}
