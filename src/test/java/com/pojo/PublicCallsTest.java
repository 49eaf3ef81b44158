/*
 * Covers helpers from several packages on Robolectric's application context. The link and tracking
 * calls each open a page and log an analytics hit. The connectivity check is driven through a
 * shadowed ConnectivityManager. A real local HTTP server receives the feedback form post, and the
 * other tests cover ContactLog's list operations, SaveContactListAdapter's binding and filtering,
 * and the number helpers.
 */
package com.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adapter.SaveContactListAdapter;
import com.database.Blacklist;
import com.database.BlacklistDAO;
import com.lanmeVo.CheckEverything;
import com.melralio.blacklistcallblocker.R;
import com.melralio.myffedback.SpreadsheetWebService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void linksOpenTheirPageAndEachSendsItsHit() {
        Info info = new Info(app);
        AppTracker tracker = new AppTracker(app);
        // Each row holds the action, the URI it should open (null when no page opens) and a
        // fragment expected in the latest "Analytics" log line.
        Object[][] calls = {
                {(Runnable) info::setRateUS, "market://details?id=" + app.getPackageName(), "&ea=Rate Us link Click"},
                {(Runnable) info::setMoreApps, app.getString(R.string.more_app_link), "&ea=More App Link click"},
                {(Runnable) info::setIndiaShopping, "market://details?id=" + app.getString(R.string.india_shopping), "&ea=India Shopping Link Click"},
                {(Runnable) info::setHollywoodMovie, "market://details?id=" + app.getString(R.string.hollywood_movies), "&ea=Hollywood Movie Link Click"},
                {(Runnable) tracker::setRateUS, "market://details?id=" + app.getPackageName(), "&ea=Rate Us link Click"},
                {(Runnable) tracker::setMoreApps, app.getString(R.string.more_app_link), "&ea=More App Link click"},
                {(Runnable) () -> info.setTrackScreen("Tabs"), null, "&cd=Tabs"},
                {(Runnable) () -> tracker.setJobSchedulerTrack("Job"), null, "&ec=Job"},
        };
        for (Object[] call : calls) {
            ((Runnable) call[0]).run();
            if (call[1] != null) {
                // getNextStartedActivity takes started intents one at a time in order, so each row
                // sees only the intent its own action started.
                Intent started = shadowOf(app).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(call[1], started.getDataString());
                // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
                assertTrue(call[1] + " from the application context", (started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            }
            List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Analytics");
            // The last line logged under "Analytics" must hold the row's fragment; with no such
            // line, the index -1 makes this throw.
            assertTrue((String) call[2], hits.get(hits.size() - 1).msg.contains((String) call[2]));
        }
    }

    @Test
    public void networkIsConnectedOnlyWithWifiOrMobile() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        ConnectivityCheck check = new ConnectivityCheck(app);
        // For each type, both networks are first set disconnected (false), then only that type is
        // connected, which must be enough (true).
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
            shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
            assertFalse(check.isNetworkConnected());
            shadowOf(manager).setNetworkInfo(type, network(type, true));
            assertTrue(check.isNetworkConnected());
        }
        // After the loop, wifi is disconnected and mobile is connected. Removing wifi therefore
        // still gives true, and removing mobile as well gives false.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertTrue(check.isNetworkConnected());
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertFalse(check.isNetworkConnected());
    }

    @Test
    public void feedbackPostsItsThreeFieldsToTheForm() throws Exception {
        // Port 0 lets the system pick a free port. The handler records the path and body, then
        // replies 200 with no body (length -1).
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler writes into an array because a lambda can only capture effectively final
        // variables.
        String[] received = new String[2];
        server.createContext("/", exchange -> {
            received[0] = exchange.getRequestURI().getPath();
            received[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            SpreadsheetWebService service = new Retrofit.Builder()
                    .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/forms/d/e/").build()
                    .create(SpreadsheetWebService.class);
            assertTrue(service.feedbackSend("Ann", "a@b.c", "Good").execute().isSuccessful());
        } finally {
            // The server is stopped in finally, so a failed request does not leave it running.
            server.stop(0);
        }
        assertTrue(received[0], received[0].startsWith("/forms/d/e/") && received[0].endsWith("/formResponse"));
        assertEquals("entry.1897273951=Ann&entry.1216056379=a%40b.c&entry.1077014707=Good", received[1]);
    }

    @Test
    public void contactLogKeepsBothListsNewestFirstAndDeletesByNumber() {
        ContactLog lists = new ContactLog(app);
        lists.createBlockList(entry("One", "111"));
        lists.createBlockList(entry("Two", "222"));
        lists.createBlockList(entry("Two again", "222"));
        lists.createWhiteList(entry("Three", "333"));
        // Lists come back newest first, so "Two again" is first.
        assertEquals("Two again", lists.getAllBlacklist().get(0).getTitle());
        lists.delete(new Blacklist("222"));
        // Deleting by number removes both 222 rows. The comparison works because Blacklist
        // equality checks only the number.
        assertEquals(Arrays.asList(new Blacklist("111")), lists.getAllBlacklist());
        lists.deleteFromBlockList(new Blacklist("111"));
        // A fresh BlacklistDAO sees the delete, so ContactLog writes to the same database.
        assertTrue(new BlacklistDAO(app).getAllBlacklist().isEmpty());
        assertEquals("Three", lists.getAllWhiteList().get(0).getTitle());
        lists.deleteFromWhitelist(new Blacklist("333"));
        assertTrue(lists.getAllWhiteList().isEmpty());
    }

    @Test
    public void savedContactsShowAndFilterByName() {
        List<ContactLog> rows = new ArrayList<>(Arrays.asList(new ContactLog("Anna", "111", "3"),
                new ContactLog("Bob", "222", "2"), new ContactLog("Dan", "333", "1")));
        SaveContactListAdapter adapter = new SaveContactListAdapter(app, rows);
        SaveContactListAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        // Binding position 1 fills the row with Bob's name and number.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("Bob", ((TextView) holder.itemView.findViewById(R.id.contact_name)).getText().toString());
        assertEquals("222", ((TextView) holder.itemView.findViewById(R.id.contact_number_item)).getText().toString());
        // "AN" keeps Anna and Dan (2 rows), and an empty filter restores all 3.
        adapter.filter("AN");
        assertEquals(2, adapter.getItemCount());
        adapter.filter("");
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void numberRules() {
        BlacklistDAO dao = new BlacklistDAO(app);
        // The 13-character number keeps only its last 8 characters; the 5-character number stays
        // as it is.
        assertEquals("34567890", dao.getNumber("+441234567890"));
        assertEquals("12345", dao.getNumber("12345"));
        CheckEverything check = new CheckEverything(app);
        // A leading '+' passes the country-code check, and a leading '0' does not.
        assertTrue(check.checkCountryCode("+4412345"));
        assertFalse(check.checkCountryCode("012345"));
    }

    /**
     * Builds a wifi or mobile NetworkInfo with subtype 0 and isAvailable true; both of its states
     * are set to connected or both to disconnected.
     */
    private static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    private static Blacklist entry(String title, String number) {
        Blacklist entry = new Blacklist(number);
        entry.title = title;
        return entry;
    }
}
