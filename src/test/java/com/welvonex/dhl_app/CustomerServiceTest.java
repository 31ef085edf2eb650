/*
 * Walks the customer service tree: the service list, its folders, PDF folders, photo and video
 * folders, the swipe viewer and the video player. The tests check row captions, the extras passed
 * to each next screen, and the activity reports sent to the server when content is viewed. Each
 * screen is started from the Intent the previous row tap produced, using helpers statically
 * imported from OperationsTest. The last test edits the server's stored tree before any screen
 * loads, to reach an empty service and an empty folder.
 */
package com.welvonex.dhl_app;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.customer_service.CustomerServiceActivity;
import com.welvonex.dhl_app.customer_service.CustomerVidoePhotoListActivity;
import com.welvonex.dhl_app.customer_service.OtherCustomerServiceActivity;
import com.welvonex.dhl_app.customer_service.PdfFolderActivity;
import com.welvonex.dhl_app.customer_service.PhotoVideoFolderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.welvonex.dhl_app.OperationsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Customer service folders, PDF folders, photo and video folders, the swipe viewer and the player. */
public class CustomerServiceTest extends AppTestBase {

    /**
     * Reads the adapter without a null check, so use it only after the screen's list has loaded.
     */
    private static int count(android.app.Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.rvList)).getAdapter().getItemCount();
    }

    private OtherCustomerServiceActivity folders(Intent open) throws Exception {
        final CustomerServiceActivity services = start(CustomerServiceActivity.class, open);
        // Waits for the service list to load, then confirms its first row before opening that
        // service's folders.
        waitFor(() -> ((RecyclerView) services.findViewById(R.id.rvList)).getAdapter() != null);
        assertEquals("Service Excellence", text(row((RecyclerView) services.findViewById(R.id.rvList), 0)));
        return start(OtherCustomerServiceActivity.class, tap(services, 0));
    }

    @Test
    public void aServiceFolderListsItsPdfsAndOpensOne() throws Exception {
        // The imgMyVideo tile on My Connect leads to customer service.
        Intent open = myConnectTile(R.id.imgMyVideo);
        assertEquals(CustomerServiceActivity.class.getName(), open.getComponent().getClassName());
        OtherCustomerServiceActivity folders = folders(open);
        assertEquals(2, count(folders));
        assertEquals("Guides", text(row((RecyclerView) folders.findViewById(R.id.rvList), 0)));

        PdfFolderActivity pdfs = start(PdfFolderActivity.class, tap(folders, 0));
        assertEquals(1, count(pdfs));
        assertEquals("Complaint Handling Guide", text(row((RecyclerView) pdfs.findViewById(R.id.rvList), 0)));
        Intent pdf = tap(pdfs, 0);
        assertEquals(PdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        // The viewer gets the full URL built on ApiConstant.baseUrl, and the file id as a string.
        assertEquals(ApiConstant.baseUrl + "uploads/customer_service/pdf/doc.pdf", pdf.getStringExtra("path"));
        assertEquals("311", pdf.getStringExtra("fileId"));
    }

    @Test
    public void photoAndVideoGalleriesSwipeAndPlay() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        // The page id is stored before any screen opens; the reports checked below carry this "8".
        RuntimeEnvironment.getApplication().getSharedPreferences("Page", Context.MODE_PRIVATE).edit().putString("page_id", "8").commit();
        OtherCustomerServiceActivity folders = folders(null);
        // Row 1 of the folders is the media folder; its two rows are videos at 0 and Photo Gallery
        // at 1.
        PdfFolderActivity media = start(PdfFolderActivity.class, tap(folders, 1));
        assertEquals(2, count(media));
        assertEquals("Photo Gallery", text(row((RecyclerView) media.findViewById(R.id.rvList), 1)));

        PhotoVideoFolderActivity photoFolders = start(PhotoVideoFolderActivity.class, tap(media, 1));
        assertEquals("Service Desk", text(row((RecyclerView) photoFolders.findViewById(R.id.rvList), 0)));
        CustomerVidoePhotoListActivity photos = start(CustomerVidoePhotoListActivity.class, tap(photoFolders, 0));
        assertEquals(1, count(photos));
        OperationswipeActivityForCustomerService swipe = start(OperationswipeActivityForCustomerService.class, tap(photos, 0));
        ViewPager pager = swipe.findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Front desk", caption(pager));
        // Showing the photo sends a report for page 8, file 521 and type content; it is polled
        // because it is sent in the background.
        waitFor(() -> activityReported("8", "521", "content"));

        PhotoVideoFolderActivity videoFolders = start(PhotoVideoFolderActivity.class, tap(media, 0));
        CustomerVidoePhotoListActivity videos = start(CustomerVidoePhotoListActivity.class, tap(videoFolders, 0));
        assertEquals("Greeting customers", text(row((RecyclerView) videos.findViewById(R.id.rvList), 0)));
        Intent play = tap(videos, 0);
        assertEquals(ApiConstant.baseUrl + "uploads/customer_service/videos/video.mp4", play.getStringExtra("videoUrl"));
        start(ExoVideoActivity.class, play);
        // Starting the player reports the video, file 511, under the same page.
        waitFor(() -> activityReported("8", "511", "content"));
    }

    @Test
    public void aServiceOrFolderWithNothingInItSaysSo() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        // The store is edited before the screens fetch it: service 2 is added with no folders, and
        // PDF folder 33 is added under service 1 with no files.
        JsonObject tree = server.store().obj("customer_service");
        JsonObject service = new JsonObject();
        service.addProperty("customer_id", "2");
        service.addProperty("name", "Claims");
        service.addProperty("cover_img", "photo.png");
        tree.getAsJsonArray("all_customer_services").add(service);
        JsonObject folder = new JsonObject();
        folder.addProperty("customer_id", "1");
        folder.addProperty("folder_id", "33");
        folder.addProperty("cs_folder_name", "Forms");
        folder.addProperty("cs_folder_img", "photo.png");
        folder.addProperty("content_type", "pdf");
        tree.getAsJsonArray("customer_service_folders").add(folder);

        final CustomerServiceActivity services = start(CustomerServiceActivity.class, null);
        waitFor(() -> ((RecyclerView) services.findViewById(R.id.rvList)).getAdapter() != null);
        // Service 2 was appended as row 1, and opening it shows the empty alert.
        start(OtherCustomerServiceActivity.class, tap(services, 1));
        assertEquals("No data found", shadowOf(awaitAlert()).getMessage().toString());
        // Dismissed so that the alert awaited later is the one the empty folder raises.
        awaitAlert().dismiss();

        OtherCustomerServiceActivity folders = start(OtherCustomerServiceActivity.class, tap(services, 0));
        // Service 1 now has three folders, with the added one last at index 2.
        assertEquals(3, count(folders));
        PdfFolderActivity forms = start(PdfFolderActivity.class, tap(folders, 2));
        assertEquals(0, count(forms));
        assertEquals("No data found", shadowOf(awaitAlert()).getMessage().toString());
    }
}
