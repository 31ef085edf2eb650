/*
 * Covers fixed PDF downloads, including one that finishes after its screen closes, the My Connect
 * tab with its tiles and search, the drawer's document categories, and the PDF viewer with the
 * rule for when a read is reported. Tests sign in, open a screen, wait for a list to reach an
 * exact row count, tap a row and check the extras of the Intent it starts. Holding the server
 * store's lock delays the server's answers so a screen can be destroyed first. reports() reads the
 * requests the test server recorded, so a test can count and inspect them.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.data.Downloads;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Downloads, My Connect tiles and search, the drawer's document categories, reading a PDF. */
public class DocumentsTest extends AppTestBase {

    /**
     * A list without an adapter counts as 0 rows, so waitFor can poll it before it loads.
     */
    private static int count(AdapterView<?> list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Waits for the list of a screen to fill, then taps row n; returns the Intent it starts. */
    private static Intent tap(Activity a, int listId, int rows, int n) throws Exception {
        AdapterView<?> list = a.findViewById(listId);
        // Waits for an exact count, so a row is never tapped on a list that is still filling.
        waitFor(() -> count(list) == rows);
        shadowOf(list).performItemClick(n);
        return next(a);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks the target class first, so a wrong navigation fails here and not later inside the
        // screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Signs in, opens the My Connect tab and waits for its documents to arrive. */
    private static MainActivity myConnect() throws Exception {
        MainActivity main = start(MainActivity.class, enterEvent(EMAIL, PASSWORD));
        ((FragmentTabHost) main.getSupportFragmentManager().getFragments().get(0).getView()).setCurrentTab(1);
        // The list exists and has an adapter only once the documents have arrived.
        waitFor(() -> main.findViewById(R.id.ev_list) != null
                && ((ExpandableListView) main.findViewById(R.id.ev_list)).getExpandableListAdapter() != null);
        return main;
    }

    private static String pdf(String section) {
        // For example, pdf("marketing_programs") gives baseUrl +
        // "uploads/pdf/marketing_programs/doc.pdf".
        return ApiConstant.baseUrl + "uploads/pdf/" + section + "/doc.pdf";
    }

    private List<JsonElement> reports() {
        // The requests the test server recorded, in arrival order.
        return server.store().list("reports").asList();
    }

    @Test
    public void downloadsSaveTheFixedPdfs() throws Exception {
        routePlaceholderHosts();
        DownloadsActivity downloads = start(DownloadsActivity.class, new Intent());
        click(downloads, R.id.btn_pdf3);
        // The completion toast is the only sign that the download finished.
        waitFor(() -> "Download completed- check folder EventDocs/Downloads".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Environment.getExternalStorageDirectory(), "EventDocs/Downloads/test3");
        // The saved file must match the server's stub PDF byte for byte, so button 3 saves that
        // file as test3.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/uploads/doc.pdf")), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aDownloadStillFinishesAfterItsScreenCloses() throws Exception {
        routePlaceholderHosts();
        ActivityController<DownloadsActivity> downloads = Robolectric.buildActivity(DownloadsActivity.class, new Intent()).setup();
        // The server answers only once the screen is gone.
        synchronized (server.store()) {
            click(downloads.get(), R.id.btn_pdf3);
            downloads.pause().stop().destroy();
        }
        // The toast still appears after destroy, so the download does not depend on the screen
        // staying alive.
        waitFor(() -> "Download completed- check folder EventDocs/Downloads".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myConnectDocumentsThatArriveAfterTheScreenClosesAreLeftAlone() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, enterEvent(EMAIL, PASSWORD)).setup();
        ExpandableListView documents;
        // The server answers only once the screen is gone.
        synchronized (server.store()) {
            SpeakerTest.tab(main.get(), 1);
            documents = main.get().findViewById(R.id.ev_list);
            main.pause().stop().destroy();
        }
        // Lets the delayed reply and its handling run; a null adapter then shows the late
        // documents were not put on the destroyed screen.
        awaitTasks();
        assertNull(documents.getExpandableListAdapter());
    }

    @Test
    public void programsTileListsPdfsAndReadingOneIsReported() throws Exception {
        MainActivity main = myConnect();
        click(main, R.id.imgEmpProg);
        DownloadPdfActivity programs = open(DownloadPdfActivity.class, next(main));
        assertEquals("Programs", ((TextView) programs.findViewById(R.id.txtTitle)).getText().toString());
        // Waits for two rows and opens the second.
        Intent read = tap(programs, R.id.download_list, 2, 1);
        assertEquals("Learning Allowance", read.getStringExtra("folderName"));
        String path = read.getStringExtra("path");
        // This path has a slash right after baseUrl, unlike pdf(section), so it is written out
        // here.
        assertEquals(ApiConstant.baseUrl + "/uploads/pdf/employee_programs/doc.pdf", path);
        // Fetching the URL proves it serves a real PDF, which starts with "%PDF".
        assertTrue(PagesTest.fetch(path).startsWith("%PDF"));

        PdfViewerActivity viewer = open(PdfViewerActivity.class, read);
        // The viewer loads the PDF through the Google Docs viewer, with the path URL-encoded as a
        // query value.
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(path),
                shadowOf((WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl());
        // Exactly one report: page 1, file 2, for attendee 10002.
        waitFor(() -> reports().size() == 1);
        JsonObject report = reports().get(0).getAsJsonObject();
        assertEquals("getUserActivityReport", report.get("endpoint").getAsString());
        assertEquals("1", report.get("page_id").getAsString());
        assertEquals("2", report.get("file_id").getAsString());
        assertEquals("10002", report.get("attendee_id").getAsString());
    }

    @Test
    public void weCareAndFirstChoiceOpenTheirFoldersAndPdfs() throws Exception {
        MainActivity main = myConnect();
        click(main, R.id.imgweCare);
        MyRecognitionActivity weCare = open(MyRecognitionActivity.class, next(main));
        // The WeCare screen lists one folder; tapping it passes the folder name as the "folder"
        // extra.
        RecognitionListActivity folder = open(RecognitionListActivity.class, tap(weCare, R.id.download_list, 1, 0));
        assertEquals("Team Awards", folder.getIntent().getStringExtra("folder"));
        Intent read = tap(folder, R.id.download_list, 2, 1);
        assertEquals(pdf("marketing_programs"), read.getStringExtra("path"));
        assertEquals("Peer Recognition", read.getStringExtra("folderName"));

        click(main, R.id.imgfirstChoice);
        MyChoiceActivity choice = open(MyChoiceActivity.class, next(main));
        // Row 0 of this list is a PDF opened directly, with fileId 7.
        read = tap(choice, R.id.download_list, 2, 0);
        assertEquals(pdf("iam_first_choice"), read.getStringExtra("path"));
        assertEquals("7", read.getStringExtra("fileId"));
        // Row 1 is a folder, so it opens MyChoiceFolderActivity and not the viewer.
        shadowOf((AdapterView<?>) choice.findViewById(R.id.download_list)).performItemClick(1);
        MyChoiceFolderActivity onboarding = open(MyChoiceFolderActivity.class, next(choice));
        assertEquals("Onboarding", ((TextView) onboarding.findViewById(R.id.txtTitle)).getText().toString());
        read = tap(onboarding, R.id.download_list, 1, 0);
        assertEquals("Onboarding Checklist", read.getStringExtra("folderName"));
        assertEquals(pdf("iam_first_choice"), read.getStringExtra("path"));
    }

    @Test
    public void searchFindsPdfsAcrossSectionsAndOpensOne() throws Exception {
        MainActivity main = myConnect();
        ExpandableListView results = main.findViewById(R.id.ev_list);
        // The uppercase query still finds "Awards" and "Team Awards 2024", so search ignores case.
        type(main, R.id.search_edit, "AWARDS");
        assertTrue(results.isShown());
        // While searching, the result list replaces the main scroll view.
        assertEquals(View.GONE, main.findViewById(R.id.scrollview_main).getVisibility());
        ExpandableListAdapter found = results.getExpandableListAdapter();
        assertEquals(2, found.getGroupCount());
        // Groups are HashMaps keyed by "Name"; two sections match the query.
        assertEquals("Awards", ((HashMap<?, ?>) found.getGroup(0)).get("Name"));
        assertEquals("WeCare", ((HashMap<?, ?>) found.getGroup(1)).get("Name"));
        // Inflates child 0 of group 1 without a recycled view, so its row can be clicked directly.
        View teamAwards = found.getChildView(1, 0, false, null, results);
        assertEquals("Team Awards 2024", ((TextView) teamAwards.findViewById(R.id.download_title_txt)).getText().toString());
        assertTrue(teamAwards.findViewById(R.id.linear).performClick());
        Intent read = next(main);
        assertEquals(PdfViewerActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(pdf("marketing_programs"), read.getStringExtra("path"));

        type(main, R.id.search_edit, "no such document");
        // A query with no match leaves the list up but with zero groups.
        assertEquals(0, results.getExpandableListAdapter().getGroupCount());
        type(main, R.id.search_edit, "");
        // Clearing the query hides the results and brings back the main view.
        assertFalse(results.isShown());
        assertTrue(main.findViewById(R.id.scrollview_main).isShown());
    }

    @Test
    public void drawerCategoryListsPdfsAndReadingOneIsReported() throws Exception {
        MainActivity main = start(MainActivity.class, enterEvent(EMAIL, PASSWORD));
        // Drawer item 4 opens the document category screen.
        shadowOf((AdapterView<?>) main.findViewById(R.id.left_drawer)).performItemClick(4);
        SideMenuPDFActivity category = open(SideMenuPDFActivity.class, next(main));
        Intent read = tap(category, R.id.download_list, 1, 0);
        assertEquals(pdf("corporate_communication"), read.getStringExtra("path"));
        open(PdfViewerActivity.class, read);
        waitFor(() -> reports().size() == 1);
        JsonObject report = reports().get(0).getAsJsonObject();
        // Drawer reads report page 12, file 11 and content type "pdf", unlike the "content" type
        // used elsewhere.
        assertEquals("12", report.get("page_id").getAsString());
        assertEquals("11", report.get("file_id").getAsString());
        assertEquals("pdf", report.get("content_type").getAsString());
    }

    @Test
    public void aPdfIsReportedOnlyWithAFileAndAPage() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        Context app = RuntimeEnvironment.getApplication();
        Intent doc = new Intent(app, PdfViewerActivity.class).putExtra("path", pdf("my_hr_policies"));
        // Has a fileId but no page id stored yet.
        start(PdfViewerActivity.class, new Intent(doc).putExtra("fileId", "9"));
        app.getSharedPreferences("Page", Context.MODE_PRIVATE).edit().putString("page_id", "8").commit();
        // From here page 8 is stored; this Intent has no fileId.
        start(PdfViewerActivity.class, doc);
        // A fileId of "0" counts as no file.
        start(PdfViewerActivity.class, new Intent(doc).putExtra("fileId", "0"));
        // Only this viewer has both a real file and a page, so it gives the single report.
        start(PdfViewerActivity.class, new Intent(doc).putExtra("fileId", "311"));
        waitFor(() -> reports().size() > 0);
        // settle after the first report lets any later report arrive, so the count of 1 is exact.
        settle();
        assertEquals(1, reports().size());
        JsonObject report = reports().get(0).getAsJsonObject();
        assertEquals("311", report.get("file_id").getAsString());
        assertEquals("content", report.get("content_type").getAsString());
    }
}
