package com.lannedor.alive.watchdog;

import android.content.Context;
import android.os.PowerManager;

public final class WakeLockHolder {

    /**
     * hold the wakeLock, to make sure the CPU keep running
     */
    public PowerManager.WakeLock wakeLock;

    public WakeLockHolder(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU on while the screen may turn off.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AliveWakeLock");
        // Reference counted, so each acquire without a timeout needs its own release.
        wakeLock.setReferenceCounted(true);
    }
}
