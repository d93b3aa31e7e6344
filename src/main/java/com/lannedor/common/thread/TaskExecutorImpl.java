package com.lannedor.common.thread;

import android.text.TextUtils;

import com.lannedor.common.util.Logger;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A task goes to an idle worker, else to a new worker up to maxWorkers, else to the queue, else to
 * the reject policy. execute returns 0 when accepted, 1 when there is nothing to run, 4 when the
 * tag is active, 5 when the task was already posted and 6 after shutdown. Other values come from
 * the queue or the policy.
 */
final class TaskExecutorImpl implements TaskExecutor{

    private static final String TAG = TaskExecutor.class.getSimpleName();

    private static final AtomicInteger nextPoolId = new AtomicInteger(1);

    private enum State{WORKING,PAUSED,SHUTDOWN}

    private TaskQueue taskQueue;
    private List<Worker> workers;

    private State state;

    private long keepAliveMillis;
    private int maxWorkers;

    private Set<Object> activeTags;
    private TaskStatusLogger statusLogger;
    private String name;

    private ExecutionPolicy rejectPolicy;
    private ThreadFactory threadFactory;
    private TaskExceptionHandler errorHandler;
    private int queueMode;

    TaskExecutorImpl(final TaskExecutorConfig config){

        activeTags = new HashSet<>();

        workers = new LinkedList<>();

        state = State.WORKING;

        // 1 replaces a queued task with the same tag. 2 rejects a tag that is queued or held by a
        // worker. 3 rejects a tag that is already queued. Other values apply no tag rule.
        queueMode = config.queueMode;

        errorHandler = config.errorHandler;

        // Passed straight to Object.wait.
        keepAliveMillis = config.keepAliveMillis;

        //A. number of threads
        if(config.maxWorkers == 0){
            // For example, 8 accepted cpu entries give 9 workers. If the listing fails, the count
            // stays 1, giving 2.
            maxWorkers = 1 + countCpus();
        }else{
            maxWorkers = config.maxWorkers;
        }

        //B. queue
        taskQueue = new TaskQueue(config.queueCapacity,queueMode);

        //C. threadFactory:  build thread of this pool;
        if(config.threadFactory == null){
            this.threadFactory = new NamedThreadFactory();
        }else{
            this.threadFactory = config.threadFactory;
        }

        //D. rejection handler
        if(config.rejectPolicy == null){
            this.rejectPolicy = ExecutionPolicy.REJECT;
        }else{
            this.rejectPolicy = config.rejectPolicy;
        }

        if(TextUtils.isEmpty(config.name)){
            this.name = "TaskExecutor"+nextPoolId.getAndIncrement();
        }else{
            this.name = config.name;
        }

        this.statusLogger = new TaskStatusLogger(config.tracer);
    }


    private synchronized State getState(){
        return this.state;
    }

    /**
     * Logs only on a real change. Statuses are 0 idle, 1 queued, 2 running and 3 done.
     */
    private void setStatus(Task nextTask, int status){

        if(nextTask.status != status){
            nextTask.status = status;
            statusLogger.logEvent();
        }

    }


    @Override
    public final int execute(final Task task){

        int result = -1;
        // The do/while(false) lets each check break out with its result. A break inside
        // synchronized(workers) also releases that lock.
        do{
            //1-1. executor status
            if(this.getState() == State.SHUTDOWN){
                statusLogger.logReject();
                result = 6;
                break;
            }

            //1-2. task has something to run
            if(task.callback == null && task.runnable == null){
                statusLogger.logReject();
                result = 1;
                break;
            }

            //1-3. task status
            if(task.status != 0){

                //Has been posted already;
                statusLogger.logReject();
                result = 5;
                break;
            }

            // Clamps priority to 1..100: 0 or below becomes 1, and 150 becomes 100.
            if(task.priority > 100){
                task.priority = 100;
            }else if(task.priority <= 0){
                task.priority = 1;
            }

            statusLogger.logEvent();

            synchronized(workers){

                //2-1. in mode 2 a task whose tag is still active is rejected
                if(task.tag!=null && queueMode == 2){
                    if(activeTags.contains(task.tag)){
                        statusLogger.logReject();
                        result = 4;
                        break;
                    }
                }

                //2-2. dispatch to an idle worker
                boolean needNewWorker = true;

                // retireIfIdle closes an idle worker to plain offer, and reuseFor reopens it with
                // the task. Both run under the workers lock, so two callers cannot claim the same
                // worker.
                for(final Worker worker: workers){
                    if(worker.retireIfIdle()){
                        worker.reuseFor(task);

                        needNewWorker = false;
                        break;
                    }
                }

                //2-3. add worker
                if(needNewWorker && workers.size() < maxWorkers){
                    final Worker worker = new Worker();
                    workers.add(worker);
                    // offer starts the thread, since a new worker has none yet.
                    worker.offer(task);

                    needNewWorker = false;
                }

                //2-4. dispatched to a worker
                if(!needNewWorker){
                    // The tag stays active until the worker finishes this task.
                    if(task.tag != null){
                        activeTags.add(task.tag);
                    }

                    result = 0;
                    break;
                }

            }

            //3. no worker available, add to queue
            result = taskQueue.offer(task);

            statusLogger.logEvent();

            if(result == 0){
                //task will be got by a worker from the queue
                setStatus(task, 1);
                break;
            }

            // Any nonzero queue result, including 4, is replaced by the policy's result.
            result = rejectPolicy.execute(task);

        }while(false);

        return result;
    }

