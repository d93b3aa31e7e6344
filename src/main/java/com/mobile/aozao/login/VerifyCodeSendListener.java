package com.mobile.aozao.login;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.VerifyCodeBusiness;
import com.fenvitia.mobile.aozao.business.entity.request.VerifyCodeParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

/**
 * Handles the verification-code result for FindPwdActivity: loading is hidden either way, a
 * success shows a toast saying the code was sent, and a failure is shown through the activity.
 */
final class VerifyCodeSendListener extends VerifyCodeBusiness.VerifyCodeListener {

    final FindPwdActivity owner;

    VerifyCodeSendListener(FindPwdActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onGetVerifyCodeResult(BaseResult<VerifyCodeParams> result) {
        // The countdown started in the activity keeps running in both branches.
        owner.hideLoading();
        if (result.isSuccessed()) {
            owner.showToastRes(R.string.get_verify_code_alert);
        } else {
            owner.showResult(result);
        }
    }
}
