package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics tracker: each hit is logged under the tag "Analytics" with the
 * screen name that is set at the time.
 */
public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> params = new HashMap<>(hit);
        params.put("&cd", screenName);
        // Logs only; the library sends hits.
        Log.i("Analytics", trackingId + " " + params);
    }
}
