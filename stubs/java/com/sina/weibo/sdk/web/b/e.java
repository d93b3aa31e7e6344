package com.sina.weibo.sdk.web.b;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.a.h;
import com.sina.weibo.sdk.auth.b;
import com.sina.weibo.sdk.web.WebRequestType;

/**
 * Stand-in for the Weibo SDK's ShareWebViewRequestParam: a(Context) is setContext, c(Bundle)
 * fillBundle; g is the hash key, f the package, e_3 the token, c the message.
 */
public class e {

    public String g;
    public String f;
    public String e_3;
    public h c;

    private final b authInfo;
    private final WebRequestType type;
    private final String title;
    private Context context;

    public e(b authInfo, WebRequestType type, String callback, String title, Context context) {
        this.authInfo = authInfo;
        this.type = type;
        this.title = title;
        this.context = context;
    }

    public void a(Context context) {
        this.context = context;
    }

    public void c(Bundle bundle) {
        bundle.putString("_weibo_appKey", authInfo.a);
        bundle.putString("type", type.name());
        bundle.putString("title", title);
        bundle.putString("hashKey", g);
        bundle.putString("packageName", f);
        bundle.putString("token", e_3);
        if (c != null) {
            c.a(bundle);
        }
    }
}
