/*
 * Handles an open-login result the same way as the password login result: the loading indicator is
 * hidden, then success passes the returned userinfo to the same login-success path and failure
 * displays the result.
 */
package com.mobile.aozao.login;

import com.fenvitia.mobile.aozao.business.OpenLoginBusiness;
import com.fenvitia.mobile.aozao.business.entity.response.OpenLoginResult;

final class OpenLoginResultListener extends OpenLoginBusiness.OpenLoginListener {
    final LoginActivity activity;

    OpenLoginResultListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpenLoginResult(final OpenLoginResult result) {
        activity.hideLoading();
        if(result.isSuccessed()) {
            LoginActivity.onLoginSuccess(activity, result.userinfo);
        }else {
            activity.showResult(result);
        }
    }
}
