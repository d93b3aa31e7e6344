package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.d;
import com.sina.weibo.sdk.auth.f;
import com.sina.weibo.sdk.auth.g;
import com.sina.weibo.sdk.web.WeiboSdkWebActivity;

/**
 * Stand-in for the Weibo SDK's SsoHandler: a(f) is authorize. The sign-in screen answers for a
 * result, and authorizeCallBack hands it to the listener.
 */
public class SsoHandler {

    public static final int REQUEST_CODE_SSO_AUTH = 32973;

    private final Activity activity;
    private f listener;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    /** authorize */
    public void a(f listener) {
        this.listener = listener;
        final Intent intent = new Intent(activity, WeiboSdkWebActivity.class);
        intent.putExtra(WeiboSdkWebActivity.EXTRA_APP_KEY, WbSdk.getAppInfo().a);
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
            listener.a();
        } else if (data.hasExtra(WeiboSdkWebActivity.EXTRA_ERROR)) {
            listener.a(new g(data.getStringExtra(WeiboSdkWebActivity.EXTRA_ERROR), "authorisation refused"));
        } else {
            d token = new d();
            token.a = data.getStringExtra("uid");
            token.b = data.getStringExtra("access_token");
            token.c = data.getStringExtra("refresh_token");
            token.d = data.getLongExtra("expires_in", 0);
            com.sina.weibo.sdk.auth.a_2.save(activity, token);
            listener.a(token);
        }
    }
}
