/*
 * Sends password change and password reset requests. After a successful change, the new password
 * is saved with the current user's mobile and an automatic login is attempted; a successful reset
 * changes nothing locally. Results reach PwdListener through the result-to-method mapping built
 * from its parameter types.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;

import com.lannedor.http.HttpClient;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;
import com.fenvitia.mobile.aozao.business.entity.request.BaseParams;
import com.fenvitia.mobile.aozao.business.entity.request.PwdModifyParams;
import com.fenvitia.mobile.aozao.business.entity.request.PwdResetParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

public class PwdBusiness extends Business<PwdBusiness.PwdListener> {

    protected PwdBusiness(Context context, HttpClient http, DaoFactory daoFactory) {
        super(context, http, daoFactory);
    }

    @Override
    protected boolean onPreNotifyResult(Content content, BaseResult result) {
        // Only a successful change is acted on; a reset result passes through with no local step.
        if (result.isSuccessed()) {
            BaseParams params = content.requestEntity;
            if (params instanceof PwdModifyParams) {
                // The stored user's mobile is used as the username that the new password is saved
                // under.
                String username = Hpdao.getInstance().getUserInfo().mobile;
                Hpdao.getInstance().save(username, ((PwdModifyParams) params).newPwd);
                LoginSateBusiness business = obtainBusiness(LoginSateBusiness.class);
                // The credentials are saved before the automatic login is tried.
                business.tryToAutoLogin();
            }
        }
        // Returns false on every path, without deferring to the parent class.
        return false;
    }

    public void modify(final Object tag, final String oldPwd, final String newPwd, final String confirmPwd) {
        PwdModifyParams params = new PwdModifyParams();
        params.oldPwd = oldPwd;
        params.newPwd = newPwd;
        params.confirmPwd = confirmPwd;
        request(tag, params);
    }

    public void reset(final Object tag, final String mobile, final String verifyCode,
                      final String newPwd) {
        PwdResetParams params = new PwdResetParams();
        params.mobile = mobile;
        params.verifyCode = verifyCode;
        params.newPwd = newPwd;
        request(tag, params);
    }

    /**
     * The generic argument of each parameter is what maps PwdResetParams and PwdModifyParams
     * results to these methods.
     */
    public static class PwdListener implements BusinessListener {
        public void onHandlePwdRestResult(BaseResult<PwdResetParams> result) {}
        public void onHandlePwdModifyResult(BaseResult<PwdModifyParams> result) {}
    }

}
