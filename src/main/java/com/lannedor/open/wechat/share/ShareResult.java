/*
 * Share outcome posted by WechatActivity; errCode uses the 0, 1 or 2 mapping of toResultCode.
 */
package com.lannedor.open.wechat.share;

public final class ShareResult {

    public int errCode;

}
