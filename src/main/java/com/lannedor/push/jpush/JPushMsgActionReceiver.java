/*
 * Broadcast receiver whose onReceive ignores every intent it receives.
 */
package com.lannedor.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMsgActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
