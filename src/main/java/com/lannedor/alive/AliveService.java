package com.lannedor.alive;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.lannedor.alive.watchdog.ServiceWatchdog;
import com.lannedor.common.util.AliveCheckTask;
import com.lannedor.common.util.Logger;
import com.lannedor.common.util.LooperThreadHandler;

public class AliveService extends Service {

    private static final String tag = AliveService.class.getSimpleName();

    private ServiceWatchdog keepAlive;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log(tag, "onCreate");

        keepAlive = new ServiceWatchdog(this, new ComponentName(this, LocalService.class));
        keepAlive.logTag = tag;
        keepAlive.periodicCheck = true;
        keepAlive.checkInterval = 5000L;
        LooperThreadHandler looperHandler = keepAlive.looperHandler;
        looperHandler.handler.post(new AliveCheckTask(looperHandler, keepAlive));
        foregroundService = this;
        Intent intent = new Intent(AliveService.this, InnerService.class);
        startService(intent);
    }

    @Override
    public void onDestroy() {
        Logger.log(tag, "onDestroy");
        super.onDestroy();

    }

    @Nullable @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    private final class LocalBinder extends Binder {

    }

    private static Service foregroundService;

    public static class InnerService extends Service {
        public InnerService() {
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            if(foregroundService != null) {
                if (Build.VERSION.SDK_INT < 18) {
                    //关联前台service
                    foregroundService.startForeground(1, new Notification());
                } else {
                    //关联前台service
                    foregroundService.startForeground(1, new Notification());
                    //关闭自己
                    startForeground(1, new Notification());
                    stopSelf();
                }
            }
            foregroundService = null;
            return START_NOT_STICKY;
        }
    }

}
