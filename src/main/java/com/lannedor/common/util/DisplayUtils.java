package com.lannedor.common.util;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(float dp) {
        return AppInitializer.dpToPx(dp);
    }
}
