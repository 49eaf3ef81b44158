/*
 * Decides on each ringing phone-state broadcast whether to end the incoming call, and when it
 * does, logs the call and can post a notification. The mode comes from the prefSyncFrequency
 * preference: ALL blocks every call, UNSAVED blocks callers without a contact name, LIST blocks
 * numbers on the blacklist, and white_list blocks numbers not on the white list. Each blocked call
 * goes through disconnectPhoneItelephony and then sendDataToService, which writes a log entry
 * through CheckEverything and, when notification_key is on, posts a notification first. The fields
 * are filled at the start of onReceive and read by the helper methods within that same call.
 */
package com.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.android.internal.telephony.ITelephony;
import com.lanmeVo.CheckEverything;
import com.database.Blacklist;
import com.database.BlacklistDAO;
import com.melralio.blacklistcallblocker.MainActivity;
import com.quarevex.CallBlockerSettings;
import com.wang.avi.R;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import timber.log.Timber;

public class CallBroadcasrReceiver extends BroadcastReceiver {
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    public SharedPreferences sharedPreferences;
    public CheckEverything checkEverything;
    private String number;
    public Blacklist blacklist;
    public Context context;
    public String incommingName = null;
    private boolean notification_show;
    private String actionNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        BlacklistDAO blacklistDAO = new BlacklistDAO(context);
        // The blacklist is loaded on every broadcast; only the LIST mode below compares against
        // it.
        ArrayList<Blacklist> blockingList = blacklistDAO.getAllBlackListForBlocking();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        checkEverything = new CheckEverything(context.getApplicationContext());

        // Falls back to LIST when no mode has been saved; a stored value matching none of the four
        // modes blocks nothing.
        String type = sharedPreferences.getString("prefSyncFrequency", CallBlockerSettings.LIST);
        // Notifications are on unless the user has turned them off.
        notification_show = sharedPreferences.getBoolean("notification_key", true);
        blacklist = new Blacklist();
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

        // Only phone-state changes are handled, and of those only the ringing state; other states
        // fall through untouched.
        if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                // The number can be null or empty (a withheld call); then actionNumber is null and
                // the call is on neither list.
                number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                actionNumber = null;
                Timber.d("Incoming Number: " + number);

                if (number != null) {
                    if (!number.isEmpty()) {
                        // actionNumber is what the DAO returns for this number, and the LIST and
                        // white_list checks use it instead of the raw number.
                        actionNumber = blacklistDAO.getNumber(number);
                    }
                }
                // Looked up in every mode because it is both the UNSAVED test and the name shown
                // in the log and notification.
                incommingName = getContactDisplayNameByNumber(number, context);
                Timber.d("Incoming Name: " + incommingName);

