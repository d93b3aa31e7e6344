/*
 * Base screen that WeChat returns to after a request. On creation it takes the shared IWXAPI from
 * WechatSdk and hands it the launching intent, and the SDK then calls onReq or onResp on this
 * object. onResp passes the reply to the subclass's handleResult and then closes the screen.
 * toResultCode folds SDK error codes into the three values that the result objects carry.
 * WechatSdk.init must have run first, because onCreate reads its api field.
 */
package com.lannedor.open.wechat;

import android.app.Activity;
import android.os.Bundle;

import com.lannedor.common.util.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

abstract class BaseWechatActivity extends Activity implements IWXAPIEventHandler {

    protected final String tag = this.getClass().getSimpleName();

    protected IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag, "onCreate");
        api = WechatSdk.getInstance().api;
        // Passing this as the handler is what routes the SDK's parsed request or reply into onReq
        // or onResp.
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    public final void onReq(BaseReq req) {
        if (req == null) {
            return;
        }
        Logger.d(tag, "onReq:" + req.getType());
        // Requests from WeChat are only logged; the single listed case does nothing.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
        }
    }

    @Override
    public final void onResp(BaseResp resp) {
        if (resp == null) {
            return;
        }
        Logger.d(tag, "onResp:" + resp.getType());
        handleResult(resp.getType(), resp);
        // Every non-null reply closes the screen, and the value handleResult returns is ignored.
        finish();
    }

    /**
     * Example: ERR_OK gives 0, a user cancel or a denied login gives 2, and any other code, such
     * as a send failure, gives 1.
     */
    protected static int toResultCode(int errCode) {
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                return 0;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                return 2;
            default:
                return 1;
        }
    }

    protected abstract boolean handleResult(int type, BaseResp resp);

}
