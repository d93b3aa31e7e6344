/*
 * Callback that receives the OAuthResult produced by OAuthTask's Weibo authorization handlers.
 */
package com.lannedor.open.oauth.core;

public interface OAuthListener {

  void onAuthResult(OAuthResult result);
}
