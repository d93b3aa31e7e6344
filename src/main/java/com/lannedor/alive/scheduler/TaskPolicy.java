package com.lannedor.alive.scheduler;

/**
 * <p>
 * Policy determine:
 * when do a task execute;
 * when do a task abandon;
 * </p>
 */
public interface TaskPolicy {

    boolean isDue(final Task task);

    /**
     * TaskScheduler.create checks this before isDue, so an abandoned task is dropped even when it
     * is due.
     */
    boolean isAbandoned(final Task task);

}
