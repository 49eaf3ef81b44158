/*
 * Serves both as a plain holder of a contact's name, number and call date and, when built with a
 * context, as an accessor for the blacklist and white_list tables. The context constructor opens a
 * writable database and keeps it in a field that every insert, delete and list query uses, so
 * those methods need that constructor; the other two leave the field unset. Rows are passed in and
 * out as Blacklist objects, deletions match on phone number, and the list methods return rows in
 * the reverse of the order the query yields them.
 */
package com.pojo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.database.Blacklist;
import com.database.DatabaseHelper;

import java.util.ArrayList;

public class ContactLog {
    public static final  String RECEIVE_BLOCK_LIST="BLOCK_LIST";
    public static final  String EXTRA_PASS="EXTRA_PASS";
    public static final  String RECEIVE_WHITE_LIST="WHITE_LIST";
    private   SQLiteDatabase database;
    private DatabaseHelper dbHelper;
    public String name;
    public String number;
    public String callDate;

    public String getCallDate() {
        return callDate;
    }

    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }

    public ContactLog(String name, String number, String callDate) {
        this.name = name;
        this.number = number;
        this.callDate = callDate;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public ContactLog() {
    }

    /**
     * Opens the database straight away, so the table methods can be called as soon as the object
     * exists.
     */
    public ContactLog(Context context){
        dbHelper = new DatabaseHelper(context);
        open();
    }
    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }
    /**
     * Ends with the writable database in the field, because open() replaces the readable handle
     * fetched just before it.
     */
    public void read() throws  SQLException{
        database=dbHelper.getReadableDatabase();
        open();
    }
    /**
     * Closes the helper's database; call open() again before using the table methods after this.
     */
    public void close() {
        dbHelper.close();
    }

    public Blacklist createBlockList(Blacklist blacklist){
        ContentValues values=new ContentValues();
        values.put("phone_number",blacklist.phoneNumber);
        values.put("title",blacklist.title);

        // insert returns the new row id, or -1 when the row could not be written, and that value
        // is set on the same object that is returned.
        blacklist.id = database.insert("blacklist",null,values);
        return  blacklist;
    }

    public Blacklist createWhiteList(Blacklist blacklist){
        ContentValues values=new ContentValues();
        values.put("phone_number",blacklist.phoneNumber);
        values.put("title",blacklist.title);

        blacklist.id = database.insert("white_list",null,values);
        return  blacklist;
    }

    /**
     * Removes every blacklist row with this exact phone number, not only one; deleteFromBlockList
     * below does the same.
     */
    public void delete(Blacklist blacklist){
        database.delete("blacklist","phone_number = ?",new String[]{String.valueOf(blacklist.phoneNumber)});
    }
    public void deleteFromBlockList(Blacklist blacklist){
        database.delete("blacklist","phone_number = ?",new String[]{String.valueOf(blacklist.phoneNumber)});
    }

    public void deleteFromWhitelist(Blacklist blacklist){
        database.delete("white_list","phone_number = ?",new String[]{String.valueOf(blacklist.phoneNumber)});

    }

    public  ArrayList<Blacklist> getAllBlacklist(){
        ArrayList<Blacklist> blacklists=new ArrayList<>();
        // Reads every column of every row; the indices below depend on the table's column order.
        Cursor cursor=database.rawQuery("select * from blacklist",null);

        // Walks from the last row back to the first. On an empty table moveToLast fails and the
        // cursor counts as before the first row, so the loop never runs and an empty list is
        // returned.
        cursor.moveToLast();
        while (!cursor.isBeforeFirst()){
            Blacklist blacklist=new Blacklist();
            // Column 0 is read as the id, column 1 as the phone number and column 2 as the title.
            blacklist.id = cursor.getLong(0);
            blacklist.title = cursor.getString(2);
            blacklist.phoneNumber = cursor.getString(1);
            blacklists.add(blacklist);

            cursor.moveToPrevious();
        }
        cursor.close();
        return blacklists;
    }

    /**
     * Same backward walk as getAllBlacklist, over the white_list table.
     */
    public  ArrayList<Blacklist> getAllWhiteList(){
        ArrayList<Blacklist> blacklists=new ArrayList<>();
        Cursor cursor=database.rawQuery("select * from white_list",null);

        cursor.moveToLast();
        while (!cursor.isBeforeFirst()){
            Blacklist blacklist=new Blacklist();
            blacklist.id = cursor.getLong(0);
            blacklist.title = cursor.getString(2);
            blacklist.phoneNumber = cursor.getString(1);
            blacklists.add(blacklist);

            cursor.moveToPrevious();
        }
        cursor.close();
        return blacklists;
    }

}
