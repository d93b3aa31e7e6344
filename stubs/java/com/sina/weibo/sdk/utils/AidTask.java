package com.sina.weibo.sdk.utils;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's AidTask: aidTaskInit keeps the app key.
 */
public class AidTask {

    private static AidTask instance;

    String appKey;

    public static synchronized AidTask getInstance(Context context) {
        if (instance == null) {
            instance = new AidTask();
        }
        return instance;
    }

    public void aidTaskInit(String appKey) {
        this.appKey = appKey;
    }
}
