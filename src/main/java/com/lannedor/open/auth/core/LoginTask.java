package com.lannedor.open.auth.core;

import android.app.Activity;

import com.lannedor.open.auth.QqSdk;
import com.tencent.open.log.SLog;
import com.tencent.tauth.Tencent;

/**
 * Runs one QQ login with the callback that is current on the owner when run() executes.
 */
public final class LoginTask implements Runnable {

  final AuthTask owner;

  final Activity activity;
  final String scope;

  public LoginTask(AuthTask owner, Activity activity, String scope) {
    this.owner = owner;
    this.activity = activity;
    this.scope = scope;
  }

  @Override
  public final void run() {
    // Requires QqSdk.init() to have run; getInstance() returns null otherwise.
    final Tencent tencent = QqSdk.getInstance().tencent;

    // Read at run time, not in the constructor, so a callback set after construction is used.
    final AuthTask.ResultListener callback = this.owner.listener;

    // QQ SDK login, inlined: logs as the SDK does, then logs in through its auth object
    SLog.i("openSDK_LOG.Tencent", "login() with activity, scope is " + scope);
    SLog.i("openSDK_LOG.QQAuth", "login()");

    SLog.i("openSDK_LOG.QQAuth", "-->login activity: " + activity);
    tencent.qqAuth.login(activity, scope, callback);
  }
}
