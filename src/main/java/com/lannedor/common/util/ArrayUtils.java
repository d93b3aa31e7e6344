/*
 * Null-tolerant size and emptiness checks for collections and object arrays; the size overloads do
 * the work and the other methods are built on them.
 */
package com.lannedor.common.util;

import java.util.Collection;

/**
 * null counts as empty, with size 0.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return size(collection) == 0;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Object[] array) {
        return size(array) == 0;
    }

    public static int size(Collection<?> collection) {
        // Null gives 0, so isEmpty(null) is true and isNotEmpty(null) is false.
        return collection == null ? 0 : collection.size();
    }

    /**
     * Only an Object[] overload exists, so primitive arrays such as int[] cannot be passed here.
     */
    public static int size(Object[] array) {
        return array == null ? 0 : array.length;
    }

    public static int length(Object[] array) {
        return size(array);
    }
}
