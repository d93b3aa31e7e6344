package com.lannedor.common.thread;

/**
 * Called when the queue refuses a task. Its result becomes the result of execute.
 */
public interface ExecutionPolicy{
    public static final ExecutionPolicy REJECT = new RejectPolicy();
    public static final ExecutionPolicy THREAD_PER_TASK = new ThreadPerTaskPolicy();

    /**
     * Delivery request
     * @param task
     * @return   errno of the TaskExecutor.execute
     */
    int execute(Task task);
}
