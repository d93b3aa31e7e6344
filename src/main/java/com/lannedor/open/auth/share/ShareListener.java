/*
 * Callback that receives the ShareResult produced by ShareManager's QQ share handlers.
 */
package com.lannedor.open.auth.share;

public interface ShareListener {

  void onShareResult(ShareResult result);
}
