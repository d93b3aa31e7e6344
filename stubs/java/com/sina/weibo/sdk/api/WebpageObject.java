package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's WebpageObject.
 */
public class WebpageObject {

    public String actionUrl;
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
}
