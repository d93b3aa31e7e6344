/*
 * Handles the edit activity's network results. A successful edit in perfect mode redirects onward
 * and closes the screen, and outside perfect mode shows a success toast; a failed edit shows the
 * result. A successful user-info fetch refills the form, and a failed fetch changes nothing.
 */
package com.mobile.aozao.user;

import com.mobile.aozao.util.LoginRedirect;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.UserinfoBusiness;
import com.fenvitia.mobile.aozao.business.entity.request.UserinfoEditParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

final class UserinfoEditListener extends UserinfoBusiness.UserinfoListener {

    final UserinfoEditActivity activity;

    UserinfoEditListener(UserinfoEditActivity act) {
        activity = act;
    }

    @Override
    public final void onHandleEditResult(BaseResult<UserinfoEditParams> result) {
        // Loading ends first because both the upload path and submitUserinfo show it before the
        // edit request.
        activity.hideLoading();
        if (result.isSuccessed()) {
            if (activity.isPerfect) {
                LoginRedirect.redirectAfterLogin(activity.userinfoBusiness.getUserinfo(), activity);
                activity.finish();
            } else {
                activity.showToastRes(R.string.action_suc_tip);
            }
        } else {
            activity.showResult(result);
        }
    }

    @Override
    public final void onGetUserinfoResult(UserinfoBusiness.UserinfoResult result) {
        if (result.isSuccessed()) {
            activity.fillUserinfo();
        }
    }
}
