/*
 * Tracks one WeChat login. It listens on the dispatcher for AuthResponse, checks the returned
 * state, exchanges the granted code for a token over HTTP, and reports through TokenCallback. Both
 * the reply path and AccessTokenHandler end in deliverResult, which clears callback and pending
 * before calling back.
 */
package com.lannedor.open.wechat.auth;

import com.lannedor.common.util.Dispatcher;
import com.lannedor.common.util.Logger;
import com.lannedor.http.HttpClient;
import com.lannedor.http.Request;
import com.lannedor.http.annotation.Method;
import com.lannedor.open.wechat.WechatSdk;
import com.lannedor.open.wechat.core.TokenCallback;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.concurrent.atomic.AtomicBoolean;

public class AuthSession implements Dispatcher.Listener {

    public static final String TAG = AuthSession.class.getSimpleName();

    public IWXAPI api;
    public TokenCallback callback;
    /**
     * Reset to false by deliverResult whenever a result is reported.
     */
    public AtomicBoolean pending;
    /**
     * When set, the reply's state must match it, or a granted login is treated as failed; it is
     * cleared after each reply.
     */
    public String state;

    public AuthSession() {
        pending = new AtomicBoolean(false);
        api = WechatSdk.getInstance().api;
    }

    public final void deliverResult(AccessToken accessToken) {
        // Read, then cleared, so a later delivery finds null and the callback runs at most once
        // per assignment.
        TokenCallback callback = this.callback;
        this.callback = null;
        pending.set(false);
        if (callback != null) {
            callback.onAuthResult(accessToken);
        }
    }

    @Override
    public final void onDispatch(Object event) {
        if (event instanceof AuthResponse) {
            onGetAuthCodeResult((AuthResponse) event);
        }
    }

    /**
     * The reply to the login request: a granted code is exchanged for the access token, and every
     * outcome ends in deliverResult.
     */
    public final void onGetAuthCodeResult(AuthResponse response) {
        int errCode = response.errCode;
        Logger.info(TAG, "onGetAuthCodeResult:" + errCode);

        // Unregistering on the first AuthResponse means later replies are not handled by this
        // session.
        WechatSdk.getInstance().dispatcher.unregister(this);

        // A mismatch only overrides success: with state "a", a reply with state "b" and errCode 0
        // becomes 1, while a cancelled reply keeps 2; a null state skips the check.
        if (state != null && !state.equals(response.state)) {
            if (response.errCode == 0) {
                Logger.error(TAG, "onAuthResult: state diff");
                errCode = 1;
            }
        }
        state = null;

        // Cancelled (2) or failed (1) logins are reported at once, with no HTTP request.
        if (errCode != 0) {
            AccessToken rsp = new AccessToken();
            rsp.errCode = errCode;
            deliverResult(rsp);
            return;
        }

        HttpClient http = WechatSdk.getInstance().http;
        // The token endpoint reads its parameters from the query string.
        Request.Builder builder = http.newRequest()
                .setUrl("https://api.weixin.qq.com/sns/oauth2/access_token")
                .addBody("appid", WechatSdk.getInstance().appId)
                .addBody("secret", WechatSdk.getInstance().appSecret)
                .addBody("code", response.code)
                .addBody("grant_type", "authorization_code");
        builder.method = Method.GET;
        // The handler calls deliverResult when the request completes or fails.
        builder.listener = new AccessTokenHandler(this);
        http.execute(builder.build());
    }

}
