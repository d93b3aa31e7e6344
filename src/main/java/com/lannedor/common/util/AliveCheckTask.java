/*
 * Runnable that keeps a watchdog check going on a given handler, one run at a time.
 */
package com.lannedor.common.util;

import com.lannedor.alive.watchdog.ServiceWatchdog;

/**
 * Runs the watchdog's check, and again every checkInterval while periodicCheck is set.
 */
public final class AliveCheckTask implements Runnable {

    private final LooperThreadHandler looperHandler;
    private final ServiceWatchdog watchdog;

    public AliveCheckTask(LooperThreadHandler looperHandler, ServiceWatchdog watchdog) {
        this.looperHandler = looperHandler;
        this.watchdog = watchdog;
    }

    @Override
    public void run() {
        watchdog.run();
        // periodicCheck is read after each check, so clearing it ends the loop at the next run;
        // the task reposts itself, so one posted instance drives the whole loop with checkInterval
        // ms between runs.
        if (watchdog.periodicCheck) {
            looperHandler.handler.postDelayed(this, watchdog.checkInterval);
        }
    }
}
