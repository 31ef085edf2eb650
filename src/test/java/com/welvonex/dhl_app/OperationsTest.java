/*
 * Drives the Operations screens against the test server, from the list of operations to their
 * folders and then to a PDF list or a video and photo list. From there it reaches the PDF viewer
 * Intent, the video Intent or the photo swipe pager. Each level is reached by tapping a
 * RecyclerView row and starting the Activity named by the Intent that tap produced, so every step
 * depends on the screen before it. The tests also wait for the page, item and kind reports that
 * viewing an item produces. They check the alert for an empty operation and the toast shown when
 * the server is down.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.orperations.ContentListActivity;
import com.welvonex.dhl_app.orperations.OperationActivity;
import com.welvonex.dhl_app.orperations.OperationContentActivity;
import com.welvonex.dhl_app.orperations.VidoePhotoListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Operations folders, their PDFs, videos and the photo swipe viewer. */
public class OperationsTest extends AppTestBase {

    /** Opens a My Connect tile on the home screen; returns the Intent it starts. */
    static Intent myConnectTile(int id) throws Exception {
        // Signs in and starts the home screen with the Intent that enterEvent returns; the
        // fragment in content_frame holds a FragmentTabHost, and switching it to the tag Tab2
        // shows the tile the id refers to.
        MainActivity main = start(MainActivity.class, enterEvent(EMAIL, PASSWORD));
        settle();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ((FragmentTabHost) home.getView()).setCurrentTabByTag("Tab2");
        settle();
        while (next(main) != null) ;
        click(main, id);
        return next(main);
    }

    static String text(View row) {
        // Reads the tvTitle text of a list row; operation rows and PDF rows both use that id.
        return ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
    }

    /** Taps the n-th row of the screen's list and returns the Intent it starts. */
    static Intent tap(Activity screen, int n) {
        View row = row((RecyclerView) screen.findViewById(R.id.rvList), n);
        // The click must be handled, otherwise the assertion fails before next is read and a null
        // Intent would be passed on.
        assertTrue(row.performClick());
        return next(screen);
    }

    static String caption(ViewPager pager) {
        // Instantiates the current page into a throwaway FrameLayout instead of searching the
        // pager's children, so the caption comes from the page at getCurrentItem.
        View page = (View) pager.getAdapter().instantiateItem(new FrameLayout(pager.getContext()), pager.getCurrentItem());
        return ((TextView) page.findViewById(R.id.folder_image_name)).getText().toString();
    }

    private OperationActivity operations(Intent open) throws Exception {
        // The Intent may be null, as two tests pass; waiting for the RecyclerView adapter marks
        // the operations fetch as done before any row is tapped.
        final OperationActivity list = start(OperationActivity.class, open);
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.rvList)).getAdapter() != null);
        return list;
    }

    @Test
    public void anOperationsFolderListsItsPdfsAndOpensOne() throws Exception {
        // The tile with id imgMyGalley is the one that opens the operations list, as the next
        // assertion checks.
        Intent open = myConnectTile(R.id.imgMyGalley);
        assertEquals(OperationActivity.class.getName(), open.getComponent().getClassName());
        OperationActivity list = operations(open);
        RecyclerView rv = list.findViewById(R.id.rvList);
        // The seeded store holds three operations, and row 0 is the one whose folders lead to
        // PDFs.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("Warehouse Procedures", text(row(rv, 0)));

        // The child screen is started with the Intent its parent row produced, so it receives
        // whatever extras that row put on it.
        OperationContentActivity folders = start(OperationContentActivity.class, tap(list, 0));
        assertEquals(1, ((RecyclerView) folders.findViewById(R.id.rvList)).getAdapter().getItemCount());
        ContentListActivity pdfs = start(ContentListActivity.class, tap(folders, 0));
        assertEquals("Inbound", ((TextView) pdfs.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Receiving Checklist", text(row((RecyclerView) pdfs.findViewById(R.id.rvList), 0)));
        Intent pdf = tap(pdfs, 0);
        assertEquals(PdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        // The PDF path is ApiConstant.baseUrl plus the server's relative path, and fileId carries
        // the item id 111 to the viewer.
        assertEquals(ApiConstant.baseUrl + "uploads/operation/pdf/doc.pdf", pdf.getStringExtra("path"));
        assertEquals("111", pdf.getStringExtra("fileId"));
    }

    @Test
    public void operationsVideosPlayAndPhotosSwipe() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        // Puts page_id 7 in the Page preferences before the list starts with a null Intent; every
        // report checked below carries that 7.
        RuntimeEnvironment.getApplication().getSharedPreferences("Page", Context.MODE_PRIVATE).edit().putString("page_id", "7").commit();
        OperationActivity list = operations(null);

        // Row 1 is the video operation and row 2 is the photo operation in the seeded list.
        OperationContentActivity videoFolders = start(OperationContentActivity.class, tap(list, 1));
        VidoePhotoListActivity videos = start(VidoePhotoListActivity.class, tap(videoFolders, 0));
        assertEquals("Sorting", ((TextView) videos.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(1, ((RecyclerView) videos.findViewById(R.id.rvList)).getAdapter().getItemCount());
        Intent play = tap(videos, 0);
        assertEquals(ApiConstant.baseUrl + "uploads/operation/videos/video.mp4", play.getStringExtra("videoUrl"));
        // Playing video 211 must lead to a report of page 7, item 211 and kind gallery; waitFor
        // polls because the report arrives after the tap returns.
        waitFor(() -> activityReported("7", "211", "gallery"));

        OperationContentActivity photoFolders = start(OperationContentActivity.class, tap(list, 2));
        VidoePhotoListActivity photos = start(VidoePhotoListActivity.class, tap(photoFolders, 0));
        assertEquals(2, ((RecyclerView) photos.findViewById(R.id.rvList)).getAdapter().getItemCount());
        // Tapping the second photo opens the swipe screen on that photo: the pager holds both
        // photos and starts at index 1.
        OperationswipeActivity swipe = start(OperationswipeActivity.class, tap(photos, 1));
        ViewPager pager = swipe.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Bay 5", caption(pager));
        // Each photo shown is reported, first photo 222 on opening and then photo 221 after
        // swiping back to index 0.
        waitFor(() -> activityReported("7", "222", "gallery"));
        pager.setCurrentItem(0);
        waitFor(() -> activityReported("7", "221", "gallery"));
    }

    @Test
    public void anOperationWithNothingInItSaysSoAndAFailedFetchShowsTheError() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        // A fourth operation of type pdf with no contents is appended to the store before the list
        // loads, so it appears as row 3.
        JsonObject empty = new JsonObject();
        empty.addProperty("operation_id", "4");
        empty.addProperty("name", "Yard Safety");
        empty.addProperty("cover_img", "photo.png");
        empty.addProperty("type", "pdf");
        server.store().obj("operations").getAsJsonArray("all_operations").add(empty);
        OperationActivity list = operations(null);
        start(OperationContentActivity.class, tap(list, 3));
        // Opening an operation that has nothing in it shows an alert with this message instead of
        // a list.
        assertEquals("No data found", shadowOf(awaitAlert()).getMessage().toString());

        // With the server stopped the next list fetch fails; toasts are reset first so waitFor
        // sees only the error toast.
        server.stop();
        ShadowToast.reset();
        start(OperationActivity.class, null);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast must carry the connection error text, which names the loopback address the
        // server listened on.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
    }
}
