package com.sina.weibo.sdk.c;

import android.util.Log;

/**
 * Stand-in for the Weibo SDK's LogUtil: c() logs at info level, a() at debug level.
 */
public final class f {

    private static final String TAG = "WeiboSDK";

    private f() {
    }

    public static void c(String msg) {
        Log.i(TAG, msg);
    }

    public static void a(String msg) {
        Log.d(TAG, msg);
    }
}
