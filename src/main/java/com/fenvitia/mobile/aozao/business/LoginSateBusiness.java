/*
 * Logs in with phone and password, logs in again from saved credentials, and logs out, then
 * updates the stored session when a login or logout result arrives. On login success it passes the
 * profile to UserinfoBusiness and stores the login type and credentials through Hpdao. On logout
 * success it clears them.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.lannedor.http.HttpClient;
import com.google.gson.annotations.SerializedName;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;
import com.fenvitia.mobile.aozao.business.entity.request.BaseParams;
import com.fenvitia.mobile.aozao.business.entity.request.LoginParams;
import com.fenvitia.mobile.aozao.business.entity.request.LogoutParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;
import com.fenvitia.mobile.aozao.business.entity.response.Userinfo;

public final class LoginSateBusiness extends Business<LoginSateBusiness.LoginSateListener> {

    public LoginSateBusiness(Context context, HttpClient httpClient, DaoFactory daoFactory) {
        super(context, httpClient, daoFactory);
    }

    public final void login(Object tag, String phone, String pwd) {
        LoginParams params = new LoginParams();
        params.mobile = phone;
        params.pwd = pwd;
        request(tag, params);
    }

    public final void tryToAutoLogin() {
        Pair<String, String> accountInfo = Hpdao.getInstance().getAccountInfo();
        if (accountInfo != null) {
            login(this, accountInfo.first, accountInfo.second);
        }
    }

    public final void logout(Object tag) {
        request(tag, new LogoutParams());
    }

    @Override
    protected final boolean onPreNotifyResult(Content content, BaseResult result) {
        BaseParams req = content.requestEntity;
        if (req instanceof LoginParams) {
            // The cast runs before the success check and assumes that every result for a
            // LoginParams request is a LoginResult.
            LoginResult loginResult = (LoginResult) result;
            if (result.isSuccessed()) {
                UserinfoBusiness userinfoBusiness = obtainBusiness(UserinfoBusiness.class);
                userinfoBusiness.setUserinfo(loginResult.info);

                LoginParams paramsArgs = (LoginParams) req;
                // saveLoginType and save both key their data by getUserid(), so they use whichever
                // user id is stored when this runs.
                Hpdao.getInstance().saveLoginType(1);

                Hpdao.getInstance().save(paramsArgs.mobile, paramsArgs.pwd);
            }
        } else if (req instanceof LogoutParams) {
            if (result.isSuccessed()) {
                // Clears the saved credentials, token and user id, so isLogined() returns false
                // afterward.
                Hpdao.getInstance().clearAccountInfo();
            }
        }
        return false;
    }

    // Result

    public static class LoginResult extends BaseResult<LoginParams> {
        @SerializedName("data")
        public Userinfo info;

        @Override
        public boolean isSuccessed() {
            // A reply that reports success but carries no profile or an empty token counts as
            // failure; for example, data present with token "" gives false.
            return super.isSuccessed() && info != null && !TextUtils.isEmpty(info.token);
        }
    }

    // Listener

    public static class LoginSateListener implements BusinessListener {
        public void onHandleLoginResult(LoginResult result) {
        }

        public void onHandleLogoutResult(BaseResult<LogoutParams> result) {
        }
    }
}
