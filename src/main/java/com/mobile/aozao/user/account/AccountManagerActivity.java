/*
 * Shows the account screen: the signed-in phone number, the current login type, three check boxes
 * for WeChat, QQ and Weibo binding, and entry points to change the password, change the number and
 * log out. initView fills the views from the cached Userinfo, calls refreshUserinfo, then starts a
 * network fetch whose result reaches UserinfoResultListener, which calls refreshUserinfo again.
 * Bind and unbind requests go through openLoginBusiness, and OpenLoginResultListener sets the
 * matching check box when one succeeds. Logout results go to LogoutResultListener.
 */
package com.mobile.aozao.user.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mobile.aozao.AppActivity;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.Hpdao;
import com.fenvitia.mobile.aozao.business.LoginSateBusiness;
import com.fenvitia.mobile.aozao.business.OpenLoginBusiness;
import com.fenvitia.mobile.aozao.business.UserinfoBusiness;
import com.fenvitia.mobile.aozao.business.entity.response.Userinfo;

/**
 * @Description 账户管理页面
 */
public class AccountManagerActivity extends AppActivity implements View.OnClickListener {
    /**
     * These three boxes hold the screen's binding state: onClick reads them to choose between
     * bind, unbind or refusal, and OpenLoginResultListener writes them after a successful call,
     * which is why they are not private.
     */
    CheckBox wechatLoginCheck;
    CheckBox qqLoginCheck;
    CheckBox weiboLoginCheck;
    private UserinfoBusiness userinfoBusiness;
    private OpenLoginBusiness openLoginBusiness;
    /**
     * Each listener is built with this activity so its callback can reach the activity's views and
     * its loading and toast methods.
     */
    private OpenLoginBusiness.OpenLoginListener openLoginListener = new OpenLoginResultListener(this);

    private LoginSateBusiness.LoginSateListener loginSateListener = new LogoutResultListener(this);

    private UserinfoBusiness.UserinfoListener userinfoListener = new UserinfoResultListener(this);

    private TextView loginTypeText;
    private TextView phoneNumText;

    @Override
    protected final int getLayoutId() {
        return R.layout.account_manager_activity;
    }

    @Override
    protected final void initView(View root) {
        setTitleText(R.string.account_mgr_tip);
        loginTypeText = (TextView) findViewById(R.id.login_tpye_tv);
        phoneNumText = (TextView) findViewById(R.id.phone_num_tv);
        wechatLoginCheck = (CheckBox) findViewById(R.id.wechat_login_state_cb);
        qqLoginCheck = (CheckBox) findViewById(R.id.qq_login_state_cb);
        weiboLoginCheck = (CheckBox) findViewById(R.id.weibo_login_state_cb);
        // A null cached Userinfo leaves every box unchecked here; refreshUserinfo, called at the
        // end of initView, then finishes the activity.
        Userinfo userinfo = userinfoBusiness.getUserinfo();
        if (userinfo != null) {
            wechatLoginCheck.setChecked(!TextUtils.isEmpty(userinfo.wechatOpenid));
            qqLoginCheck.setChecked(!TextUtils.isEmpty(userinfo.qqOpenid));
            weiboLoginCheck.setChecked(!TextUtils.isEmpty(userinfo.weiboOpenid));
        }
        final View thirdLoginArea = findViewById(R.id.third_login_area_ll);
        // Type 1 shows the mobile label and the third-party binding area; 2, 3 and 4 hide the area
        // and name WeChat, QQ or Weibo; any other value hides both the area and the label.
        // Example: type 3 formats format_cur_login_type with login_qq_txt.
        int curLoginType = Hpdao.getInstance().getLoginType();
        if (curLoginType != 1) {
            thirdLoginArea.setVisibility(View.GONE);
            loginTypeText.setVisibility(View.VISIBLE);
            if (curLoginType == 2) {
                loginTypeText.setText(getString(R.string.format_cur_login_type, getString(R.string.login_wechat_txt)));
            } else if (curLoginType == 3) {
                loginTypeText.setText(getString(R.string.format_cur_login_type, getString(R.string.login_qq_txt)));
            } else if (curLoginType == 4) {
                loginTypeText.setText(getString(R.string.format_cur_login_type, getString(R.string.login_weibo_txt)));
            } else {
                loginTypeText.setVisibility(View.GONE);
            }
        } else {
            thirdLoginArea.setVisibility(View.VISIBLE);
            loginTypeText.setVisibility(View.VISIBLE);
            loginTypeText.setText(getString(R.string.format_cur_login_type, getString(R.string.login_mobile_txt)));
        }
        findViewById(R.id.modify_pwd_tv).setOnClickListener(this);
        findViewById(R.id.change_phone_num_tv).setOnClickListener(this);
        findViewById(R.id.wechat_login_state_rl).setOnClickListener(this);
        findViewById(R.id.qq_login_state_rl).setOnClickListener(this);
        findViewById(R.id.weibo_login_state_rl).setOnClickListener(this);
        findViewById(R.id.logout_action_btn).setOnClickListener(this);
        // This has to come after the findViewById calls because it writes phoneNumText and the
        // check boxes; the fetch on the next line ends in UserinfoResultListener, which calls it
        // again with fresh data.
        refreshUserinfo();
        userinfoBusiness.getUserinfoFromNet(this);
    }

