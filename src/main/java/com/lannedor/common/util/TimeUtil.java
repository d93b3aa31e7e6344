/*
 * Wall-clock milliseconds since the epoch, which jump if the device clock is changed.
 */
package com.lannedor.common.util;

public final class TimeUtil {

    private TimeUtil() {
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
