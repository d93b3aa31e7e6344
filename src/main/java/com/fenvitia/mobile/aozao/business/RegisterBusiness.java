/*
 * Registers an account with mobile, verification code and password, and on success stores the user
 * returned in the reply's data field as the current user. RegisterResult counts as successful only
 * when that user is present, so a reply without data never replaces the stored user.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;

import com.lannedor.http.HttpClient;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;
import com.fenvitia.mobile.aozao.business.entity.request.RegisterParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;
import com.fenvitia.mobile.aozao.business.entity.response.Userinfo;

/**
 * 注册
 * <p/>
 */
public final class RegisterBusiness extends Business<RegisterBusiness.RegisterListener> {

    public RegisterBusiness(Context context, HttpClient http, DaoFactory daoFactory) {
        super(context, http, daoFactory);
    }

    @Override
    protected final boolean onPreNotifyResult(Business.Content content, BaseResult result) {
        // The cast holds because RegisterListener declares RegisterResult for RegisterParams, so
        // results for this request are parsed into that class.
        if (content.requestEntity instanceof RegisterParams) {
            RegisterResult res = (RegisterResult) result;
            if (res.isSuccessed()) {
                UserinfoBusiness business = obtainBusiness(UserinfoBusiness.class);
                business.setUserinfo(res.info);
            }
        }

        // Returns false whatever the outcome.
        return false;
    }

    /**
     * 开始请求
     */
    public final void register(final Object tag, final String mobile, final String verifyCode, final String pwd) {
        RegisterParams params = new RegisterParams();
        params.mobile = mobile;
        params.verifyCode = verifyCode;
        params.pwd = pwd;
        request(tag, params);
    }

    /**
     * 注册返回结果，继承自BaseResult
     */
    public static class RegisterResult extends com.fenvitia.mobile.aozao.business.entity.response.BaseResult<com.fenvitia.mobile.aozao.business.entity.request.RegisterParams> {

        @com.google.gson.annotations.SerializedName("data")
        public Userinfo info;

        @Override
        public boolean isSuccessed() {
            // Even when the base check passes, a reply with no data object is treated as a
            // failure.
            return super.isSuccessed() && info != null;
        }
    }

    /**
     * 注册结果监听
     */
    public static class RegisterListener implements BusinessListener {
        public void onHandleRegisterResult(RegisterResult result) {
        }
    }

}
