/*
 * Holds a login reply with the user under "data", which succeeds only when status is 200 and the
 * user carries a non-null, non-empty token.
 */
package com.fenvitia.mobile.aozao.business.entity.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.fenvitia.mobile.aozao.business.entity.request.OpenLoginParams;

public class OpenLoginResult extends BaseResult<OpenLoginParams>{

    @SerializedName("data")
    public Userinfo  userinfo;

    @Override
    public boolean isSuccessed() {
        return super.isSuccessed() && userinfo != null && !TextUtils.isEmpty(userinfo.token);
    }
}
