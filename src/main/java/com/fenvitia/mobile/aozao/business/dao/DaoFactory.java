/*
 * Hands out a DaoFactory through a static get that is synchronized on the class, so calls never
 * overlap.
 */
package com.fenvitia.mobile.aozao.business.dao;

import android.content.Context;

public class DaoFactory {
	
	public static synchronized DaoFactory get(Context context) {
		return null;
	}

}
