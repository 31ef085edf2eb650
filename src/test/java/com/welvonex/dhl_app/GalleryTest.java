/*
 * Drives the event gallery through the app's screens and checks what each one shows, using the
 * test server's "gallery" list as the data. openGallery signs in, taps the drawer's Gallery row,
 * picks Photos and waits for GalleryActivity's static grid to get an adapter; the tests then read
 * tiles and pager captions through the small view helpers. The tests cover a tap from the top grid
 * into the swipe viewer, from a folder into its own grid, the cache kept when the device is
 * offline or the server can't be reached, and a nested folder page opened straight from an intent.
 */
package com.welvonex.dhl_app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.orperations.GalleryOptionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Gallery option, image folders, images and the full-screen swipe. */
public class GalleryTest extends AppTestBase {

    /** Opens the drawer's Gallery row, then "Photos"; returns the gallery grid once it is filled. */
    private GalleryActivity openGallery() throws Exception {
        MainActivity main = start(MainActivity.class, enterEvent(EMAIL, PASSWORD));
        ListView drawer = main.findViewById(R.id.left_drawer);
        // Drawer row 8 is Gallery: row 0 is the profile header and the labels run from "Home" at
        // row 1.
        shadowOf(drawer).performItemClick(8);
        GalleryOptionActivity option = start(GalleryOptionActivity.class, next(main));
        click(option, R.id.llGallery);
        final GalleryActivity gallery = start(GalleryActivity.class, next(option));
        // grid is static on GalleryActivity, so each start replaces it; the wait lasts until the
        // fetch has given it an adapter.
        waitFor(() -> GalleryActivity.grid.getAdapter() != null);
        return gallery;
    }

    private static View tile(GridView grid, int position) {
        // Passing null as the recycled view makes the adapter inflate a fresh tile every time, so
        // a tile never carries over content from an earlier position.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String title(View tile) {
        return ((TextView) tile.findViewById(R.id.grid_text)).getText().toString();
    }

    @Test
    public void imagesAndFoldersOpenTheSwipeViewerAtTheTappedImage() throws Exception {
        GalleryActivity gallery = openGallery();
        GridView grid = GalleryActivity.grid;
        // Tiles 0 and 1 are images and tile 2 is the "Day 1" folder, as the steps below show.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Registration", title(tile(grid, 0)));
        assertEquals("Venue", title(tile(grid, 1)));
        assertEquals("Day 1", title(tile(grid, 2)));

        tile(grid, 1).findViewById(R.id.grid_image).performClick();
        GalleryDetailNewActivity detail = start(GalleryDetailNewActivity.class, next(gallery));
        ViewPager pager = detail.findViewById(R.id.pager);
        // The pager holds only the two top-level images, not the folder, so "Venue" at tile 1 is
        // also page 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Venue", caption(pager));

        // SoLoader is put into test mode before the folder page starts; the steps above run
        // without it.
        SoLoader.setInTestMode();
        tile(grid, 2).findViewById(R.id.grid_image).performClick();
        // A folder tap starts another screen instead of the viewer, and names the folder in
        // "parentFolder".
        Intent folder = next(gallery);
        assertEquals("Day 1", folder.getStringExtra("parentFolder"));
        GalleryPageOneActivity page = start(GalleryPageOneActivity.class, folder);
        GridView images = page.findViewById(R.id.gridview);
        assertEquals(2, images.getAdapter().getCount());
        assertEquals("Workshop", title(tile(images, 1)));
        // Position 1 with no view and id 0 is enough here: the click selects by position.
        images.performItemClick(null, 1, 0);
        detail = start(GalleryDetailNewActivity.class, next(page));
        pager = detail.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Workshop", caption(pager));
    }

    @Test
    public void offlineTheGridShowsOnlyWhatTheLastFetchCached() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        start(GalleryActivity.class, null);
        waitFor(() -> GalleryActivity.grid.getAdapter() != null);
        // The first entry ("Registration") is deleted on the server only, so a later count of 3
        // can only come from the cache.
        server.store().list("gallery").remove(0);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see no connection; the saved info is put back
        // further down.
        shadowOf(cm).setActiveNetworkInfo(null);
        // There is no wait here, so the cached grid must already be filled when start returns.
        start(GalleryActivity.class, null);
        assertEquals(3, GalleryActivity.grid.getAdapter().getCount());
        assertEquals("Registration", title(tile(GalleryActivity.grid, 0)));

        shadowOf(cm).setActiveNetworkInfo(online);
        start(GalleryActivity.class, null);
        waitFor(() -> GalleryActivity.grid.getAdapter() != null);
        // Once online again, the fresh fetch shows the deletion: 2 tiles, with "Venue" first.
        assertEquals(2, GalleryActivity.grid.getAdapter().getCount());
        assertEquals("Venue", title(tile(GalleryActivity.grid, 0)));

        // A fetch that gets no answer keeps what the last fetch cached.
        ApiConstant.baseUrl = "http://127.0.0.1:1/dhl/";
        // Port 1 on the loopback address refuses the connection, so this fetch fails without an
        // answer.
        start(GalleryActivity.class, null);
        waitFor(() -> GalleryActivity.grid.getAdapter() != null);
        assertEquals(2, GalleryActivity.grid.getAdapter().getCount());
    }

    @Test
    public void aNestedFolderPageShowsOnlyThatPath() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        start(GalleryActivity.class, null);
        waitFor(() -> GalleryActivity.grid.getAdapter() != null);
        // "finalString" and "name" give the nested path "Day 1/Stage"; the title shows only its
        // last part, "Stage".
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GalleryPageActivity.class)
                .putExtra("parentFolder", "Day 1").putExtra("finalString", "Day 1/Stage").putExtra("name", "Day 1/Stage");
        GalleryPageActivity page = start(GalleryPageActivity.class, open);
        assertEquals("Stage", ((TextView) page.findViewById(R.id.tvname)).getText().toString());
        GridView grid = page.findViewById(R.id.gridview);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Backstage", title(tile(grid, 0)));
        grid.performItemClick(null, 0, 0);
        // Nested pages open GalleryDetailActivity, not the viewer the top grid uses; its pager
        // holds only the one image in that path.
        GalleryDetailActivity detail = start(GalleryDetailActivity.class, next(page));
        ViewPager pager = detail.findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }

    private static String caption(ViewPager pager) {
        // The page for the current item is built in a new FrameLayout, and its caption text is
        // read from there.
        View page = (View) pager.getAdapter().instantiateItem(new FrameLayout(pager.getContext()), pager.getCurrentItem());
        return ((TextView) page.findViewById(R.id.gallery_image_name)).getText().toString();
    }
}
