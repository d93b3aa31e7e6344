/*
 * Repeats a vibration pattern a set number of times. start builds a Vibration and plays it once
 * right away. Each run then reposts itself on the main looper after the pattern's total length,
 * until the count runs out or cancel is called.
 */
package com.lannedor.common.vibration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

public final class VibrationHelper {

    /**
     * Plays the pattern (off, on, off, on... in ms) the given number of times, until cancelled.
     */
    public static class Vibration implements Runnable {

        private final Vibrator vibrator;
        private final long[] pattern;
        private final long period;
        /**
         * Main-looper handler, so every repeat after the first runs on the main thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private int remaining;

        protected Vibration(Context context, long[] pattern, int times) {
            this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            this.pattern = pattern;
            long sum = 0;
            for (long part : pattern) {
                sum += part;
            }
            // Total pattern length: {0, 200, 100, 200} gives 500 ms, so the next play starts as
            // the last one ends.
            this.period = sum;
            this.remaining = times;
        }

        @Override
        public final void run() {
            // Post-decrement: times 2 plays when the count is 2 and 1, and the third run sees 0
            // and stops; times 0 plays nothing.
            if (remaining-- <= 0 || vibrator == null) {
                return;
            }
            // -1 plays the pattern once; repeats come from reposting, not from the vibrator.
            vibrator.vibrate(pattern, -1);
            handler.postDelayed(this, period);
        }

        public final void cancel() {
            // Zeroing the count makes any run that still fires stop at the check.
            remaining = 0;
            handler.removeCallbacks(this);
            if (vibrator != null) {
                vibrator.cancel();
            }
        }
    }

    private VibrationHelper() {
    }

    public static Vibration start(Context context, long[] pattern, int times) {
        Vibration vibration = new Vibration(context, pattern, times);
        vibration.run();
        return vibration;
    }
}
