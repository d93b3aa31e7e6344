/*
 * Parses the HTTP reply of the token exchange started by AuthSession and hands an AccessToken back
 * through session.deliverResult. Network failures, bodies without access_token, and bodies that
 * cannot be parsed all end in an AccessToken with errCode 1. Each callback therefore delivers
 * exactly one result.
 */
package com.lannedor.open.wechat.auth;

import com.lannedor.common.util.Logger;
import com.lannedor.http.Request;
import com.lannedor.http.HttpResponse;

import org.json.JSONObject;

public final class AccessTokenHandler implements Request.Callback {

    final AuthSession session;

    public AccessTokenHandler(AuthSession session) {
        this.session = session;
    }

    @Override
    public final void onFailure(Request request, int httpCode, String msg) {
        Logger.e(AuthSession.TAG, "getAccessToken fail:" + httpCode + ", " + msg);
        AccessToken accessToken = new AccessToken();
        accessToken.errCode = 1;
        session.deliverResult(accessToken);
    }

    @Override
    public final void onSuccess(Request request, HttpResponse response) {
        String content = response.readString();
        Logger.d(AuthSession.TAG, "getAccessToken success");
        try {
            JSONObject json = new JSONObject(content);
            // The presence of access_token marks success; an error body carries errcode and errmsg
            // instead, and these are only logged.
            if (json.has("access_token")) {  //success
                AccessToken token = new AccessToken();
                token.accessToken = json.optString("access_token");
                // optLong and optString fill in 0 or an empty string when a key is missing, rather
                // than failing.
                token.expiresIn = json.optLong("expires_in");
                token.refreshToken = json.optString("refresh_token");
                token.openId = json.optString("openid");
                token.scope = json.optString("scope");
                token.unionId = json.optString("unionid");
                session.deliverResult(token);
                return;
            }
            int errCode = json.optInt("errcode");
            String errMsg = json.optString("errmsg");
            Logger.e(AuthSession.TAG, "getAccessToken fail:" + errCode + ", " + errMsg);
        } catch (Exception e) {
            Logger.exception(AuthSession.TAG, "getAccessToken", e);
        }
        AccessToken accessToken = new AccessToken();
        accessToken.errCode = 1;
        session.deliverResult(accessToken);
    }

}
