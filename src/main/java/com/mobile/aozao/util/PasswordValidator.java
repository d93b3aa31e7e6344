/*
 * Accepts a password only if it is non-empty with at least 6 characters; "abcdef" passes, "abcde"
 * fails.
 */
package com.mobile.aozao.util;

import android.text.TextUtils;

public final class PasswordValidator {

    public static boolean isValidPassword(String pwd) {
        return !TextUtils.isEmpty(pwd) && pwd.length() >= 6;
    }
}
