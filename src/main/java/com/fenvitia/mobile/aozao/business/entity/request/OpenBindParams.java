/*
 * POST request linking a third-party account: oauth type, openid, nickname and profile image, with
 * the default token flag left on.
 */
package com.fenvitia.mobile.aozao.business.entity.request;

import com.lannedor.http.annotation.BodyField;
import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;

@RequestEntity(method = Method.POST, url = "http://server.example:80/api/binding/oauth-account")
public class OpenBindParams extends BaseOpenParams {
	
	/**
	 * Expected to hold a BaseOpenParams type string such as TYPE_WECHAT.
	 */
	@BodyField(name = "oauth_type")
	public String authType;
	
	@BodyField
	public String openid;
	
	@BodyField
	public String nickname;
	
	@BodyField
	public String profileimage;

}
