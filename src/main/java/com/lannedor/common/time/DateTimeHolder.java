/*
 * Wraps an epoch-millisecond instant so that toString prints it as local date and time in the
 * yyyy-MM-dd HH:mm:ss pattern of one shared formatter.
 */
package com.lannedor.common.time;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateTimeHolder {

    public long millis;

    public DateTimeHolder(long millis) {
        this.millis = millis;
    }

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public final String toString() {
        return dateFormat.format(new Date(millis));
    }
}
