package com.lannedor.alive.watchdog;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lannedor.common.util.LooperThread;
import com.lannedor.common.util.Logger;
import com.lannedor.common.util.LooperThreadHandler;

import java.util.List;

/**
 * Keeps one component running: bindService starts and binds it, and run, when posted, restarts it
 * if it is missing from the running-services list.
 */
public class ServiceWatchdog implements ServiceConnection, Runnable {

    public String logTag = ServiceWatchdog.class.getSimpleName();

    public LooperThreadHandler looperHandler;

    // set it true if you want to restart service when service disconnected
    public boolean restartOnDisconnect = false;

    // set it true if you want to keep the service running: run restarts it, and checks again
    // every checkInterval ms
    public boolean periodicCheck = false;

    public long checkInterval;

    private Context context;

    private ComponentName componentName;

    public ServiceWatchdog(Context context, ComponentName component) {
        this.context = context;
        this.componentName = component;
        this.looperHandler = new LooperThreadHandler(LooperThread.getHandler());
    }

    /**
     * start the service and bind to it
     *
     * @return the intent used to bind the service
     */
    public final Intent bindService() {
        // Starting before binding keeps the service running after this connection unbinds;
        // BIND_AUTO_CREATE alone ties its life to the binding.
        Intent intent = startService();
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        return intent;
    }

    private Intent startService() {
        Intent intent = new Intent();
        intent.setComponent(componentName);
        context.startService(intent);
        return intent;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Logger.i(logTag, "onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Logger.i(logTag, "onServiceDisconnected");
        // Rebinding also calls startService again, so the service is restarted and not only
        // reconnected.
        if (restartOnDisconnect) {
            bindService();
        }
    }

    @Override
    public void run() {
        // On newer Android versions getRunningServices reports only the caller's own services, so
        // componentName must belong to this app for the check to find it.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        boolean running = false;
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                if (service.service.equals(componentName)) {
                    running = true;
                    break;
                }
            }
        }
        // When periodicCheck is false, run only checks and never restarts.
        if (!running && periodicCheck) {
            // restart the service
            Logger.i(logTag, componentName.toString() + " is dead, restart");
            startService();
        }
    }
}
