/*
 * Handles the second change-number step's result for MobilePhoneAddFragment. On success it toasts,
 * starts a user-info refresh and finishes the hosting activity; on failure it passes the result to
 * showResult. Loading is hidden in both cases.
 */
package com.mobile.aozao.user.account;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.BindMobileBusiness;
import com.fenvitia.mobile.aozao.business.UserinfoBusiness;

final class ChangeMobileResultListener extends BindMobileBusiness.BindMobileListener {
    final MobilePhoneAddFragment fragment;

    ChangeMobileResultListener(MobilePhoneAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMobileChanged(BindMobileBusiness.ChangeMobileResult result) {
        fragment.hideLoading();
        if (result.isSuccessed()) {
            fragment.showToastRes(R.string.change_mobile_success);
            UserinfoBusiness userinfoBusiness = fragment.findBusiness(UserinfoBusiness.class);
            // null is passed here instead of a page, since the activity is finished on the next
            // line.
            userinfoBusiness.getUserinfoFromNet(null);
            fragment.getActivity().finish();
        } else {
            fragment.showResult(result);
        }
    }
}
