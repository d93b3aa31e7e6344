/*
 * Password reset screen: the user requests a verification code for a phone number, then submits
 * the phone, the code and a new password. Sending a code and submitting use the same phone checks.
 * Each shows loading before calling its business object, and the results go to
 * VerifyCodeSendListener and PwdResetListener, which hide loading again. The keyboard's done
 * action reaches the same submit through FindPwdEditorActionListener.
 */
package com.mobile.aozao.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mobile.aozao.AppActivity;
import com.mobile.aozao.util.PasswordValidator;
import com.mobile.aozao.widget.VerifyCodeSendView;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.PwdBusiness;
import com.fenvitia.mobile.aozao.business.VerifyCodeBusiness;
import com.lannedor.common.util.PhoneNumberValidator;

public class FindPwdActivity extends AppActivity implements View.OnClickListener {

    /**
     * Package-private so the editor action listener can read the three inputs.
     */
    EditText phoneEt;
    EditText verifyCodeEt;
    EditText pwdEt;

    private VerifyCodeSendView sendCodeView;
    private VerifyCodeBusiness verifyCodeBusiness;
    private PwdBusiness pwdBusiness;

    /**
     * Result callbacks for the reset and code requests; each one holds this activity so it can
     * hide loading and show the outcome.
     */
    private PwdBusiness.PwdListener pwdListener = new PwdResetListener(this);
    private VerifyCodeBusiness.VerifyCodeListener verifyCodeListener = new VerifyCodeSendListener(this);

    @Override
    protected final int getLayoutId() {
        return R.layout.find_pwd_activity;
    }

    @Override
    protected final void initView(View view) {
        setTitleText(R.string.find_pwd_title);
        sendCodeView = (VerifyCodeSendView) findViewById(R.id.verify_code_send_tv);
        phoneEt = (EditText) findViewById(R.id.find_pwd_account_et);
        verifyCodeEt = (EditText) findViewById(R.id.find_pwd_verfiy_code_et);
        pwdEt = (EditText) findViewById(R.id.find_pwd_pwd_et);
        pwdEt.setOnEditorActionListener(new FindPwdEditorActionListener(this));
        sendCodeView.setOnClickListener(this);
        findViewById(R.id.find_pwd_action_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.verify_code_send_tv:
            String account = phoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                showToastRes(R.string.hint_input_phone_number);
                return;
            }
            // Format is checked only after the empty check, so an empty box gets the enter-phone
            // hint rather than the format alert.
            if (!PhoneNumberValidator.isValidPhoneNumber(account)) {
                showToastRes(R.string.login_input_real_phone_number_alert);
                return;
            }
            // The resend countdown starts as the request is sent, not when it succeeds.
            sendCodeView.startCountDown();
            showLoading();
            verifyCodeBusiness.getVerifyCode(this, account);
            break;
        case R.id.find_pwd_action_btn:
            submit();
            break;
        }
    }

    /**
     * Checks run in this order: phone present, phone format, code present, password present,
     * password length. The first failure shows a toast and stops, so each tap shows one message;
     * e.g. a valid phone, an empty code and a 4-character password shows only the code hint.
     */
    final void submit() {
        String account = phoneEt.getText().toString().trim();
        String pwd = pwdEt.getText().toString().trim();
        // All three values are trimmed, so a password with spaces at either end is checked and
        // sent without them.
        String code = verifyCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToastRes(R.string.hint_input_phone_number);
            return;
        }
        if (!PhoneNumberValidator.isValidPhoneNumber(account)) {
            showToastRes(R.string.login_input_real_phone_number_alert);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToastRes(R.string.hint_input_verify_code);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToastRes(R.string.hint_input_pwd);
            return;
        }
        // Rejects passwords shorter than 6 characters after trimming.
        if (!PasswordValidator.isValidPassword(pwd)) {
            showToast(getString(R.string.pwd_min_length_alert));
            return;
        }
        showLoading();
        // Arguments go in the order account, code, password.
        pwdBusiness.reset(this, account, code, pwd);
    }
}
