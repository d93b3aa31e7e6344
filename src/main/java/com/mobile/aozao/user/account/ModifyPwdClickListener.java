/*
 * Passes a click on its view straight to ModifyPwdActivity.modifyPwd, with no checks of its own.
 */
package com.mobile.aozao.user.account;

import android.view.View;

final class ModifyPwdClickListener
  implements View.OnClickListener {
  final ModifyPwdActivity activity;

  ModifyPwdClickListener(ModifyPwdActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.modifyPwd();
  }
}
