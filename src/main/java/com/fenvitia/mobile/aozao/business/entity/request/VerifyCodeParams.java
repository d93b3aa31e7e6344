/*
 * GET request asking for a verification code for one mobile number.
 */
package com.fenvitia.mobile.aozao.business.entity.request;

import com.lannedor.http.annotation.BodyField;
import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;

@RequestEntity(method = Method.GET, url = "http://server.example:80/api/user/captcha/sms")
public class VerifyCodeParams extends BaseParams  {
	
	@BodyField
	public String mobile;

	@Override
	public boolean carryToken() {
		// Overrides the BaseParams default so that no token is carried.
		return false;
	}
}
