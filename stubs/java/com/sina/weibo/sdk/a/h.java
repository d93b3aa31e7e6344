package com.sina.weibo.sdk.a;

import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK's WeiboMultiMessage: c is its media object; a(Bundle) is toBundle.
 */
public class h {

    public f c;

    public Bundle a(Bundle bundle) {
        if (c != null) {
            bundle.putString("_weibo_message_media_url", c.a);
            bundle.putString("_weibo_message_media_identify", c.c);
            bundle.putString("_weibo_message_media_title", c.d);
            bundle.putString("_weibo_message_media_description", c.e);
            bundle.putByteArray("_weibo_message_media_thumb", c.f);
        }
        return bundle;
    }
}
