/*
 * Status bar helpers. The first method measures the bar height once and caches it in a static
 * field. It tries the platform dimension resource first, then a reflective read, then a 25 dp
 * estimate. The second method makes the status bar see-through for an activity and adds a
 * transparent view one bar tall to the activity's content container.
 */
package com.lannedor.app.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lannedor.app.base.R;
import com.lannedor.common.util.Logger;

public final class StatusBarUtil {
    private static final int fakeStatusBarViewId = R.id.statusbarutil_fake_status_bar_view;
    private static final int translucentViewId = R.id.statusbarutil_translucent_view;

    /**
     * A value of -1 means not yet measured. Any positive value is returned without a lookup, while
     * a measured 0 is looked up again on the next call.
     */
    private static int statusBarHeight = -1;

    public static int getStatusBarHeight(Context ctx) {
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        try {
            // getIdentifier returns 0 when the resource does not exist, which leads to the
            // reflective path.
            int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = ctx.getResources().getDimensionPixelSize(resourceId);
                Logger.e("StatusBarUtil", "indenfy statusbar height=" + statusBarHeight);
            } else {
                try {
                    Class<?> localClass = Class.forName("com.android.internal.R$dimen");
                    Object localObject = localClass.newInstance();
                    // Reads the id from the static field of the internal dimen class. Any failure
                    // is logged and leaves the height at -1.
                    int id = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
                    statusBarHeight = ctx.getResources().getDimensionPixelSize(id);
                    Logger.e("StatusBarUtil", "reflect statusbar height=" + statusBarHeight);
                } catch (Exception e) {
                    Logger.e("StatusBarUtil", "reflect statusbar height exception" + e.toString());
                }
            }
        } catch (Exception e) {
            Logger.e("StatusBarUtil", "indenfy statusbar height exception" + e.toString());
        }
        if (statusBarHeight == -1) {
            // Fallback estimate: 25 dp at system density, rounded. At density 3 that is 75 + 0.5 =
            // 75.5, which truncates to 75 px.
            statusBarHeight = (int) (25 * Resources.getSystem().getDisplayMetrics().density + 0.5d);
            Logger.e("StatusBarUtil", "default statusbar height=" + statusBarHeight);
        }
        return statusBarHeight;
    }

    /**
     * @param activity the activity
     */
    public static void setTranslucentStatus(Activity activity) {
        // Below API 19, nothing is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets the content draw under the
                // now transparent status bar.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On API 19 and 20, the translucent status flag is used instead of a bar color.
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // Despite the name, this is the activity's content container, not the window decor.
            ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
            View fakeTranslucentView = decorView.findViewById(translucentViewId);
            // A view left by an earlier call is reused, so repeated calls do not stack extra
            // spacers.
            if (fakeTranslucentView != null) {
                if (fakeTranslucentView.getVisibility() == View.GONE) {
                    fakeTranslucentView.setVisibility(View.VISIBLE);
                }
                // use 0 alpha, to make a translucent background and see the content in the background
                fakeTranslucentView.setBackgroundColor(Color.argb(0, 0, 0, 0));
            } else {
                fakeTranslucentView = new View(activity);
                // The spacer is one status bar tall and is added as the last child of the content
                // container.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
                fakeTranslucentView.setLayoutParams(params);
                fakeTranslucentView.setBackgroundColor(Color.argb(0, 0, 0, 0));
                fakeTranslucentView.setId(translucentViewId);
                decorView.addView(fakeTranslucentView);
            }
        }
    }
}
