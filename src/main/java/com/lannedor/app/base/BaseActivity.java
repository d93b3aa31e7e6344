/*
 * Base class for the app's screens that fixes the startup order. onCreate pushes the activity onto
 * ActivityStack, passes the launch intent to handleIntent, inflates getLayoutId into the content
 * view, creates the result dispatcher and only then calls initView. Subclasses supply the layout
 * and view setup and may override handleIntent, shouldInterceptBack and onCleanup. lifecycleState
 * records the latest callback, and resumed tracks whether the app is still in the foreground. A
 * one-time cleanup clears result listeners when the screen finishes or is destroyed.
 */
package com.lannedor.app.base;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.lannedor.app.base.util.ToastUtil;
import com.lannedor.common.permission.PermissionUtils;
import com.lannedor.common.util.ArrayUtils;
import com.lannedor.common.util.Logger;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    protected String tag = getClass().getSimpleName();

    // 1 onCreate, 2 onNewIntent, 3 onStart, 4 onResume, 5 onPause, 6 onStop, 7 onDestroy
    public int lifecycleState = 0;

    //是否清理
    private boolean cleanedUp = false;


    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    public ActivityResultListener.ActivityResultDispatcher resultDispatcher;


    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleState = 1;
        ActivityStack.getInstance(this).push(this);

        // handleIntent runs before the layout exists, so overrides must not touch views there.
        this.handleIntent(this.getIntent());
        View rootView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(rootView);

        // The dispatcher exists before initView, so view setup can register result listeners.
        resultDispatcher = new ActivityResultListener.ActivityResultDispatcher();
        initView(rootView);
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        lifecycleState = 2;
        Logger.debug("ActivityLifecycle", toString());
        // A reused instance is moved back to the head of the stack.
        ActivityStack.getInstance(this).push(this);

        handleIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleState = 3;
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleState = 4;

        resumed = true;
    }

    @Override
    protected void onPause() {
        lifecycleState = 5;
        // When the screen is finishing, cleanup already runs here instead of waiting for
        // onDestroy. The cleanedUp flag keeps onCleanup from running a second time.
        super.onPause();
        if (this.isFinishing()) {
            cleanup();
        }
    }

    @Override
    protected void onStop() {
        lifecycleState = 6;
        super.onStop();
        //检查应用否处于后台
        boolean isBackground = true;
        ActivityManager activityManager = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
        // The app counts as foreground if any process whose name starts with the package name
        // reports foreground importance; that includes the package itself and its named
        // subprocesses. resumed is cleared only when none does.
        if (!ArrayUtils.isEmpty(appProcessInfoList)) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
                if (appProcess.processName.startsWith(getPackageName())) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        isBackground = false;
                        Logger.debug("BaseFrame", "处于前台" + appProcess.processName);
                    } else {
                        Logger.debug("BaseFrame", "处于后台" + appProcess.processName);
                    }
                }
            }
        }
        if (isBackground) {
            resumed = false;
        }
    }

    @Override
    @Deprecated
    protected final void onDestroy() {
        lifecycleState = 7;
        Logger.debug(tag, "onDestroy");
        cleanup();
        super.onDestroy();
    }

    private void cleanup() {
        if (!cleanedUp) {
            cleanedUp = true;
            // Clearing the listeners drops the references they may hold to this screen.
            if (resultDispatcher != null) {
                resultDispatcher.listeners.clear();
            }

            onCleanup();
        }
        // The toast is cancelled on every call, even after cleanup has already run.
        ToastUtil.cancelToast();
    }
    protected void onCleanup() {

    }

    @Override
    public final void onBackPressed() {
        // When a subclass returns true, the back press is swallowed entirely.
        if (!shouldInterceptBack()) {
            try {
                super.onBackPressed();
            } catch (Throwable e) {
                Logger.error(tag, e.toString());
                finish();
            }
        }
    }

    /**
     * 是否拦截返回键
     */
    protected boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // In-package targets get FLAG_ACTIVITY_NO_USER_ACTION, which keeps this screen's
        // onUserLeaveHint from firing for the switch.
        boolean innerIntent = intent.getComponent() != null && intent.getComponent().getPackageName().equals(getPackageName());
        if (innerIntent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        }
        super.startActivityForResult(intent, requestCode);
    }

    //------------------------------回调请求权限----------------------------------------

    private PermissionUtils.PermissionRequest permissionRequest;

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequest != null) {
            PermissionUtils.handleResult(permissions, grantResults);
        }
    }


    private boolean resumed;

    @Override
    public void finish() {

        // The activity leaves the stack before finishing, so the stack no longer lists it from
        // here on.
        ActivityStack.getInstance(this).remove(this);
        super.finish();
    }

    //------------------页面跳转类型------------------

    protected void handleIntent(Intent intent) {

    }

    public final void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this, msg);
        }
    }

    public final void showToastRes(@StringRes int resId) {
        // If the resource lookup throws, msg stays null and showToast shows nothing.
        String msg = null;
        try {
            msg = this.getString(resId);
        } catch (Exception e) {

        }
        showToast(msg);
    }

    public final void startPage(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here resets a changed font scale before the new configuration is
        // applied.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Any font scale other than 1 is replaced by a default configuration, so text keeps its
        // normal size whatever the system font setting.
        if (configuration.fontScale != 1) {
            configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultDispatcher != null) {
            resultDispatcher.dispatch(requestCode, resultCode, data);
        }
    }
}
