/*
 * Callback that receives the LoginResult built by AuthTask's QQ login handlers.
 */
package com.lannedor.open.auth.core;

public interface AuthListener {

  void onAuthResult(LoginResult result);
}
