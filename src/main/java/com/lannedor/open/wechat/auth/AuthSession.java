package com.lannedor.open.wechat.auth;

import com.lannedor.common.util.Dispatcher;
import com.lannedor.open.wechat.WechatSdk;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.concurrent.atomic.AtomicBoolean;

public class AuthSession implements Dispatcher.Listener {

    public static final String TAG = AuthSession.class.getSimpleName();

    public IWXAPI api;
    public AuthCallback callback;
    public AtomicBoolean pending;
    public String state;

    public AuthSession() {
        pending = new AtomicBoolean(false);
        api = WechatSdk.getInstance().api;
    }

    /**
     * Clears the callback and the pending flag before invoking it. Each set callback therefore
     * fires once, and a new login may start from inside it.
     */
    public final void deliverResult(AccessToken accessToken) {
        AuthCallback callback = this.callback;
        this.callback = null;
        pending.set(false);
        if (callback != null) {
            callback.onAuthResult(accessToken);
        }
    }

}
