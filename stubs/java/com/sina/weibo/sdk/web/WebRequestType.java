package com.sina.weibo.sdk.web;

/**
 * Stand-in for the Weibo SDK's web request types.
 */
public enum WebRequestType {
    SHARE
}
