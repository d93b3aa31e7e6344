/*
 * POST request with no fields; it keeps carryToken true from BaseParams.
 */
package com.fenvitia.mobile.aozao.business.entity.request;

import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;

@RequestEntity(method = Method.POST, url = "http://server.example:80/api/user/logout")
public class LogoutParams extends BaseParams  {
	
	

}
