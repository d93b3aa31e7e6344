/*
 * POST request undoing a like; it matches LikeSaveParams field for field and differs only in the
 * endpoint.
 */
package com.fenvitia.mobile.aozao.business.entity.request;

import com.lannedor.http.annotation.BodyField;
import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;
import com.fenvitia.mobile.aozao.business.entity.TargetType;

@RequestEntity(method = Method.POST, url = "http://server.example:80/api/like/cancel")
public class LikeCancelParams extends BaseParams implements TargetType  {
	
	@BodyField(name = "type")
	public String targetType;
	
	@BodyField(name = "id")
	public int targetId;

}