                // ALL ends every ringing call without any check.
                if (type.equals(CallBlockerSettings.ALL)) {
                    disconnectPhoneItelephony(context);
                    sendDataToService(context, incommingName, number);
                } else if (type.equals(CallBlockerSettings.UNSAVED)) {
                    if (incommingName != null) {
                        // A name of one character or fewer counts as unsaved, like no name: "Al"
                        // is let through while "A" is blocked.
                        if (incommingName.length() > 1) {
                            //contact name exits
                        } else {
                            //contact name dosent exits so block that call
                            disconnectPhoneItelephony(context);
                            sendDataToService(context, incommingName, number);
                        }
                    } else {
                        //contact name dosent exits so block that call
                        disconnectPhoneItelephony(context);
                        sendDataToService(context, incommingName, number);
                    }
                } else if (type.equals(CallBlockerSettings.LIST)) {
                    // contains compares each entry through Blacklist.equals against a probe that
                    // holds only actionNumber.
                    if (blockingList.contains(new Blacklist(actionNumber))) {
                        //block call
                        disconnectPhoneItelephony(context);
                        sendDataToService(context, incommingName, number);
                    } else {
                        //not in blacklist allow to call bypass this
                    }
                } else if (type.equals(CallBlockerSettings.white_list)) {
                    // The white list is read only in this mode. Anything not on it, withheld
                    // numbers included, is ended, the inverse of LIST.
                    ArrayList<Blacklist> whiteList = blacklistDAO.getAllWhiteListForBlocking();
                    if (!whiteList.contains(new Blacklist(actionNumber))) {
                        //not in white list so block that call
                        disconnectPhoneItelephony(context);
                        sendDataToService(context, incommingName, number);
                    }
                }
            }
        }
    }

    /**
     * Ends the ringing call by reflection: it calls the hidden getITelephony method on the
     * TelephonyManager instance, then endCall on the interface it returns. Any failure, such as
     * the method being absent or access refused, is caught and only printed, so the call keeps
     * ringing while sendDataToService still logs and notifies.
     */
    private void disconnectPhoneItelephony(Context context) {
        ITelephony telephonyService;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // The runtime class of the manager is where getDeclaredMethod looks, and setAccessible
            // lets the hidden method be invoked.
            Class c = Class.forName(telephony.getClass().getName());
            Method m = c.getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            telephonyService = (ITelephony) m.invoke(telephony);
            telephonyService.endCall();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the display name of the first matching contact, or null when there is none or no
     * number; the cursor is always closed.
     */
    public String getContactDisplayNameByNumber(String number, Context context) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        // PhoneLookup matches the number against stored contact numbers, and Uri.encode keeps
        // characters such as + or # from breaking the path.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String name = null;

        ContentResolver contentResolver = context.getContentResolver();
        Cursor contactLookup = contentResolver.query(uri, new String[]{ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);

        try {
            if (contactLookup != null && contactLookup.getCount() > 0) {
                // When several contacts share the number only the first row is read; moveToNext
                // moves from before the first row onto it.
                contactLookup.moveToNext();
                name = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
            }
        } finally {
            if (contactLookup != null) {
                contactLookup.close();
            }
        }
        return name;
    }

    /**
     * Formats the current local time as day, abbreviated month, hours and minutes on a 12-hour
     * clock, then a colon and the AM/PM marker, as the pattern spells out.
     */
    public String pickTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd MMM hh:mm: a");
        return df.format(c.getTime());
    }

    /**
     * The log and the notification both say "Unknown" when there is no name.
     */
    public void sendDataToService(Context context, String name, String number) {
        String displayName = name != null && !name.isEmpty() ? name : "Unknown";

        // Both branches write the same log entry; when notifications are on, the notification is
        // posted first.
        if (notification_show) {
            notification(context, displayName, number);
            checkEverything.createBlockListLogFinal(displayName, number, pickTime());
        } else {
            checkEverything.createBlockListLogFinal(displayName, number, pickTime());
        }


    }

    /**
     * Posts with id 0, so each new block replaces the previous notice instead of stacking; tapping
     * it opens MainActivity and dismisses it.
     */
    private void notification(Context context, String name, String number) {
        String appName = context.getString(R.string.app_name);

        Intent resultIntent = new Intent(context, MainActivity.class);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls, updating
        // its extras if any.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                context,
                0,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(com.melralio.blacklistcallblocker.R.mipmap.ic_launcher);
        mBuilder.setContentTitle(appName)
                .setContentText("Call Block for: " + name)
                .setAutoCancel(true)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(resultPendingIntent);
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification must name a channel, so the channel is created before
        // notify posts to that id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setChannelId("incoming call block");
            createNotificationChannel(mNotificationManager);
        }
        mNotificationManager.notify(0, mBuilder.build());
    }

    /**
     * The channel that this notification and IncomingCallService's foreground notification both
     * post to; creating it again changes nothing.
     */
    static void createNotificationChannel(NotificationManager manager) {
        // High importance lets the block notice show as a heads-up with sound, with red light and
        // vibration where the device supports them.
        NotificationChannel notificationChannel = new NotificationChannel("incoming call block", "Call Block Notification", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.enableVibration(true);
        manager.createNotificationChannel(notificationChannel);
    }
}
