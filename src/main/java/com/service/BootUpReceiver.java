/*
 * Starts IncomingCallService whenever a broadcast arrives, using startForegroundService on Android
 * O and later, where the service must then call startForeground soon after, and plain startService
 * on older versions.
 */
package com.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class BootUpReceiver extends BroadcastReceiver  {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, new Intent(context.getApplicationContext(), IncomingCallService.class));
        } else {
            context.startService(new Intent(context.getApplicationContext(), IncomingCallService.class));
        }
    }
}
