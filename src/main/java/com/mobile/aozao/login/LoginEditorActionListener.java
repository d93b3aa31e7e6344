/*
 * Lets the keyboard's Done action submit the login form, but only when both the account and
 * password fields hold text other than whitespace.
 */
package com.mobile.aozao.login;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the action; any other action, or an empty field, returns false
        // so the text view keeps its default handling.
        if(actionId == EditorInfo.IME_ACTION_DONE &&
                !TextUtils.isEmpty(activity.accountEt.getText().toString().trim()) &&
                !TextUtils.isEmpty(activity.pwdEt.getText().toString().trim())) {
            activity.submit();
            return true;
        }
        return false;
    }
}
