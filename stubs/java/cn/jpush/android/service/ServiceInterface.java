package cn.jpush.android.service;

import android.content.Context;

/**
 * Stand-in for the push service's controls: d() tells whether push is stopped. Without a push
 * service it never is.
 */
public final class ServiceInterface {

    private ServiceInterface() {
    }

    public static boolean d(Context context) {
        return false;
    }
}
