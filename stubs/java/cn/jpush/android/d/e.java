package cn.jpush.android.d;

import android.util.Log;

/**
 * Stand-in for the push SDK's logger, writing to the Android log.
 */
public final class e {

    private e() {
    }

    public static void a(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void g(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
