package com.lannedor.open.oauth.core;

import com.lannedor.common.util.Logger;
import com.sina.weibo.sdk.auth.d;
import com.sina.weibo.sdk.auth.f;
import com.sina.weibo.sdk.auth.g;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks one Weibo login; ssoHandler must be assigned before each OAuthLoginTask runs.
 */
public class OAuthTask {
  private static final String TAG = OAuthTask.class.getSimpleName();

  public AtomicBoolean running = new AtomicBoolean(false);

  public com.sina.weibo.sdk.auth.sso.SsoHandler ssoHandler;

  /**
   * Every outcome drops ssoHandler and clears running before notifying the listener.
   */
  final class OAuthCallback implements f {
    private OAuthListener listener;

    OAuthCallback(OAuthListener listener) {
      this.listener = listener;
    }

    @Override
    public final void a(d token) { // success
      Logger.info(TAG, "onSuccess");

      final OAuthResult result = new OAuthResult();
      result.code = 0;
      result.uid = token.a;
      result.accessToken = token.b;
      result.refreshToken = token.c;
      result.expiresAt = token.d;

      // A new login therefore needs a fresh handler assigned on the task.
      ssoHandler = null;
      running.set(false);
      if (listener != null) listener.onAuthResult(result);
    }

    @Override
    public final void a() { // cancel
      Logger.info(TAG, "cancel");
      final OAuthResult result = new OAuthResult();
      result.code = 2;

      if (ssoHandler != null) ssoHandler = null;
      running.set(false);

      if (listener != null) listener.onAuthResult(result);
    }

    @Override
    public final void a(g error) { // failure
      Logger.e(TAG, "onFailure:" + error.b + ", "+ error.a);

      final OAuthResult result = new OAuthResult();
      result.code = 1;

      if (ssoHandler != null) ssoHandler = null;
      running.set(false);

      if (listener != null) listener.onAuthResult(result);
    }
  }
}
