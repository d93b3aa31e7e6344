package com.lannedor.open.oauth.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.lannedor.common.util.Logger;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.a.f;
import com.sina.weibo.sdk.a.h;
import com.sina.weibo.sdk.auth.a_2;
import com.sina.weibo.sdk.auth.d;
import com.sina.weibo.sdk.c.g;
import com.sina.weibo.sdk.c.k;
import com.sina.weibo.sdk.c_2;
import com.sina.weibo.sdk.share.WbShareTransActivity;
import com.sina.weibo.sdk.share.a;
import com.sina.weibo.sdk.share.b;
import com.sina.weibo.sdk.web.WebRequestType;
import com.sina.weibo.sdk.web.b.e;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends one Weibo share at a time and turns the SDK's three callbacks into a SharingResult.
 */
public class SharingManager implements a {
  private static final String TAG = SharingManager.class.getSimpleName();

  public SharingListener callback;
  private AtomicBoolean running = new AtomicBoolean(false);

  public b shareHandler;

  /**
   * Returns false without sending when a share is already running; otherwise true once a share
   * activity has been launched.
   */
  public final boolean share(final Activity activity, final String text, final String title,
                             final String content, final Bitmap bitmap) { // 微博only localBitmap
    final h message = new h();

    final f object = new f();
    message.c = object;

    // A random UUID gives each shared object a unique id.
    object.c = UUID.randomUUID().toString();
    object.d = content;
    object.e = title;

    ByteArrayOutputStream stream = null;

    try {
      stream = new ByteArrayOutputStream();

      // JPEG at quality 85 becomes the thumbnail bytes; any error, such as a null bitmap, is
      // logged and the share goes on without a thumbnail.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
      object.f = stream.toByteArray();
    } catch (Exception error) {
      error.printStackTrace();
      com.sina.weibo.sdk.c.f.c("put thumb failed");
    } finally {
      if (stream != null) {
        try {
          stream.close();
        } catch (IOException closeError) {
          closeError.printStackTrace();
        }
      }
    }

    object.a = text;

    // Checked after the message is built, so a rejected call still pays for the compression.
    final boolean result = running.compareAndSet(false, true);
    if (!result) {
      return false;
    }

    shareHandler = new b(activity);

    final b handler = shareHandler;

    // registers the app with the Weibo client
    final Context context = handler.b;
    final String appKey = WbSdk.getAppInfo().a;
    final Intent registerIntent = new Intent("com.sina.weibo.sdk.Intent.ACTION_WEIBO_REGISTER");
    final String packageName = context.getPackageName();
    registerIntent.putExtra("_weibo_sdkVersion", "0031405000");
    registerIntent.putExtra("_weibo_appPackage", packageName);
    registerIntent.putExtra("_weibo_appKey", appKey);
    registerIntent.putExtra("_weibo_flag", 538116905);
    registerIntent.putExtra("_weibo_sign", g.a(k.a(context, packageName)));
    if (!TextUtils.isEmpty(null)) {
      registerIntent.setPackage(null);
    }
    // Only receivers holding this permission get the registration broadcast.
    context.sendBroadcast(registerIntent, "com.sina.weibo.permission.WEIBO_SDK_PERMISSION");
    handler.a = true;

    if (!handler.a) {
      throw new RuntimeException("please call WbShareHandler.registerApp(),before use share function");
    }

    handler.a();

    // Each branch launches WbShareTransActivity: this one with a command bundle, the other with a
    // web request built from the message.
    if (handler.a()) {
      com.sina.weibo.sdk.b.g.a(handler.b, WbSdk.getAppInfo().a).a();

      Bundle bundle = new Bundle();
      bundle.putInt("_weibo_command_type", 1);
      // The current time in milliseconds serves as the transaction id.
      bundle.putString("_weibo_transaction", String.valueOf(System.currentTimeMillis()));
      bundle.putLong("callbackId", 0L);
      bundle.putAll(message.a(bundle));

      final Intent intent = new Intent();
      intent.setClass(handler.b, WbShareTransActivity.class);
      intent.putExtra("startPackage", c_2.a(handler.b).a().a);
      intent.putExtra("startAction", "com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY");
      intent.putExtra("startFlag", 0);
      intent.putExtra("startActivity", handler.b.getClass().getName());
      intent.putExtras(bundle);

      // Launch errors are swallowed here, and share() still returns true.
      try {
        handler.b.startActivity(intent);
      } catch (Exception ignored) {
      }
    } else {
      com.sina.weibo.sdk.b.g.a(handler.b, WbSdk.getAppInfo().a).a();

      final Intent intent = new Intent(handler.b, WbShareTransActivity.class);
      final String sharePackage = handler.b.getPackageName();
      e clientRequest = new e(WbSdk.getAppInfo(), WebRequestType.SHARE, "", "\u5fae\u535a\u5206\u4eab", handler.b);
      clientRequest.a(handler.b);
      clientRequest.g = "";
      clientRequest.f = sharePackage;

      d authInfo = a_2.a(handler.b);
      // Attaches the stored token's b field, the same field OAuthTask reads as accessToken, only
      // when it is present and non-empty.
      if (null != authInfo && !TextUtils.isEmpty(authInfo.b)) {
        clientRequest.e_3 = authInfo.b;
      }

      clientRequest.c = message;

      final Bundle bundle = new Bundle();
      clientRequest.c(bundle);
      intent.putExtras(bundle);

      intent.putExtra("startFlag", 0);
      intent.putExtra("startActivity", handler.b.getClass().getName());

      intent.putExtra("startAction", "com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY");
      intent.putExtra("gotoActivity", "com.sina.weibo.sdk.web.WeiboSdkWebActivity");

      handler.b.startActivity(intent);
    }

    return true;
  }

  /**
   * Clears the handler and running before the callback, so the share already reads finished when
   * the callback runs; callback itself stays set for later shares.
   */
  private void notifyResult(final SharingResult result) {
    shareHandler = null;

    running.set(false);

    if (callback != null) {
      callback.onShareResult(result);
    }
  }

  /**
   * Success callback; code 0.
   */
  @Override
  public final void a() { // onWbShareSuccess
    Logger.info(TAG, "onWbShareSuccess");
    final SharingResult result = new SharingResult();
    result.code = 0;

    notifyResult(result);
  }

  /**
   * Cancel callback; code 2.
   */
  @Override
  public final void b() { // onWbShareCancel
    Logger.info(TAG, "onWbShareCancel");
    final SharingResult result = new SharingResult();
    result.code = 2;

    notifyResult(result);
  }

  /**
   * Failure callback; code 1.
   */
  @Override
  public final void c() { // onWbShareFail
    Logger.e(TAG, "onWbShareFail");
    final SharingResult result = new SharingResult();
    result.code = 1;

    notifyResult(result);
  }
}
