/*
 * GET request fetching profile info for a user id sent under the key user_id, with the default
 * token flag left on.
 */
package com.fenvitia.mobile.aozao.business.entity.request;

import com.lannedor.http.annotation.BodyField;
import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;

@RequestEntity(method = Method.GET, url = "http://server.example:80/api/user/info")
public class UserinfoGetParams extends BaseParams  {
	
	@BodyField(name = "user_id")
	public String userId;

}
