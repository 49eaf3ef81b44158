package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service, whose classes no registry here serves: hands out trackers
 * that log their hits.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
