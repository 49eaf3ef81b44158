/*
 * Feeds CallLogActivity a fixed three-call log through a test provider and opens it from
 * MainActivity's menu. The test checks the search first. It then taps rows in a fixed order,
 * expecting one toast per tap, checks what the database ends up holding, and finally checks an
 * adapter built without a callback.
 */
package com.melralio.blacklistcallblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.CotactListAdapter;
import com.database.BlacklistDAO;
import com.pojo.ContactLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CallLogActivityTest {

    @Test
    public void searchNarrowsTheCallsAndATapSavesToTheChosenListByItsRules() {
        // The provider is registered before MainActivity starts, so the picker's call-log query
        // reaches Calls.
        Robolectric.setupContentProvider(Calls.class, CallLog.AUTHORITY);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        CallLogActivity picker = open(main, R.id.action_block_list);
        RecyclerView rows = picker.findViewById(R.id.recycler_view);
        assertEquals(3, rows.getAdapter().getItemCount());
        ((EditText) picker.findViewById(R.id.search)).setText("AN");
        // "AN" keeps Anna and Dan and drops the nameless call, which shows as "Unknown".
        assertEquals(2, rows.getAdapter().getItemCount());

        // Each row gives the menu item, the row to tap (0 is Anna 111, 1 is the nameless 222) and
        // the toast expected. Order matters: the second tap of a number hits the duplicate rule,
        // and adding a number already on the other list is refused.
        Object[][] picks = {
                {R.id.action_block_list, 0, "Added Into Block List!!"},
                {R.id.action_block_list, 0, "Already added"},
                {R.id.action_white_list, 0, "Already Added into Block List!!"},
                {R.id.action_white_list, 1, "Added Into White List!!"},
                {R.id.action_white_list, 1, "Already added"},
                {R.id.action_block_list, 1, "Already Added into White List!!"},
        };
        for (Object[] pick : picks) {
            picker = open(main, (int) pick[0]);
            rows = picker.findViewById(R.id.recycler_view);
            rows.getChildAt((int) pick[1]).performClick();
            assertEquals(pick[2], ShadowToast.getTextOfLatestToast());
            // The picker closes after every tap, including the refused ones.
            assertTrue(picker.isFinishing());
        }
        BlacklistDAO dao = new BlacklistDAO(main);
        // Only Anna remains in the black list, because 222 was refused there after reaching the
        // white list.
        assertEquals(1, dao.getAllBlacklist().size());
        assertEquals("Anna", dao.getAllBlacklist().get(0).getTitle());
        assertEquals("Unknown", dao.getAllWhiteList().get(0).getTitle());
        assertEquals("222", dao.getAllWhiteList().get(0).getPhoneNumber());

        picker = open(main, R.id.action_block_list);
        // This adapter gets no callback. Its tap still saves through the picker context, which was
        // opened with the block-list extra.
        CotactListAdapter byContext = new CotactListAdapter(picker, new ArrayList<>(Arrays.asList(new ContactLog("Dan", "333", "1"))));
        CotactListAdapter.ViewHolder row = byContext.onCreateViewHolder(new FrameLayout(picker), 0);
        byContext.onBindViewHolder(row, 0);
        row.itemView.performClick();
        assertEquals("Added Into Block List!!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicks the menu item, rebuilds the intent MainActivity started into a live picker, and idles
     * the main looper so the list is laid out before rows are clicked.
     */
    private static CallLogActivity open(MainActivity main, int item) {
        shadowOf(main).clickMenuItem(item);
        CallLogActivity picker = Robolectric.buildActivity(CallLogActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return picker;
    }

    /** The call log, newest first: Anna, a call with no cached name, Dan. */
    public static class Calls extends QueryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The rows ignore projection, selection and order, and carry only the three columns
            // CallLogActivity reads.
            MatrixCursor cursor = new MatrixCursor(new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE});
            cursor.addRow(new Object[]{"Anna", "111", 3});
            cursor.addRow(new Object[]{null, "222", 2});
            cursor.addRow(new Object[]{"Dan", "333", 1});
            return cursor;
        }
    }
}
