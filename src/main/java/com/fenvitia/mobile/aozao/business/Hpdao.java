/*
 * Keeps the login token, user id, profile, login type and saved phone and password in
 * SharedPreferences, and caches the token and user id in fields. A single shared instance is used.
 * init must run first, because every preference getter goes through the stored Context. Per-user
 * values live in a file named from getUserid(), so they follow whatever user id is stored at call
 * time.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.lannedor.common.util.CryptoUtil;
import com.lannedor.common.util.Logger;
import com.google.gson.Gson;
import com.fenvitia.mobile.aozao.business.entity.response.Userinfo;

/**
 * 存储关键数据
 */
public class Hpdao {

	private static final String TAG = Hpdao.class.getSimpleName();
	private String mToken;
	private String mUserid;

	private Context mContext;

	private static Hpdao sInstance;

	public static Hpdao getInstance() {
		if (sInstance == null) {
			synchronized (Hpdao.class) {
				if (sInstance == null) {
					Logger.e(TAG, "no instance");
					sInstance = new Hpdao();
				}
			}
		}
		return sInstance;
	}

	public synchronized void init(Context context) {
		// Stores the application Context rather than the caller's, so an Activity passed in is not
		// kept by the singleton.
		mContext = context.getApplicationContext();
	}

	// Global sp

	public SharedPreferences getGlobalSp() {
		return mContext.getSharedPreferences("Global",
				Context.MODE_PRIVATE);
	}

	public SharedPreferences.Editor getGlobalEditor() {
		return getGlobalSp().edit();
	}

	// User sp

	public SharedPreferences getUserSp(String userid) {
		// A null user id gives the file name "Usernull", since string concatenation turns null
		// into that text.
		return mContext.getSharedPreferences("User" + userid,
				Context.MODE_PRIVATE);
	}

	public SharedPreferences.Editor getUserEditor(String userid) {
		return getUserSp(userid).edit();
	}

	// Token

	void saveToken(String token) {
		mToken = token;
		getGlobalEditor().putString("token", encrypt(token)).commit();
	}

	public String getToken() {
		// An empty cache, including after saveToken(""), falls back to the stored entry; with no
		// entry the result is null.
		if (TextUtils.isEmpty(mToken)) {
			mToken = decrypt(getGlobalSp().getString("token", null));
		}
		return mToken;
	}

	// uid

	void saveUserid(String uid) {
		mUserid = uid;
		getGlobalEditor().putString("uid", uid).commit();
	}

	public String getUserid() {
		if (TextUtils.isEmpty(mUserid)) {
			mUserid = getGlobalSp().getString("uid", null);
		}
		return mUserid;
	}

	// SaveUserinfo

	void saveUserinfo(Userinfo info) {
		if (info == null) {
			return;
		}

		saveUserid(info.id);
		// A reply without a token, such as user/info, keeps the stored one.
		if (!TextUtils.isEmpty(info.token)) {
			saveToken(info.token);
		}

		try {
			Gson gson = new Gson();
			String json = gson.toJson(info);
			if (!TextUtils.isEmpty(json)) {
				// The JSON is encrypted with the user id as key, and getUserInfo decrypts with
				// getUserid(), so the two must match. A failure before commit leaves the stored
				// profile unchanged.
				json = CryptoUtil.encrypt(info.id, json);
				getUserEditor(info.id).putString("info", json).commit();
			}
		} catch (Exception e) {
		}
	}

	public Userinfo getUserInfo() {
		String s = getUserSp(getUserid()).getString("info", "");
		try {
			s = CryptoUtil.decrypt(getUserid(), s);
		} catch (Exception e){
			
		}
		return TextUtils.isEmpty(s) ? null : new Gson().fromJson(s, Userinfo.class);
	}
	
	// SaveLoginType
	
	void saveLoginType(int loginType){
		getUserEditor(getUserid()).putInt("logintType", loginType).commit();
	}
	
	public int getLoginType(){
		return getUserSp(getUserid()).getInt("logintType", 1);
	}

	// Utils

	private String encrypt(String token) {
		return token;
	}

	private String decrypt(String token) {
		return token;
	}

	
	/**通过手机号密码登陆*/
	// Auto login
	
	void save(String mobile,String pwd){
		try{
			// The password key is the phone number encrypted under the user id. The result is
			// stored as "mobile,cipher" under the user id in the global file, and getAccountInfo
			// reverses this.
			pwd = CryptoUtil.encrypt(CryptoUtil.encrypt(getUserid(), mobile), pwd);
			pwd = mobile + "," + pwd;
			getGlobalEditor().putString(getUserid(), pwd).apply();
		} catch(Exception e){
			
		}
	}
	
	void clearAccountInfo(){
		// The entry is removed before the user id is emptied, because its key comes from
		// getUserid() and would no longer match afterwards.
		getGlobalEditor().remove(getUserid()).commit();
		saveToken("");
		saveUserid("");
	}
	
	public Pair<String,String> getAccountInfo(){
		String privacy = getGlobalSp().getString(getUserid(), "");
		Pair<String,String> p = null;
		if(!TextUtils.isEmpty(privacy)){
			String[] pr = privacy.split(",");
			// Fewer than two comma-separated parts, or a decryption failure, returns null, which
			// tryToAutoLogin treats as nothing to log in with.
			if(pr.length >= 2){
				try{
					String u = CryptoUtil.encrypt(getUserid(), pr[0]);
					String pwd = CryptoUtil.decrypt(u, pr[1]);
					p = Pair.create(pr[0], pwd);
				}catch(Exception e){}
			}
		}
		
		return p;
	}
	
	public boolean isLogined(){
		// getToken() and getUserid() reload the stored values after a restart.
		return !TextUtils.isEmpty(getToken()) && !TextUtils.isEmpty(getUserid());
	}
}
