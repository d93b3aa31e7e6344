/*
 * Turns the WeChat payment reply into a PayResponse carrying the mapped error code and posts it on
 * the shared dispatcher for listeners of that type. Other reply types are ignored, and false is
 * returned in every case.
 */
package com.lannedor.open.wechat;

import com.lannedor.common.util.Logger;
import com.lannedor.open.wechat.pay.PayResponse;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class PayActivity extends BaseWechatActivity {

    @Override
    protected final boolean handleResult(int type, BaseResp resp) {
        switch (type) {
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                // The SDK delivers replies of this command type as PayResp, which is why the cast
                // holds.
                PayResp payResp = (PayResp) resp;
                Logger.d(tag, "handlePayResult:" + payResp.errCode + ", " + payResp.errStr);
                PayResponse payResponse = new PayResponse();
                payResponse.errCode = toResultCode(payResp.errCode);
                WechatSdk.getInstance().dispatcher.dispatch(payResponse);
                break;
        }
        return false;
    }

}
