package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's AuthInfo: a is the app key, b the redirect URL, c the scope.
 */
public class b {

    public String a;
    public String b;
    public String c;

    public b(Context context, String appKey, String redirectUrl, String scope) {
        a = appKey;
        b = redirectUrl;
        c = scope;
    }
}
