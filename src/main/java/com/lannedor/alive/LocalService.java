package com.lannedor.alive;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.lannedor.alive.watchdog.ServiceWatchdog;
import com.lannedor.common.util.Logger;

public class LocalService extends Service {

    private static final String tag = LocalService.class.getSimpleName();

    private ServiceWatchdog keepAlive;

    public LocalService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log(tag, "onCreate");
        keepAlive = new ServiceWatchdog(this, new ComponentName(this, AliveService.class));
        keepAlive.logTag = tag;
        keepAlive.restartOnDisconnect = true;
        keepAlive.bindService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Logger.log(tag, "onDestroy");
        unbindService(keepAlive);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    private final class LocalBinder extends Binder {

    }

}
