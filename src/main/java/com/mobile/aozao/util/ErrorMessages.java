/*
 * Turns a failed BaseResult into a message for the user, choosing a localized string by the result
 * code.
 */
package com.mobile.aozao.util;

import android.content.Context;
import android.text.TextUtils;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

public final class ErrorMessages {

    public static String getErrorMessage(Context context, BaseResult result) {
        String errorMessage = null;
        // Returns null for a null or successful result, so callers must handle null.
        if (result != null && !result.isSuccessed()) {
            switch (result.code) {
            case 401:
                errorMessage = context.getString(R.string.auth_expired_tip);
                break;
            case 402:
                // Only code 402 uses the server's message, and falls back to the generic failure
                // text when that message is empty; e.g. 402 with "x" gives "x".
                errorMessage = TextUtils.isEmpty(result.message) ? context.getString(R.string.request_fail_tip) : result.message;
                break;
            case 403:
                errorMessage = context.getString(R.string.kick_off_tip);
                break;
            case 500:
                errorMessage = context.getString(R.string.system_error_tip);
                break;
            // Any other code, including unknown ones, gets the generic failure text.
            default:
                errorMessage = context.getString(R.string.request_fail_tip);
                break;
            }
        }
        return errorMessage;
    }
}
