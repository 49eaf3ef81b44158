/*
 * Drives MainActivity on Robolectric to check the three tab pages. The tests cover the empty view
 * on each page, the lists shown newest first with a letter image, and deleting through the row
 * dialog. The block and white lists delete by number, while the history deletes a single row by
 * id. Each test first writes rows through BlacklistDAO, then calls start. Pages are reached
 * through page, which brings each fragment into view before it is read.
 */
package com.melralio.blacklistcallblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amulyakhare.textdrawable.TextDrawable;
import com.database.Blacklist;
import com.database.BlacklistDAO;
import com.google.android.material.tabs.TabLayout;
import com.quarevex.BlockHistoryFragment;
import com.quarevex.BlockListFragment;
import com.quarevex.WhiteListFragment;
import com.service.IncomingCallService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Test
    public void startShowsThreeEmptyTabsAgainAfterGoingBackAndStartsTheService() {
        start();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("History", tabs.getTabAt(0).getText());
        assertEquals("Block List", tabs.getTabAt(1).getText());
        assertEquals("White List", tabs.getTabAt(2).getText());
        // With no rows in the database, each page shows its list_empty_ view.
        for (int page = 0; page < 3; page++) {
            assertEquals(View.VISIBLE, page(page).findViewById(R.id.list_empty_).getVisibility());
        }
        // Covering the tabs with a blank fragment and popping it back makes TabFragment rebuild
        // its view; every page must then show its empty view again.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment())
                .addToBackStack(null).commit();
        ShadowLooper.idleMainLooper();
        activity.getSupportFragmentManager().popBackStack();
        ShadowLooper.idleMainLooper();
        for (int page = 0; page < 3; page++) {
            assertTrue("page " + page, page(page).findViewById(R.id.list_empty_).isShown());
        }
        // The first service started is the blocking service that onCreate launches.
        assertEquals(IncomingCallService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void listsShowNewestFirstAndDeleteByNumber() {
        BlacklistDAO dao = new BlacklistDAO(RuntimeEnvironment.getApplication());
        // Two entries share 222, so the list holds 3 rows.
        dao.createBlockList(entry("Old", "111"));
        dao.createBlockList(entry("Same", "222"));
        dao.createBlockList(entry("Same again", "222"));
        dao.createWhiteList(entry("Friend", "333"));
        start();

        RecyclerView blockList = page(1).findViewById(R.id.recycler_view);
        assertEquals(3, blockList.getAdapter().getItemCount());
        // Newest first, so the last insert, "Same again", is row 0.
        assertRow(blockList, 0, "Same again", "222");
        // Each row's letter image is a TextDrawable.
        assertTrue(((ImageView) blockList.getChildAt(0).findViewById(R.id.letter_image)).getDrawable() instanceof TextDrawable);
        // Deleting row 0 removes both 222 rows by number, leaving 1 row.
        delete(blockList, 0);
        assertEquals(1, dao.getAllBlacklist().size());
        // The page is looked up again after the delete, since its list is refreshed.
        blockList = page(1).findViewById(R.id.recycler_view);
        assertRow(blockList, 0, "Old", "111");

        RecyclerView whiteList = page(2).findViewById(R.id.recycler_view);
        assertRow(whiteList, 0, "Friend", "333");
        delete(whiteList, 0);
        assertTrue(dao.getAllWhiteList().isEmpty());
        // Deleting the only white-list row brings the empty view back.
        assertEquals(View.VISIBLE, page(2).findViewById(R.id.list_empty_).getVisibility());
    }

    @Test
    public void historyShowsTheTimeAndDeletesOneRowById() {
        BlacklistDAO dao = new BlacklistDAO(RuntimeEnvironment.getApplication());
        // Both history rows have the same number and differ only in time, so deleting by number
        // would empty the table.
        Blacklist first = entry("Unknown", "444");
        first.dateTime = "01 Jan 10:00: AM";
        dao.createBlockLogHistory(first);
        Blacklist second = entry("Unknown", "444");
        second.dateTime = "01 Jan 11:00: AM";
        dao.createBlockLogHistory(second);
        start();

        RecyclerView history = page(0).findViewById(R.id.recycler_view);
        assertRow(history, 0, "Unknown", "444");
        assertEquals("01 Jan 11:00: AM", ((TextView) history.getChildAt(0).findViewById(R.id.date_time)).getText().toString());
        // Row 0 is the newer, 11:00 entry; after deleting it, the 10:00 row survives, which shows
        // the delete went by id.
        delete(history, 0);
        assertEquals(1, dao.getAllBlockListLog().size());
        assertEquals("01 Jan 10:00: AM", dao.getAllBlockListLog().get(0).getDateTime());
    }

    /**
     * Builds the activity through setup and idles the looper so the tab pages are created before
     * anything is read.
     */
    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Selects the tab without animation and idles so the pager creates the fragment. It then
     * searches TabFragment's child fragments for the class that belongs at that index. The class
     * order must match the tab order History, Block List, White List.
     */
    private View page(int index) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(index, false);
        ShadowLooper.idleMainLooper();
        Class<?>[] pages = {BlockHistoryFragment.class, BlockListFragment.class, WhiteListFragment.class};
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (pages[index].isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Fails when the pager has not created the requested page.
        throw new AssertionError("no page " + index);
    }

    /**
     * The title is set after construction, and dateTime stays null unless the caller sets it.
     */
    private static Blacklist entry(String title, String number) {
        Blacklist entry = new Blacklist(number);
        entry.title = title;
        return entry;
    }

    /**
     * getChildAt counts laid-out rows, so position 0 is the first row on screen.
     */
    private static void assertRow(RecyclerView list, int position, String name, String number) {
        View row = list.getChildAt(position);
        assertEquals(name, ((TextView) row.findViewById(R.id.contact_name)).getText().toString());
        assertEquals(number, ((TextView) row.findViewById(R.id.contact_number_item)).getText().toString());
    }

    /**
     * Tapping a row opens an AlertDialog whose positive button must read "Delete". The idle lets
     * the list refresh run before the caller checks it.
     */
    private static void delete(RecyclerView list, int position) {
        list.getChildAt(position).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button delete = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Delete", delete.getText().toString());
        delete.performClick();
        ShadowLooper.idleMainLooper();
    }
}
