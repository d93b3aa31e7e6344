/*
 * Immutable wrapper whose public handler field AliveCheckTask reads each time it reposts itself.
 */
package com.lannedor.common.util;

import android.os.Handler;

/**
 * Holds the handler that a watchdog's checks run on.
 */
public final class LooperThreadHandler {

    public final Handler handler;

    public LooperThreadHandler(Handler handler) {
        this.handler = handler;
    }
}
