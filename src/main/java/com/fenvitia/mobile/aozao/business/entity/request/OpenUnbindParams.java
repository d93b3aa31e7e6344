/*
 * POST request detaching a third-party account; it names only the oauth type to remove, using a
 * BaseOpenParams string such as TYPE_QQ.
 */
package com.fenvitia.mobile.aozao.business.entity.request;

import com.lannedor.http.annotation.BodyField;
import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;

@RequestEntity(method = Method.POST, url = "http://server.example:80/api/binding/cancel-oauth-account")
public class OpenUnbindParams extends BaseOpenParams {
	
	/** @see BaseOpenParams.TYPE_WECHAT */
	@BodyField(name = "oauth_type")
	public String authType;

}
