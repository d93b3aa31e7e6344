/*
 * Keeps the current user profile in memory and in storage, fetching and editing it through
 * requests to the server. Requests go out through the inherited request method. When a result
 * comes back, onPreNotifyResult takes the profile from a successful fetch or merges a successful
 * edit into the cached one. setUserinfo then saves it through Hpdao and restarts the alarm, and
 * getUserinfo fills the cache from storage on first use.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;
import android.text.TextUtils;

import com.lannedor.http.HttpClient;
import com.google.gson.annotations.SerializedName;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;
import com.fenvitia.mobile.aozao.business.entity.request.BaseParams;
import com.fenvitia.mobile.aozao.business.entity.request.UserinfoEditParams;
import com.fenvitia.mobile.aozao.business.entity.request.UserinfoGetParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;
import com.fenvitia.mobile.aozao.business.entity.response.Userinfo;

public final class UserinfoBusiness extends Business<UserinfoBusiness.UserinfoListener> {
    
    public static class UserinfoListener implements BusinessListener {
        public void onGetUserinfoResult(UserinfoResult result) {}
        public void onHandleEditResult(BaseResult<UserinfoEditParams> result) {}
    }
    
    private Userinfo mUserinfo;
    
    /**
     * A fetch counts as successful only if the base check passes and the data field was present,
     * so onPreNotifyResult never stores a null profile from the server.
     */
    public static class UserinfoResult extends BaseResult<UserinfoGetParams> {
        @SerializedName("data")
        public Userinfo info;
        
        @Override
        public boolean isSuccessed() {
            return super.isSuccessed() && info != null;
        }
    }

    /**
     * Null only clears the cache; storage and the alarm are left as they were.
     */
    final void setUserinfo(Userinfo userinfo) {
        mUserinfo = userinfo;
        
        if (mUserinfo != null) {
            Hpdao.getInstance().saveUserinfo(mUserinfo);
            // The alarm follows the stored get-up time.
            obtainBusiness(AlarmBusiness.class).restartAlarm();
        }
    }
    
    protected UserinfoBusiness(Context context, HttpClient httpClient, DaoFactory daoFactory) {
        super(context, httpClient, daoFactory);
    }
    
    public final void getUserinfoFromNet(Object tag) {
        UserinfoGetParams params = new UserinfoGetParams();
        params.userId = "0";
        request(tag, params);
    }
    
    public final void editUserinfo(Object tag, Userinfo userinfo) {
        UserinfoEditParams params = new UserinfoEditParams();
        // Copies these seven fields from the given profile; the local copy changes only when the
        // server reports success.
        params.nickname = userinfo.nickname;
        params.avatar = userinfo.avatar;
        params.birthday = userinfo.birthday;
        params.gender = userinfo.gender;
        params.getUpTime = userinfo.getUpTime;
        params.sleepTime = userinfo.sleepTime;
        params.isRemind = userinfo.isRemind;
        request(tag, params);
    }
    
    public final void changeTargetTime(Object tag, String sleepTime, String getUpTime, boolean isRemind) {
        UserinfoEditParams params = new UserinfoEditParams();
        params.getUpTime = getUpTime;
        params.sleepTime = sleepTime;
        // The remaining fields come from the cached profile, so mUserinfo must already be loaded,
        // for example by getUserinfo.
        params.nickname = mUserinfo.nickname;
        params.avatar = mUserinfo.avatar;
        params.birthday = mUserinfo.birthday;
        params.gender = mUserinfo.gender;
        params.isRemind = isRemind ? 1 : 0; 
        request(tag, params);
    }
    
    /**
     * May still return null when storage has no profile.
     */
    public final Userinfo getUserinfo() {
        if (mUserinfo == null) {
            mUserinfo = Hpdao.getInstance().getUserInfo();
        }
        return mUserinfo;
    }

    @Override
    protected final boolean onPreNotifyResult(Content content, BaseResult result) {
        // The request's parameter type tells which call this result belongs to.
        BaseParams params = content.requestEntity;
        if (params instanceof UserinfoGetParams) {
            UserinfoResult userResult = ((UserinfoResult) result);
            if (result.isSuccessed()) {
                setUserinfo(userResult.info);
            }
        } else if (params instanceof UserinfoEditParams) {
            UserinfoEditParams editParams = (UserinfoEditParams)params;
            if (result.isSuccessed()) {
                // Loads the cached or stored profile so that the edit can be merged into it.
                getUserinfo();
                // Empty edit fields leave the current values, so a partial edit keeps the rest,
                // while isRemind is always copied.
                if (!TextUtils.isEmpty(editParams.nickname)) { mUserinfo.nickname = editParams.nickname; }
                if (!TextUtils.isEmpty(editParams.birthday)) { mUserinfo.birthday = editParams.birthday; }
                if (!TextUtils.isEmpty(editParams.avatar)) { mUserinfo.avatar = editParams.avatar; }
                if (!TextUtils.isEmpty(editParams.gender)) { mUserinfo.gender = editParams.gender; }
                if (!TextUtils.isEmpty(editParams.sleepTime)) { mUserinfo.sleepTime = editParams.sleepTime; }
                if (!TextUtils.isEmpty(editParams.getUpTime)) { mUserinfo.getUpTime = editParams.getUpTime; }
                mUserinfo.isRemind = editParams.isRemind;
                // With both times set the profile is complete, as the server records it.
                if (!TextUtils.isEmpty(mUserinfo.sleepTime) && !TextUtils.isEmpty(mUserinfo.getUpTime)) {
                    mUserinfo.isPerfect = false;
                }
                // Persists the merged profile and restarts the alarm from it.
                setUserinfo(mUserinfo);
            }
        }
        
        return false;
    }
}
