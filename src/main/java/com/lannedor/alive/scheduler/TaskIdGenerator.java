/*
 * Hands out task ids from a counter kept in the taskid_storage preferences, so numbering resumes
 * after a restart.
 */
package com.lannedor.alive.scheduler;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * generate a task id, start from 1
 */
public final class TaskIdGenerator {
    private static TaskIdGenerator instance;

    private Context context;
    private SharedPreferences preferences;

    private int nextId;

    /**
     * Lazily builds one shared instance; only the first caller's context is used.
     */
    private static TaskIdGenerator getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskIdGenerator.class) {
                if (instance == null) {
                    instance = new TaskIdGenerator(context);
                }
            }
        }
        return instance;
    }

    private TaskIdGenerator(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("taskid_storage", Context.MODE_PRIVATE);
        // Starts at the stored value, or at 1 on first run.
        nextId = preferences.getInt("taskid", 1);
    }

    /**
     * Returns the current value and writes the next one with commit, which blocks until the
     * preference file is written.
     */
    private synchronized int takeNextId() {
        int result = nextId;
        if (nextId == Long.MAX_VALUE) {
            nextId = 1;
        } else {
            nextId++;
        }
        preferences.edit().putInt("taskid", nextId).commit();
        return result;
    }

    public static int nextId(Context context) {
        return getInstance(context).takeNextId();
    }
}
