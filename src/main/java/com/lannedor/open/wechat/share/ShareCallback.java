/*
 * Receives the share outcome from ShareSession, at most once for each callback that is set.
 */
package com.lannedor.open.wechat.share;

public interface ShareCallback {

    void onShareResult(ShareResult shareResult);

}
