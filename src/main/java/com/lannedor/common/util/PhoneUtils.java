package com.lannedor.common.util;

public final class PhoneUtils {

    private PhoneUtils() {
    }

    public static boolean isPhoneNumber(String number) {
        return PhoneNumberValidator.isValidPhoneNumber(number);
    }
}
