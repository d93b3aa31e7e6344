/*
 * Runs a process-wide scheduler that holds a task store, a timer backend and a policy, and reports
 * expired tasks through a Callback. create builds the single instance and sorts the stored tasks
 * by policy: each is dropped, fired or re-armed. It then attaches itself to TaskExpiryDispatcher
 * so buffered expiries flow into onIdsExpired. Each expired id is removed from the store through
 * cancelTask before delivery, which also filters the repeats that several timer sources produce
 * for one id.
 */
package com.lannedor.alive.scheduler;

import android.content.Context;
import android.content.Intent;

import com.lannedor.alive.LocalService;
import com.lannedor.alive.watchdog.WakeLockHolder;
import com.lannedor.common.util.ArrayUtils;
import com.lannedor.common.util.Logger;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TaskScheduler implements TaskExpiryDispatcher.Listener {

    private static TaskScheduler instance;

    public static final String TAG = TaskScheduler.class.getSimpleName();

    private Context context;
    private Callback callback;
    private TaskPolicy policy;
    private WakeLockHolder wakeLock;

    public TaskStore store;
    public TimerBackend timer;

    /**
     * Only context is required; a null store or policy falls back to SqliteTaskStore or
     * DefaultTaskPolicy, and the callback receives expired tasks.
     */
    public static final class Builder {

        public Context context;

        public Callback callback;

        public TaskStore store;

        public TaskPolicy policy;

    }

    /**
     * Only the first call builds anything; later calls return the existing instance and ignore
     * their builder.
     */
    public static synchronized TaskScheduler create(Builder builder) {
        if (instance == null) {
            instance = new TaskScheduler(builder);
            instance.context.startService(new Intent(instance.context, LocalService.class));

            List<Task> pendingTasks = instance.store.getAllTasks();
            if (!ArrayUtils.isEmpty(pendingTasks)) {
                List<Integer> expiredTaskIds = new LinkedList<>();
                List<Task> needSchedulerTasks = new LinkedList<>();
                for (Task task : pendingTasks) {
                    // Abandonment is tested first, so a task overdue beyond its window is deleted
                    // rather than fired.
                    if (instance.policy.isAbandoned(task)) {
                        Logger.i(TAG, "abandoned " + task);
                        instance.cancelTask(task.id);
                    } else if (instance.policy.isDue(task)) {
                        expiredTaskIds.add(task.id);
                    } else {
                        needSchedulerTasks.add(task);
                    }
                }
                if (!expiredTaskIds.isEmpty()) {
                    instance.onIdsExpired(expiredTaskIds);
                }
                for (Task task : needSchedulerTasks) {
                    // A custom policy may keep a past task here, so a negative delay is clamped to
                    // 0; a task due in 30000 ms is armed for 30000.
                    long delta = task.schedulerTime - System.currentTimeMillis();
                    Logger.i(TAG, "rescheduler " + task);
                    instance.timer.schedule(task.id, delta < 0 ? 0 : delta);
                }
            }
            TaskExpiryDispatcher dispatcher = TaskExpiryDispatcher.getInstance();
            // Until here expiries stay buffered in the dispatcher; this attaches the scheduler,
            // with or without restored tasks, and flushes them.
            dispatcher.listener = instance;
            if (dispatcher.listener != null) {
                List<Integer> toDispatch = null;
                // The drained copy is re-added by dispatch under the same lock and, since the
                // listener is now set, delivered at once.
                synchronized (dispatcher.pendingIds) {
                    if (!dispatcher.pendingIds.isEmpty()) {
                        toDispatch = new LinkedList<>(dispatcher.pendingIds);
                        dispatcher.pendingIds.clear();
                    }
                }
                if (toDispatch != null) {
                    dispatcher.dispatch(toDispatch);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null, after logging a warning, until create has run.
     */
    public static TaskScheduler getInstance() {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    Logger.w(TAG, "Do you forget to call create() first?");
                }
            }
        }
        return instance;
    }

    /**
     * Opens the store before anything reads it; the timer is always a TimerDispatcher, whatever
     * the builder holds.
     */
    private TaskScheduler(Builder builder) {
        this.context = builder.context.getApplicationContext();
        this.callback = builder.callback;

        if (builder.store == null) {
            this.store = new SqliteTaskStore(this.context);
        } else {
            this.store = builder.store;
        }
        this.store.open();

        if (builder.policy == null) {
            this.policy = new DefaultTaskPolicy();
        } else {
            this.policy = builder.policy;
        }

        this.timer = new TimerDispatcher(this.context);
        this.wakeLock = new WakeLockHolder(this.context);
    }

    /**
     * cancel a task
     *
     * @return the canceled task, or null if it was not stored
     */
    public final Task cancelTask(int taskId) {
        // The timer is cancelled even when no row existed, so a timer for an unknown id is still
        // disarmed.
        Task task = store.takeTask(taskId);
        timer.cancel(taskId);
        return task;
    }

    @Override
    public final void onIdsExpired(List<Integer> taskIds) {
        // Taking each task out of the store first means a second expiry for the same id finds
        // nothing and is skipped.
        List<Task> dueTasks = new LinkedList<>();
        for (int taskId : taskIds) {
            Task task = cancelTask(taskId);
            if (task != null) {
                dueTasks.add(task);
            }
        }
        if (!dueTasks.isEmpty()) {
            // A timed acquire on the reference-counted lock releases itself after one minute,
            // keeping the CPU awake while the callback handles the batch.
            wakeLock.wakeLock.acquire(TimeUnit.MINUTES.toMillis(1));
            callback.onTasksExpired(dueTasks);
        }
    }

    public interface Callback {
        void onTasksExpired(List<Task> dueTasks);
    }
}
