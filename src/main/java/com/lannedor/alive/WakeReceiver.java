package com.lannedor.alive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lannedor.common.util.Logger;

public class WakeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log(WakeReceiver.class.getSimpleName(), "action=" + action);
    }
}
