package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's WbConnectErrorMessage: a is the error code, b the message.
 */
public class g {

    public String a;
    public String b;

    public g(String code, String message) {
        a = code;
        b = message;
    }
}
