/*
 * Reacts to the logout result for AccountManagerActivity: on success it toasts, starts
 * LoginActivity in a fresh task and finishes the account screen. On failure it does nothing.
 */
package com.mobile.aozao.user.account;

import android.content.Intent;

import com.mobile.aozao.login.LoginActivity;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.LoginSateBusiness;
import com.fenvitia.mobile.aozao.business.entity.request.LogoutParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

final class LogoutResultListener extends LoginSateBusiness.LoginSateListener {
    final AccountManagerActivity activity;

    LogoutResultListener(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHandleLogoutResult(BaseResult<LogoutParams> result) {
        if (result.isSuccessed()) {
            activity.showToastRes(R.string.logout_suc);
            Intent intent = new Intent(activity, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK clears every activity in the task, so Back from
            // the login screen cannot return to signed-in pages.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
