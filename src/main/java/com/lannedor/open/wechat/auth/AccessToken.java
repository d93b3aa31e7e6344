/*
 * Token exchange result handed to TokenCallback: errCode 0 with the token fields filled in, or a
 * nonzero code with them empty.
 */
package com.lannedor.open.wechat.auth;

public final class AccessToken {

    public int errCode;
    public String accessToken;
    public long expiresIn;
    public String refreshToken;
    public String openId;
    public String scope;

    public String unionId;

}
