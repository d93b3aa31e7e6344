package com.sina.weibo.sdk.b;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Weibo SDK's WbAppActivator: a() is activateApp, which here only logs.
 */
public class g {

    private final String appKey;

    private g(String appKey) {
        this.appKey = appKey;
    }

    public static g a(Context context, String appKey) {
        return new g(appKey);
    }

    public void a() {
        Log.i("WbAppActivator", "activate " + appKey);
    }
}
