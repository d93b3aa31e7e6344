package com.sina.weibo.sdk.api;

import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK's WeiboMultiMessage.
 */
public class WeiboMultiMessage {

    public WebpageObject mediaObject;

    public Bundle toBundle(Bundle bundle) {
        if (mediaObject != null) {
            bundle.putString("_weibo_message_media_url", mediaObject.actionUrl);
            bundle.putString("_weibo_message_media_identify", mediaObject.identify);
            bundle.putString("_weibo_message_media_title", mediaObject.title);
            bundle.putString("_weibo_message_media_description", mediaObject.description);
            bundle.putByteArray("_weibo_message_media_thumb", mediaObject.thumbData);
        }
        return bundle;
    }
}
