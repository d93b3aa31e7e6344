package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's AuthInfo.
 */
public class AuthInfo {

    public String appKey;
    public String redirectUrl;
    public String scope;

    /**
     * The context is ignored, though the SDK takes the package and signature from it.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
