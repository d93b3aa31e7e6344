/*
 * Paged GET request for the article list.
 */
package com.fenvitia.mobile.aozao.business.entity.request;

import com.lannedor.http.annotation.BodyField;
import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;

@RequestEntity(method = Method.GET, url = "http://server.example:80/api/article/list")
public class ArticleListParams extends BaseParams  {
	
	/**
	 * Starts at 20 items and page 1 unless the caller overwrites them, unlike the other list
	 * params, whose ints start at 0.
	 */
	@BodyField
	public int limit = 20;
	
	@BodyField
	public int page = 1;

}
