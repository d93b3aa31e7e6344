/*
 * Starts Weibo SSO authorization on the task's ssoHandler, which must already be assigned, with a
 * new callback tied to that task and listener.
 */
package com.lannedor.open.oauth.core;

public final class OAuthLoginTask implements Runnable {
  final OAuthTask task;
  final OAuthListener callback;

  public OAuthLoginTask(OAuthTask task, OAuthListener callback) {
    this.task = task;
    this.callback = callback;
  }

  @Override
  public final void run() {
    this.task.ssoHandler.authorize(this.task.new OAuthCallback(this.callback));
  }
}
