/*
 * Plain mutable holder with public fields and no validation, filled in by whichever code reports a
 * login.
 */
package com.lannedor.open.auth.core;

/**
 * code is 0 on success, 1 on failure, 2 on cancel; other fields are filled only on success.
 */
public final class LoginResult {
  public int code;

  public String openId;
  public String accessToken;
  public long expiresIn;
}
