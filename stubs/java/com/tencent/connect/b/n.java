package com.tencent.connect.b;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.AuthActivity;
import com.tencent.tauth.b;
import com.tencent.tauth.c;

/**
 * Stand-in for the QQ SDK's QQAuth, under the obfuscated name the project calls: a() is login. It
 * opens the authorisation screen for a result on the main thread, as the SDK does.
 */
public class n {

    private final String appId;

    public n(String appId) {
        this.appId = appId;
    }

    /** login; the reply comes back through the host's onActivityResult. */
    public int a(final Activity activity, String scope, b listener) {
        final Intent intent = new Intent(activity, AuthActivity.class);
        intent.putExtra("appid", appId);
        intent.putExtra("scope", scope);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(intent, c.REQUEST_LOGIN);
            }
        });
        return 0;
    }
}
