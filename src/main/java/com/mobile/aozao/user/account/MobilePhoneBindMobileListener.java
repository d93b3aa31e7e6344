/*
 * Handles the result of a mobile-verification request for MobilePhoneVerifyFragment. Loading is
 * hidden in both cases; success shows a toast and moves the fragment on to adding a phone, and
 * failure goes to showResult.
 */
package com.mobile.aozao.user.account;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.BindMobileBusiness;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

final class MobilePhoneBindMobileListener extends BindMobileBusiness.BindMobileListener {
  final MobilePhoneVerifyFragment fragment;

  MobilePhoneBindMobileListener(MobilePhoneVerifyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onVerifyMobileResult(BaseResult<BindMobileBusiness.VerifyMobileParams> result) {
    this.fragment.hideLoading();
    if (result.isSuccessed()) {
      fragment.showToastRes(R.string.verify_mobile_success);
      // Runs only on success, so the fragment moves to the add-phone step only after verification
      // has passed.
      fragment.switchToAddMobilePhone();
    } else {
      fragment.showResult(result);
    }
  }
}
