package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's Oauth2AccessToken: a uid, b token, c refresh token, d expiry time.
 */
public class d {

    public String a;
    public String b;
    public String c;
    public long d;
}
