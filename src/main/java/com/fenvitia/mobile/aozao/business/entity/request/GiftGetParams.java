package com.fenvitia.mobile.aozao.business.entity.request;

import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;

/**
 * 领取礼物
 */
@RequestEntity(method = Method.POST, url = "http://server.example:80/api/article/get-gift")
public class GiftGetParams extends BaseParams  {
	
	
	

}
