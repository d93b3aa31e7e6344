/*
 * Splash screen that either closes at once, or starts an automatic login attempt and a two-second
 * SplashCountDownTimer that then picks the next page. onCleanup cancels the timer.
 */
package com.mobile.aozao;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import com.lannedor.common.util.Logger;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.LoginSateBusiness;

public class SplashActivity extends AppActivity {
    CountDownTimer countDownTimer = new SplashCountDownTimer(this);

    @Override
    protected final int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected final void initView(View view) {
        setLeftVisible(false);
        // If the launch intent brought an existing task to the front instead of starting fresh,
        // the splash finishes without a login attempt or timer.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0) {
            Logger.info("SplashActivity", "首次打开app，按Home键");
            finish();
        } else {
            LoginSateBusiness loginSateBusiness = findBusiness(LoginSateBusiness.class);
            loginSateBusiness.tryToAutoLogin();

            countDownTimer.start();
        }
    }

    @Override
    protected final void onCleanup() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
