/*
 * Base for the third-party account requests, giving the string oauth type values that its
 * subclasses send.
 */
package com.fenvitia.mobile.aozao.business.entity.request;

public class BaseOpenParams extends BaseParams {
	public static final String TYPE_WECHAT = "weixin";
	public static final String TYPE_QQ = "qq";
	public static final String TYPE_SINA_WEIBO = "weibo";
}
