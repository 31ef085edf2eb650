/*
 * Robolectric tests for the video screens. videos() walks the real navigation from the main drawer
 * to the video grid. Each test then clicks tiles, follows the Intents that next returns and starts
 * the target screen from them. Playback is driven by calling the shadow VideoView's prepared
 * listener by hand, and the view report is checked through activityReported. The offline and
 * unreachable-server cases load the grid online once so its data is stored, then change the
 * network or ApiConstant.baseUrl and start a fresh screen. The server's store is edited in place
 * to shape what the app downloads next.
 */
package com.welvonex.dhl_app;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.fragments.NewsFeedFragment;
import com.welvonex.dhl_app.fragments.VideoFragment;
import com.welvonex.dhl_app.orperations.GalleryOptionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Video folders and playing a video with its view reported; live stream; the video and news feed fragments. */
public class VideoTest extends AppTestBase {

    /**
     * Passes no recycled view, so the adapter inflates a new tile on each call, and reads its
     * caption. The adapter must already be set.
     */
    private static String title(GridView grid, int position) {
        View tile = grid.getAdapter().getView(position, null, grid);
        return ((TextView) tile.findViewById(R.id.grid_text)).getText().toString();
    }

    /**
     * The VideoView is the first child of the video_view container, not the view with that id
     * itself.
     */
    private static VideoView player(ExoVideoActivity exo) {
        return (VideoView) ((ViewGroup) exo.findViewById(R.id.video_view)).getChildAt(0);
    }

    private VideosActivity videos() throws Exception {
        MainActivity main = start(MainActivity.class, enterEvent(EMAIL, PASSWORD));
        // Drawer position 8 opens the gallery options; this index must follow any change in the
        // drawer's order.
        shadowOf((ListView) main.findViewById(R.id.left_drawer)).performItemClick(8);
        GalleryOptionActivity option = start(GalleryOptionActivity.class, next(main));
        click(option, R.id.llVideo);
        VideosActivity videos = start(VideosActivity.class, next(option));
        final GridView grid = videos.findViewById(R.id.video_list);
        // Returns as soon as an adapter exists, and callers read counts straight away.
        waitFor(() -> grid.getAdapter() != null);
        return videos;
    }

    @Test
    public void aVideoPlaysAndItsViewIsReported() throws Exception {
        VideosActivity videos = videos();
        GridView grid = videos.findViewById(R.id.video_list);
        assertEquals(3, grid.getCount());
        assertEquals("Welcome message", title(grid, 0));
        assertEquals("Highlights", title(grid, 1));
        assertEquals("Highlights/Day 2", title(grid, 2));

        // Position 0 is the "Welcome message" tile, which plays directly instead of opening a
        // folder.
        grid.performItemClick(null, 0, 0);
        Intent play = next(videos);
        assertEquals(ApiConstant.baseUrl + "uploads/videos/video.mp4", play.getStringExtra("videoUrl"));
        ExoVideoActivity exo = start(ExoVideoActivity.class, play);
        VideoView view = player(exo);
        assertEquals(ApiConstant.baseUrl + "uploads/videos/video.mp4", shadowOf(view).getVideoURIString());
        // The report is awaited before onPrepared is called, which shows it is sent without
        // playback having started.
        waitFor(() -> activityReported("11", "1601", "gallery"));
        // The shadow VideoView does not prepare media, so the test calls the stored prepared
        // listener with a fresh MediaPlayer. Only after that does isPlaying turn true and the
        // rlData overlay hide.
        shadowOf(view).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(view.isPlaying());
        assertEquals(View.GONE, exo.findViewById(R.id.rlData).getVisibility());
    }

