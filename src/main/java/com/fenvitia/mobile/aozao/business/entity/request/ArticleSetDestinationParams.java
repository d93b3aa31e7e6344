/*
 * POST request reporting a sleep record: bed time and get-up time as strings, plus the sleep
 * length.
 */
package com.fenvitia.mobile.aozao.business.entity.request;

import com.lannedor.http.annotation.BodyField;
import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;

@RequestEntity(method = Method.POST, url = "http://server.example:80/api/article/set-footprint")
public class ArticleSetDestinationParams extends BaseParams  {

	@BodyField(name = "go_to_bed_time")
	public String sleepTime;
	
	@BodyField(name = "get_up_time")
	public String getupTime;
	
	/**
	 * A float, so a fractional length such as 7.5 can be held.
	 */
	@BodyField(name = "sleep_long")
	public float sleepDuration;
	
}
