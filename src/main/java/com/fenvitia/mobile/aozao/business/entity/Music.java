package com.fenvitia.mobile.aozao.business.entity;

import com.google.gson.a.c;

public class Music {
	
	/** 本地文件路径 */
	public String localPath;
	
	public String id;
	
	public int fileSize;
	
	@c(a = "title")
	public String fileName;
	
	@c(a = "music_path")
	public String fileUrl;
	
	@c(a = "picture_path")
	public String thumUrl;
	
	/**
	 * 秒数
	 */
	@c(a = "seconds")
	public double duration;

}
