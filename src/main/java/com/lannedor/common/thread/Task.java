/*
 * Holds one unit of work for the executor: a runnable or callback plus a tag, a priority, a status
 * code and an id taken from a counter shared by all tasks, so ids follow creation order.
 */
package com.lannedor.common.thread;

import java.util.concurrent.atomic.AtomicInteger;

public final class Task{

    private static AtomicInteger nextId = new AtomicInteger(1);

    public Object tag;

    public TaskCallback callback;

    //Use for prioritise queue
    public int priority;

    public int status;

    public Runnable runnable;


    public long id;//Continuous increase

    /**
     * New tasks start at priority 50 and status 0, the only status the executor accepts when a
     * task is posted.
     */
    public Task(){
        this.priority = 50;

        this.status = 0;
        this.id = nextId.getAndIncrement();
    }

    public Task(Runnable runnable){
        this();
        this.runnable = runnable;
    }

    @Override
    public final String toString(){
        return "Task{"+
                "id="+id+
                ", priority="+priority+
                ", tag="+tag+
                ", status="+((this.status==0)?"IDEL":(this.status==1)?"PENDING":(this.status==2)?"RUNNING":(this.status==3)?"END":String.valueOf(this.status))+
                '}';
    }
}
