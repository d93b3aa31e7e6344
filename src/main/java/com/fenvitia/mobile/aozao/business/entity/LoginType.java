/*
 * Integer codes for the login method; the third-party account requests use separate string codes
 * from BaseOpenParams.
 */
package com.fenvitia.mobile.aozao.business.entity;

public class LoginType {
	/** 标准 */
	public static final int TYPE_NORMAL = 1;
	/** 微信 */
	public static final int TYPE_WECHAT = 2;
	/** QQ */
	public static final int TYPE_QQ = 3;
	/** 微博 */
	public static final int TYPE_WEIBO = 4;
}
