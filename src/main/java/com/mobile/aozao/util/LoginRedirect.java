/*
 * Chooses the screen to show after login, then finishes the current one: profile editing if the
 * profile still needs completing, otherwise phone binding when no mobile number is set, otherwise
 * the main screen.
 */
package com.mobile.aozao.util;

import android.text.TextUtils;

import com.lannedor.app.base.BaseActivity;
import com.mobile.aozao.MainActivity;
import com.mobile.aozao.user.UserinfoEditActivity;
import com.mobile.aozao.user.account.BindMoiblePhoneActivity;
import com.fenvitia.mobile.aozao.business.entity.response.Userinfo;

public final class LoginRedirect {

    public static void redirectAfterLogin(Userinfo userinfo, BaseActivity owner) {
        // With null info or a null owner nothing happens, and the current screen stays open.
        if (userinfo == null || owner == null) {
            return;
        }
        if (userinfo.isNeedOptimezeUserinfo()) {
            owner.startPage(UserinfoEditActivity.class, null);
        } else {
            if (TextUtils.isEmpty(userinfo.mobile)) {
                BindMoiblePhoneActivity.start(owner);
            } else {
                owner.startPage(MainActivity.class, null);
            }
        }
        // Runs in every non-null case, after the next screen has been started.
        owner.finish();
    }
}
