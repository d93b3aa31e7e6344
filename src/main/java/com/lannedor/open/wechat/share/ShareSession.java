/*
 * Waits on the dispatcher for the ShareResult of one share and forwards it to the stored
 * ShareCallback. The first ShareResult unregisters the session, then clears callback and pending,
 * so the callback runs at most once. state is stored here but never read.
 */
package com.lannedor.open.wechat.share;

import com.lannedor.common.util.Dispatcher;
import com.lannedor.open.wechat.WechatSdk;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ShareSession implements Dispatcher.Listener {

    private final static String TAG = ShareSession.class.getSimpleName();

    public AtomicBoolean pending;
    public IWXAPI api;
    public ShareCallback callback;
    public String state;

    public ShareSession() {
        pending = new AtomicBoolean(false);
        api = WechatSdk.getInstance().api;
    }

    @Override
    public final void onDispatch(Object event) {
        if (event instanceof ShareResult) {
            onShareResult((ShareResult) event);
        }
    }

    /**
     * Clears the callback and the pending flag before invoking it, as AuthSession does.
     */
    public final void onShareResult(ShareResult shareResult) {
        // Unregistering first means a second ShareResult is not handled by this session.
        WechatSdk.getInstance().dispatcher.unregister(this);
        ShareCallback callback = this.callback;
        this.callback = null;
        pending.set(false);
        if (callback != null) {
            callback.onShareResult(shareResult);
        }
    }

}
