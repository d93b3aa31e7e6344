/*
 * Static helpers for pixel conversion and screen size, all read from one DisplayMetrics chosen on
 * each call.
 */
package com.lannedor.common.util;

import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen metrics for the whole app. Before init it reads the system's metrics, so static
 * initializers may call it too.
 */
public final class AppInitializer {

    private static Application application;

    private AppInitializer() {
    }

    public static void init(Application app) {
        application = app;
    }

    private static DisplayMetrics metrics() {
        // Chosen on every call, so the metrics switch to the application's resources as soon as
        // init runs.
        Resources resources = application == null ? Resources.getSystem() : application.getResources();
        return resources.getDisplayMetrics();
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, giving 28.
        return Math.round(dp * metrics().density);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int getToastOffsetY() {
        // One eighth of the screen height, for example 240 px on a display 1920 px tall.
        return metrics().heightPixels / 8;
    }

    public static int dividerSize() {
        return dpToPx(10.0F);
    }
}
