/*
 * GET request with no fields of its own; it only inherits requestId and the default token flag
 * from BaseParams.
 */
package com.fenvitia.mobile.aozao.business.entity.request;

import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;

@RequestEntity(method = Method.GET, url = "http://server.example:80/api/article/footprint")
public class ArticleFootprintParams extends BaseParams {

}
