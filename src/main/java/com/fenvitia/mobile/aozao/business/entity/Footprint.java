/*
 * Gson-mapped footprint record that binds snake_case JSON keys such as created_at, city_name and
 * article_id to camelCase fields; id has no annotation and binds by its own name.
 */
package com.fenvitia.mobile.aozao.business.entity;

import com.google.gson.annotations.SerializedName;

public class Footprint {
	
	public int id;
	
	@SerializedName("created_at")
	public String createdAt;
	
	@SerializedName("arrive_date")
	public String arriveDate;
	
	@SerializedName("city_name")
	public String cityName;
	
	@SerializedName("station_num")
	public int stationNum;
	
	@SerializedName("footprintd")
	public boolean footprintd;
	
	@SerializedName("article_id")
	public int articleId;
	
}
