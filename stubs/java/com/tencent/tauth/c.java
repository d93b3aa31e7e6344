package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.b.n;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's Tencent entry point, under the obfuscated name the project calls.
 * Sign-in and share go through AuthActivity, which answers as a user who approves, and come back
 * through the host's onActivityResult into onActivityResultData.
 */
public class c {

    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;

    public static final int APPROVE = 0;
    public static final int ERROR = 1;
    public static final int CANCEL = 2;

    /** What the stand-in user answers; only a test's own call sets another answer. */
    public static int answer = APPROVE;

    /** The sign-in object (QQAuth). */
    public n a;

    private final String appId;

    private c(String appId, Context context) {
        this.appId = appId;
        this.a = new n(appId);
    }

    /** createInstance */
    public static c a(String appId, Context context) {
        return new c(appId, context);
    }

    public void shareToQQ(Activity activity, Bundle params, b listener) {
        Intent intent = new Intent(activity, AuthActivity.class);
        intent.putExtra(AuthActivity.EXTRA_APP_ID, appId);
        intent.putExtra(AuthActivity.EXTRA_ACTION, AuthActivity.ACTION_SHARE);
        intent.putExtras(params);
        activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
    }

    /**
     * Hands a sign-in or share reply to the listener; false for any other request.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, b listener) {
        if ((requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE) || listener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.a();
        } else if (data.hasExtra(AuthActivity.EXTRA_ERROR_CODE)) {
            listener.a(new d(data.getIntExtra(AuthActivity.EXTRA_ERROR_CODE, -1),
                    data.getStringExtra(AuthActivity.EXTRA_ERROR_MSG), null));
        } else {
            try {
                listener.a(new JSONObject(data.getStringExtra(AuthActivity.EXTRA_RESPONSE)));
            } catch (JSONException | NullPointerException e) {
                listener.a(new d(-4, "bad response", String.valueOf(e)));
            }
        }
        return true;
    }
}
