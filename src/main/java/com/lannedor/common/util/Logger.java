/*
 * Static facade over android.util.Log: every method builds its tag from the shared prefix and logs
 * at a fixed level. The String forms send msg unchanged, while the Object... forms concatenate
 * their parts with no separator. log is debug level, and exception and logException log at error
 * level with the throwable attached.
 */
package com.lannedor.common.util;

import android.util.Log;

/**
 * Logs through android.util.Log. Every tag gets the prefix given to setTag; the Object... forms
 * join their parts into one message.
 */
public final class Logger {

    /**
     * Shared by every caller, so setTag changes the tag of all later calls from anywhere in the
     * process.
     */
    private static String prefix = "";

    private Logger() {
    }

    public static void setTag(String tagPrefix) {
        // Null becomes empty so the tag never starts with the text null.
        prefix = tagPrefix == null ? "" : tagPrefix;
    }

    private static String tag(String tag) {
        // After setTag("App.") the tag "Net" becomes "App.Net".
        return prefix + tag;
    }

    private static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        // Passing (Object[]) null gives an empty message.
        if (parts != null) {
            for (Object part : parts) {
                // No separator is added, so debug("T", "count=", 3) logs count=3, and a null part
                // appears as null.
                builder.append(part);
            }
        }
        return builder.toString();
    }

    public static void d(String tag, String msg) {
        Log.d(tag(tag), msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), msg, tr);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void verbose(String tag, Object... parts) {
        Log.v(tag(tag), join(parts));
    }

    public static void debug(String tag, Object... parts) {
        Log.d(tag(tag), join(parts));
    }

    public static void info(String tag, Object... parts) {
        Log.i(tag(tag), join(parts));
    }

    public static void warn(String tag, Object... parts) {
        Log.w(tag(tag), join(parts));
    }

    public static void error(String tag, Object... parts) {
        Log.e(tag(tag), join(parts));
    }

    public static void error(String tag, String msg, Throwable tr, Object... parts) {
        // The joined parts are appended straight after msg, with no space between.
        Log.e(tag(tag), msg + join(parts), tr);
    }

    public static void exception(String tag, String msg, Throwable tr, Object... parts) {
        error(tag, msg, tr, parts);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }
}
