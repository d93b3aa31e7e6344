/*
 * Shows toasts through one shared SafeToast that is built on the application context and uses a
 * custom layout. The same text repeated within 2 seconds is dropped, based on the static last
 * message and last show time. cancelToast clears that record, so the next call shows again even
 * for the same text.
 */
package com.lannedor.app.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannedor.app.base.R;
import com.lannedor.common.util.AppInitializer;
import com.lannedor.common.util.Logger;

/**
 * util for toast
 */
public final class ToastUtil {
    private static long lastShowTime = 0;
    private static String lastMessage = null;
    private static SafeToast toast = null;

    /**
     * show toast message
     *
     * @param context context
     * @param resource resource id of string
     */
    public static void showToast(Context context, @StringRes int resource) {
        showToastInternal(context, context.getString(resource));
    }

    /**
     * show toast message
     *
     * @param context context
     * @param message message to show
     */
    public static void showToast(Context context, String message) {
        showToastInternal(context, message);
    }

    private static void showToastInternal(Context context, String message) {
        // The application context is used so that the shared static toast does not hold an
        // activity.
        Context appContext = context.getApplicationContext();
        long now = System.currentTimeMillis();
        // skip empty messages and the same message repeated within 2 seconds
        if (TextUtils.isEmpty(message) ||
                (message.equals(lastMessage) && now >= lastShowTime &&(now - lastShowTime) <= 2000)) {
            return;
        }
        // The time is recorded only when a toast is shown, so dropped repeats do not extend the
        // 2-second window.
        lastShowTime = now;
        lastMessage = message;
        View view = LayoutInflater.from(appContext).inflate(R.layout.toast_layout, null);
        TextView msgTv = (TextView) view.findViewById(R.id.toast_msg_tv);
        msgTv.setText(message);
        try {
            Drawable icon = appContext.getResources().getDrawable(0);
            ImageView iconIv = (ImageView) view.findViewById(R.id.toast_icon_iv);
            if (icon != null) {
                iconIv.setVisibility(View.VISIBLE);
                iconIv.setImageDrawable(icon);
            } else {
                iconIv.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {

        }
        // Created on first use and reused afterwards; each call sets a new view, gravity and
        // duration on it.
        if (toast == null) {
            toast = new SafeToast(appContext);
        }
        int y = 0;
        // board-specific vertical offset
        if (Build.BOARD.contains("mx2")) {
            y = AppInitializer.getToastOffsetY();
        }
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, y);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }


    /**
     * cancel current showing toast
     */
    public static void cancelToast() {
        // Clearing the record lets the same message show at once on the next call.
        lastMessage = null;
        lastShowTime = 0;
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Wraps show so that any Throwable it raises is logged instead of reaching the caller.
     */
    private static final class SafeToast extends Toast {

        public SafeToast(Context context) {
            super(context);
        }

        @Override
        public final void show() {
            try {
                super.show();
            } catch (Throwable e) {
                Logger.e("ToastUtil", e.toString());
            }
        }
    }
}
