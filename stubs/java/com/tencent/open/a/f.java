package com.tencent.open.a;

import android.util.Log;

/**
 * Stand-in for the QQ SDK's SLog: c() logs at info level.
 */
public final class f {

    private f() {
    }

    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }
}
