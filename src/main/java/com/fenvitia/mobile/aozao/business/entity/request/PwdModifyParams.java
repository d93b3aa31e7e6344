/*
 * POST request changing the password with the old one, the new one and a confirmation; unlike
 * PwdResetParams it keeps the token flag.
 */
package com.fenvitia.mobile.aozao.business.entity.request;

import com.lannedor.http.annotation.BodyField;
import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;

@RequestEntity(method = Method.POST, url = "http://server.example:80/api/user/modify-pwd")
public class PwdModifyParams extends BaseParams  {
	
	@BodyField(name = "old_password")
	public String oldPwd;

	@BodyField(name = "password")
	public String newPwd;
	
	/**
	 * Sent alongside password; this class does no comparison of the two itself.
	 */
	@BodyField(name = "password_confirmation")
	public String confirmPwd;

}
