/*
 * Copies every call-log row that CallLogHelper returns into ContactLog items and shows them
 * through CotactListAdapter, with the search field passing each edit to the adapter's filter. The
 * adapter calls back show when a row is tapped. That callback saves the call through
 * CheckEverything to the white list or the black list, chosen by the launching intent's
 * EXTRA_PASS, and then closes the screen.
 */
package com.melralio.blacklistcallblocker;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.CotactListAdapter;
import com.lanmeVo.CheckEverything;
import com.pojo.ContactLog;
import com.solriZa.CallLogHelper;

import java.util.ArrayList;

/**
 * Lists the call log, narrowed by name as the user types; a tapped call is saved to the list that
 * the EXTRA_PASS extra names, then the screen closes.
 */
public class CallLogActivity extends AppCompatActivity implements CotactListAdapter.CallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_log);
        ArrayList<ContactLog> calls = new ArrayList<>();
        // A null cursor is not an error: the screen then opens with an empty list.
        Cursor cursor = CallLogHelper.getAllCallLogs(getContentResolver());
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                // A null or empty cached name becomes "Unknown"; the test's nameless call 222 is
                // stored under that title.
                calls.add(new ContactLog(name != null && !name.isEmpty() ? name : "Unknown",
                        cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)),
                        cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE))));
            }
            // The cursor is closed only after every row has been copied, since the adapter holds
            // the copies and not the cursor.
            cursor.close();
        }
        final CotactListAdapter adapter = new CotactListAdapter(this, calls, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after each edit with the whole text; in the test "AN"
                // leaves 2 of the 3 calls.
                adapter.filter(s.toString());
            }
        });
    }

    @Override
    public void show(int pos, ContactLog contactLog) {
        CheckEverything checkEverything = new CheckEverything(this);
        // Only an exact RECEIVE_WHITE_LIST value picks the white list. A missing extra (null) or
        // any other value saves to the black list.
        if (ContactLog.RECEIVE_WHITE_LIST.equals(getIntent().getStringExtra(ContactLog.EXTRA_PASS))) {
            checkEverything.saveIntoWhiteList(contactLog.getName(), contactLog.getNumber());
        } else {
            checkEverything.saveIntoBlackList(contactLog.getName(), contactLog.getNumber());
        }
        // The screen closes whether or not CheckEverything accepted the number.
        finish();
    }
}
