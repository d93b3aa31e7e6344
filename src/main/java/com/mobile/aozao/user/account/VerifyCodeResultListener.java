/*
 * Reports the verification-code request for BindMoiblePhoneActivity: it hides loading, then shows
 * get_verify_code_alert on success or passes the failure to showResult. The send button's
 * countdown, started before the request, is not stopped in either case.
 */
package com.mobile.aozao.user.account;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.VerifyCodeBusiness;
import com.fenvitia.mobile.aozao.business.entity.request.VerifyCodeParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

final class VerifyCodeResultListener extends VerifyCodeBusiness.VerifyCodeListener {
    final BindMoiblePhoneActivity activity;

    VerifyCodeResultListener(BindMoiblePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGetVerifyCodeResult(BaseResult<VerifyCodeParams> result) {
        activity.hideLoading();
        if (result.isSuccessed()) {
            activity.showToastRes(R.string.get_verify_code_alert);
        } else {
            activity.showResult(result);
        }
    }
}
