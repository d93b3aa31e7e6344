/*
 * Counts down from maxCountDown seconds on the view's own message queue, keeping the view disabled
 * until the count reaches zero. startCountDown reports the first value and posts tick. Each tick
 * reports one second less and reposts itself. The tick that reaches zero calls stopCountDown
 * instead, which re-enables the view and reports finish.
 */
package com.lannedor.uilib.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A button text that counts down once a second after startCountDown, and takes no clicks until it
 * reaches 0.
 */
public class CountDownView extends AppCompatTextView {

    public interface ICountDownCallback {
        void onCountDown(long countDown);

        void onFinish();
    }

    private int maxCountDown = 60;
    private long remaining;
    private ICountDownCallback callback;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With 60 seconds, the callback reports 60 down to 1, and after 60 seconds onFinish
            // runs instead of a report of 0.
            remaining--;
            if (remaining <= 0) {
                stopCountDown();
            } else {
                if (callback != null) {
                    callback.onCountDown(remaining);
                }
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** In seconds. */
    public void setMaxCountDown(int seconds) {
        maxCountDown = seconds;
    }

    public void setICountDownCallback(ICountDownCallback callback) {
        this.callback = callback;
    }

    public void startCountDown() {
        // Drops any pending tick, so a restart does not run two countdowns at once.
        removeCallbacks(tick);
        remaining = maxCountDown;
        setEnabled(false);
        if (callback != null) {
            callback.onCountDown(remaining);
        }
        postDelayed(tick, 1000);
    }

    private void stopCountDown() {
        removeCallbacks(tick);
        remaining = 0;
        setEnabled(true);
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks from being posted after the view leaves its window.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
