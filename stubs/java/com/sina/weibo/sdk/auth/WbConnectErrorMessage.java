package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's WbConnectErrorMessage.
 */
public class WbConnectErrorMessage {

    public String errorCode;
    public String errorMessage;

    public WbConnectErrorMessage(String code, String message) {
        errorCode = code;
        errorMessage = message;
    }
}
