/*
 * Handles the response to a verification-code request on the registration screen: the loading
 * indicator is hidden, success shows the get_verify_code_alert toast, and failure shows the result
 * through the activity.
 */
package com.mobile.aozao.login;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.VerifyCodeBusiness;
import com.fenvitia.mobile.aozao.business.entity.request.VerifyCodeParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

final class RegisterVerifyCodeListener extends VerifyCodeBusiness.VerifyCodeListener {
     final RegisterActivity activity;

    RegisterVerifyCodeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGetVerifyCodeResult(final BaseResult<VerifyCodeParams> result) {
        activity.hideLoading();
        if(result.isSuccessed()) {
            activity.showToastRes(R.string.get_verify_code_alert);
        }else {
            activity.showResult(result);
        }
    }
}
