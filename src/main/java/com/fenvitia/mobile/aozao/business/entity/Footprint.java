package com.fenvitia.mobile.aozao.business.entity;

import com.google.gson.a.c;

public class Footprint {
	
	public int id;
	
	@c(a = "created_at")
	public String createdAt;
	
	@c(a = "arrive_date")
	public String arriveDate;
	
	@c(a = "city_name")
	public String cityName;
	
	@c(a = "station_num")
	public int stationNum;
	
	@c(a = "footprintd")
	public boolean footprintd;
	
	@c(a = "article_id")
	public int articleId;
	
}
