/*
 * Holds a single comment decoded from JSON, with its like state, timestamp string and author, and
 * the author reuses Userinfo's field mapping. Unannotated fields use their Java names as JSON keys
 * under Gson defaults.
 */
package com.fenvitia.mobile.aozao.business.entity.response;

import com.google.gson.annotations.SerializedName;
import com.fenvitia.mobile.aozao.business.entity.TargetType;

public class Comment implements TargetType {

    public int id;
    public String content;
    @SerializedName("like_count")
    public int likeCount;
    @SerializedName("liked")
    public boolean isLiked;
    @SerializedName("user")
    public Userinfo user;
    @SerializedName("created_at")
    public String createTime;
    public String type;
}
