/*
 * Ends the account screen's user-info fetch. It hides loading and redraws from the cache through
 * refreshUserinfo whatever the result, which closes the screen if no user is cached.
 */
package com.mobile.aozao.user.account;

import com.fenvitia.mobile.aozao.business.UserinfoBusiness;

final class UserinfoResultListener extends UserinfoBusiness.UserinfoListener {
    final AccountManagerActivity activity;

    UserinfoResultListener(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGetUserinfoResult(UserinfoBusiness.UserinfoResult result) {
        activity.hideLoading();
        activity.refreshUserinfo();
    }
}
