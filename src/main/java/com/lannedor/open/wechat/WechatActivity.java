/*
 * Converts WeChat login and share replies into AuthResponse and ShareResult objects and posts them
 * on the shared dispatcher, where AuthSession and ShareSession listen for those types. Only these
 * two command types are handled; any other type falls through, and false is returned either way.
 */
package com.lannedor.open.wechat;

import com.lannedor.common.util.Logger;
import com.lannedor.open.wechat.auth.AuthResponse;
import com.lannedor.open.wechat.share.ShareResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WechatActivity extends BaseWechatActivity {

    @Override
    protected final boolean handleResult(int type, BaseResp resp) {
        switch (type) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                Logger.d(tag, "handleAuthResult:" + authResp.errCode + ", " + authResp.errStr);
                AuthResponse response = new AuthResponse();
                response.errCode = toResultCode(authResp.errCode);
                // Code, country, language and state are copied only on success, so a cancelled or
                // failed login leaves them null and listeners see just the error code.
                if (response.errCode == 0) {
                    response.code = authResp.code;
                    response.country = authResp.country;
                    response.lang = authResp.lang;
                    response.state = authResp.state;
                }
                WechatSdk.getInstance().dispatcher.dispatch(response);
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                SendMessageToWX.Resp shareResp = (SendMessageToWX.Resp) resp;
                Logger.d(tag, "handleShareResult:" + shareResp.errCode + ", " + shareResp.errStr);
                ShareResult shareResult = new ShareResult();
                shareResult.errCode = toResultCode(shareResp.errCode);
                // Only the mapped code is posted, and the SDK's errStr text is kept only in the
                // log.
                WechatSdk.getInstance().dispatcher.dispatch(shareResult);
                break;
        }
        return false;
    }

}
