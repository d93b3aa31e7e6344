package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.AuthActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * Stand-in for the QQ SDK's QQAuth. login opens the authorisation screen for a result on the main
 * thread, as the SDK does.
 */
public class QQAuth {

    private final String appId;

    public QQAuth(String appId) {
        this.appId = appId;
    }

    /** The reply comes back through the host's onActivityResult. */
    public int login(final Activity activity, String scope, IUiListener listener) {
        final Intent intent = new Intent(activity, AuthActivity.class);
        intent.putExtra("appid", appId);
        intent.putExtra("scope", scope);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(intent, Tencent.REQUEST_LOGIN);
            }
        });
        return 0;
    }
}
