package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Weibo SDK's AccessTokenKeeper: the token of the last granted sign-in, kept in
 * the app's preferences.
 */
public class a_2 {

    private static final String PREFS = "com_weibo_sdk_android";

    public static void save(Context context, d token) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("uid", token.a).putString("access_token", token.b)
                .putString("refresh_token", token.c).putLong("expires_in", token.d).apply();
    }

    /** readAccessToken; null when none is kept. */
    public static d a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("access_token")) {
            return null;
        }
        d token = new d();
        token.a = prefs.getString("uid", null);
        token.b = prefs.getString("access_token", null);
        token.c = prefs.getString("refresh_token", null);
        token.d = prefs.getLong("expires_in", 0);
        return token;
    }
}
