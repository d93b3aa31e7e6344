/*
 * Payment outcome posted by PayActivity: 0 for success, 2 for cancelled or denied, 1 for other
 * failures.
 */
package com.lannedor.open.wechat.pay;

public final class PayResponse {

    public int errCode;

}
