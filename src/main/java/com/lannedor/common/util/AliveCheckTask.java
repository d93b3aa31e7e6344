package com.lannedor.common.util;

import com.lannedor.alive.watchdog.ServiceWatchdog;

/**
 * Runs the watchdog's check, and again every checkInterval while periodicCheck is set.
 */
public final class AliveCheckTask implements Runnable {

    private final MainThreadHandler mainHandler;
    private final ServiceWatchdog watchdog;

    public AliveCheckTask(MainThreadHandler mainHandler, ServiceWatchdog watchdog) {
        this.mainHandler = mainHandler;
        this.watchdog = watchdog;
    }

    @Override
    public void run() {
        watchdog.run();
        if (watchdog.periodicCheck) {
            mainHandler.handler.postDelayed(this, watchdog.checkInterval);
        }
    }
}
