/*
 * Creates the single task table that SqliteTaskStore reads and writes, with id as its integer
 * primary key.
 */
package com.lannedor.alive.scheduler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class TaskDbHelper extends SQLiteOpenHelper {

    final SqliteTaskStore store;

    TaskDbHelper(SqliteTaskStore store, Context context, String scope) {
        // The scope string becomes the database file name; the schema version is 1.
        super(context, scope, null, 1);
        this.store = store;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Column names here must match the keys SqliteTaskStore puts and reads.
        db.execSQL("CREATE TABLE task"
                + "(" + "id INTEGER PRIMARY KEY,"
                + "createTime BIGINT,"
                + "schedulerTime BIGINT,"
                + "extra TEXT,"
                + "extraClass TEXT,"
                + "abandonedInterval BIGINT,"
                + "type INTEGER"
                + ");");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
