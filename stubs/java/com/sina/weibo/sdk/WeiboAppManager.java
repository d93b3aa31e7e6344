package com.sina.weibo.sdk;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's WeiboAppManager: getWbAppInfo gives the Weibo app's package.
 */
public class WeiboAppManager {

    public static final class WbAppInfo {
        public String packageName = "com.sina.weibo";
    }

    private WeiboAppManager() {
    }

    public static WeiboAppManager getInstance(Context context) {
        return new WeiboAppManager();
    }

    /**
     * Always gives an info naming com.sina.weibo here, even with no Weibo app installed, where the
     * Weibo SDK gives null.
     */
    public WbAppInfo getWbAppInfo() {
        return new WbAppInfo();
    }
}
