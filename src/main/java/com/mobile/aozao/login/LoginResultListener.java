/*
 * Handles a login result for the login screen: the loading indicator is always hidden, then
 * success hands the result's info to the login-success path and failure displays the result.
 */
package com.mobile.aozao.login;

import com.fenvitia.mobile.aozao.business.LoginSateBusiness;

final class LoginResultListener extends LoginSateBusiness.LoginSateListener {
     final LoginActivity activity;

    LoginResultListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHandleLoginResult(final LoginSateBusiness.LoginResult result) {
        activity.hideLoading();
        if(result.isSuccessed()) {
            LoginActivity.onLoginSuccess(activity, result.info);
        }else {
            activity.showResult(result);
        }
    }
}
