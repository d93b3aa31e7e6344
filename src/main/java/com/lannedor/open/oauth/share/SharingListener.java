/*
 * Callback that receives the SharingResult produced by SharingManager's Weibo share callbacks.
 */
package com.lannedor.open.oauth.share;

public interface SharingListener {

  void onShareResult(SharingResult result);
}
