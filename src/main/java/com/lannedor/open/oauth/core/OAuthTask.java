/*
 * Tracks one Weibo SSO authorization: OAuthCallback turns the SDK's WbAuthListener events into an
 * OAuthResult coded 0, 1 or 2. It reports the result to the OAuthListener it was built with. Each
 * event drops the ssoHandler reference and resets running before notifying, so the task is idle
 * when the listener runs.
 */
package com.lannedor.open.oauth.core;

import com.lannedor.common.util.Logger;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public class OAuthTask {
  private static final String TAG = OAuthTask.class.getSimpleName();

  public AtomicBoolean running = new AtomicBoolean(false);

  /**
   * Must be set before OAuthLoginTask runs, because that task calls authorize on it.
   */
  public SsoHandler ssoHandler;

  final class OAuthCallback implements WbAuthListener {
    private OAuthListener listener;

    OAuthCallback(OAuthListener listener) {
      this.listener = listener;
    }

    @Override
    public final void onSuccess(Oauth2AccessToken token) {
      Logger.info(TAG, "onSuccess");

      final OAuthResult result = new OAuthResult();
      result.code = 0;
      result.uid = token.uid;
      result.accessToken = token.token;
      result.refreshToken = token.refreshToken;
      // The values are copied unchanged from the SDK token, including expiresTime.
      result.expiresAt = token.expiresTime;

      ssoHandler = null;
      running.set(false);
      if (listener != null) listener.onAuthResult(result);
    }

    @Override
    public final void cancel() {
      Logger.info(TAG, "cancel");
      final OAuthResult result = new OAuthResult();
      result.code = 2;

      if (ssoHandler != null) ssoHandler = null;
      running.set(false);

      if (listener != null) listener.onAuthResult(result);
    }

    @Override
    public final void onFailure(WbConnectErrorMessage error) {
      // error is dereferenced here, so onFailure expects a non-null message.
      Logger.e(TAG, "onFailure:" + error.errorMessage + ", "+ error.errorCode);

      final OAuthResult result = new OAuthResult();
      result.code = 1;

      if (ssoHandler != null) ssoHandler = null;
      running.set(false);

      if (listener != null) listener.onAuthResult(result);
    }
  }
}
