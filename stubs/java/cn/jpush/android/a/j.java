package cn.jpush.android.a;

import android.content.Context;

/**
 * Stand-in for the push SDK's control messages: without a push service they are only logged, and
 * the answer is the request id given.
 */
public final class j {

    private j() {
    }

    public static long a(Context context, String body, int kind, long rid) {
        cn.jpush.android.d.e.c("JPush", "control message " + body);
        return rid;
    }
}
