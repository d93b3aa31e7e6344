package com.lannedor.common.util;

public final class ThreadUtil {

    private ThreadUtil() {
    }

    public static void post(Runnable task) {
        ThreadUtils.runOnUiThread(task);
    }
}