    @Test
    public void foldersAndNestedFoldersListTheirVideos() throws Exception {
        // Rewrites the third stored video's URL to a short YouTube link before anything loads. The
        // folder screen then opens it as a vnd.youtube Uri that carries the same id, abc123.
        server.store().list("videos").get(2).getAsJsonObject().addProperty("video_url", "https://youtu.be/abc123");
        VideosActivity videos = videos();
        GridView grid = videos.findViewById(R.id.video_list);
        grid.performItemClick(null, 1, 0);
        VideoTwoActivity folder = start(VideoTwoActivity.class, next(videos));
        GridView list = folder.findViewById(R.id.gridview);
        assertEquals(2, list.getCount());
        assertEquals("Keynote highlights", title(list, 0));
        list.performItemClick(null, 0, 0);
        Intent play = next(folder);
        // Uploaded files inside a folder open through ACTION_VIEW on their URL rather than in
        // ExoVideoActivity.
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(ApiConstant.baseUrl + "uploads/videos/video.mp4", play.getDataString());
        // Here the report's third argument is empty, unlike the "gallery" value sent from the
        // player in the first test.
        waitFor(() -> activityReported("11", "1602", ""));
        list.performItemClick(null, 1, 0);
        assertEquals("vnd.youtube://abc123", next(folder).getDataString());

        // Tile 2, "Highlights/Day 2", is a nested folder. It goes through a second
        // VideoTwoActivity and then VideoPageActivity, whose title is the last part of the path,
        // "Day 2".
        grid.performItemClick(null, 2, 0);
        VideoTwoActivity nested = start(VideoTwoActivity.class, next(videos));
        ((GridView) nested.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        VideoPageActivity page = start(VideoPageActivity.class, next(nested));
        assertEquals("Day 2", ((TextView) page.findViewById(R.id.tvame)).getText().toString());
        GridView pageGrid = page.findViewById(R.id.gridview);
        assertEquals(1, pageGrid.getCount());
        pageGrid.performItemClick(null, 0, 0);
        Intent exo = next(page);
        assertEquals(ExoVideoActivity.class.getName(), exo.getComponent().getClassName());
        assertEquals("1604", exo.getStringExtra("fileId"));
    }

    @Test
    public void offlineTheVideoGridComesFromTheCacheWithoutNestedFolders() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        final VideosActivity online = start(VideosActivity.class, null);
        waitFor(() -> ((GridView) online.findViewById(R.id.video_list)).getAdapter() != null);
        // Removing a server item after the first screen stored the grid gives the server data that
        // the offline grid should not reflect.
        server.store().list("videos").remove(0);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The offline grid is read without waiting and has 2 tiles where the online one had 3,
        // because the nested "Highlights/Day 2" folder is left out.
        GridView grid = start(VideosActivity.class, null).findViewById(R.id.video_list);
        assertEquals(2, grid.getCount());
        assertEquals("Welcome message", title(grid, 0));
        assertEquals("Highlights", title(grid, 1));
    }

    @Test
    public void whenTheServerCannotBeReachedTheVideoGridComesFromTheCache() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        final VideosActivity online = start(VideosActivity.class, null);
        waitFor(() -> ((GridView) online.findViewById(R.id.video_list)).getAdapter() != null);
        // Moves the base URL to loopback port 1, which the test relies on being unreachable, while
        // the device still reports a network. The field is static, so the value holds for every
        // screen started after this.
        ApiConstant.baseUrl = "http://127.0.0.1:1/dhl/";
        final GridView grid = start(VideosActivity.class, null).findViewById(R.id.video_list);
        waitFor(() -> grid.getAdapter() != null);
        // Unlike the offline path, this fallback keeps all 3 tiles, the nested folder included.
        assertEquals(3, grid.getCount());
        assertEquals("Welcome message", title(grid, 0));
    }

    @Test
    public void theLiveStreamPlaysTheEventsStreamOrSaysComingSoon() throws Exception {
        // No sign-in happens here. The stream URL comes from the event's live_streaming_url in the
        // server store, as the second half shows by blanking it.
        StreamActivity stream = start(StreamActivity.class, null);
        final VideoView view = stream.findViewById(R.id.VideoView);
        waitFor(() -> shadowOf(view).getVideoURIString() != null);
        assertEquals(ApiConstant.baseUrl + "uploads/videos/video.mp4", shadowOf(view).getVideoURIString());
        shadowOf(view).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(view.isPlaying());

        server.store().obj("event").addProperty("live_streaming_url", "");
        final StreamActivity none = start(StreamActivity.class, null);
        // With an empty URL the screen finishes itself and shows a toast instead of playing.
        waitFor(none::isFinishing);
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVideoAndNewsFeedFragmentsShowTheirContent() throws Exception {
        // A bare FragmentActivity hosts each fragment, apart from the app's own screens.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VideoFragment()).commitNow();
        final ListView list = host.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getCount());
        // Row 3 of the 4 is a playable video that opens ExoVideoActivity with its URL.
        shadowOf(list).performItemClick(3);
        Intent play = next(host);
        assertEquals(ExoVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(ApiConstant.baseUrl + "uploads/videos/video.mp4", play.getStringExtra("videoUrl"));

        NewsFeedFragment feed = new NewsFeedFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, feed).commitNow();
        // The news feed fragment's root is a ViewGroup whose first child is the TextView holding
        // its title.
        assertEquals("News feed", ((TextView) ((ViewGroup) feed.getView()).getChildAt(0)).getText().toString());
        assertTrue(feed.getView().isShown());

        // With the server stopped, a fresh VideoFragment still lists 4 rows, read from what the
        // first fragment stored.
        server.stop();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new VideoFragment()).commitNow();
        final ListView stored = host.findViewById(R.id.listView);
        waitFor(() -> stored.getAdapter() != null);
        assertEquals(4, stored.getCount());
    }
}