    //counts the entries of /sys/devices/system/cpu/ accepted by the filter
    private int countCpus(){

        int cpus = 1;
        try{

            // listFiles returns null if the path cannot be read. The resulting
            // NullPointerException is caught and the count stays 1.
            File[] cpu = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter(this));
            cpus = cpu.length;
        }catch(Exception e){
        }
        return cpus;
    }

    /**
     * Runs its handed task, then drains the queue, then waits up to the keep-alive time. If
     * nothing arrives, it stops and removes itself from workers. A later offer to a stopped worker
     * starts a fresh thread.
     */
    private final class Worker implements Runnable{

        private AtomicBoolean idle;
        private AtomicBoolean stopped;

        /**
         * The idle thread waits on lock. The worker's own monitor guards idle, accepting, task and
         * thread.
         */
        private Object lock;

        private boolean accepting;

        private Task task;
        private Thread thread;

        private Worker(){

            this.idle = new AtomicBoolean(true);
            this.stopped = new AtomicBoolean(false);

            this.lock = new Object();

            this.accepting = true;
        }

        final boolean offer(final Task task){
            boolean accepted = true;
            boolean reuseOldThread = false;

            synchronized(this){
                do{
                    // Refuses when the worker is busy, closed by retireIfIdle, or given null.
                    if(!this.idle.get() || !this.accepting || task == null){
                        accepted = false;
                        break;
                    }

                    this.idle.set(false);
                    this.task = task;

                    reuseOldThread = true;
                    // run sets stopped under this same monitor. So either the running thread picks
                    // the task up, or it has already stopped and a new thread is started here.
                    if(this.thread == null || this.stopped.get()){
                        reuseOldThread = false;
                        this.stopped.set(false);
                        this.thread = threadFactory.newThread(this);
                        statusLogger.logEvent();
                        this.thread.start();
                    }

                }while(false);
            }

            //wake up the waiting thread of this worker
            if(reuseOldThread){

                statusLogger.logEvent();
                synchronized(lock){
                    lock.notify();
                }
            }

            return accepted;
        }

        /**
         * When idle, plain offer is refused until reuseFor reopens the worker.
         */
        final synchronized boolean retireIfIdle(){

            if(idle.get()){
                this.accepting = false;
            }

            return idle.get();
        }

        final synchronized boolean reuseFor(final Task task){

            this.accepting = true;

            return offer(task);
        }

        @Override
        public void run(){

            while(!stopped.get()){

                synchronized(this){

                    // Not accept any task and no pending task, exit
                    if(idle.get()){

                        // An idle worker with an empty queue exits at once instead of waiting.
                        if(taskQueue.isEmpty()){
                            statusLogger.logEvent();

                            stopped.set(true);
                            break;
                        }else{

                            //queue has pending tasks
                            idle.set(false);
                        }

                    }
                }
                //Check pending task
                if(task == null){
                    // The task handed over by offer runs first. The queue is polled only when
                    // there is none.
                    task = taskQueue.poll();
                }

                if(task != null){
                    setStatus(task, 2);

                    if(task.callback != null){

                        //tasks with a callback are not run here

                    }else{
                        // A throwing task must not end the worker before its tag is released.
                        try{
                            task.runnable.run();
                        }catch(Throwable e){
                            Logger.exception(TAG, "run "+task, e);
                        }
                    }

                    synchronized(workers){
                        if(task.tag != null){
                            activeTags.remove(task.tag);
                        }
                    }
                    Task nextTask = task;
                    task = null;

                    setStatus(nextTask, 3);
                }else{
                    //After completing the task, enter the waiting task state
                    synchronized(lock){

                        statusLogger.logEvent();

                        try{
                            //set idle inside the lock so a notify from offer is not missed
                            idle.set(true);
                            // wait(0) waits without limit, so a keep-alive of 0 keeps idle workers
                            // alive until an offer arrives. A task queued meanwhile needs no wait.
                            if(taskQueue.isEmpty()){
                                lock.wait(keepAliveMillis);
                            }
                        }catch(InterruptedException e){

                            //Ignore
                        }
                    }

                    synchronized(this){
                        // No task was offered or queued while waiting, exit
                        if(idle.get() && taskQueue.isEmpty()){
                            statusLogger.logEvent();
                            stopped.set(true);
                            break;
                        }
                    }
                }
            }

            // Removal happens under the workers lock, so execute never iterates the list while it
            // changes.
            synchronized(workers){
                workers.remove(this);
            }
        }
    }

    //Names the threads after this executor
    private final class NamedThreadFactory implements ThreadFactory{

        private AtomicInteger threadCounter;

        private NamedThreadFactory(){

            threadCounter = new AtomicInteger(1);
        }

        @Override
        public final Thread newThread(Runnable runnable){

            Thread thread = new Thread(runnable);
            // Gives names such as "CommonThread#1" and "CommonThread#2".
            thread.setName(name+"#"+threadCounter.getAndIncrement());
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    }

    private static final class TaskStatusLogger{

        private TaskTracer tracer;

        TaskStatusLogger(TaskTracer tracer){
            this.tracer = tracer;
        }

        final void logEvent(){

            if(tracer != null){
                String tag = TAG;
            }
        }

        final void logReject(){
            if(tracer != null){
                String tag = TAG;
            }
        }
    }
}
