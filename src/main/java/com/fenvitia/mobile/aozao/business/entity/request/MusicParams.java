/*
 * Paged GET request for the music list.
 */
package com.fenvitia.mobile.aozao.business.entity.request;

import com.lannedor.http.annotation.BodyField;
import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;

@RequestEntity(method = Method.GET, url = "http://server.example:80/api/music/list")
public class MusicParams extends BaseParams  {
	
	/**
	 * Both limit and page start at 0, unlike the 20 and 1 defaults in ArticleListParams.
	 */
	@BodyField
	public int limit;
	
	@BodyField
	public int page;

}
