/*
 * Shares a web page card to Weibo, one share at a time. share builds a WeiboMultiMessage with an
 * optional JPEG thumbnail and claims the running flag. It then announces the app to the Weibo
 * client by broadcast and launches WbShareTransActivity, aimed at the installed Weibo app or at
 * the SDK's web share page. The class is its own WbShareCallback; each callback goes through
 * notifyResult, which drops the handler, frees the flag and reports to callback.
 */
package com.lannedor.open.oauth.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.lannedor.common.util.Logger;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.cmd.WbAppActivator;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.share.WbShareTransActivity;
import com.sina.weibo.sdk.utils.LogUtil;
import com.sina.weibo.sdk.utils.MD5;
import com.sina.weibo.sdk.utils.Utility;
import com.sina.weibo.sdk.web.WebRequestType;
import com.sina.weibo.sdk.web.param.ShareWebViewRequestParam;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class SharingManager implements WbShareCallback {
  private static final String TAG = SharingManager.class.getSimpleName();

  public SharingListener callback;
  /**
   * Guards against overlapping shares: it is set in share and cleared only in notifyResult.
   */
  private AtomicBoolean running = new AtomicBoolean(false);

  /**
   * Replaced on each accepted share and nulled when a result arrives.
   */
  public WbShareHandler shareHandler;

  /**
   * Returns false and launches nothing while another share is running. Otherwise it starts a
   * launch and returns true; on the installed-app path, launch exceptions are swallowed, so true
   * means a launch was attempted.
   */
  public final boolean share(final Activity activity, final String text, final String title,
                             final String content, final Bitmap bitmap) { // 微博only localBitmap
    final WeiboMultiMessage message = new WeiboMultiMessage();

    final WebpageObject object = new WebpageObject();
    message.mediaObject = object;

    // A random UUID gives each shared object a distinct identifier.
    object.identify = UUID.randomUUID().toString();
    object.title = content;
    object.description = title;

    ByteArrayOutputStream stream = null;

    try {
      stream = new ByteArrayOutputStream();

      // The image is encoded as JPEG at quality 85. A null bitmap or a compression error is
      // caught, and the share goes on without thumbData.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
      object.thumbData = stream.toByteArray();
    } catch (Exception error) {
      error.printStackTrace();
      LogUtil.i("put thumb failed");
    } finally {
      if (stream != null) {
        try {
          stream.close();
        } catch (IOException closeError) {
          closeError.printStackTrace();
        }
      }
    }

    object.actionUrl = text;

    // The flag is claimed only after the message is built; if another share holds it, nothing
    // below runs.
    final boolean result = running.compareAndSet(false, true);
    if (!result) {
      return false;
    }

    // The activity wrapped here supplies the context for every broadcast and launch below.
    shareHandler = new WbShareHandler(activity);

    final WbShareHandler handler = shareHandler;

    // registers the app with the Weibo client
    final Context context = handler.context;
    // The app info read here is what WbSdk.install registered, as OAuthManager's constructor does.
    final String appKey = WbSdk.getAppInfo().appKey;
    final Intent registerIntent = new Intent("com.sina.weibo.sdk.Intent.ACTION_WEIBO_REGISTER");
    final String packageName = context.getPackageName();
    registerIntent.putExtra("_weibo_sdkVersion", "0031405000");
    registerIntent.putExtra("_weibo_appPackage", packageName);
    registerIntent.putExtra("_weibo_appKey", appKey);
    registerIntent.putExtra("_weibo_flag", 538116905);
    registerIntent.putExtra("_weibo_sign", MD5.hexdigest(Utility.getSign(context, packageName)));
    if (!TextUtils.isEmpty(null)) {
      registerIntent.setPackage(null);
    }
    // Only receivers that hold the named Weibo permission get this broadcast.
    context.sendBroadcast(registerIntent, "com.sina.weibo.permission.WEIBO_SDK_PERMISSION");
    handler.hasRegister = true;

    if (!handler.hasRegister) {
      throw new RuntimeException("please call WbShareHandler.registerApp(),before use share function");
    }

    handler.isWbAppInstalled();

    // With the Weibo app installed, the message goes to it as a bundled command through
    // WbShareTransActivity; otherwise the SDK web share page is used.
    if (handler.isWbAppInstalled()) {
      WbAppActivator.getInstance(handler.context, WbSdk.getAppInfo().appKey).activateApp();

      Bundle bundle = new Bundle();
      bundle.putInt("_weibo_command_type", 1);
      // The current time in milliseconds serves as the transaction value.
      bundle.putString("_weibo_transaction", String.valueOf(System.currentTimeMillis()));
      bundle.putLong("callbackId", 0L);
      bundle.putAll(message.toBundle(bundle));

      final Intent intent = new Intent();
      intent.setClass(handler.context, WbShareTransActivity.class);
      intent.putExtra("startPackage", WeiboAppManager.getInstance(handler.context).getWbAppInfo().packageName);
      intent.putExtra("startAction", "com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY");
      intent.putExtra("startFlag", 0);
      intent.putExtra("startActivity", handler.context.getClass().getName());
      intent.putExtras(bundle);

      // Any launch failure is swallowed here, so share still returns true.
      try {
        handler.context.startActivity(intent);
      } catch (Exception ignored) {
      }
    } else {
      // Without the app, a SHARE web request is filled into the intent's extras instead.
      WbAppActivator.getInstance(handler.context, WbSdk.getAppInfo().appKey).activateApp();

      final Intent intent = new Intent(handler.context, WbShareTransActivity.class);
      final String sharePackage = handler.context.getPackageName();
      ShareWebViewRequestParam clientRequest = new ShareWebViewRequestParam(WbSdk.getAppInfo(), WebRequestType.SHARE, "", "\u5fae\u535a\u5206\u4eab", handler.context);
      clientRequest.setContext(handler.context);
      clientRequest.hashKey = "";
      clientRequest.packageName = sharePackage;

      Oauth2AccessToken authInfo = AccessTokenKeeper.readAccessToken(handler.context);
      // Attaches the stored token, the same field OAuthTask reads as accessToken, only when it is
      // present and non-empty.
      if (null != authInfo && !TextUtils.isEmpty(authInfo.token)) {
        clientRequest.token = authInfo.token;
      }

      clientRequest.multiMessage = message;

      final Bundle bundle = new Bundle();
      clientRequest.fillBundle(bundle);
      intent.putExtras(bundle);

      intent.putExtra("startFlag", 0);
      intent.putExtra("startActivity", handler.context.getClass().getName());

      intent.putExtra("startAction", "com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY");
      // These are the same start extras as the app path, plus gotoActivity to route the flow to
      // the SDK web activity.
      intent.putExtra("gotoActivity", "com.sina.weibo.sdk.web.WeiboSdkWebActivity");

      handler.context.startActivity(intent);
    }

    return true;
  }

  /**
   * The handler and flag are cleared before the listener runs, so a share started from
   * onShareResult passes the compareAndSet check.
   */
  private void notifyResult(final SharingResult result) {
    shareHandler = null;

    running.set(false);

    if (callback != null) {
      callback.onShareResult(result);
    }
  }

  /**
   * Success, cancel and failure map to codes 0, 2 and 1.
   */
  @Override
  public final void onWbShareSuccess() {
    Logger.info(TAG, "onWbShareSuccess");
    final SharingResult result = new SharingResult();
    result.code = 0;

    notifyResult(result);
  }

  @Override
  public final void onWbShareCancel() {
    Logger.info(TAG, "onWbShareCancel");
    final SharingResult result = new SharingResult();
    result.code = 2;

    notifyResult(result);
  }

  @Override
  public final void onWbShareFail() {
    Logger.e(TAG, "onWbShareFail");
    final SharingResult result = new SharingResult();
    result.code = 1;

    notifyResult(result);
  }
}
