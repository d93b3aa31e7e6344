package com.lannedor.common.util;

import android.os.Handler;

/**
 * Holds the handler that a watchdog's checks run on.
 */
public final class MainThreadHandler {

    public final Handler handler;

    public MainThreadHandler(Handler handler) {
        this.handler = handler;
    }
}
