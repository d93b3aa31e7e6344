/*
 * Paged GET request listing the comments on one target, picked by type and id.
 */
package com.fenvitia.mobile.aozao.business.entity.request;

import com.lannedor.http.annotation.BodyField;
import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;
import com.fenvitia.mobile.aozao.business.entity.TargetType;

@RequestEntity(method = Method.GET, url = "http://server.example:80/api/comment/list")
public class CommentListParams extends BaseParams implements TargetType  {
	
	/**
	 * Unlike ArticleListParams, limit and page start at 0, so callers set both before the request
	 * is sent.
	 */
	@BodyField
	public int limit;
	
	@BodyField
	public int page;
	
	@BodyField(name = "type")
	public String targetType;
	
	@BodyField(name = "id")
	public int targetId;
	
}
