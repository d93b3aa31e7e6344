/*
 * Second step of changing the number: the user enters the new number and a verification code sent
 * to it. Sending a code validates the number, starts the countdown and calls VerifyCodeBusiness,
 * whose listener here is MobilePhoneAddVerifyCodeListener. Confirming validates the number and the
 * code, then calls changeMobile; ChangeMobileResultListener finishes the activity on success.
 * Unlike the first step, nothing is prefilled.
 */
package com.mobile.aozao.user.account;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.lannedor.common.util.PhoneNumberValidator;
import com.lannedor.uilib.widget.ClearEditText;
import com.mobile.aozao.AppFragment;
import com.mobile.aozao.widget.VerifyCodeSendView;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.BindMobileBusiness;
import com.fenvitia.mobile.aozao.business.VerifyCodeBusiness;

/**
 * @Description 更换手机号码第二步
 */
public class MobilePhoneAddFragment extends AppFragment implements View.OnClickListener {
    private ClearEditText mobilePhoneInput;
    private ClearEditText verifyCodeInput;
    private VerifyCodeSendView sendCodeView;
    private BindMobileBusiness.BindMobileListener bindMobileListener = new ChangeMobileResultListener(this);
    private VerifyCodeBusiness.VerifyCodeListener verifyCodeListener = new MobilePhoneAddVerifyCodeListener(this);

    @Nullable
    @Override
    protected final int getLayoutId() {
        return R.layout.mobile_phone_add_fragment;
    }

    @Override
    protected final void initView() {
        super.initView();
        sendCodeView = (VerifyCodeSendView) findView(R.id.verify_code_send_tv);
        mobilePhoneInput = (ClearEditText) findView(R.id.mobile_phone_input_et);
        verifyCodeInput = (ClearEditText) findView(R.id.verfiy_code_input_et);
        sendCodeView.setOnClickListener(this);
        findView(R.id.confirm_action_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_code_send_tv:
                // Trimming comes first, so a number padded with spaces still passes; an empty
                // field gets its own prompt before the format check.
                String mobilePhone = mobilePhoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(mobilePhone)) {
                    showToastRes(R.string.hint_input_phone_number);
                    break;
                }
                if (!PhoneNumberValidator.isValidPhoneNumber(mobilePhone)) {
                    showToastRes(R.string.login_input_real_phone_number_alert);
                    break;
                }
                // The countdown starts before the request is sent, so it runs whether or not a
                // code arrives.
                sendCodeView.startCountDown();
                showLoading();
                findBusiness(VerifyCodeBusiness.class).getVerifyCode(this, mobilePhone);
                break;
            case R.id.confirm_action_btn:
                String mobileStr = mobilePhoneInput.getText().toString().trim();
                String verifyCodeStr = verifyCodeInput.getText().toString().trim();
                // Validation stops at the first failure: empty number, invalid number, then empty
                // code. Each failure shows one toast and sends nothing. The code is only checked
                // for being non-empty.
                if (TextUtils.isEmpty(mobileStr)) {
                    showToastRes(R.string.hint_input_phone_number);
                    break;
                }
                if (!PhoneNumberValidator.isValidPhoneNumber(mobileStr)) {
                    showToastRes(R.string.login_input_real_phone_number_alert);
                    break;
                }
                if (TextUtils.isEmpty(verifyCodeStr)) {
                    showToastRes(R.string.hint_input_verify_code);
                    break;
                }
                showLoading();
                // The loading view shown above stays until ChangeMobileResultListener hides it.
                findBusiness(BindMobileBusiness.class).changeMobile(this, mobileStr, verifyCodeStr);
                break;
        }
    }
}
