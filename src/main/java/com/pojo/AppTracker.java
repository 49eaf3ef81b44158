/*
 * Wraps the application's default analytics tracker so callers can log screen views and events,
 * and opens two store links after logging an event for each. The constructor casts the context's
 * application object to AppController to get the tracker, so it must be given a context from an
 * app whose application class is AppController. Every method then sends through that one tracker.
 */
package com.pojo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.melralio.blacklistcallblocker.AppController;
import com.melralio.blacklistcallblocker.R;

public class AppTracker {
    public Context context;
    public Tracker tracker;
    public AppController appController;

    public AppTracker(Context context) {
        this.context = context;
        appController = (AppController) context.getApplicationContext();
        tracker = appController.getDefaultTracker();

    }

    public void setRateUS() {
        // FLAG_ACTIVITY_NEW_TASK, added at launch below, lets the view start even when context is
        // not an activity.
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        setActiontracker("Rate","Rate Us link Click", "Rate us");
        context.startActivity(rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void setMoreApps(){
        String moredev= context.getResources().getString(R.string.more_app_link);
        Intent moreintent=new Intent(Intent.ACTION_VIEW, Uri.parse(moredev));
        setActiontracker("More App","More App Link click", "More App");
        context.startActivity(moreintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Uses the one string as category, action and label alike, so "sync" produces an event
     * sync/sync/sync.
     */
    public void setJobSchedulerTrack(String category){
        setActiontracker(category,category,category);
    }

    public void setTrackScreen(String screenName){
        // The screen name stays set on the shared tracker, so later hits from it also carry this
        // name until it is set again.
        tracker.setScreenName(screenName);
        tracker.send((new HitBuilders.ScreenViewBuilder()).build());
    }

    /**
     * Builds and sends one event hit per call, with the three strings passed through unchanged.
     */
    public void setActiontracker(String category,String action,String lable){
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)  //Action category (e.g. edit)
                .setAction(action)   // action (e.g. copy)
                .setLabel(lable) // Label (e.g. paste)
                .build());
    }
}
