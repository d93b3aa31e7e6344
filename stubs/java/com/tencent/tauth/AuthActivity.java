package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the QQ app's authorisation screen: answers at once as Tencent.answer says. A granted
 * sign-in gives an openid and a token derived from the app id.
 */
public class AuthActivity extends Activity {

    static final String EXTRA_APP_ID = "appid";
    static final String EXTRA_ACTION = "action";
    static final String ACTION_SHARE = "share";
    static final String EXTRA_RESPONSE = "key_response";
    static final String EXTRA_ERROR_CODE = "key_error_code";
    static final String EXTRA_ERROR_MSG = "key_error_msg";

    /**
     * Nothing is shown to the user: the reply follows Tencent.answer at once, whereas the SDK's
     * AuthActivity only relays the reply the QQ app sends back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        if (Tencent.answer == Tencent.CANCEL) {
            setResult(RESULT_CANCELED);
        } else if (Tencent.answer == Tencent.ERROR) {
            data.putExtra(EXTRA_ERROR_CODE, -6);
            data.putExtra(EXTRA_ERROR_MSG, "authorisation refused");
            setResult(RESULT_OK, data);
        } else {
            data.putExtra(EXTRA_RESPONSE, response(getIntent()).toString());
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private static JSONObject response(Intent request) {
        JSONObject json = new JSONObject();
        try {
            json.put("ret", 0);
            if (!ACTION_SHARE.equals(request.getStringExtra(EXTRA_ACTION))) {
                String appId = String.valueOf(request.getStringExtra(EXTRA_APP_ID));
                json.put("openid", hash("openid:" + appId));
                json.put("access_token", hash("token:" + appId));
                // The expiry is a fixed number here, not one a server grants.
                json.put("expires_in", 7776000);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    private static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
