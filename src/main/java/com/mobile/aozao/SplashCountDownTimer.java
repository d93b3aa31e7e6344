/*
 * Two-second splash timer with one-second ticks, which it ignores. When it ends, it opens the
 * login page unless Hpdao reports a login with stored user info; in that case LoginRedirect picks
 * the next page.
 */
package com.mobile.aozao;

import android.os.CountDownTimer;

import com.mobile.aozao.login.LoginActivity;
import com.mobile.aozao.util.LoginRedirect;
import com.fenvitia.mobile.aozao.business.Hpdao;
import com.fenvitia.mobile.aozao.business.entity.response.Userinfo;

final class SplashCountDownTimer extends CountDownTimer {
    final SplashActivity activity;

    SplashCountDownTimer(SplashActivity activity) {
        super(2000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        if (this.activity.countDownTimer != null) {
            this.activity.countDownTimer.cancel();
        }

        if (Hpdao.getInstance().isLogined()) {
            Userinfo userinfo = Hpdao.getInstance().getUserInfo();
            // Being logged in without stored user info is handled like being logged out: the login
            // page opens and the splash closes.
            if (userinfo == null) {
                this.activity.startPage(LoginActivity.class, null);
                this.activity.finish();
            } else {
                // This branch leaves finishing the splash activity to LoginRedirect, since nothing
                // here calls finish.
                LoginRedirect.redirectAfterLogin(userinfo, this.activity);
            }
        } else {
            this.activity.startPage(LoginActivity.class, null);
            this.activity.finish();
        }
    }
}
