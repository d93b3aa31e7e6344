/*
 * Changes the account password using old, new and confirmation fields. The confirm button gets a
 * ModifyPwdClickListener and the confirmation field's editor action gets a
 * ModifyPwdEditorActionListener, each built with this activity. modifyPwd validates the three
 * inputs and calls PwdBusiness.modify; the result reaches ModifyPwdListener. The inputs and
 * pwdBusiness are package-visible, so other classes in this package can read them.
 */
package com.mobile.aozao.user.account;

import android.text.TextUtils;
import android.view.View;

import com.lannedor.uilib.widget.ClearEditText;
import com.mobile.aozao.AppActivity;
import com.mobile.aozao.util.PasswordValidator;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.PwdBusiness;

/**
 * @Description 修改密码页面
 */
public class ModifyPwdActivity extends AppActivity {
    ClearEditText oldPwdInput;
    ClearEditText newPwdInput;
    ClearEditText confirmPwdInput;
    PwdBusiness pwdBusiness;
    private PwdBusiness.PwdListener pwdListener = new ModifyPwdListener(this);

    /**
     * Validates the three inputs and submits the password change.
     */
    final void modifyPwd() {
        String oldPwd = oldPwdInput.getText().toString().trim();
        String newPwd = newPwdInput.getText().toString().trim();
        String confirmPwd = confirmPwdInput.getText().toString().trim();
        // Checks run in order and stop at the first failure. Each field, old then new then
        // confirmation, must be non-empty and accepted by PasswordValidator, and only after that
        // must the confirmation equal the new password. Example: new and confirmation both pass
        // the validator but differ by one character → confirm_and_new_pwd_unequal_alert.
        if (TextUtils.isEmpty(oldPwd)) {
            showToast(getString(R.string.please_input_format, getString(R.string.old_pwd_tip)));
        } else if (!PasswordValidator.isValidPassword(oldPwd)) {
            showToast(getString(R.string.pwd_min_length_alert));
        } else if (TextUtils.isEmpty(newPwd)) {
            showToast(getString(R.string.please_input_format, getString(R.string.new_pwd_tip)));
        } else if (!PasswordValidator.isValidPassword(newPwd)) {
            showToast(getString(R.string.pwd_min_length_alert));
        } else if (TextUtils.isEmpty(confirmPwd)) {
            showToast(getString(R.string.please_input_format, getString(R.string.confirm_new_pwd_tip)));
        } else if (!PasswordValidator.isValidPassword(confirmPwd)) {
            showToast(getString(R.string.pwd_min_length_alert));
        } else if (!TextUtils.equals(confirmPwd, newPwd)) {
            showToastRes(R.string.confirm_and_new_pwd_unequal_alert);
        } else {
            showLoading();
            // All three values are sent, including the confirmation, which equals newPwd by this
            // point.
            pwdBusiness.modify(this, oldPwd, newPwd, confirmPwd);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.modify_pwd_activity;
    }

    @Override
    protected final void initView(View root) {
        setTitleText(R.string.modify_pwd_tip);
        oldPwdInput = (ClearEditText) findViewById(R.id.old_pwd_input_et);
        newPwdInput = (ClearEditText) findViewById(R.id.new_pwd_input_et);
        confirmPwdInput = (ClearEditText) findViewById(R.id.confirm_new_pwd_input_et);
        // The editor action on the last field gives the keyboard a way to submit without tapping
        // the button.
        confirmPwdInput.setOnEditorActionListener(new ModifyPwdEditorActionListener(this));
        findViewById(R.id.confirm_action_btn).setOnClickListener(new ModifyPwdClickListener(this));
    }
}
