/*
 * Hosts the change-number flow. It reads the current number from the "extra:mobile_phone" extra
 * and adds MobilePhoneVerifyFragment to container_fl, passing the number as that fragment's
 * argument under the same key. That fragment later replaces itself with MobilePhoneAddFragment and
 * sets this activity's title.
 */
package com.mobile.aozao.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lannedor.app.base.BaseActivity;
import com.mobile.aozao.AppActivity;
import com.fenvitia.mobile.aozao.R;

/**
 * @Description 更换手机
 */
public class ChangeMobilePhoneActivity extends AppActivity {
    private String mobilePhone;

    @Override
    protected final void handleIntent(Intent intent) {
        // initView copies mobilePhone into the fragment arguments, so this extra has to be read
        // first. A missing extra leaves it null, and the fragment then shows an empty number
        // field.
        mobilePhone = intent.getStringExtra("extra:mobile_phone");
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.change_mobile_phone_activity;
    }

    @Override
    protected final void initView(View root) {
        setTitleText(R.string.verify_old_phone_title);
        MobilePhoneVerifyFragment mobilePhoneVerifyFragment = new MobilePhoneVerifyFragment();
        Bundle args = new Bundle();
        args.putString("extra:mobile_phone", mobilePhone);
        mobilePhoneVerifyFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.container_fl, mobilePhoneVerifyFragment,
                "tag:verify_mobile_phone").commit();
    }

    /**
     * The key here must match the one handleIntent reads.
     */
    public static void start(BaseActivity activity, String mobilePhone) {
        Bundle bundle = new Bundle();
        bundle.putString("extra:mobile_phone", mobilePhone);
        activity.startPage(ChangeMobilePhoneActivity.class, bundle);
    }
}
