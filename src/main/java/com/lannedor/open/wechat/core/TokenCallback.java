/*
 * Single-method callback, so a lambda fits; the AccessToken argument itself carries the outcome.
 */
package com.lannedor.open.wechat.core;

import com.lannedor.open.wechat.auth.AccessToken;

/**
 * Receives the token result, where errCode 0 means success and 1 means failure.
 */
public interface TokenCallback {

    void onAuthResult(AccessToken accessToken);

}
