/*
 * Tests that EventBusImpl delivers a post to the subscriber method named by the label, passing the
 * payload when the method takes one. It also checks that delivery stops after unregister, or once
 * the subscriber has been garbage-collected.
 */
package com.lannedor.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusImplTest {

    /**
     * Static, because the collected subscriber can no longer be inspected.
     */
    static int calls;

    static final class Subscriber {
        Object received;
        int plain;

        /**
         * Private, yet the bus still finds and calls it by name.
         */
        private void onLogin(Object result) {
            received = result;
            calls++;
        }

        void onLogout() {
            plain++;
        }
    }

    @Test
    public void postCallsTheMethodNamedByTheLabel() {
        EventBusImpl<Object> bus = new EventBusImpl<>();
        Subscriber subscriber = new Subscriber();
        bus.register(subscriber);
        bus.post("onLogin", "token");
        // onLogout takes no argument and still runs. onMissing matches no method, and the post
        // passes without error.
        bus.post("onLogout", "ignored");
        bus.post("onMissing", null);
        assertEquals("token", subscriber.received);
        assertEquals(1, subscriber.plain);

        bus.unregister(subscriber);
        bus.post("onLogin", "again");
        assertEquals("token", subscriber.received);
    }

    @Test
    public void aCollectedSubscriberIsDropped() throws Exception {
        EventBusImpl<Object> bus = new EventBusImpl<>();
        calls = 0;
        Subscriber subscriber = new Subscriber();
        WeakReference<Subscriber> ref = new WeakReference<>(subscriber);
        bus.register(subscriber);
        subscriber = null;
        // Up to 50 rounds of gc followed by a 10 ms sleep, until the weak reference clears.
        for (int i = 0; i < 50 && ref.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(ref.get());
        bus.post("onLogin", "late");
        assertEquals(0, calls);
    }
}
