package cn.jpush.android;

import android.content.Context;

/**
 * Stand-in for the push SDK's globals: e_3 the application context, a_4 the SDK type that data is
 * sent under.
 */
public final class a_2 {

    public static Context e_3;
    public static String a_4 = "JPUSH";

    private a_2() {
    }
}
