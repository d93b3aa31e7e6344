package com.lannedor.common.vibrate;

import android.content.Context;

import com.lannedor.common.vibration.VibrationHelper;

public final class VibrateHelper {

    public static final class VibrationHandle extends VibrationHelper.Vibration {

        VibrationHandle(Context context, long[] pattern, int times) {
            super(context, pattern, times);
        }
    }

    private VibrateHelper() {
    }

    public static VibrationHandle vibrate(Context context, long[] pattern, int times) {
        VibrationHandle handle = new VibrationHandle(context, pattern, times);
        handle.run();
        return handle;
    }
}
