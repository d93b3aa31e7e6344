/*
 * GET request for one article, sending the article id under the key id.
 */
package com.fenvitia.mobile.aozao.business.entity.request;

import com.lannedor.http.annotation.BodyField;
import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;

@RequestEntity(method = Method.GET, url = "http://server.example:80/api/article/detail")
public class ArticleDetailParams extends BaseParams  {
	
	/**
	 * An int, so it defaults to 0 until the caller sets it.
	 */
	@BodyField(name = "id")
	public int articleId;

}
