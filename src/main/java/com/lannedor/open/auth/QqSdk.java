/*
 * Holds one process-wide QQ SDK client. init builds it once from a context and a config, and
 * getInstance only hands it out. The constructor keeps the application context and passes it both
 * to Tencent.createInstance, with the configured app id, and to a new HttpClient.
 */
package com.lannedor.open.auth;

import android.content.Context;

import com.lannedor.common.util.AppHelper;
import com.lannedor.common.util.Logger;
import com.lannedor.http.HttpClient;
import com.tencent.tauth.Tencent;

/**
 * Singleton holding the QQ SDK handle; init() must run before getInstance() or any login.
 */
public class QqSdk {
  private static final String TAG = QqSdk.class.getSimpleName();

  private static QqSdk instance;

  /**
   * Only the first call builds the instance; configs passed to later calls are ignored.
   */
  public static synchronized void init(final Context context, final AuthConfig config) {
      // The check and the assignment run under the class lock, so concurrent init calls still
      // build only one instance.
      if (instance == null) {
          instance = new QqSdk(context, config);
      }
  }

  /**
   * @return the singleton instance
   */
  public static QqSdk getInstance() {
      // Never creates the instance: before init() this logs an error and returns null.
      if (instance == null) {
          synchronized (QqSdk.class) {
              if (instance == null) Logger.e(TAG, "no instance");
          }
      }

      return instance;
  }

  public final Context context;
  private final String appId;

  public final Tencent tencent;

  private final AppHelper helper;
  private final HttpClient httpClient;

  private QqSdk(final Context context, final AuthConfig config) {
      // Keeps the application context so the singleton never holds an Activity alive.
      this.context = context.getApplicationContext();
      // config must be non-null; appId is copied here, so later edits to the config never reach
      // the SDK.
      this.appId = config.appId;

      this.tencent = Tencent.createInstance(appId, this.context);

      this.helper = AppHelper.getInstance();
      this.httpClient = new HttpClient(this.context);
  }

  /**
   * 授权配置
   */
  public static final class AuthConfig {
      /**
       * Read only when init builds the instance, so it must be set before that call.
       */
      public String appId;
  }
}
