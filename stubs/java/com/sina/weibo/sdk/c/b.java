package com.sina.weibo.sdk.c;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's AidTask: a(String) is aidTaskInit, which keeps the app key.
 */
public class b {

    private static b instance;

    String appKey;

    public static synchronized b a(Context context) {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }

    public void a(String appKey) {
        this.appKey = appKey;
    }
}
