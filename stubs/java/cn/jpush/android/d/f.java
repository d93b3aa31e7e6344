package cn.jpush.android.d;

import android.content.Context;

import cn.jpush.android.data.c;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the push SDK's duplicate check: a() is true for a message id seen before.
 */
public final class f {

    private static final Set<String> SEEN = new HashSet<>();

    private f() {
    }

    public static synchronized boolean a(Context context, c key) {
        return !SEEN.add(key.id);
    }
}
