package com.lannedor.alive.scheduler;

import java.util.List;

public abstract class TaskStore {

    /**
     * Must be called before the other methods; TaskScheduler calls it once when it is built.
     */
    public abstract void open();

    public abstract void save(final Task task);

    /**
     * when the task is fetched, the implement should removed it.
     */
    public abstract Task takeTask(final int taskId);

    public abstract List<Task> getTasksByType(final int type);

    public abstract List<Task> getAllTasks();
}
