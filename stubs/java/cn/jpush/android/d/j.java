package cn.jpush.android.d;

import android.os.SystemClock;

/**
 * Stand-in for the push SDK's timing log: a() logs the time since construction.
 */
public class j {

    private final String tag;
    private final String name;
    private final long start = SystemClock.elapsedRealtime();

    public j(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public void a() {
        e.c(tag, name + " " + (SystemClock.elapsedRealtime() - start) + "ms");
    }
}
