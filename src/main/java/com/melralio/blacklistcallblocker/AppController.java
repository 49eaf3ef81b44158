/*
 * Keeps the running Application in a static field for getInstance and builds one analytics
 * tracker, named after the package, the first time getDefaultTracker is asked for it.
 */
package com.melralio.blacklistcallblocker;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application: keeps itself reachable through getInstance and hands out one analytics tracker.
 */
public class AppController extends Application {
    private static AppController instance;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this has run.
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public synchronized Tracker getDefaultTracker() {
        // Both getters are synchronized, so two callers racing here still end up sharing a single
        // tracker.
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
        }
        return tracker;
    }
}
