package com.sina.weibo.sdk.cmd;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Weibo SDK's WbAppActivator: activateApp here only logs.
 */
public class WbAppActivator {

    private final String appKey;

    private WbAppActivator(String appKey) {
        this.appKey = appKey;
    }

    public static WbAppActivator getInstance(Context context, String appKey) {
        return new WbAppActivator(appKey);
    }

    public void activateApp() {
        Log.i("WbAppActivator", "activate " + appKey);
    }
}
