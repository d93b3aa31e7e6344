/*
 * Outcome of a QQ share: 0 success, 1 error, 2 cancel.
 */
package com.lannedor.open.auth.share;

public final class ShareResult {
  public int code;
}
