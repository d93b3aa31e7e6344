/*
 * Sends bind, change and verify mobile requests, and after a successful bind or change replaces
 * the stored user info with the one returned. Both bind and change results count as successful
 * only when the returned user info holds a non-empty token, so stored info is never replaced by a
 * profile without one. onPreNotifyResult returns false for every result and does not call the base
 * class.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;
import android.text.TextUtils;

import com.lannedor.http.annotation.BodyField;
import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;
import com.lannedor.http.HttpClient;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;
import com.fenvitia.mobile.aozao.business.entity.request.BaseParams;
import com.fenvitia.mobile.aozao.business.entity.request.BindMobileParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;
import com.fenvitia.mobile.aozao.business.entity.response.Userinfo;

import com.google.gson.annotations.SerializedName;

public class BindMobileBusiness extends Business<BindMobileBusiness.BindMobileListener> {

    protected BindMobileBusiness(Context context, HttpClient httpClient, DaoFactory daoFactory) {
        super(context, httpClient, daoFactory);
    }

    public void bindMobile(Object tag, String mobile, String authCode, String pwd) {
        BindMobileParams params = new BindMobileParams();
        params.mobile = mobile;
        params.verifyCode = authCode;
        params.pwd = pwd;
        request(tag, params);
    }

    /**
     * Returns whatever request returns, which bindMobile drops.
     */
    public long changeMobile(Object tag, String mobile, String authCode) {
        ChangeMobileParams params = new ChangeMobileParams();
        params.mobile = mobile;
        params.verifyCode = authCode;
        return request(tag, params);
    }

    public long verifyMobile(Object tag, String mobile, String authCode) {
        VerifyMobileParams params = new VerifyMobileParams();
        params.mobile = mobile;
        params.verifyCode = authCode;
        return request(tag, params);
    }

    @Override
    protected boolean onPreNotifyResult(Content content, BaseResult result) {
        // A bind is recognised by its request entity type and a change by its result type; verify
        // results fall through untouched.
        if (content.requestEntity instanceof BindMobileParams) {
            // The cast relies on bind requests always producing a BindMobileResult.
            BindMobileResult bindResult = (BindMobileResult) result;

            // Save  login info
            if (bindResult.isSuccessed()) {
                UserinfoBusiness userinfoBusiness = obtainBusiness(UserinfoBusiness.class);
                userinfoBusiness.setUserinfo(bindResult.userinfo);
            }
        } else if (result instanceof ChangeMobileResult) {
            if (result.isSuccessed()) {
                ChangeMobileResult changeMobileResult = (ChangeMobileResult) result;
                UserinfoBusiness userinfoBusiness = obtainBusiness(UserinfoBusiness.class);
                userinfoBusiness.setUserinfo(changeMobileResult.userinfo);
            }
        }
        return false;
    }

    /**
     * The empty defaults let a listener override only the callbacks it needs.
     */
    public static class BindMobileListener implements BusinessListener {
        public void onMobileChanged(ChangeMobileResult result) {
        }

        public void onVerifyMobileResult(BaseResult<VerifyMobileParams> result) {
        }

        public void onHandleBindMobileResult(BindMobileResult result) {
        }
    }

    public static class BindMobileResult extends BaseResult<BindMobileParams> {
        @SerializedName("data")
        public Userinfo userinfo;

        @Override
        public boolean isSuccessed() {
            // A missing user or an empty token counts as failure, which keeps setUserinfo from
            // being called with a token-less profile.
            return super.isSuccessed() && userinfo != null && !TextUtils.isEmpty(userinfo.token);
        }
    }

    public static class ChangeMobileResult extends BaseResult<ChangeMobileParams> {
        @SerializedName("data")
        public Userinfo userinfo;

        @Override
        public boolean isSuccessed() {
            // Same rule as BindMobileResult, applied before the changed profile is stored.
            return super.isSuccessed() && userinfo != null && !TextUtils.isEmpty(userinfo.token);
        }
    }

    /**
     * POSTs mobile and auth_code as body fields; verifyCode goes out under the name auth_code.
     */
    @RequestEntity(url = "http://api-host.example:80/api/binding/change-new-mobile", method = Method.POST)
    public static class ChangeMobileParams extends BaseParams {
        @BodyField
        public String mobile;

        @BodyField(name = "auth_code")
        public String verifyCode;
    }

    /**
     * Same body shape as ChangeMobileParams; only the endpoint differs, and its result gets no
     * post-processing.
     */
    @RequestEntity(url = "http://api-host.example:80/api/binding/verification-old-mobile", method = Method.POST)
    public static class VerifyMobileParams extends BaseParams {
        @BodyField
        public String mobile;

        @BodyField(name = "auth_code")
        public String verifyCode;
    }
}
