package com.mobile.aozao.login;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.RegisterBusiness;

final class RegisterResultListener extends RegisterBusiness.RegisterListener {
    final RegisterActivity activity;

    RegisterResultListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHandleRegisterResult(final RegisterBusiness.RegisterResult result) {
        activity.hideLoading();
        if(result.isSuccessed()) {
            activity.showToastRes(R.string.register_suc_alert);
            // finish() only marks this screen to close, so openUserinfoEdit still runs with this
            // activity as its argument.
            activity.finish();
            RegisterActivity.openUserinfoEdit(activity);
        }else {
            activity.showResult(result);
        }
    }
}
