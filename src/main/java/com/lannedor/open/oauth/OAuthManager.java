/*
 * Keeps a process-wide singleton whose constructor installs the Weibo SDK with the configured app
 * key and scope. Only the first init call builds it; later calls and their configs are ignored.
 */
package com.lannedor.open.oauth;

import android.content.Context;

import com.lannedor.common.util.AppHelper;
import com.lannedor.http.HttpClient;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;

public class OAuthManager {
  private static final String TAG = OAuthManager.class.getSimpleName();

  private static OAuthManager instance;

  /**
   * Synchronized so that concurrent first calls still create only one instance.
   */
  public static synchronized void init(final Context context, final OAuthConfig config) {
      if (instance == null) {
          instance = new OAuthManager(context, config);
      }
  }

  private final Context context;
  private final String appKey;

  private final AppHelper helper;
  private final HttpClient httpClient;

  private OAuthManager(final Context context, final OAuthConfig config) {
      // Keeping the application context means an Activity passed in is not held by the singleton.
      this.context = context.getApplicationContext();
      this.appKey = config.appKey;

      this.helper = AppHelper.getInstance();
      this.httpClient = new HttpClient(this.context);

      // Registers the app key, a fixed redirect address and the requested scope with the SDK.
      WbSdk.install(this.context, new AuthInfo(this.context, config.appKey, "https://api.weibo.com/oauth2/default.html", config.scope));
  }

  /**
   * 微博授权配置
   */
  public static final class OAuthConfig {
      public String appKey;
      public String scope;// 应用申请的高级权限
  }
}
