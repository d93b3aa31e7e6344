package com.sina.weibo.sdk.a;

/**
 * Stand-in for the Weibo SDK's WebpageObject: a actionUrl, c identify, d title, e description,
 * f thumbData.
 */
public class f {

    public String a;
    public String c;
    public String d;
    public String e;
    public byte[] f;
}
