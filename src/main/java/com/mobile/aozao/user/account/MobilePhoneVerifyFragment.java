/*
 * First step of changing the number: the user proves they hold the current number by requesting
 * and entering a verification code. initView prefills the number from the "extra:mobile_phone"
 * argument set by ChangeMobilePhoneActivity. Confirming calls verifyMobile, with
 * MobilePhoneBindMobileListener as this fragment's bind listener; code requests use
 * MobilePhoneVerifyCodeListener. switchToAddMobilePhone swaps this fragment for
 * MobilePhoneAddFragment in the same container and sets the matching title.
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
 * @Description 更换手机号码第一步
 */
public class MobilePhoneVerifyFragment extends AppFragment implements View.OnClickListener {
    private ClearEditText mobilePhoneInput;
    private ClearEditText verifyCodeInput;
    private VerifyCodeSendView sendCodeView;
    private BindMobileBusiness.BindMobileListener bindMobileListener = new MobilePhoneBindMobileListener(this);
    private VerifyCodeBusiness.VerifyCodeListener verifyCodeListener = new MobilePhoneVerifyCodeListener(this);

    /**
     * Replaces this step with the step for entering the new number.
     */
    final void switchToAddMobilePhone() {
        // The transaction and the title both go through getActivity(), so nothing happens unless
        // isActive() holds.
        if (isActive()) {
            MobilePhoneAddFragment mobilePhoneAddFragment = new MobilePhoneAddFragment();
            // replace removes this fragment from container_fl, so only one step shows at a time.
            // With no addToBackStack, Back leaves the activity rather than returning to this step.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_fl, mobilePhoneAddFragment, "tag:add_mobile_phone").commit();
            // The cast holds because ChangeMobilePhoneActivity is the activity that adds this
            // fragment.
            ChangeMobilePhoneActivity activity = (ChangeMobilePhoneActivity) getActivity();
            String title = getString(R.string.add_mobile_phone_title);
            // An empty title leaves the current title in place.
            if (!TextUtils.isEmpty(title)) {
                activity.setTitleText(title);
            }
        }
    }

    @Nullable
    @Override
    protected final int getLayoutId() {
        return R.layout.mobile_phone_verify_fragment;
    }

    @Override
    protected final void initView() {
        super.initView();
        sendCodeView = (VerifyCodeSendView) findView(R.id.verify_code_send_tv);
        mobilePhoneInput = (ClearEditText) findView(R.id.mobile_phone_input_et);
        verifyCodeInput = (ClearEditText) findView(R.id.verfiy_code_input_et);
        // The number is prefilled only when the argument is non-empty. The cursor then goes to its
        // end and focus moves to the code field, so the user can type the code straight away. With
        // no argument the number field stays empty and focus is left alone.
        if (getArguments() != null) {
            String phone = getArguments().getString("extra:mobile_phone");
            if (!TextUtils.isEmpty(phone)) {
                mobilePhoneInput.setText(phone);
                mobilePhoneInput.setSelection(phone.length());
                mobilePhoneInput.clearFocus();
                verifyCodeInput.requestFocus();
            }
        }
        sendCodeView.setOnClickListener(this);
        findView(R.id.confirm_action_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_code_send_tv:
                String mobilePhone = mobilePhoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(mobilePhone)) {
                    showToastRes(R.string.hint_input_phone_number);
                    break;
                }
                if (!PhoneNumberValidator.isValidPhoneNumber(mobilePhone)) {
                    showToastRes(R.string.login_input_real_phone_number_alert);
                    break;
                }
                // The countdown starts before the request is sent, so it runs whether or not the
                // code is delivered.
                sendCodeView.startCountDown();
                showLoading();
                findBusiness(VerifyCodeBusiness.class).getVerifyCode(this, mobilePhone);
                break;
            case R.id.confirm_action_btn:
                // Validation stops at the first failure: empty number, invalid number, then empty
                // code. The number as typed is sent, so if the user edited the prefilled value,
                // the edited number is verified.
                String mobileStr = mobilePhoneInput.getText().toString().trim();
                String verifyCodeStr = verifyCodeInput.getText().toString().trim();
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
                findBusiness(BindMobileBusiness.class).verifyMobile(this, mobileStr, verifyCodeStr);
                break;
        }
    }
}
