/*
 * Static helper that turns a runtime-permission result into a single yes or no answer.
 */
package com.lannedor.common.permission;

import android.content.pm.PackageManager;

public final class PermissionUtils {

    /**
     * A pending runtime-permission request.
     */
    public interface PermissionRequest {
    }

    private PermissionUtils() {
    }

    /**
     * True when every requested permission was granted.
     */
    public static boolean handleResult(String[] permissions, int[] grantResults) {
        // A results array shorter than the permissions counts as denied; two empty arrays pass
        // this check and return true, since the loop then finds no denial.
        if (permissions == null || grantResults == null || grantResults.length < permissions.length) {
            return false;
        }
        // Every entry is checked, including any beyond permissions.length, and one denial is
        // enough to return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
