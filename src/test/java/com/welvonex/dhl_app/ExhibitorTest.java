/*
 * Tests the exhibitor list in both the activity and the fragment: refresh, search filtering,
 * refusal dialogs for users who have not paid, and for a paid user the detail screen, its recorded
 * view and its brochure. Lists stay empty until onRefresh loads them from the test server. The
 * fragment tests host the fragment in a bare FragmentActivity returned through a one-slot array.
 */
package com.welvonex.dhl_app;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.data.Exhibitors;
import com.welvonex.dhl_app.fragments.ExhibitorFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** List, search and refresh exhibitors; open one when paid, its view recorded, its brochure. */
public class ExhibitorTest extends AppTestBase {

    /**
     * A list without an adapter counts as 0 rows.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static String title(AlertDialog d) {
        return shadowOf(d).getTitle().toString();
    }

    @Test
    public void listRefreshesSearchesAndRefusesAnUnpaidUser() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        ExhibitorActivity screen = start(ExhibitorActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.exhibitor_list);
        // Nothing loads until onRefresh is called.
        assertEquals(0, rows(list));
        screen.onRefresh();
        waitFor(() -> rows(list) == 2);

        // A lowercase query finds its exhibitor, and filtering is done at once since no wait is
        // needed.
        type(screen, R.id.search_edit, "contoso");
        assertEquals(1, rows(list));
        assertEquals("Contoso", ((Exhibitors) list.getAdapter().getItem(0)).getFirst_name());
        type(screen, R.id.search_edit, "no such stand");
        assertEquals(0, rows(list));
        // An empty result also shows a toast.
        assertEquals("No Exhibitor found", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.search_edit, "");
        assertEquals(2, rows(list));

        shadowOf(list).performItemClick(0);
        // The activity titles its refusal "Unregistered User" and starts no screen.
        assertEquals("Unregistered User", title((AlertDialog) ShadowAlertDialog.getLatestDialog()));
        assertNull(next(screen));
    }

    private ExhibitorFragment host(FragmentActivity[] holder) throws Exception {
        // A bare FragmentActivity is enough to host the fragment; the list is found through it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExhibitorFragment fragment = new ExhibitorFragment();
        // commitNow creates the fragment's view before onRefresh, which fills the list inside it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.onRefresh();
        waitFor(() -> rows(host.findViewById(R.id.exhibitor_list)) == 2);
        // The host goes out through the array, because the method returns the fragment.
        holder[0] = host;
        return fragment;
    }

    @Test
    public void fragmentShowsTheUnpaidNotice() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        FragmentActivity[] host = new FragmentActivity[1];
        host(host);
        shadowOf((ListView) host[0].findViewById(R.id.exhibitor_list)).performItemClick(0);
        // The fragment's refusal is titled "Unpaid User", unlike the activity's.
        assertEquals("Unpaid User", title((AlertDialog) ShadowAlertDialog.getLatestDialog()));
        assertNull(next(host[0]));
    }

    @Test
    public void paidUserOpensAnExhibitorRecordsTheViewAndReadsTheBrochure() throws Exception {
        // Marked paid before sign-in, so the sign-in reply already carries the paid status.
        server.store().setPaid(EMAIL, true);
        enterEvent(EMAIL, PASSWORD);
        FragmentActivity[] host = new FragmentActivity[1];
        host(host);
        ListView list = host[0].findViewById(R.id.exhibitor_list);
        shadowOf(list).performItemClick(0);
        Intent open = next(host[0]);
        assertEquals("ExhibitorsList", open.getStringExtra("fromActivity"));
        ExhibitorDetailActivity detail = start(ExhibitorDetailActivity.class, open);
        assertEquals("Northwind Logistics", ((TextView) detail.findViewById(R.id.exhibitorName)).getText().toString());
        assertEquals("Stall No : A1", ((TextView) detail.findViewById(R.id.exhibitorStallNo)).getText().toString());
        // Opening the detail sends a push_analytics report with the exhibitor's target id 30001
        // and the attendee id.
        waitFor(() -> server.store().list("reports").size() > 0);
        JsonObject view = server.store().list("reports").get(0).getAsJsonObject();
        assertEquals("push_analytics", view.get("endpoint").getAsString());
        assertEquals("30001", view.get("target_id").getAsString());
        assertEquals("10002", view.get("attendee_id").getAsString());

        click(detail, R.id.brochure_exhibitor_layout);
        String brochure = next(detail).getStringExtra("path");
        assertEquals(ApiConstant.baseUrl + "uploads/exhibitor/brochure/doc.pdf", brochure);
        // The brochure URL answers 200 with a PDF content type.
        HttpURLConnection c = (HttpURLConnection) new URL(brochure).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("application/pdf", c.getContentType());

        // An exhibitor whose brochure is "null" gets no brochure button.
        shadowOf(list).performItemClick(1);
        // The second exhibitor's detail hides the brochure layout.
        ExhibitorDetailActivity other = start(ExhibitorDetailActivity.class, next(host[0]));
        assertEquals(View.GONE, other.findViewById(R.id.brochure_exhibitor_layout).getVisibility());
    }
}
