package com.lannedor.common.util;

import com.lannedor.common.thread.CommonThreadPool;

public final class ThreadPool {

    private ThreadPool() {
    }

    public static void execute(Runnable task) {
        CommonThreadPool.execute(task);
    }
}
