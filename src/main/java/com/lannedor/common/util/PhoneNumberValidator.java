/*
 * Static check of a string against a fixed mobile-number pattern.
 */
package com.lannedor.common.util;

import java.util.regex.Pattern;

/**
 * A mainland China mobile number: 11 digits starting with 1.
 */
public final class PhoneNumberValidator {

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    private PhoneNumberValidator() {
    }

    public static boolean isValidPhoneNumber(String number) {
        // matches() covers the whole string, so a leading +86, spaces or dashes make it fail.
        return number != null && MOBILE.matcher(number).matches();
    }
}
