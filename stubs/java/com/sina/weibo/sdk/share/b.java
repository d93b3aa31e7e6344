package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Weibo SDK's WbShareHandler: field a is hasRegister, b the host activity, a()
 * isWbAppInstalled (no Weibo app here). doResultIntent reads the reply that WbShareTransActivity
 * sends back to the host.
 */
public class b {

    public boolean a;
    public Activity b;

    public b(Activity activity) {
        b = activity;
    }

    public boolean a() {
        return false;
    }

    public void doResultIntent(Intent intent, a callback) {
        if (intent == null || callback == null || !intent.hasExtra(WbShareTransActivity.EXTRA_ERRCODE)) {
            return;
        }
        switch (intent.getIntExtra(WbShareTransActivity.EXTRA_ERRCODE, 1)) {
            case 0:
                callback.a();
                break;
            case 2:
                callback.b();
                break;
            default:
                callback.c();
                break;
        }
    }
}
