/*
 * Persists tasks as rows of one SQLite table through a database that open() must fetch first.
 * Until then, or once the database is closed, save does nothing and the readers return null. Every
 * read goes through readTask, which rebuilds a Task with its stored id. It revives the extra by
 * calling a static deserialize on the class name saved beside it. takeTask pairs queryTask with a
 * delete, so a taken task is gone from the table afterwards.
 */
package com.lannedor.alive.scheduler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.lannedor.common.util.Logger;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

class SqliteTaskStore extends TaskStore {

    private final String tag = SqliteTaskStore.class.getSimpleName();

    private final int version = 1;
    private final String tableName = "task";

    private SQLiteOpenHelper helper;
    private SQLiteDatabase database;

    /**
     * Passing the application context keeps the helper from holding a shorter-lived one; the
     * database file is named default_tasks.
     */
    SqliteTaskStore(Context context) {
        helper = new TaskDbHelper(this, context.getApplicationContext(), "default_tasks");
    }

    /**
     * Must run before any other method; getWritableDatabase creates the table on first use through
     * TaskDbHelper.onCreate.
     */
    @Override
    public final synchronized void open() {
        database = helper.getWritableDatabase();
    }

    private synchronized boolean isClosed() {
        return database == null || !database.isOpen();
    }

    /**
     * Because id is the primary key, saving a second task with an existing id leaves the first row
     * unchanged; insert signals the conflict only by returning -1.
     */
    @Override
    public final void save(Task task) {
        if (isClosed()) {
            return;
        }
        SQLiteDatabase db = database;
        ContentValues values = new ContentValues();
        values.put("id", task.id);
        values.put("createTime", task.createTime);
        values.put("schedulerTime", task.schedulerTime);
        values.put("abandonedInterval", task.abandonedInterval);
        values.put("type", task.type);
        // The extra is stored only when it serializes to non-empty text, and its runtime class
        // name goes with it so readTask can find the matching deserialize.
        if (task.extra != null) {
            String extra = task.extra.serialize();
            if (!TextUtils.isEmpty(extra)) {
                values.put("extra", extra);
                values.put("extraClass", task.extra.getClass().getName());
            }
        }
        db.insert(tableName, null, values);
    }

    /**
     * Returns the first row with that id, or null when the store is closed, the row is absent or
     * the query throws; exceptions are logged.
     */
    private Task queryTask(int id) {
        if (isClosed()) {
            return null;
        }
        Cursor cursor = null;
        Task task = null;
        try {
            cursor = database.query(tableName,
                    null, "id=?", new String[]{String.valueOf(id)}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    task = readTask(cursor);
                    break;
                }
            }
        } catch (Exception e) {
            Logger.e(tag, "getTask", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return task;
    }

    /**
     * Returns null when closed; otherwise the list is empty when nothing matches, and holds the
     * rows read so far if the query fails.
     */
    @Override
    public final List<Task> getTasksByType(int taskType) {
        if (isClosed()) {
            return null;
        }
        Cursor cursor = null;
        List<Task> tasks = new LinkedList<Task>();
        try {
            cursor = database.query(tableName,
                    null, "type=?", new String[]{String.valueOf(taskType)}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                tasks.add(readTask(cursor));
            }
        } catch (Exception e) {
            Logger.e(tag, "getTasks", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tasks;
    }

    /**
     * Same contract as getTasksByType, over every row.
     */
    @Override
    public final List<Task> getAllTasks() {
        if (isClosed()) {
            return null;
        }
        Cursor cursor = null;
        List<Task> tasks = new LinkedList<Task>();
        try {
            cursor = database.query(tableName, null, null, null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                tasks.add(readTask(cursor));
            }
        } catch (Exception e) {
            Logger.e(tag, "getAll", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tasks;
    }

    /**
     * Reads then deletes, as two separate statements; the delete runs only when a row was found.
     */
    @Override
    public final Task takeTask(int id) {
        if (isClosed()) {
            return null;
        }
        Task task = queryTask(id);
        if (task != null) {
            database.delete(tableName, "id=?", new String[]{String.valueOf(id)});
        }
        return task;
    }

    /**
     * Uses the package-private Task constructor so the stored id is kept instead of drawing a new
     * one from TaskIdGenerator.
     */
    private Task readTask(Cursor cursor) {
        int taskId = cursor.getInt(cursor.getColumnIndex("id"));
        Task task = new Task(taskId);
        task.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
        task.schedulerTime = cursor.getLong(cursor.getColumnIndex("schedulerTime"));
        task.abandonedInterval = cursor.getLong(cursor.getColumnIndex("abandonedInterval"));
        task.type = cursor.getInt(cursor.getColumnIndex("type"));
        final String extra = cursor.getString(cursor.getColumnIndex("extra"));
        String extraClass = cursor.getString(cursor.getColumnIndex("extraClass"));
        if (!TextUtils.isEmpty(extra) && !TextUtils.isEmpty(extraClass)) {
            try {
                // Any failure here, such as a missing class or no static deserialize(String), is
                // logged and leaves extra null, while the task is still returned.
                Class<?> clazz = Class.forName(extraClass);
                Method method = clazz.getDeclaredMethod("deserialize", String.class);
                method.setAccessible(true);
                task.extra = (TaskExtra) method.invoke(null, extra);
            } catch (Exception e) {
                Logger.e(tag, "convert", e);
            }
        }
        return task;
    }
}
