/*
 * Queues a task on the main thread; even when called from the main thread it runs later, not at
 * once.
 */
package com.lannedor.common.util;

public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void runOnUiThread(Runnable task) {
        MainThread.getHandler().post(task);
    }
}
