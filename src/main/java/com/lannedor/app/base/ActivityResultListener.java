/*
 * Lets several listeners share one activity or fragment result: the host's onActivityResult calls
 * dispatch, which hands the result to every registered listener.
 */
package com.lannedor.app.base;

import android.content.Intent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 页面跳转事件处理接口
 *
 */

public interface ActivityResultListener {


    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class ActivityResultDispatcher {

        public Set<ActivityResultListener> listeners = Collections.synchronizedSet(new HashSet<ActivityResultListener>());

        /**
         * Copies the set under its own lock, so listeners may add or remove themselves during
         * dispatch without a ConcurrentModificationException.
         */
        private Set<ActivityResultListener> snapshotListeners() {
            synchronized (listeners) {
                return new HashSet<>(listeners);
            }
        }


        /**
         * Listener return values are ignored, and the result is always false.
         */
        public final boolean dispatch(int requestCode, int resultCode, Intent data) {
            for (ActivityResultListener listener : snapshotListeners()) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
            return false;
        }
    }

}
