/*
 * Arms or disarms a one-shot timer keyed by task id.
 */
package com.lannedor.alive.scheduler;

public interface TimerBackend {

    void schedule(int id, long triggerInMillis);

    void cancel(int id);
}
