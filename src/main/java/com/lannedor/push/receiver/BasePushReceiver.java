/*
 * Abstract BroadcastReceiver base with no members of its own, so subclasses supply onReceive.
 */
package com.lannedor.push.receiver;

import android.content.BroadcastReceiver;

public abstract class BasePushReceiver extends BroadcastReceiver {

}
