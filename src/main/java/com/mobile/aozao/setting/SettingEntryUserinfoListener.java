/*
 * Redraws the settings header after user info is fetched or edited, calling showUserinfo only when
 * the result reports success and ignoring failures.
 */
package com.mobile.aozao.setting;

import com.fenvitia.mobile.aozao.business.UserinfoBusiness;
import com.fenvitia.mobile.aozao.business.entity.request.UserinfoEditParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

final class SettingEntryUserinfoListener extends UserinfoBusiness.UserinfoListener {
    final SettingEntryActivity activity;

    SettingEntryUserinfoListener(SettingEntryActivity activity){
        this.activity = activity;
    }

    @Override
   public final void onGetUserinfoResult(UserinfoBusiness.UserinfoResult result) {
        // 在获取个人信息的时候刷新个人信息显示
        if(result.isSuccessed()){
            activity.showUserinfo();
        }
    }

    /**
     * An edit can change the avatar or the name, so a successful edit refreshes the header the
     * same way a fetch does.
     */
    @Override
    public final void onHandleEditResult(BaseResult<UserinfoEditParams> result) {
        if(result.isSuccessed()){
            activity.showUserinfo();
        }
    }
}
