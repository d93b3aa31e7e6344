/*
 * Runs Runnables on one shared executor named "CommonThread" that is built the first time it is
 * needed: execute hands each Runnable to the static dispatcher, which wraps it in a new Task and
 * posts it, discarding the executor's result code.
 */
package com.lannedor.common.thread;

public final class CommonThreadPool{

    private interface Dispatcher{

        void dispatch(Runnable task);
    }

    private static final class DefaultDispatcher implements Dispatcher{

        private volatile TaskExecutor executor;

        @Override
        public final void dispatch(final Runnable runnable){

            TaskExecutor executor = getExecutor();

            Task task = new Task(runnable);
            executor.execute(task);
        }

        private TaskExecutor getExecutor(){
            // Double-checked locking: the volatile field makes an executor built inside the lock
            // visible to threads that skip the lock, so only one is ever created.
            if(executor == null){
                synchronized(this){
                    if(executor == null){
                        TaskExecutor.TaskExecutorConfig config = new TaskExecutor.TaskExecutorConfig();

                        config.name = "CommonThread";
                        executor = new TaskExecutorImpl(config);
                    }
                }
            }
            return executor;
        }
    }

    private static Dispatcher dispatcher = new DefaultDispatcher();

    public static void execute(Runnable runnable){
        dispatcher.dispatch(runnable);
    }

}