    /**
     * Copies the cached Userinfo into the views: the phone number, and each check box checked when
     * its openid is non-empty. With no Userinfo cached the activity finishes, so the screen is
     * never left open without a user.
     */
    final void refreshUserinfo() {
        Userinfo userinfo = userinfoBusiness.getUserinfo();
        if (userinfo != null) {
            phoneNumText.setText(userinfo.mobile);
            wechatLoginCheck.setChecked(!TextUtils.isEmpty(userinfo.wechatOpenid));
            qqLoginCheck.setChecked(!TextUtils.isEmpty(userinfo.qqOpenid));
            weiboLoginCheck.setChecked(!TextUtils.isEmpty(userinfo.weiboOpenid));
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_pwd_tv:
                startPage(ModifyPwdActivity.class, null);
                break;
            case R.id.change_phone_num_tv:
                // The displayed number, trimmed, is passed on so the first change step opens with
                // it filled in.
                ChangeMobilePhoneActivity.start(this, phoneNumText.getText().toString().trim());
                break;
            // Only one third-party account can be bound here at a time. Tapping a row unbinds it
            // if its box is checked; if another box is checked, a toast names that platform and
            // nothing is sent; only when all three are clear does a bind start. The row order maps
            // to index 0 for WeChat, 1 for QQ and 2 for Weibo. Example: QQ checked, WeChat row
            // tapped → already_bind_qq.
            case R.id.wechat_login_state_rl:
                if (wechatLoginCheck.isChecked()) {
                    // The loading view stays up until OpenLoginResultListener hides it, which it
                    // does for both success and failure.
                    showLoading();
                    openLoginBusiness.unbind(this, 0);
                } else if (qqLoginCheck.isChecked()) {
                    showToastRes(R.string.already_bind_qq);
                } else if (weiboLoginCheck.isChecked()) {
                    showToastRes(R.string.already_bind_weibo);
                } else {
                    showLoading();
                    openLoginBusiness.bind(this, 0);
                }
                break;
            case R.id.qq_login_state_rl:
                if (qqLoginCheck.isChecked()) {
                    showLoading();
                    openLoginBusiness.unbind(this, 1);
                } else if (wechatLoginCheck.isChecked()) {
                    showToastRes(R.string.already_bind_wechat);
                } else if (weiboLoginCheck.isChecked()) {
                    showToastRes(R.string.already_bind_weibo);
                } else {
                    showLoading();
                    openLoginBusiness.bind(this, 1);
                }
                break;
            case R.id.weibo_login_state_rl:
                if (weiboLoginCheck.isChecked()) {
                    showLoading();
                    openLoginBusiness.unbind(this, 2);
                } else if (wechatLoginCheck.isChecked()) {
                    showToastRes(R.string.already_bind_wechat);
                } else if (qqLoginCheck.isChecked()) {
                    showToastRes(R.string.already_bind_qq);
                } else {
                    showLoading();
                    openLoginBusiness.bind(this, 2);
                }
                break;
            case R.id.logout_action_btn:
                // The logout outcome arrives in LogoutResultListener. No loading view is shown for
                // this request.
                findBusiness(LoginSateBusiness.class).logout(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ and Weibo return the binding's authorisation here.
        openLoginBusiness.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
