package com.sina.weibo.sdk.web.param;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.web.WebRequestType;

/**
 * Stand-in for the Weibo SDK's ShareWebViewRequestParam.
 */
public class ShareWebViewRequestParam {

    public String hashKey;
    public String packageName;
    public String token;
    public WeiboMultiMessage multiMessage;

    private final AuthInfo authInfo;
    private final WebRequestType type;
    private final String title;
    private Context context;

    /**
     * The callback argument is dropped here, while the SDK keeps it with the request data.
     */
    public ShareWebViewRequestParam(AuthInfo authInfo, WebRequestType type, String callback, String title, Context context) {
        this.authInfo = authInfo;
        this.type = type;
        this.title = title;
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void fillBundle(Bundle bundle) {
        bundle.putString("_weibo_appKey", authInfo.appKey);
        bundle.putString("type", type.name());
        bundle.putString("title", title);
        bundle.putString("hashKey", hashKey);
        bundle.putString("packageName", packageName);
        bundle.putString("token", token);
        if (multiMessage != null) {
            multiMessage.toBundle(bundle);
        }
    }
}
