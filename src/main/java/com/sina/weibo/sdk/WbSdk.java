/*
 * Static holder that records the Weibo AuthInfo once and guards later access to it. install must
 * run first: it checks the info, starts the aid task with the app key and marks the SDK installed.
 * getAppInfo throws until that has happened.
 */
package com.sina.weibo.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.utils.AidTask;

public final class WbSdk {
    private static AuthInfo authInfo;
    private static boolean installed = false;

    //初始化微博SDK
    public static void install(Context xiContext, AuthInfo xiAppInfo) {
        // Later calls are ignored even with a different AuthInfo, so the first accepted info
        // stays.
        if (installed) {
            return;
        }
        // The app key, scope and redirect URL must all be non-empty, or this throws and the SDK
        // stays uninstalled.
        if (TextUtils.isEmpty(xiAppInfo.appKey) || TextUtils.isEmpty(xiAppInfo.scope) || TextUtils.isEmpty(xiAppInfo.redirectUrl)) {
            throw new RuntimeException("please set right app info (appKey,Scope,redirect");
        }
        authInfo = xiAppInfo;
        AidTask.getInstance(xiContext).aidTaskInit(authInfo.appKey);
        // installed is set last, so a throw from any earlier step leaves the SDK uninstalled and
        // install can be called again.
        installed = true;
    }

    /** 获得app应用Info */
    public static AuthInfo getAppInfo() {
        // Before a successful install this throws rather than returning null.
        if (!installed) {
            throw new RuntimeException("weibo sdk was not initall! please use: WbSdk.install() in your app Application or your main Activity. when you want to use weibo sdk function, make sure call WbSdk.install() before this function");

        }
        return authInfo;
    }
}
