/*
 * String target-type constants that the like, favorite and comment params take in by implementing
 * this interface.
 */
package com.fenvitia.mobile.aozao.business.entity;

/**
 * 收藏、点赞或评论的目标类型
 */
public interface TargetType {
	
	String TYPE_ARTICLE = "Article";
	
	String TYPE_COMMENT = "Comment";

}
