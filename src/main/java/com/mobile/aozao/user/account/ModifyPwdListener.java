/*
 * Reacts to the result of a password-modify request for ModifyPwdActivity. Loading is hidden in
 * both cases. Success shows a toast and finishes the activity; failure hands the result to
 * showResult and keeps the screen open.
 */
package com.mobile.aozao.user.account;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.PwdBusiness;
import com.fenvitia.mobile.aozao.business.entity.request.PwdModifyParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

final class ModifyPwdListener extends PwdBusiness.PwdListener {
  final ModifyPwdActivity activity;

  ModifyPwdListener(ModifyPwdActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onHandlePwdModifyResult(BaseResult<PwdModifyParams> result) {
    this.activity.hideLoading();
    if (result.isSuccessed()) {
      activity.showToastRes(R.string.modify_pwd_suc);
      activity.finish();
    } else {
      this.activity.showResult(result);
    }
  }
}
