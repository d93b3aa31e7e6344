/*
 * Lets the keyboard's done key on the password box submit the reset form, but only when phone,
 * code and password are all non-empty after trimming; otherwise it declines the event.
 */
package com.mobile.aozao.login;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class FindPwdEditorActionListener implements TextView.OnEditorActionListener {

    final FindPwdActivity owner;

    FindPwdEditorActionListener(FindPwdActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String account = owner.phoneEt.getText().toString().trim();
            String pwd = owner.pwdEt.getText().toString().trim();
            String code = owner.verifyCodeEt.getText().toString().trim();
            // Full validation is left to submit; this check only stops an obviously incomplete
            // form. Returning false lets the default done handling run.
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(code)) {
                owner.submit();
                return true;
            }
        }
        return false;
    }
}
