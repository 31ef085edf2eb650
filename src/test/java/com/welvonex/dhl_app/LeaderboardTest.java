/*
 * Checks the points leaderboard, which loads one page at a time as the list reaches its end.
 * addGuests puts 12 low-scoring attendees into the server's "users" list so the rows span more
 * than one page, and scrollToEnd keeps selecting the last row until the screen holds the expected
 * count. The first test checks that points never go up down the list and that no name repeats. The
 * second triggers a swipe refresh, lays the list out again while the refresh is loading, pages
 * back to the end, and then checks that the offline cache holds each row exactly once.
 */
package com.welvonex.dhl_app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The points leaderboard, fetched a page at a time after the last attendee shown. */
public class LeaderboardTest extends AppTestBase {

    @Test
    public void listsEveryoneByPointsPageByPage() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        // With the 12 guests there are 15 attendees in all, so every check below expects 15 rows.
        addGuests(12);
        LeaderboardActivity board = start(LeaderboardActivity.class, null);
        ListView list = scrollToEnd(board, 15);
        // last starts at the largest int so the first row always passes; after that each row's
        // points must be no higher than the row above.
        int last = Integer.MAX_VALUE;
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 15; i++) {
            TextView name = row(list, i).findViewById(R.id.txtName);
            TextView points = row(list, i).findViewById(R.id.txtPoint);
            // The "Total Points: " prefix is removed before parsing, so any other label text would
            // throw here.
            int p = Integer.parseInt(points.getText().toString().replace("Total Points: ", ""));
            assertTrue(p <= last);
            last = p;
            names.add(name.getText().toString());
        }
        // A set of 15 distinct names shows that no attendee was fetched twice across the pages.
        assertEquals(15, names.size());
        assertTrue(names.contains("Guest 12"));
    }

    @Test
    public void refreshStartsOverAndOfflineShowsEachRowOnce() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        addGuests(12);
        LeaderboardActivity board = start(LeaderboardActivity.class, null);
        scrollToEnd(board, 15);
        // mListener is a private field of SwipeRefreshLayout; calling its listener directly does
        // what a pull-to-refresh gesture would do.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(board.findViewById(R.id.swipe_container))).onRefresh();
        final ListView list = board.findViewById(R.id.listView);
        // The list is laid out again, at a new height, while the first page is still on its way.
        list.layout(0, 0, 1080, 1800);
        // The wait lasts until at least ten rows have come back from the restarted load, then
        // paging goes on to the end.
        waitFor(() -> list.getAdapter().getCount() >= 10);
        scrollToEnd(board, 15);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        LeaderboardActivity offline = start(LeaderboardActivity.class, null);
        // After the refresh and paging, the offline screen holds 15 rows, not the earlier rows
        // plus the reloaded ones.
        assertEquals(15, ((ListView) offline.findViewById(R.id.listView)).getAdapter().getCount());
    }

    /** Scrolls to the bottom until the screen has asked for enough pages to hold count rows. */
    private static ListView scrollToEnd(LeaderboardActivity board, final int count) throws Exception {
        final ListView list = board.findViewById(R.id.listView);
        waitFor(() -> {
            if (list.getAdapter() != null) {
                // Selecting the last row is what makes the screen ask for the next page.
                list.setSelection(list.getAdapter().getCount() - 1);
                row(list, 0);
            }
            // The wait stops only at exactly count rows, so a short or duplicated list keeps it
            // waiting.
            return list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        return list;
    }

    /** Seats more attendees than one page holds, with fewer points than the seeded ones. */
    private void addGuests(int n) {
        JsonArray users = server.store().list("users");
        for (int i = 1; i <= n; i++) {
            JsonObject u = new JsonObject();
            // Ids start at 20001, and each guest's points equal its index (1 to 12), so guests
            // appear in descending order.
            u.addProperty("attendee_id", String.valueOf(20000 + i));
            u.addProperty("first_name", "Guest");
            u.addProperty("last_name", String.valueOf(i));
            u.addProperty("attendee_city", "Pune");
            u.addProperty("points", String.valueOf(i));
            users.add(u);
        }
    }
}
