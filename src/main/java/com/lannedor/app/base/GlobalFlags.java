/*
 * Holds one process-wide switch that starts false and that any code may set.
 */
package com.lannedor.app.base;

public final class GlobalFlags {

    public static boolean enabled = false;
}
