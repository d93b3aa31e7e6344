/*
 * Lets a keyboard editor action submit the password change, but only when the activity's three
 * password fields are filled and consistent.
 */
package com.mobile.aozao.user.account;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

final class ModifyPwdEditorActionListener
  implements TextView.OnEditorActionListener {
  final ModifyPwdActivity activity;

  ModifyPwdEditorActionListener(ModifyPwdActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    boolean handled = false;
    // Only action id 6 is acted on; any other action returns false, so the event is not consumed.
    if (actionId == 6) {
      String oldPwd = activity.oldPwdInput.getText().toString().trim();
      String newPwd = activity.newPwdInput.getText().toString().trim();
      String confirmPwd = activity.confirmPwdInput.getText().toString().trim();
      if ((!TextUtils.isEmpty(oldPwd)) && (!TextUtils.isEmpty(newPwd))) {
        // Each field is trimmed first, so one holding only spaces counts as empty. For example,
        // new "abc" with confirm "abd" returns false and nothing is submitted.
        if ((TextUtils.isEmpty(confirmPwd)) || (!TextUtils.equals(newPwd, confirmPwd))) {
          return false;
        }
        activity.modifyPwd();
        handled = true;
      }
    }
    return handled;
  }
}
