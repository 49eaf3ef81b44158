/*
 * Stores and reads phone-number entries in three SQLite tables (blacklist, white_list and
 * block_history) through one database handle that the constructor opens. Each create method copies
 * a Blacklist's number and title, plus the date for history, into a new row. It then writes the
 * new row id back onto the same object. Each list method walks its cursor from the last row to the
 * first, so results come back in reverse of the query's row order. The ForBlocking variants also
 * cut each number to its last 8 digits through getNumber, so numbers can be compared regardless of
 * prefix.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class BlacklistDAO {

    /**
     * Handle used by every query and insert; open() sets it and read() replaces it.
     */
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;

    /**
     * Opens the database at once, so the other methods can be called right after construction
     * without a separate open().
     */
    public BlacklistDAO(Context context) {
        dbHelper = new DatabaseHelper(context);
        open();
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }


    /**
     * Ends up holding the writable handle, because open() runs after getReadableDatabase and
     * replaces the handle it just set.
     */
    public void read() throws SQLException {
        database = dbHelper.getReadableDatabase();
        open();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Returns the same object it was given, now with id set from the insert.
     */
    public Blacklist createBlockList(Blacklist blacklist) {
        ContentValues values = new ContentValues();
        values.put("phone_number", blacklist.phoneNumber);
        values.put("title", blacklist.title);

        // Insert returns -1 on failure, which is then stored as the entry's id.
        blacklist.id = database.insert("blacklist", null, values);
        return blacklist;
    }

    public Blacklist createWhiteList(Blacklist blacklist) {
        ContentValues values = new ContentValues();
        values.put("phone_number", blacklist.phoneNumber);
        values.put("title", blacklist.title);

        blacklist.id = database.insert("white_list", null, values);
        return blacklist;
    }

    public Blacklist createBlockLogHistory(Blacklist blacklist) {
        ContentValues values = new ContentValues();
        values.put("phone_number", blacklist.phoneNumber);
        values.put("title", blacklist.title);
        // Only the history table gets a date column; dateTime is stored exactly as given, with no
        // parsing.
        values.put("date", blacklist.dateTime);

        blacklist.id = database.insert("block_history", null, values);
        return blacklist;
    }

    /**
     * Removes every blacklist row whose phone_number equals the given number exactly, the same as
     * deleteFromBlockList, so a number stored with a different prefix stays.
     */
    public void delete(Blacklist blacklist) {
        database.delete("blacklist", "phone_number = ?", new String[]{String.valueOf(blacklist.phoneNumber)});
    }

    public void deleteFromBlockList(Blacklist blacklist) {
        database.delete("blacklist", "phone_number = ?", new String[]{String.valueOf(blacklist.phoneNumber)});
    }

    public void deleteFromWhitelist(Blacklist blacklist) {
        database.delete("white_list", "phone_number = ?", new String[]{String.valueOf(blacklist.phoneNumber)});
    }

    public void deleteFromBlockLogHistory(Blacklist blacklist) {
        // History rows are removed by id, not by number, so one call removes one log entry; the id
        // must be the one set by insert or read back by getAllBlockListLog.
        database.delete("block_history", "id = '" + blacklist.id + "'", null );
    }


    public ArrayList<Blacklist> getAllBlacklist() {
        ArrayList<Blacklist> blacklists = new ArrayList<>();
        String selectQuery = "select * from blacklist";
        Cursor c = database.rawQuery(selectQuery, null);
        // On an empty table moveToLast fails and isBeforeFirst is already true, so the loop is
        // skipped and an empty list is returned.
        c.moveToLast();
        while (!c.isBeforeFirst()) {
            Blacklist m = new Blacklist();
            // Columns are read by position and rely on the table order id, phone_number, title,
            // with date fourth in block_history.
            m.id = c.getLong(0);
            m.title = c.getString(2);
            m.phoneNumber = c.getString(1);
            blacklists.add(m);
            c.moveToPrevious();
        }
        c.close();
        return blacklists;
    }

    public ArrayList<Blacklist> getAllWhiteList() {
        ArrayList<Blacklist> blacklists = new ArrayList<>();
        String selectQuery = "select * from white_list";
        Cursor c = database.rawQuery(selectQuery, null);
        c.moveToLast();
        while (!c.isBeforeFirst()) {
            Blacklist m = new Blacklist();
            m.id = c.getLong(0);
            m.title = c.getString(2);
            m.phoneNumber = c.getString(1);
            blacklists.add(m);
            c.moveToPrevious();
        }
        c.close();
        return blacklists;
    }

    public ArrayList<Blacklist> getAllBlockListLog() {
        ArrayList<Blacklist> blacklists = new ArrayList<>();
        String selectQuery = "select * from block_history";
        Cursor c = database.rawQuery(selectQuery, null);
        c.moveToLast();
        while (!c.isBeforeFirst()) {
            Blacklist m = new Blacklist();
            m.id = c.getLong(0);
            m.title = c.getString(2);
            m.phoneNumber = c.getString(1);
            // Index 3 is the date column written by createBlockLogHistory.
            m.dateTime = c.getString(3);
            blacklists.add(m);
            c.moveToPrevious();
        }
        c.close();
        return blacklists;
    }

    public ArrayList<Blacklist> getAllBlackListForBlocking() {
        ArrayList<Blacklist> blacklists = new ArrayList<>();
        String selectQuery = "select * from blacklist";
        Cursor c = database.rawQuery(selectQuery, null);
        c.moveToLast();
        while (!c.isBeforeFirst()) {
            Blacklist m = new Blacklist();
            m.id = c.getLong(0);
            m.title = c.getString(2);
            // Stored numbers are cut to their last 8 digits here so they match a number written
            // with another prefix once that number is cut the same way.
            m.phoneNumber = getNumber(c.getString(1));
            blacklists.add(m);
            c.moveToPrevious();
        }
        c.close();
        return blacklists;
    }

    public ArrayList<Blacklist> getAllWhiteListForBlocking() {
        ArrayList<Blacklist> blacklists = new ArrayList<>();
        String selectQuery = "select * from white_list";
        Cursor c = database.rawQuery(selectQuery, null);
        c.moveToLast();
        while (!c.isBeforeFirst()) {
            Blacklist m = new Blacklist();
            m.id = c.getLong(0);
            m.title = c.getString(2);
            m.phoneNumber = getNumber(c.getString(1));
            blacklists.add(m);
            c.moveToPrevious();
        }
        c.close();
        return blacklists;
    }

    // Keeps only the last 8 digits so numbers match with or without a country prefix
    public String getNumber(String number) {

        // Example: "+441234567890" has 13 characters and becomes "34567890", the same result as
        // for "01234567890". Numbers shorter than 8 characters are returned unchanged, and a null
        // number throws NullPointerException.
        if (number.length() >= 8){
            number = number.substring(number.length() - 8);
        }

        return number;
    }
}
