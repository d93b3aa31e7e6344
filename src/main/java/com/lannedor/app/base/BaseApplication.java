/*
 * Application base that records the current process name in attachBaseContext. In onCreate it
 * publishes itself as the singleton, starts the activity list and registers
 * ActivityLifecycleTracker to maintain that list. onInitialize runs in every process, while onInit
 * and AppInitializer.init run only in the process named after the package.
 */
package com.lannedor.app.base;

import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.lannedor.common.util.AppInitializer;
import com.lannedor.common.util.Logger;
import com.lannedor.common.util.ProcessUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseApplication extends Application {

    private String processName;
    /**
     * ActivityLifecycleTracker fills and empties this list; it is null until onCreate runs.
     */
    List<WeakReference<BaseActivity>> activityRefs;
    private ActivityLifecycleTracker lifecycleTracker;


    private static BaseApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static  BaseApplication getInstance() {
        return instance;
    }

    protected abstract void onInitialize();

    protected void onInit() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        activityRefs = new ArrayList<>(8);
        lifecycleTracker = new ActivityLifecycleTracker();
        registerActivityLifecycleCallbacks(lifecycleTracker);

        //泛型初始化，可以在子类Application中自行处理，不一定强行走initialize
        onInitialize();

        //当前进程就是app进程的时候
        if (this.getPackageName().equals(processName)) {
            onInit();
            AppInitializer.init(this);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here because the framework calls attachBaseContext before onCreate, which compares
        // this name with the package name. A process named as the package plus a colon suffix
        // fails that check.
        this.processName = ProcessUtils.getProcessName(this, Process.myPid());
        Logger.debug("BaseFrame.Application", "current process name = ", processName);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.debug("BaseFrame.Application", "onTerminate");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);


    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.debug("BaseFrame.Application", "onLowMemory");
    }

}
