/*
 * Eager singleton created when the class loads; every getInstance call returns that one object.
 */
package com.lannedor.common.util;

public final class AppHelper {

    private static final AppHelper instance = new AppHelper();

    private AppHelper() {
    }

    public static AppHelper getInstance() {
        return instance;
    }
}
