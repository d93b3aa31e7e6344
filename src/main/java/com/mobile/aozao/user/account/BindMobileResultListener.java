/*
 * Handles the bind-mobile result for BindMoiblePhoneActivity: it hides loading, then on success
 * opens MainActivity and finishes the bind screen, and otherwise passes the failure to showResult.
 */
package com.mobile.aozao.user.account;

import com.mobile.aozao.MainActivity;
import com.fenvitia.mobile.aozao.business.BindMobileBusiness;

final class BindMobileResultListener extends BindMobileBusiness.BindMobileListener {
    final BindMoiblePhoneActivity activity;

    BindMobileResultListener(BindMoiblePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHandleBindMobileResult(BindMobileBusiness.BindMobileResult result) {
        activity.hideLoading();
        if (result.isSuccessed()) {
            activity.startPage(MainActivity.class, null);
            activity.finish();
        } else {
            activity.showResult(result);
        }
    }
}
