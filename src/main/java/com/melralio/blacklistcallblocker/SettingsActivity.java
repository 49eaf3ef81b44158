package com.melralio.blacklistcallblocker;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The blocking mode and the notification switch, kept in the default shared preferences that
 * CallBroadcasrReceiver reads.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys in this resource must match the ones read from the default preferences.
        addPreferencesFromResource(R.xml.preferences);
    }
}
