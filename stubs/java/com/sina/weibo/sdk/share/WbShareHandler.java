package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Weibo SDK's WbShareHandler: no Weibo app is installed here. doResultIntent
 * reads the reply that WbShareTransActivity sends back to the host.
 */
public class WbShareHandler {

    public boolean hasRegister;
    public Activity context;

    public WbShareHandler(Activity activity) {
        context = activity;
    }

    public boolean isWbAppInstalled() {
        return false;
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(WbShareTransActivity.EXTRA_ERRCODE)) {
            return;
        }
        switch (intent.getIntExtra(WbShareTransActivity.EXTRA_ERRCODE, 1)) {
            case 0:
                callback.onWbShareSuccess();
                break;
            case 2:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
    }
}
