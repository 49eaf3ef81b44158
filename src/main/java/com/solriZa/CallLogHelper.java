package com.solriZa;

import android.content.ContentResolver;
import android.database.Cursor;

/**
 * Thin wrapper over the system call log provider.
 */
public class CallLogHelper {

    public static Cursor getAllCallLogs(ContentResolver cr) {

        // All calls, newest first. Null projection returns every column; the caller owns the
        // cursor and must close it, and the query needs call log read permission.
        return cr.query(android.provider.CallLog.Calls.CONTENT_URI, null, null, null, android.provider.CallLog.Calls.DATE + " DESC");

    }

}
