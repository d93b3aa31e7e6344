/*
 * Tracks one QQ login at a time and turns the QQ SDK's IUiListener events into a LoginResult coded
 * 0 for success, 1 for error and 2 for cancel. The running flag marks a login in progress, and the
 * listener field holds the ResultListener that LoginTask hands to the SDK as its login callback.
 * Each event resets running. If a ResultListener with an AuthListener is still assigned, the event
 * also clears the field and delivers the result.
 */
package com.lannedor.open.auth.core;

import android.text.TextUtils;

import com.lannedor.common.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AuthTask {
  private static final String TAG = AuthTask.class.getSimpleName();

  public AtomicBoolean running = new AtomicBoolean(false);

  /**
   * Nulled by each event before notifying, so a stored AuthListener gets at most one result per
   * assignment.
   */
  public ResultListener listener;

  /** QQ授权回调*/
  public final class ResultListener implements IUiListener {
    /**
     * Delivery reads the AuthListener through the owner's current listener field, not through this
     * instance's own reference.
     */
    AuthListener listener;

    public ResultListener(AuthListener listener) {
      this.listener = listener;
    }

    @Override
    public final void onComplete(Object o) {
      Logger.info(TAG, "auth onComplete:" + o);

      // Success needs a JSONObject with a non-empty openid; anything else falls through to the
      // code 1 result below.
      if (o != null && o instanceof JSONObject) {
        try {
          final JSONObject data = (JSONObject) o;
          // NOTE:确保拿到openId才算成功
          final String openId = data.getString("openid");
          if (!TextUtils.isEmpty(openId)) {
            LoginResult result = new LoginResult();
            result.code = 0;
            result.openId = openId;
            // getString throws if access_token is absent, so openid without a token ends as code
            // 1; optInt gives 0 when expires_in is missing.
            result.accessToken = data.getString("access_token");
            result.expiresIn = data.optInt("expires_in");

            if (AuthTask.this.listener != null && AuthTask.this.listener.listener != null) {
              final AuthListener listener = AuthTask.this.listener.listener;
              // State is cleared before the callback runs, so AuthTask is already idle inside
              // onAuthResult.
              AuthTask.this.listener = null;
              AuthTask.this.running.set(false);

              listener.onAuthResult(result);
            } else AuthTask.this.running.set(false);
            return;
          }
        } catch (Exception e) {
          Logger.exception(TAG, "auth onComplete", e);
        }
      }

      final LoginResult result = new LoginResult();
      result.code = 1;

      if (AuthTask.this.listener != null && AuthTask.this.listener.listener != null) {
        final AuthListener listener = AuthTask.this.listener.listener;
        AuthTask.this.listener = null;
        AuthTask.this.running.set(false);

        listener.onAuthResult(result);
      } else AuthTask.this.running.set(false);
    }

    @Override
    public final void onError(UiError error) {
      // A null error only changes the log line; the result is code 1 either way.
      if (error == null) {
        Logger.e(TAG, "auth onError");
      } else {
        Logger.e(TAG, "auth onError:" + error.errorCode + ", "+ error.errorMessage + ", " + error.errorDetail);
      }

      final LoginResult result = new LoginResult();
      result.code = 1;

      if (AuthTask.this.listener != null && AuthTask.this.listener.listener != null) {
        final AuthListener listener = AuthTask.this.listener.listener;
        AuthTask.this.listener = null;
        AuthTask.this.running.set(false);

        listener.onAuthResult(result);
      } else AuthTask.this.running.set(false);
    }

    @Override
    public final void onCancel() {
      Logger.d(TAG, "auth onCancel");

      final LoginResult result = new LoginResult();
      result.code = 2;

      if (AuthTask.this.listener != null && AuthTask.this.listener.listener != null) {
        final AuthListener listener = AuthTask.this.listener.listener;
        AuthTask.this.listener = null;
        AuthTask.this.running.set(false);

        listener.onAuthResult(result);
      } else AuthTask.this.running.set(false);
    }
  }
}
