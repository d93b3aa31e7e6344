package com.sina.weibo.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.b;

public final class WbSdk {
    private static b b_3;
    private static boolean a = false;

    //初始化微博SDK
    public static void install(Context xiContext, b xiAppInfo) {
        // Only the first install takes effect. Later calls are ignored, even with different info.
        if (a) {
            return;
        }
        // a, b and c must all be non-empty, or this throws and the SDK stays uninstalled.
        if (TextUtils.isEmpty(xiAppInfo.a) || TextUtils.isEmpty(xiAppInfo.c) || TextUtils.isEmpty(xiAppInfo.b)) {
            throw new RuntimeException("please set right app info (appKey,Scope,redirect");
        }
        b_3 = xiAppInfo;
        com.sina.weibo.sdk.c.b.a(xiContext).a(b_3.a);
        a = true;
    }

    /** 获得app应用Info */
    public static b getAppInfo() {
        // Calling this before install throws instead of returning null.
        if (!a) {
            throw new RuntimeException("weibo sdk was not initall! please use: WbSdk.install() in your app Application or your main Activity. when you want to use weibo sdk function, make sure call WbSdk.install() before this function");

        }
        return b_3;
    }
}
