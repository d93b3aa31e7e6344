package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's Oauth2AccessToken.
 */
public class Oauth2AccessToken {

    public String uid;
    public String token;
    public String refreshToken;
    public long expiresTime;
}
