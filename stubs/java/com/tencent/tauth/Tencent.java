package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQAuth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's Tencent entry point.
 * Sign-in and share go through AuthActivity, which answers as a user who approves, and come back
 * through the host's onActivityResult into onActivityResultData.
 */
public class Tencent {

    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;

    public static final int APPROVE = 0;
    public static final int ERROR = 1;
    public static final int CANCEL = 2;

    /** What the stand-in user answers; only a test's own call sets another answer. */
    public static int answer = APPROVE;

    public QQAuth qqAuth;

    private final String appId;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.qqAuth = new QQAuth(appId);
    }

    /**
     * Every call builds a new instance here, where the QQ SDK keeps one shared instance and hands
     * it back while the app id stays the same.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent(activity, AuthActivity.class);
        intent.putExtra(AuthActivity.EXTRA_APP_ID, appId);
        intent.putExtra(AuthActivity.EXTRA_ACTION, AuthActivity.ACTION_SHARE);
        intent.putExtras(params);
        activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
    }

    /**
     * Hands a sign-in or share reply to the listener; false for any other request.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if ((requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE) || listener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
        } else if (data.hasExtra(AuthActivity.EXTRA_ERROR_CODE)) {
            listener.onError(new UiError(data.getIntExtra(AuthActivity.EXTRA_ERROR_CODE, -1),
                    data.getStringExtra(AuthActivity.EXTRA_ERROR_MSG), null));
        } else {
            try {
                listener.onComplete(new JSONObject(data.getStringExtra(AuthActivity.EXTRA_RESPONSE)));
            } catch (JSONException | NullPointerException e) {
                listener.onError(new UiError(-4, "bad response", String.valueOf(e)));
            }
        }
        return true;
    }
}
