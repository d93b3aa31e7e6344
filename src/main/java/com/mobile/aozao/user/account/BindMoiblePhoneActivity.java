/*
 * Binds a phone number to the account from three inputs: the number, a text verification code and
 * a password. A link also opens the agreement page in BrowserActivity. Sending a code validates
 * the number, starts the send button's countdown and requests the code; VerifyCodeResultListener
 * reports the outcome. Confirming validates all three fields in order and calls bindMobile, and
 * BindMobileResultListener moves on to MainActivity on success. Both requests show loading first,
 * and the matching listener hides it.
 */
package com.mobile.aozao.user.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lannedor.app.base.BaseActivity;
import com.lannedor.common.util.PhoneNumberValidator;
import com.lannedor.uilib.widget.ClearEditText;
import com.mobile.aozao.AppActivity;
import com.mobile.aozao.BrowserActivity;
import com.mobile.aozao.util.PasswordValidator;
import com.mobile.aozao.widget.VerifyCodeSendView;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.BindMobileBusiness;
import com.fenvitia.mobile.aozao.business.VerifyCodeBusiness;

/**
 * @Description 绑定手机号页面
 */
public class BindMoiblePhoneActivity extends AppActivity implements View.OnClickListener {
    private VerifyCodeSendView verifyCodeSendView;
    private ClearEditText phoneInput;
    private ClearEditText verifyCodeInput;
    private ClearEditText pwdInput;
    private VerifyCodeBusiness verifyCodeBusiness;
    private BindMobileBusiness bindMobileBusiness;
    private VerifyCodeBusiness.VerifyCodeListener verifyCodeListener = new VerifyCodeResultListener(this);
    private BindMobileBusiness.BindMobileListener bindMobileListener = new BindMobileResultListener(this);

    @Override
    protected final int getLayoutId() {
        return R.layout.bind_mobile_phone_activity;
    }

    @Override
    protected final void initView(View root) {
        setTitleText(R.string.bind_mobile_phone_title);
        verifyCodeSendView = (VerifyCodeSendView) findViewById(R.id.verify_code_send_tv);
        phoneInput = (ClearEditText) findViewById(R.id.mobile_phone_input_et);
        verifyCodeInput = (ClearEditText) findViewById(R.id.verfiy_code_input_et);
        pwdInput = (ClearEditText) findViewById(R.id.pwd_input_et);
        verifyCodeSendView.setOnClickListener(this);
        findViewById(R.id.confirm_action_btn).setOnClickListener(this);
        findViewById(R.id.agreement_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_code_send_tv:
                // The number is trimmed before both checks, so surrounding spaces neither fail
                // validation nor reach the request. An empty field gets its own prompt before the
                // format check runs.
                String phoneNum = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    showToastRes(R.string.hint_input_phone_number);
                    break;
                }
                if (!PhoneNumberValidator.isValidPhoneNumber(phoneNum)) {
                    showToastRes(R.string.login_input_real_phone_number_alert);
                    break;
                }
                // The countdown starts before the request is sent, so it keeps running even when
                // the request fails.
                verifyCodeSendView.startCountDown();
                showLoading();
                verifyCodeBusiness.getVerifyCode(this, phoneNum);
                break;
            case R.id.confirm_action_btn:
                String phoneNumStr = phoneInput.getText().toString().trim();
                String verifyCodeStr = verifyCodeInput.getText().toString().trim();
                String pwdStr = pwdInput.getText().toString().trim();
                // Checks stop at the first failure, in field order: empty number, invalid number,
                // empty code, empty password, then a password PasswordValidator rejects. Each
                // failure shows one toast and sends nothing. Example: valid number, code filled,
                // password empty → hint_input_pwd.
                if (TextUtils.isEmpty(phoneNumStr)) {
                    showToastRes(R.string.hint_input_phone_number);
                    break;
                }
                if (!PhoneNumberValidator.isValidPhoneNumber(phoneNumStr)) {
                    showToastRes(R.string.login_input_real_phone_number_alert);
                    break;
                }
                if (TextUtils.isEmpty(verifyCodeStr)) {
                    showToastRes(R.string.hint_input_verify_code);
                    break;
                }
                if (TextUtils.isEmpty(pwdStr)) {
                    showToastRes(R.string.hint_input_pwd);
                    break;
                }
                // Any password PasswordValidator rejects gets the minimum-length message, whatever
                // the reason it failed.
                if (!PasswordValidator.isValidPassword(pwdStr)) {
                    showToast(getString(R.string.pwd_min_length_alert));
                    break;
                }
                showLoading();
                bindMobileBusiness.bindMobile(this, phoneNumStr, verifyCodeStr, pwdStr);
                break;
            case R.id.agreement_tv:
                BrowserActivity.start(this, "http://api.example:80/api/user/protocol", getString(R.string.agreement_title));
                break;
        }
    }

    /**
     * Starts this screen with an empty bundle; it reads no extras.
     */
    public static void start(BaseActivity activity) {
        activity.startPage(BindMoiblePhoneActivity.class, new Bundle());
    }
}
