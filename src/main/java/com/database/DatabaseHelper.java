package com.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the three tables; the DAOs read their columns by position, so the order is id,
 * phone_number, title (and date for block_history).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Version 1. Changing the schema needs a higher number, which sends existing databases to
        // onUpgrade instead of onCreate.
        super(context, "blacklist.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file does not exist yet.
        db.execSQL("create table blacklist (id integer primary key autoincrement, phone_number text, title text)");
        db.execSQL("create table white_list (id integer primary key autoincrement, phone_number text, title text)");
        // The date column comes fourth and exists only in this table.
        db.execSQL("create table block_history (id integer primary key autoincrement, phone_number text, title text, date text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
