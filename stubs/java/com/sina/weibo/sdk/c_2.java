package com.sina.weibo.sdk;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's WeiboAppManager: a() is getWbAppInfo, whose a is the Weibo app's
 * package.
 */
public class c_2 {

    public static final class WbAppInfo {
        public String a = "com.sina.weibo";
    }

    private c_2() {
    }

    public static c_2 a(Context context) {
        return new c_2();
    }

    public WbAppInfo a() {
        return new WbAppInfo();
    }
}
