/*
 * Holds one scheduled job: a persisted id, a type, creation and trigger times in epoch
 * milliseconds, an abandon window and an optional extra that the store serializes.
 */
package com.lannedor.alive.scheduler;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class Task implements Cloneable {

    public final int id;

    public int type;

    public long createTime = System.currentTimeMillis();

    /**
     * Absolute trigger time in epoch milliseconds; the scheduler subtracts the current time from
     * it to get a timer delay.
     */
    public long schedulerTime;

    // if a task has exceeded the abandoned interval, it will be removed
    public long abandonedInterval = TimeUnit.MINUTES.toMillis(5);

    public TaskExtra extra;

    /**
     * Restores a task with a known id; used when rebuilding rows from the store.
     */
    Task(int id) {
        this.id = id;
    }

    /**
     * Draws a new id that TaskIdGenerator persists, so numbering continues across process
     * restarts.
     */
    public Task(Context context) {
        this.id = TaskIdGenerator.nextId(context);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Task {");
        builder.append("id=").append(id);
        builder.append(" type=").append(type);
        builder.append(" createTime=").append(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(createTime)));
        builder.append(" schedulerTime=").append(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(schedulerTime)));
        builder.append(" abandonedInterval=").append(abandonedInterval);
        builder.append(" extra=").append(extra == null ? "null" : extra.getClass().getSimpleName());
        builder.append("}");
        return builder.toString();
    }
}
