/*
 * Guards additions to the block and white lists. The constructor loads both lists once through
 * BlacklistDAO, and each check tests a number against those in-memory copies. A number is inserted
 * only when it is in neither the target list nor the opposite one, and a Toasty message is shown
 * either way. Block-history logging goes straight to the DAO with no checks and no message. One
 * shared Blacklist object is reused for every insert.
 */
package com.lanmeVo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.database.Blacklist;
import com.database.BlacklistDAO;
import com.database.DatabaseHelper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

public class CheckEverything {

    public BlacklistDAO blacklistDAO;
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;
    public final Context context;
    public Blacklist blacklist;
    /**
     * Snapshots taken in the constructor; the create methods write to the database but do not add
     * to these lists, so later checks on this instance don't see numbers it added.
     */
    public ArrayList<Blacklist> blockList;
    public ArrayList<Blacklist> whiteList;

    public CheckEverything(Context context) {
        blacklist = new Blacklist();
        blacklistDAO = new BlacklistDAO(context);
        this.context = context;
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();

        whiteList = blacklistDAO.getAllWhiteList();
        // Raw stored numbers are loaded, not the 8-digit forms, so a lookup matches only the
        // number exactly as stored.
        blockList = blacklistDAO.getAllBlacklist();

    }

    public boolean checkBlockListDuplicate(String phNumber){

        // The probe Blacklist carries only the number, so whether contains finds a match depends
        // on how Blacklist defines equals.
        if (blockList.contains(new Blacklist(phNumber))) {

            return true;

        }else {
            return false;
        }
    }

    public boolean checkWhiteListDuplicate(String phNumber){

        if (whiteList.contains(new Blacklist(phNumber))) {

            return true;

        }else {
            return false;
        }
    }

    public boolean isFoundInBlockList(String phNumber){

        // Same test as checkBlockListDuplicate; saveIntoWhiteList uses it for the cross-list
        // check.
        if (blockList.contains(new Blacklist(phNumber))) {

            return true;

        }else {
            return false;
        }
    }

    public boolean isFoundInWhiteList(String phNumber){

        if (whiteList.contains(new Blacklist(phNumber))) {

            return true;

        }else {
            return false;
        }
    }

    public void createWhiteListFinal(String title, String number){

        // Overwrites the shared blacklist object. After the insert its id holds the new row id, or
        // -1 on failure, and the success toast appears in both cases.
        blacklist.phoneNumber = number;
        blacklist.title = title;

        blacklistDAO.createWhiteList(blacklist);

        Toasty.success(context.getApplicationContext(), "Added Into White List!!", Toast.LENGTH_SHORT, true).show();
    }

    public void createBlockListLogFinal(String title, String number, String msgDate){

        blacklist.phoneNumber = number;
        blacklist.title = title;
        // msgDate is stored as given, and no toast is shown here.
        blacklist.dateTime = msgDate;

        blacklistDAO.createBlockLogHistory(blacklist);
    }

    public void createBlockListFinal(String title, String number){

        blacklist.phoneNumber = number;
        blacklist.title = title;

        blacklistDAO.createBlockList(blacklist);

        Toasty.success(context.getApplicationContext(), "Added Into Block List!!", Toast.LENGTH_SHORT, true).show();
    }

    public void saveIntoWhiteList(String title, String number){

        // Order matters: a white-list duplicate is reported before a block-list conflict, so a
        // number found in both lists gets "Already added".
        if (checkWhiteListDuplicate(number)) {

            Toasty.error(context.getApplicationContext() ,"Already added", Toast.LENGTH_SHORT, true).show();

        }else if (isFoundInBlockList(number)){

            Toasty.error(context.getApplicationContext(), "Already Added into Block List!!", Toast.LENGTH_SHORT, true).show();

        }else {
            createWhiteListFinal(title, number);
        }
    }

    public void saveIntoBlackList(String title, String number){

        // Mirror of saveIntoWhiteList, so through this path a number ends up in at most one of the
        // two lists.
        if (checkBlockListDuplicate(number)) {

            Toasty.error(context.getApplicationContext() ,"Already added", Toast.LENGTH_SHORT, true).show();

        }else if (isFoundInWhiteList(number)){

            Toasty.error(context.getApplicationContext(), "Already Added into White List!!", Toast.LENGTH_SHORT, true).show();

        }else {
            createBlockListFinal(title,number);
        }
    }

    public boolean checkCountryCode(String phNumber){

        boolean check;
        // True when a plus sign appears anywhere in the string, e.g. "+4412" gives true and
        // "04412" gives false; a null number throws NullPointerException.
        if(phNumber.contains("+")){
            check = true;
        }else{
            check = false;
        }

        return check;
    }
}
