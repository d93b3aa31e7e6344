/*
 * POST request resetting the password from a mobile number and a verification code, with the token
 * flag turned off.
 */
package com.fenvitia.mobile.aozao.business.entity.request;

import com.lannedor.http.annotation.BodyField;
import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;

@RequestEntity(method = Method.POST, url = "http://server.example:80/api/user/reset-pwd")
public class PwdResetParams extends BaseParams  {
	
	@BodyField
	public String mobile;
	
	/**
	 * Keyed smsvcode here, while RegisterParams and BindMobileParams use auth_code for the same
	 * kind of field.
	 */
	@BodyField(name = "smsvcode")
	public String verifyCode;

	@BodyField(name = "password")
	public String newPwd;

	@Override
	public boolean carryToken() {
		return false;
	}
}
