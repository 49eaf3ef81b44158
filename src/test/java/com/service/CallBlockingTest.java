/*
 * Robolectric tests that run the call-blocking service against a real BlacklistDAO and a fake
 * contacts provider, and check what it logs and which notifications it posts. Each test starts
 * IncomingCallService, picks a mode through the "prefSyncFrequency" preference, either written
 * directly or chosen on the settings screen, and then fires a ringing PHONE_STATE broadcast
 * through ring. A call counts as blocked when the DAO's block log gains an entry. Notifications
 * are read back from the shadow NotificationManager, and the contact name comes from the Contacts
 * provider.
 */
package com.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.database.Blacklist;
import com.database.BlacklistDAO;
import com.melralio.blacklistcallblocker.MainActivity;
import com.melralio.blacklistcallblocker.QueryProvider;
import com.melralio.blacklistcallblocker.R;
import com.melralio.blacklistcallblocker.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CallBlockingTest {
    private Application app;
    private BlacklistDAO dao;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dao = new BlacklistDAO(app);
        // Registers Contacts under the contacts authority, so a caller-name lookup finds Ann for
        // KNOWN and no row for any other number.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void bootStartsTheServiceWhoseReceiverBlocksAListedCall() {
        dao.createBlockList(entry("Spam", "9876543210"));
        // The boot broadcast must lead to a started-service intent, and the service is then built
        // from that exact intent.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(IncomingCallService.class.getName(), started.getComponent().getClassName());
        // The service gets two start commands, yet the single ring below must log once and notify
        // once, so a repeated start must not double the handling.
        Robolectric.buildService(IncomingCallService.class, started).create().startCommand(0, 1).startCommand(0, 2);

        // The blacklist holds "9876543210" with no country prefix, and no mode has been set yet,
        // but this ring must still be blocked.
        ring("+919876543210");
        ArrayList<Blacklist> history = dao.getAllBlockListLog();
        assertEquals(1, history.size());
        // Contacts returns no row for this number, and the log records the caller as "Unknown".
        assertEquals("Unknown", history.get(0).getTitle());
        assertEquals("+919876543210", history.get(0).getPhoneNumber());
        assertTrue(history.get(0).getDateTime().length() > 0);
        assertEquals(1, blockNotifications());
        assertEquals("Call Block for: Unknown", blockText());
        assertTrue(app.getSystemService(NotificationManager.class).getNotificationChannel("incoming call block") != null);

        // blockText reads notification id 0, so this checks that the second block is posted under
        // the same id, now with the contact's name.
        dao.createBlockList(entry("Ann", Contacts.KNOWN));
        ring(Contacts.KNOWN);
        assertEquals("Call Block for: Ann", blockText());
    }

    @Test
    public void eachModeBlocksItsOwnCalls() {
        Robolectric.buildService(IncomingCallService.class).create().startCommand(0, 1);
        dao.createBlockList(entry("Spam", "11112222"));
        dao.createWhiteList(entry("Friend", "33334444"));
        // Each row holds a mode, an incoming number (null means no number extra) and whether a log
        // entry should appear. For example, "+4411112222" is blocked in blacklist mode, and
        // "0033334444" passes in whitelist mode.
        Object[][] cases = {
                {"Receive_All_Calls", "11112222", false},
                {"Block_All_Calls", "33334444", true},
                {"Block_Unknown_Calls", Contacts.KNOWN, false},
                {"Block_Unknown_Calls", "55556666", true},
                {"Block_Black_List", "+4411112222", true},
                {"Block_Black_List", null, false},
                {"Block_Black_List", "55556666", false},
                {"Allow_White_List", "0033334444", false},
                {"Allow_White_List", null, true},
                {"Allow_White_List", "11112222", true},
        };
        for (Object[] call : cases) {
            // The mode changes between rings without restarting the service, so it must be read at
            // each call.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefSyncFrequency", (String) call[0]).commit();
            // Blocking is measured as growth of the log from this count, because entries from
            // earlier rows stay in it.
            int before = dao.getAllBlockListLog().size();
            ring((String) call[1]);
            assertEquals(call[0] + " " + call[1], (boolean) call[2], dao.getAllBlockListLog().size() > before);
        }
    }

    @Test
    public void noNotificationWhenTurnedOffButTheCallIsStillLogged() {
        Robolectric.buildService(IncomingCallService.class).create().startCommand(0, 1);
        // Turning "notification_key" off must keep logging the block while posting nothing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefSyncFrequency", "Block_All_Calls")
                .putBoolean("notification_key", false).commit();
        ring(Contacts.KNOWN);
        assertEquals("Ann", dao.getAllBlockListLog().get(0).getTitle());
        assertEquals(0, blockNotifications());
    }

    @Test
    public void settingsFromTheMenuChooseTheModeAndTurnOffTheNotification() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robolectric.buildService(IncomingCallService.class).create().startCommand(0, 1);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent open = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        ListView screen = settings.getListView();

        // Item 0 of the settings list opens the mode dialog, whose item 1 is "Block all calls".
        choose(screen, 0);
        ListView modes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Block all calls", ((TextView) modes.getChildAt(1)).getText().toString());
        choose(modes, 1);
        ring("55556666");
        assertEquals(1, dao.getAllBlockListLog().size());
        assertEquals(1, blockNotifications());

        // Item 1 turns the notification off. The second block is logged, and the count stays at
        // the one notification already posted.
        choose(screen, 1);
        ring("55557777");
        assertEquals(2, dao.getAllBlockListLog().size());
        assertEquals(1, blockNotifications());
    }

    private static void choose(ListView list, int position) {
        // populateItems makes the rows exist as child views, so getChildAt does not return null
        // before layout.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        // Idling runs whatever the click posted, such as showing the dialog, before the caller
        // looks for it.
        ShadowLooper.idleMainLooper();
    }

    private void ring(String number) {
        // The number extra may be null, which covers a call with a hidden number.
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE")
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // Idling the main looper delivers the broadcast to registered receivers before the caller
        // checks the log.
        ShadowLooper.idleMainLooper();
    }

    private int blockNotifications() {
        int count = 0;
        for (Notification notification : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            // Only notifications whose text starts with the block prefix are counted, so any other
            // posted notification is ignored.
            if (notification.extras.getString(Notification.EXTRA_TEXT).startsWith("Call Block for:")) {
                count++;
            }
        }
        return count;
    }

    private String blockText() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0).extras.getString(Notification.EXTRA_TEXT);
    }

    private static Blacklist entry(String title, String number) {
        Blacklist entry = new Blacklist(number);
        entry.title = title;
        return entry;
    }

    /** The contacts provider: one contact, Ann, for the number KNOWN. */
    public static class Contacts extends QueryProvider {
        static final String KNOWN = "77778888";

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name"});
            // Matching is on the last path segment of the lookup URI, which holds the number
            // exactly as it was passed.
            if (KNOWN.equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{1, "Ann"});
            }
            return cursor;
        }
    }
}
