/*
 * Process-wide singleton fan-out: listeners register once, and dispatch calls each of them on the
 * caller's thread, in registration order.
 */
package com.lannedor.common.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each dispatched event, such as a WeChat reply, to every registered listener.
 */
public final class Dispatcher {

    public interface Listener {

        void onDispatch(Object event);
    }

    private static final Dispatcher instance = new Dispatcher();

    /**
     * Copy-on-write, so dispatch iterates a snapshot: a listener may unregister itself or add
     * others inside onDispatch, and the change applies from the next dispatch.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private Dispatcher() {
    }

    public static Dispatcher getInstance() {
        return instance;
    }

    public void register(Listener listener) {
        // Null and repeats (by equals) are ignored, so no listener receives one event twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public void dispatch(Object event) {
        for (Listener listener : listeners) {
            // A listener that throws stops the loop, and later listeners miss that event.
            listener.onDispatch(event);
        }
    }
}
