/*
 * POST request creating an account from a mobile number, a verification code and a password; the
 * token flag is turned off.
 */
package com.fenvitia.mobile.aozao.business.entity.request;

import com.lannedor.http.annotation.BodyField;
import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;

@RequestEntity(method = Method.POST, url = "http://server.example:80/api/user/register")
public class RegisterParams extends BaseParams  {
	
	@BodyField
	public String mobile;

	/**
	 * Keyed auth_code, the same key that BindMobileParams uses.
	 */
	@BodyField(name = "auth_code")
	public String verifyCode;

	@BodyField(name = "password")
	public String pwd;

	@Override
	public boolean carryToken() {
		return false;
	}
}
