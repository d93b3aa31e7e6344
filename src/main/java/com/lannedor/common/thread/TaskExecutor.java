package com.lannedor.common.thread;

import java.util.concurrent.ThreadFactory;

public interface TaskExecutor{

    /**
     * Post the task to the executor
     *
     * @param task
     * @return 0 means has been piped to queue or executor
     */
    int execute(Task task);

    final class TaskExecutorConfig{

        int queueMode = 0;

        /**
         * 0 means one more than the counted CPUs.
         */
        int maxWorkers = 0;

        /**
         * Maximum number of queued tasks; 0 or less disables the queue
         */
        int queueCapacity = Integer.MAX_VALUE;

        /**
         * Time in milliseconds an idle worker waits for a task before it exits
         */
        long keepAliveMillis = 60 * 1000;//60 seconds

        ThreadFactory threadFactory;

        ExecutionPolicy rejectPolicy;

        /**
         * An empty or null name gives TaskExecutor1, TaskExecutor2, and so on.
         */
        String name;

        TaskExceptionHandler errorHandler;

        TaskTracer tracer;
    }

}
