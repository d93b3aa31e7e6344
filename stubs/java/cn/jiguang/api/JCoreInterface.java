package cn.jiguang.api;

import android.content.Context;

/**
 * Stand-in for the JCore connection the push receiver answers through. No push server is reached:
 * there is no session (uid and sid stay 0), and sent data and control reports go nowhere.
 */
public final class JCoreInterface {

    private JCoreInterface() {
    }

    public static long getUid() {
        return 0L;
    }

    public static int getSid() {
        return 0;
    }

    public static void sendData(Context context, String sdkType, int command, byte[] body) {
    }

    public static void processCtrlReport(int type) {
    }
}
