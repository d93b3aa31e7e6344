/*
 * POST request logging in through a third-party account with the same four fields as
 * OpenBindParams; unlike LoginParams it does not override carryToken, so the flag stays true.
 */
package com.fenvitia.mobile.aozao.business.entity.request;

import com.lannedor.http.annotation.BodyField;
import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;

@RequestEntity(method = Method.POST, url = "http://server.example:80/api/binding/oauth-login")
public class OpenLoginParams extends BaseOpenParams {
	
	/**
	 * Takes the string codes from BaseOpenParams, not the int codes in LoginType.
	 */
	@BodyField(name = "oauth_type")
	/** @see TYPE_WECHAT */
	public String authType;
	
	@BodyField
	public String openid;
	
	@BodyField
	public String nickname;
	
	@BodyField
	public String profileimage;
	
}
