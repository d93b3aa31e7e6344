/*
 * Contract for a subscriber bus: each post carries a label and a single args object, which an
 * implementation routes to its registered subscribers.
 */
package com.lannedor.common.util;

/**
 * Delivers an event to the subscribers' method named by its label.
 */
public interface EventBus<T> {

    void register(T subscriber);

    void unregister(T subscriber);

    void post(String methodLabel, Object args);
}
