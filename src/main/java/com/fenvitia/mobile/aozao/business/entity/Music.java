/*
 * Gson-mapped track whose title, music_path, picture_path and seconds keys fill fileName, fileUrl,
 * thumUrl and duration; localPath, id and fileSize carry no annotation and bind only to keys with
 * their own names.
 */
package com.fenvitia.mobile.aozao.business.entity;

import com.google.gson.annotations.SerializedName;

public class Music {
	
	/** 本地文件路径 */
	public String localPath;
	
	public String id;
	
	public int fileSize;
	
	@SerializedName("title")
	public String fileName;
	
	@SerializedName("music_path")
	public String fileUrl;
	
	@SerializedName("picture_path")
	public String thumUrl;
	
	/**
	 * 秒数
	 */
	@SerializedName("seconds")
	public double duration;

}
