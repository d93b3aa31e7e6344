/*
 * Handles the password reset result for FindPwdActivity: it always hides loading, then on success
 * shows a toast and closes the screen; on failure the activity shows the result.
 */
package com.mobile.aozao.login;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.PwdBusiness;
import com.fenvitia.mobile.aozao.business.entity.request.PwdResetParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

final class PwdResetListener extends PwdBusiness.PwdListener {

    final FindPwdActivity owner;

    PwdResetListener(FindPwdActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onHandlePwdRestResult(BaseResult<PwdResetParams> result) {
        owner.hideLoading();
        if (result.isSuccessed()) {
            owner.showToastRes(R.string.find_pwd_suc_alert);
            owner.finish();
        } else {
            // The whole result is passed on, so the failure message comes from it.
            owner.showResult(result);
        }
    }
}
