package com.lannedor.open.wechat.auth;

/**
 * Receives the token result, where errCode 0 means success and 1 means failure.
 */
public interface AuthCallback {

    void onAuthResult(AccessToken accessToken);

}
