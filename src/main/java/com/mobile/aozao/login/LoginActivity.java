/*
 * Login screen offering phone-and-password login, three third-party logins, and links to
 * registration and password reset. Password login validates the input, then calls
 * LoginSateBusiness. Third-party login goes through OpenLoginBusiness, which also receives this
 * activity's activity results. Results arrive at LoginResultListener and OpenLoginResultListener.
 * onLoginSuccess shows a toast and hands the user info to LoginRedirect, which picks the next
 * screen and finishes this one.
 */
package com.mobile.aozao.login;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lannedor.common.util.PhoneNumberValidator;
import com.mobile.aozao.AppActivity;
import com.mobile.aozao.util.LoginRedirect;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.LoginSateBusiness;
import com.fenvitia.mobile.aozao.business.OpenLoginBusiness;
import com.fenvitia.mobile.aozao.business.entity.response.Userinfo;
import com.mobile.aozao.util.PasswordValidator;

public class LoginActivity extends AppActivity implements View.OnClickListener {

    /**
     * Package-private so the editor action listener can read them.
     */
    EditText accountEt;
    EditText pwdEt;

    /**
     * Why login was shown, taken from the intent; only two values change behaviour here.
     */
    private String from;

    private LoginSateBusiness.LoginSateListener loginStateListener = new LoginResultListener(this);
    private OpenLoginBusiness.OpenLoginListener openLoginListener = new OpenLoginResultListener(this);
    private OpenLoginBusiness openLoginBusiness;

    /**
     * Static so the result listeners can call it with this activity.
     */
    static void onLoginSuccess(LoginActivity activity, Userinfo userinfo) {
        activity.showToastRes(R.string.login_suc);
        LoginRedirect.redirectAfterLogin(userinfo, activity);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.login_activity;
    }

    /**
     * This screen has no title bar, unlike the reset and register screens.
     */
    @Override
    protected final boolean usesTitleBar() {
        return false;
    }

    @Override
    protected final void handleIntent(Intent intent) {
        // The base class handles the intent first, then the reason is read.
        super.handleIntent(intent);
        this.from = intent.getStringExtra("extra:from");
        // An expired token or a kick-off each gets its own toast; a missing or other value shows
        // nothing.
        if ("token_expired".equals(from)) {
            showToastRes(R.string.auth_expired_tip);
        } else if ("kick_off".equals(from)) {
            showToastRes(R.string.kick_off_tip);
        }
    }

    @Override
    protected final void initView(View view) {
        accountEt = (EditText) findViewById(R.id.login_account_et);
        pwdEt = (EditText) findViewById(R.id.login_pwd_et);
        pwdEt.setOnEditorActionListener(new LoginEditorActionListener(this));
        TextView registerTv = (TextView) findViewById(R.id.login_register_tv);
        // setFlags replaces every existing paint flag, which is why antialiasing is switched back
        // on right after.
        registerTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        registerTv.getPaint().setAntiAlias(true);
        registerTv.setOnClickListener(this);
        findViewById(R.id.login_find_pwd_tv).setOnClickListener(this);
        findViewById(R.id.login_action_btn).setOnClickListener(this);
        findViewById(R.id.login_qq_tv).setOnClickListener(this);
        findViewById(R.id.login_wechat_tv).setOnClickListener(this);
        findViewById(R.id.login_weibo_tv).setOnClickListener(this);
        final ScrollView sv = (ScrollView) findViewById(R.id.scroll_view);
        // Posted to the view's queue so the runnable runs after the current layout pass.
        sv.post(new ScrollDownRunnable(this, sv));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.login_register_tv:    //注册
            startPage(RegisterActivity.class, null);
            break;
        case R.id.login_find_pwd_tv:    //找回密码
            startPage(FindPwdActivity.class, null);
            break;
        case R.id.login_action_btn: //登录
            submit();
            break;
        case R.id.login_qq_tv:  //qq
            // Each third-party button shows loading, then passes its own code to the same login
            // call.
            showLoading();
            openLoginBusiness.login(this, 1);
            break;
        case R.id.login_wechat_tv:  //微信
            showLoading();
            openLoginBusiness.login(this, 0);
            break;
        case R.id.login_weibo_tv:   //微博
            showLoading();
            openLoginBusiness.login(this, 2);
            break;
        }
    }

    /**
     * Same check order as password reset, without the code: phone present, phone format, password
     * present, password length. The first failure shows a toast and stops.
     */
    final void submit() {
        String account = accountEt.getText().toString().trim();
        String pwd = pwdEt.getText().toString().trim();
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
        showLoading();
        // The business object is looked up on each submit instead of being kept in a field.
        findBusiness(LoginSateBusiness.class).login(this, account, pwd);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //openLoginBusiness 需要接收onActivityResult
        openLoginBusiness.onActivityResult(requestCode, resultCode, data);
        // The open-login business gets the result before the base class does.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
