/*
 * Registration screen: the user requests a verification code for a phone number, then submits the
 * phone, the code and a password, or opens the user agreement in an in-app browser. Sending a code
 * and submitting each validate the input, show loading and call their business objects. Their
 * results go to RegisterVerifyCodeListener and RegisterResultListener. openUserinfoEdit lets those
 * listeners move on to profile editing.
 */
package com.mobile.aozao.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lannedor.common.util.PhoneNumberValidator;
import com.mobile.aozao.AppActivity;
import com.mobile.aozao.BrowserActivity;
import com.mobile.aozao.util.PasswordValidator;
import com.mobile.aozao.user.UserinfoEditActivity;
import com.mobile.aozao.widget.VerifyCodeSendView;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.RegisterBusiness;
import com.fenvitia.mobile.aozao.business.VerifyCodeBusiness;

public class RegisterActivity extends AppActivity implements View.OnClickListener {

    /**
     * Package-private so the editor action listener can read the inputs.
     */
    EditText phoneEt;
    EditText verifyCodeEt;
    EditText pwdEt;

    private VerifyCodeSendView sendCodeView;
    private VerifyCodeBusiness verifyCodeBusiness;
    private RegisterBusiness registerBusiness;

    private VerifyCodeBusiness.VerifyCodeListener verifyCodeListener = new RegisterVerifyCodeListener(this);
    private RegisterBusiness.RegisterListener registerListener = new RegisterResultListener(this);

    /**
     * Static so a listener holding this activity can open profile editing.
     */
    static void openUserinfoEdit(RegisterActivity activity) {
        activity.startPage(UserinfoEditActivity.class, null);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    protected final void initView(View view) {
        setTitleText(R.string.register_title);
        sendCodeView = (VerifyCodeSendView) findViewById(R.id.verify_code_send_tv);
        phoneEt = (EditText) findViewById(R.id.register_account_et);
        verifyCodeEt = (EditText) findViewById(R.id.register_verfiy_code_et);
        pwdEt = (EditText) findViewById(R.id.register_pwd_et);
        pwdEt.setOnEditorActionListener(new RegisterEditorActionListener(this));
        sendCodeView.setOnClickListener(this);
        findViewById(R.id.register_action_btn).setOnClickListener(this);
        findViewById(R.id.register_agreement_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.verify_code_send_tv:
            // Same phone checks as in password reset; the countdown starts as the request is sent,
            // not when it succeeds.
            String account = phoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                showToastRes(R.string.hint_input_phone_number);
                return;
            }
            if (!PhoneNumberValidator.isValidPhoneNumber(account)) {
                showToastRes(R.string.login_input_real_phone_number_alert);
                return;
            }
            sendCodeView.startCountDown();
            showLoading();
            verifyCodeBusiness.getVerifyCode(this, account);
            break;
        case R.id.register_action_btn:
            submit();
            break;
        case R.id.register_agreement_tv:
            // Opens the agreement page at a fixed address with a localized title.
            BrowserActivity.start(this, "http://api.example:80/api/user/protocol", getString(R.string.agreement_title));
            break;
        }
    }

    /**
     * The order differs from password reset: the password checks come before the code check. E.g.
     * a valid phone, the password "abc" and an empty code shows only the length alert, not the
     * code hint.
     */
    final void submit() {
        String account = phoneEt.getText().toString().trim();
        String pwd = pwdEt.getText().toString().trim();
        String code = verifyCodeEt.getText().toString().trim(); //验证码
        if (TextUtils.isEmpty(account)) {
            showToastRes(R.string.hint_input_phone_number);
            return;
        }
        if (!PhoneNumberValidator.isValidPhoneNumber(account)) {
            showToastRes(R.string.login_input_real_phone_number_alert);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToastRes(R.string.hint_input_pwd);
            return;
        }
        if (!PasswordValidator.isValidPassword(pwd)) {
            showToast(getString(R.string.pwd_min_length_alert));
            return;
        }
        // The code is checked only for presence; its content is left to the server.
        if (TextUtils.isEmpty(code)) {
            showToastRes(R.string.hint_input_verify_code);
            return;
        }
        // Loading stays shown until the register listener responds.
        showLoading();
        //将输入的数据提交到服务器后台
        registerBusiness.register(this, account, code, pwd);
    }
}
