package com.lannedor.common.thread;

/**
 * Rejects the task.
 */
final class RejectPolicy implements ExecutionPolicy{

    /**
     * Returns errno of TaskExecutor.execute
     */
    @Override
    public final int execute(final Task task){

        // 2 matches the queue-full code, so callers see one code for both cases.
        return 2;
    }

}
