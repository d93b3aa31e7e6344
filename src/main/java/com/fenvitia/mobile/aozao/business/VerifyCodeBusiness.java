/*
 * Sends a verification-code request for a mobile number through the inherited request method and
 * hands back that method's return value; VerifyCodeListener's onGetVerifyCodeResult does nothing
 * unless a subclass overrides it.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;

import com.lannedor.http.HttpClient;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;
import com.fenvitia.mobile.aozao.business.entity.request.VerifyCodeParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

public class VerifyCodeBusiness extends Business<VerifyCodeBusiness.VerifyCodeListener> {

    public static class VerifyCodeListener implements BusinessListener {
        public void onGetVerifyCodeResult(BaseResult<VerifyCodeParams> result) {}
    }
    
    protected VerifyCodeBusiness(Context context, HttpClient httpClient, DaoFactory daoFactory) {
        super(context, httpClient, daoFactory);
    }

    /**
     * Passes request's return value straight back to the caller.
     */
    public long getVerifyCode(Object tag, String mobile) {
        VerifyCodeParams params = new VerifyCodeParams();
        params.mobile = mobile;
        return request(tag, params);
    }

}
