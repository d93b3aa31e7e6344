/*
 * Fans each schedule or cancel out to a main-thread Handler message whose what is the task id, and
 * to every platform backend. A Handler expiry is forwarded to TaskExpiryDispatcher, which holds it
 * until the scheduler listens.
 */
package com.lannedor.alive.scheduler;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lannedor.alive.scheduler.v14.AlarmScheduler;
import com.lannedor.alive.scheduler.v21.PlatformJobScheduler;

import java.util.LinkedList;
import java.util.List;

final class TimerDispatcher implements Handler.Callback, TimerBackend {

    private List<TimerBackend> backends = new LinkedList<TimerBackend>();
    private Handler handler;
    private Context context;

    TimerDispatcher(Context context) {
        this.context = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper(), this);
        // The alarm backend is always added; the job scheduler backend joins it from API level 21.
        backends.add(new AlarmScheduler(this.context));
        if (Build.VERSION.SDK_INT >= 21) {
            backends.add(new PlatformJobScheduler(this.context));
        }
    }

    @Override
    public final void schedule(int id, long delay) {
        // The same id can thus fire from several sources; TaskScheduler discards the later ones
        // because the first removes the stored task.
        handler.sendEmptyMessageDelayed(id, delay);
        for (TimerBackend backend : backends) {
            backend.schedule(id, delay);
        }
    }

    @Override
    public final void cancel(int id) {
        handler.removeMessages(id);
        for (TimerBackend backend : backends) {
            backend.cancel(id);
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int id = msg.what;
        TaskExpiryDispatcher.getInstance().addPendingId(id);
        return true;
    }
}
