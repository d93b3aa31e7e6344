/*
 * Static lookups through system services: a process name by pid from the running-process list, and
 * this package's version name from the package manager.
 */
package com.lannedor.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

public final class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * The name of the running process with that pid, or null if it is not listed.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Either the service or the list may be null, and both lead to the null result.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The first entry with that pid wins; a pid not in the list gives null.
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives the empty string, not null.
            return "";
        }
    }
}
