/*
 * Tracks one QQ share at a time: ShareCallback turns the SDK's IUiListener events into a
 * ShareResult coded 0 for success, 1 for error and 2 for cancel. Each event nulls callback and
 * resets running before notifying listener.
 */
package com.lannedor.open.auth.share;

import com.lannedor.common.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.concurrent.atomic.AtomicBoolean;

public class ShareManager {
  private static final String TAG = ShareManager.class.getSimpleName();

  /**
   * Left assigned after each result, unlike callback, so it keeps receiving results until it is
   * replaced.
   */
  public ShareListener listener;
  public AtomicBoolean running = new AtomicBoolean(false);

  public ShareCallback callback;

  /** QQ分享回调*/
  public final class ShareCallback implements IUiListener {

    @Override
    public final void onComplete(Object o) {
      Logger.info(TAG, "onComplete:" + o);
      final ShareResult result = new ShareResult();
      result.code = 0;

      // Clearing state before the listener call means the manager is idle when onShareResult runs.
      callback = null;
      running.set(false);
      if (listener != null) listener.onShareResult(result);
    }

    @Override
    public final void onError(UiError error) {
      // A null error only changes the log line; the result is still code 1.
      if (error == null) {
        Logger.e(TAG, "onError");
      } else {
        Logger.e(TAG, "onError:" + error.errorCode + ", "+ error.errorMessage + ", " + error.errorDetail);
      }
      final ShareResult result = new ShareResult();
      result.code = 1;

      callback = null;
      running.set(false);
      if (listener != null) listener.onShareResult(result);
    }

    @Override
    public final void onCancel() {
      Logger.d(TAG, "onCancel");
      final ShareResult result = new ShareResult();
      result.code = 2;

      callback = null;
      running.set(false);
      if (listener != null) listener.onShareResult(result);
    }
  }
}
