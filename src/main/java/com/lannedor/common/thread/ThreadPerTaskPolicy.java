package com.lannedor.common.thread;

/**
 * For every task a new thread
 */
final class ThreadPerTaskPolicy implements ExecutionPolicy{

    @Override
    public final int execute(Task task){

        // Runs outside the pool. Status, tag and priority are not used.
        Thread t = new Thread(task.runnable);
        t.start();

        return 0;
    }

}
