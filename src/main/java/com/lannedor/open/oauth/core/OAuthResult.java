/*
 * Weibo authorization outcome: 0 success, 1 failure, 2 cancel; token fields are filled only on
 * success.
 */
package com.lannedor.open.oauth.core;

public final class OAuthResult {
  public int code;

  public String uid;
  public String accessToken;

  public String refreshToken;

  public long expiresAt;
}
