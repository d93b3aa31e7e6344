package com.tencent.open.log;

import android.util.Log;

/**
 * Stand-in for the QQ SDK's SLog.
 */
public final class SLog {

    private SLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
