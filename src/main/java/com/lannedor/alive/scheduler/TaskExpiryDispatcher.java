/*
 * Buffers expired task ids in a process-wide singleton until a listener is attached, then hands
 * each batch to it.
 */
package com.lannedor.alive.scheduler;

import com.lannedor.common.util.ArrayUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * use it to cache the expiry tasks when app not alive
 * and dispatch the ids once the app is ready
 */
public final class TaskExpiryDispatcher {

    private static final TaskExpiryDispatcher instance = new TaskExpiryDispatcher();

    /**
     * Guarded by synchronizing on the list itself; TaskScheduler.create takes the same lock when
     * it drains it.
     */
    List<Integer> pendingIds = new LinkedList<>();
    Listener listener;

    private TaskExpiryDispatcher() {
    }

    public static TaskExpiryDispatcher getInstance() {
        return instance;
    }

    public final void addPendingId(int id) {
        List<Integer> ids = new LinkedList<>();
        ids.add(id);
        dispatch(ids);
    }

    /**
     * Null or empty input is ignored. With a listener set, buffered and new ids go out together:
     * with 3 and 5 buffered, dispatching 7 delivers 3, 5 and 7. The callback runs outside the
     * lock.
     */
    public final void dispatch(List<Integer> ids) {
        if (ArrayUtils.isEmpty(ids)) {
            return;
        }
        List<Integer> toDispatch = null;
        synchronized (pendingIds) {
            pendingIds.addAll(ids);
            if (this.listener != null) {
                toDispatch = new LinkedList<>(pendingIds);
                pendingIds.clear();
            }
        }
        if (toDispatch != null && listener != null) {
            listener.onIdsExpired(toDispatch);
        }
    }

    public interface Listener {

        void onIdsExpired(final List<Integer> ids);
    }
}
