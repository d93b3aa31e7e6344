package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Weibo SDK's AccessTokenKeeper: the token of the last granted sign-in, kept in
 * the app's preferences.
 */
public class AccessTokenKeeper {

    private static final String PREFS = "com_weibo_sdk_android";

    /**
     * A null token throws here; the SDK skips it.
     */
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("uid", token.uid).putString("access_token", token.token)
                .putString("refresh_token", token.refreshToken).putLong("expires_in", token.expiresTime).apply();
    }

    /** null when none is kept. */
    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Null when nothing is kept; the SDK gives an empty token instead.
        if (!prefs.contains("access_token")) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.uid = prefs.getString("uid", null);
        token.token = prefs.getString("access_token", null);
        token.refreshToken = prefs.getString("refresh_token", null);
        token.expiresTime = prefs.getLong("expires_in", 0);
        return token;
    }
}
