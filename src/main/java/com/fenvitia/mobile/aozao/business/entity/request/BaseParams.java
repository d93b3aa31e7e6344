/*
 * Root of every request params class.
 */
package com.fenvitia.mobile.aozao.business.entity.request;

public class BaseParams {
	
	public long requestId;
	/**
	 * 请求是否携带 token
	 */
	public boolean carryToken() {
		// Login, register, password reset and verify-code params override this to false.
		return true;
	}
}
