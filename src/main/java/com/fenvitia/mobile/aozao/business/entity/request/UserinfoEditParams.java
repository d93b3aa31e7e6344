/*
 * POST request editing the profile: avatar, nickname, birthday, gender, bed and get-up times and a
 * reminder flag, all marked as body fields.
 */
package com.fenvitia.mobile.aozao.business.entity.request;

import com.lannedor.http.annotation.BodyField;
import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;

@RequestEntity(method = Method.POST, url = "http://server.example:80/api/user/edit")
public class UserinfoEditParams extends BaseParams {
	
	/**
	 * 头像
	 */
	@BodyField
	public String avatar;
	
	/**
	 * 昵称
	 */
	@BodyField
	public String nickname;
	
	/**
	 * 生日
	 */
	@BodyField
	public String birthday;
	
	/**
	 * 性别
	 */
	@BodyField
	public String gender;
	
	/**
	 * Uses the same key, go_to_bed_time, as sleepTime in ArticleSetDestinationParams.
	 */
	@BodyField(name = "go_to_bed_time")
	public String sleepTime;
	
	@BodyField(name = "get_up_time")
	public String getUpTime;
	
	/**
	 * An int rather than a boolean, so it defaults to 0 when unset.
	 */
	@BodyField(name = "is_remind")
	public int isRemind;
	
}
