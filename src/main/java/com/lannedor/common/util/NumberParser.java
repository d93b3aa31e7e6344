/*
 * Lenient integer parsing that never throws.
 */
package com.lannedor.common.util;

public final class NumberParser {

    private NumberParser() {
    }

    /**
     * 0 for null or text that is not a whole number.
     */
    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // The value is trimmed first, so " 42 " gives 42; "4.2" and values past the int range
            // give 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
