/*
 * POST request carrying one free-text content field to the suggestion endpoint, with the default
 * token flag.
 */
package com.fenvitia.mobile.aozao.business.entity.request;

import com.lannedor.http.annotation.BodyField;
import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;

@RequestEntity(method = Method.POST, url = "http://server.example:80/api/suggestion")
public class FeedParams extends BaseParams  {
	
	@BodyField
	public String content;

}
