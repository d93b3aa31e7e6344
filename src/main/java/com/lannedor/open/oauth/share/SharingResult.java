/*
 * Weibo share outcome set by SharingManager: 0 success, 1 failure, 2 cancel.
 */
package com.lannedor.open.oauth.share;

public final class SharingResult {
  public int code;
}
