/*
 * Logs analytics screen views and events through the application's default tracker and opens store
 * pages, logging a matching event before each page is launched. It keeps only the application
 * context and takes the tracker from the AppController.getInstance() singleton instead of from the
 * passed context, so that singleton must already be set up when an Info is built. Each of the four
 * link methods builds a view intent, sends a fixed event, then starts the activity.
 */
package com.pojo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.melralio.blacklistcallblocker.AppController;
import com.melralio.blacklistcallblocker.R;

public class Info {
   public Context context;
    public AppController appController;
    public Tracker tracker;

    public Info(Context context) {
        this.context=context.getApplicationContext();
        // Reaches the tracker through the singleton rather than by casting the context as
        // AppTracker does.
        appController=AppController.getInstance();
        tracker=appController.getDefaultTracker();
    }

    /**
     * Sends the one string as category, action and label, so "sync" gives sync/sync/sync.
     */
    public void setJobSchedulerTrack(String category){
        setActiontracker(category,category,category);
    }

    /**
     * Started from an application context, so each link opens in a new task.
     */
    public void setRateUS() {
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

    public void setIndiaShopping(){
        String shoppingLink=context.getResources().getString(R.string.india_shopping);
        Intent shoppingIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+shoppingLink));
       setActiontracker("Shopping","India Shopping Link Click", "Shopping Click");
        context.startActivity(shoppingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void setHollywoodMovie(){
        // Built the same way as the shopping link, from the hollywood_movies resource.
        String movieLink= context.getResources().getString(R.string.hollywood_movies);
        Intent movieIntent=new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+movieLink));
        setActiontracker("Movie","Hollywood Movie Link Click", "Hollywood");
        context.startActivity(movieIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void setTrackScreen(String screenName){
        // The name remains set on the shared tracker for later hits until it is set again.
        tracker.setScreenName(screenName);
        tracker.send((new HitBuilders.ScreenViewBuilder()).build());
    }

    /**
     * Every event in this class goes through here as one hit with the three strings unchanged.
     */
    public void setActiontracker(String category,String action,String lable){
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)  //Action category (e.g. edit)
                .setAction(action)   // action (e.g. copy)
                .setLabel(lable) // Label (e.g. paste)
                .build());
    }

}
