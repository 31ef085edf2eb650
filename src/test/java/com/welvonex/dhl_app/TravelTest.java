/*
 * Robolectric tests that sign into the event through the shared base class, start a travel screen
 * and wait until its list, grid or web view has been filled in the background before asserting.
 * Opening an item is checked through the Intent that next returns for the screen, and then by
 * fetching the linked file or page from the server under ApiConstant.baseUrl. The offline case
 * clears the active network before starting the screen and does not sign in first.
 */
package com.welvonex.dhl_app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.welvonex.dhl_app.adapters.CustomGrid;
import com.welvonex.dhl_app.adapters.MyTravelAdapter;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.database.DBHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** My travel documents and hotel pictures, my credit score page. */
public class TravelTest extends AppTestBase {

    /**
     * Counts a missing adapter as zero rows, so waitFor can poll this from the moment the screen
     * starts, before the download has set any adapter.
     */
    private static int count(AdapterView<?> list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void travelListShowsMyDocumentsAndOpensOne() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        MyTravelListActivity travel = start(MyTravelListActivity.class, new Intent());
        AdapterView<?> list = travel.findViewById(R.id.gallery_list);
        waitFor(() -> count(list) == 2);
        MyTravelAdapter rows = (MyTravelAdapter) list.getAdapter();
        assertEquals("Hotel", rows.getImageFromList(0).getName());
        assertEquals("Train ticket", rows.getImageFromList(1).getName());
        // Signing in is expected to have stored the profile locally; DBHelper reads it back
        // through the activity's context.
        assertEquals(EMAIL, new DBHelper(travel).getUserProfile().getEmail());

        // Row 1 is the second document. Its path extra must be the absolute upload URL, and a
        // fetched body that starts with the PDF header shows the link serves a real PDF.
        shadowOf(list).performItemClick(1);
        String path = next(travel).getStringExtra("path");
        assertEquals(ApiConstant.baseUrl + "uploads/events/gallery/doc.pdf", path);
        assertTrue(PagesTest.fetch(path).startsWith("%PDF"));
    }

    @Test
    public void hotelPicturesOpenFullScreen() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        TravelFragment pictures = start(TravelFragment.class, new Intent());
        AdapterView<?> grid = pictures.findViewById(R.id.gridview);
        waitFor(() -> count(grid) == 2);
        assertEquals("Hotel", ((CustomGrid) grid.getAdapter()).getImageFromList(0).getName());
        shadowOf(grid).performItemClick(0);
        Intent open = next(pictures);
        assertEquals("gallery", open.getStringExtra("Checkflag"));
        GalleryDetailActivity detail = start(GalleryDetailActivity.class, open);
        // The pager holds one page here even though the grid showed two pictures.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(PagesTest.fetch(ApiConstant.baseUrl + "uploads/events/gallery/" + open.getStringExtra("specificImageName")).length() > 0);
    }

    @Test
    public void creditScoreLoadsTheFirstMenuPage() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        My_Credit_Score_Activity score = start(My_Credit_Score_Activity.class, new Intent());
        WebView page = score.findViewById(R.id.webviewSponsors);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(ApiConstant.baseUrl + "credit_score.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(PagesTest.fetch(shadowOf(page).getLastLoadedUrl()).contains("My Credit Score"));
    }

    @Test
    public void creditScoreOfflineLeavesTheScreenFree() throws Exception {
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network to null is how the screen sees no connection. It has to
        // happen before start so the screen's startup check already finds it.
        shadowOf(net).setActiveNetworkInfo(null);
        start(My_Credit_Score_Activity.class, new Intent());
        assertEquals("No Network", ShadowToast.getTextOfLatestToast());
        // Any dialog opened during startup must have been dismissed again, so the offline screen
        // is not left covered.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }
}
