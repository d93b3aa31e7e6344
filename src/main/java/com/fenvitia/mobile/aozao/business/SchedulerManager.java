/*
 * Wraps one TaskScheduler for the app. It keeps at most one pending task per type and hands
 * expired tasks to registered listeners. init must run before get, which otherwise returns null.
 * restartTask cancels the stored tasks of a type, saves a new one and arms the timer. When tasks
 * fall due, onTasksExpired gives each one to every listener; with no listener registered, it parks
 * them in mUnheardTasks, and the next registerTaskSchedulingListener call replays and clears them.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;

import com.lannedor.alive.scheduler.Task;
import com.lannedor.alive.scheduler.TaskExtra;
import com.lannedor.alive.scheduler.TaskScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * AlarmBusiness's view of the persistent task scheduler: at most one pending task per type.
 */
final class SchedulerManager implements TaskScheduler.Callback {

    interface OnTaskSchedulingListener {
        void onTaskScheduling(Task task);
    }

    private static SchedulerManager instance;

    private final Context mContext;
    private final TaskScheduler mScheduler;
    private final List<OnTaskSchedulingListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Tasks that expired before any listener registered, such as those due when the alarm starts
     * the process; the next listener to register gets them. The list is its own lock.
     */
    private final List<Task> mUnheardTasks = new ArrayList<>();

    private SchedulerManager(Context context) {
        mContext = context.getApplicationContext();
        TaskScheduler.Builder builder = new TaskScheduler.Builder();
        builder.context = mContext;
        builder.callback = this;
        mScheduler = TaskScheduler.create(builder);
    }

    static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SchedulerManager(context);
        }
    }

    static SchedulerManager get() {
        return instance;
    }

    void registerTaskSchedulingListener(OnTaskSchedulingListener listener) {
        List<Task> unheard;
        // Adding the listener and draining the parked tasks happen under the same lock that
        // onTasksExpired takes. A due batch is therefore either parked and drained here or
        // delivered to listeners, never lost between the two.
        synchronized (mUnheardTasks) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
            unheard = new ArrayList<>(mUnheardTasks);
            mUnheardTasks.clear();
        }
        // Replay runs outside the lock so the callback cannot block onTasksExpired, and only the
        // newly registered listener receives the parked tasks.
        for (Task task : unheard) {
            listener.onTaskScheduling(task);
        }
    }

    void unregisterTaskSchedulingListener(OnTaskSchedulingListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Cancels the pending tasks of that type, then schedules one at firedTimeMillis. A time of 0 or
     * less only cancels.
     */
    void restartTask(int type, long firedTimeMillis, TaskExtra extra) {
        List<Task> pending = mScheduler.store.getTasksByType(type);
        if (pending != null) {
            for (Task task : pending) {
                // Every stored task of the type is cancelled, so duplicates left by earlier calls
                // are cleared as well.
                mScheduler.cancelTask(task.id);
            }
        }
        if (firedTimeMillis <= 0) {
            return;
        }
        Task task = new Task(mContext);
        task.type = type;
        task.schedulerTime = firedTimeMillis;
        task.extra = extra;
        mScheduler.store.save(task);
        // A time already past gives a delay of 0, so the task fires at once rather than being
        // dropped; a time 5000 ms ago yields max(0, -5000) = 0.
        mScheduler.timer.schedule(task.id, Math.max(0, firedTimeMillis - System.currentTimeMillis()));
    }

    @Override
    public void onTasksExpired(List<Task> dueTasks) {
        synchronized (mUnheardTasks) {
            if (mListeners.isEmpty()) {
                mUnheardTasks.addAll(dueTasks);
                return;
            }
        }
        // Delivery happens outside the lock, and each task reaches every listener in turn.
        for (Task task : dueTasks) {
            for (OnTaskSchedulingListener listener : mListeners) {
                listener.onTaskScheduling(task);
            }
        }
    }
}
