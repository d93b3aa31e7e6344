/*
 * Holds a bind reply with the user under "data". Success needs status 200, a user, and either a
 * non-empty token or an oauth-login-mobile value of "1".
 */
package com.fenvitia.mobile.aozao.business.entity.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.fenvitia.mobile.aozao.business.entity.request.OpenBindParams;

public class OpenBindResult extends BaseResult<OpenBindParams>{

    @SerializedName("data")
    public Userinfo  userinfo;

    @Override
    public boolean isSuccessed() {
        return super.isSuccessed() && userinfo != null && (!TextUtils.isEmpty(userinfo.token) || userinfo.isNeedBindMobile());
    }
}
