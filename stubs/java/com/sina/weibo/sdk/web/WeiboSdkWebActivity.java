package com.sina.weibo.sdk.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for Weibo's sign-in page: answers at once as ANSWER says. A granted sign-in gives a
 * uid and a token derived from the app key.
 */
public class WeiboSdkWebActivity extends Activity {

    public static final String EXTRA_APP_KEY = "appKey";
    public static final String EXTRA_ERROR = "error_code";

    public static final int APPROVE = 0;
    public static final int ERROR = 1;
    public static final int CANCEL = 2;

    /** What the stand-in user answers; only a test's own call sets another answer. */
    public static int answer = APPROVE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (answer == CANCEL) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            if (answer == ERROR) {
                data.putExtra(EXTRA_ERROR, "21330");
            } else {
                String appKey = String.valueOf(getIntent().getStringExtra(EXTRA_APP_KEY));
                data.putExtra("uid", String.valueOf(new BigInteger(1, md5("uid:" + appKey)).mod(BigInteger.TEN.pow(10))));
                data.putExtra("access_token", String.format("%032x", new BigInteger(1, md5("token:" + appKey))));
                data.putExtra("refresh_token", String.format("%032x", new BigInteger(1, md5("refresh:" + appKey))));
                data.putExtra("expires_in", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
            }
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
