/*
 * Lets the keyboard's Done action submit the registration form once the phone, password and
 * verification code fields each hold text other than whitespace.
 */
package com.mobile.aozao.login;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class RegisterEditorActionListener implements TextView.OnEditorActionListener {
     final RegisterActivity activity;

    RegisterEditorActionListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The three fields are read and trimmed only for the Done action; a missing field, or any
        // other action, returns false so the event is not consumed and the text view keeps its
        // default behavior.
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            String account = activity.phoneEt.getText().toString().trim();
            String pwd = activity.pwdEt.getText().toString().trim();
            String verifyCode = activity.verifyCodeEt.getText().toString().trim();
            if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd) &&
                    !TextUtils.isEmpty(verifyCode)) {
                activity.submit();
                return true;
            }
        }
        return false;
    }
}
