/*
 * Keeps a CallBroadcasrReceiver registered for phone-state broadcasts for as long as the service
 * lives, so calls are screened without an activity open. onCreate registers the receiver and
 * onDestroy unregisters it. onStartCommand runs on each start and, on Android O and later,
 * promotes the service to the foreground with a notification on the channel the receiver also
 * uses. It returns START_STICKY so the system recreates the service after killing it; binding is
 * refused.
 */
package com.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.database.Blacklist;
import com.melralio.blacklistcallblocker.MainActivity;
import com.melralio.blacklistcallblocker.R;

public class IncomingCallService extends Service {
    public CallBroadcasrReceiver callBroadcasrReceiver;
    public Blacklist blacklist;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service is used only through start calls.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter=new IntentFilter();
        // Two extra action strings are listed beside the phone-state action, but the receiver acts
        // only on ACTION_PHONE_STATE_CHANGED and ignores the rest.
        intentFilter.addAction("state");
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intentFilter.addAction("android.permission.READ_PHONE_STATE");
        intentFilter.setPriority(999999999);

        // Registered once for the life of the service, however often it is started, and
        // unregistered in onDestroy.
        callBroadcasrReceiver=new CallBroadcasrReceiver();
        registerReceiver(callBroadcasrReceiver,intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only logs: the scan runs inside this service, so it finds the service itself and guards
        // nothing.
        if(isMyServiceRunning(IncomingCallService.class)){
            Log.d("CHECK_PHONE", "service is running from incoming service");
        }

        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            //startForeground
            CallBroadcasrReceiver.createNotificationChannel((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
            Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
            Notification notification = new NotificationCompat.Builder(getApplicationContext(), "incoming call block")
                    .setContentTitle("Incoming Call Block")
                    .setContentText("Call blocker is running...")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .build();
            // Id 1 differs from the block notification's id 0, so neither replaces the other.
            startForeground(1, notification);
        }
        // START_STICKY asks the system to restart the service after killing it, with a null
        // intent, which this method never reads.
        return START_STICKY;
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // The Integer.MAX_VALUE cap lets every running service be checked; the match is on the
        // full class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when a receiver was set, since unregistering one that was never
        // registered throws.
        if(callBroadcasrReceiver != null){
            unregisterReceiver(callBroadcasrReceiver);
        }
    }
}
