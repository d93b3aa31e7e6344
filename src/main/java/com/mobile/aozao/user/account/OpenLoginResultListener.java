/*
 * Receives third-party bind and unbind results for AccountManagerActivity. Both paths hide
 * loading. On success they toast and set the check box that matches the request's authType:
 * checked after a bind, cleared after an unbind. On failure they pass the result to showResult.
 * AccountManagerActivity.onClick reads these boxes next, so its one-binding rule holds without
 * reloading user info.
 */
package com.mobile.aozao.user.account;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.OpenLoginBusiness;
import com.fenvitia.mobile.aozao.business.entity.request.OpenBindParams;
import com.fenvitia.mobile.aozao.business.entity.request.OpenUnbindParams;
import com.fenvitia.mobile.aozao.business.entity.response.OpenBindResult;
import com.fenvitia.mobile.aozao.business.entity.response.OpenUnbindResult;

final class OpenLoginResultListener extends OpenLoginBusiness.OpenLoginListener {
    final AccountManagerActivity activity;

    OpenLoginResultListener(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpenBindResult(final OpenBindResult result) {
        activity.hideLoading();
        if (result.isSuccessed()) {
            activity.showToastRes(R.string.bind_success);
            // The platform comes from the request entity carried on the result, not from the
            // response. "weixin", "qq" and "weibo" select the WeChat, QQ and Weibo boxes. Any
            // other authType changes no box, though the success toast has already shown.
            OpenBindParams params = (OpenBindParams) result.requestEntity;
            switch (params.authType) {
                case "weixin":
                    activity.wechatLoginCheck.setChecked(true);
                    break;
                case "qq":
                    activity.qqLoginCheck.setChecked(true);
                    break;
                case "weibo":
                    activity.weiboLoginCheck.setChecked(true);
                    break;
            }
        } else {
            activity.showResult(result);
        }
    }

    @Override
    public final void onOpenUnBindResult(OpenUnbindResult result) {
        activity.hideLoading();
        if (result.isSuccessed()) {
            activity.showToastRes(R.string.unbind_success);
            // Unbind uses the same mapping read from OpenUnbindParams, and clears the box instead
            // of checking it.
            OpenUnbindParams params = (OpenUnbindParams) result.requestEntity;
            switch (params.authType) {
                case "weixin":
                    activity.wechatLoginCheck.setChecked(false);
                    break;
                case "qq":
                    activity.qqLoginCheck.setChecked(false);
                    break;
                case "weibo":
                    activity.weiboLoginCheck.setChecked(false);
                    break;
            }
        } else {
            activity.showResult(result);
        }
    }
}
