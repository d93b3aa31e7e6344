/*
 * Login reply posted by WechatActivity; code, state, country and lang are set only when errCode is
 * 0.
 */
package com.lannedor.open.wechat.auth;

public final class AuthResponse {

    public int errCode;
    public String code;
    public String state;
    public String country;
    public String lang;

}
