/*
 * Receives the result of a verification-code request for MobilePhoneAddFragment. It hides the
 * fragment's loading state first, then shows a code-sent toast on success or passes the failed
 * result to showResult.
 */
package com.mobile.aozao.user.account;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.VerifyCodeBusiness;
import com.fenvitia.mobile.aozao.business.entity.request.VerifyCodeParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

final class MobilePhoneAddVerifyCodeListener extends VerifyCodeBusiness.VerifyCodeListener {
  final MobilePhoneAddFragment fragment;

  MobilePhoneAddVerifyCodeListener(MobilePhoneAddFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onGetVerifyCodeResult(BaseResult<VerifyCodeParams> result) {
    this.fragment.hideLoading();
    if (result.isSuccessed()) {
      fragment.showToastRes(R.string.get_verify_code_alert);
    } else {
      fragment.showResult(result);
    }
  }
}
