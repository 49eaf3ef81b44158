/*
 * Hosts TabFragment in the content view and starts IncomingCallService. It asks for the phone,
 * call-log, contacts and call permissions in PERMISSIONS. Its menu opens SettingsActivity or
 * CallLogActivity, and the intent for CallLogActivity carries the list that a picked call is saved
 * to.
 */
package com.melralio.blacklistcallblocker;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.pojo.ContactLog;
import com.quarevex.TabFragment;
import com.service.IncomingCallService;

/**
 * The launcher: shows the tabs, starts the blocking service and asks for the permissions that
 * the phone-state receiver needs.
 */
public class MainActivity extends AppCompatActivity {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores TabFragment itself, so the page is not
        // replaced and the permissions are not asked for again.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new TabFragment()).commit();
            // Request code 1 marks this batch of permissions.
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }
        // This runs on every onCreate, recreations included; MainActivityTest checks that the
        // service intent was sent.
        startService(new Intent(this, IncomingCallService.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        // Both items open the same picker, and only the EXTRA_PASS value differs; CallLogActivity
        // treats everything except RECEIVE_WHITE_LIST as the block list.
        if (id == R.id.action_block_list || id == R.id.action_white_list) {
            startActivity(new Intent(this, CallLogActivity.class).putExtra(ContactLog.EXTRA_PASS,
                    id == R.id.action_block_list ? ContactLog.RECEIVE_BLOCK_LIST : ContactLog.RECEIVE_WHITE_LIST));
            return true;
        }
        // Items not handled here go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
