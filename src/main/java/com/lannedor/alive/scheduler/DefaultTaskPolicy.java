/*
 * Judges by the wall clock whether a stored task should fire now or be dropped as overdue.
 */
package com.lannedor.alive.scheduler;

final class DefaultTaskPolicy implements TaskPolicy {

    @Override
    public final boolean isDue(Task task) {
        long currentTime = System.currentTimeMillis();
        // Fires up to min(1000 ms, delay/20) early: created at 0 and scheduled at 10000, a task is
        // due from 9500.
        return currentTime >= task.schedulerTime || task.schedulerTime - currentTime <= Math.min(1000L, (task.schedulerTime - task.createTime) / 20);
    }

    @Override
    public final boolean isAbandoned(Task task) {
        long currentTime = System.currentTimeMillis();
        return task.abandonedInterval > 0 && currentTime - task.schedulerTime > task.abandonedInterval;
    }
}
