/*
 * Robolectric tests drive the Activities tab and the selfie, video and audio contest screens
 * against the test server: what each screen shows, likes that change a count, and posts that add
 * an entry to the grid. Most tests sign in with enterEvent first, then start each screen from the
 * Intent the previous tap produced, so every step follows the app's own navigation. The helpers at
 * the bottom open a contest and wait for its grid adapter, read a drawn grid row, tap like and
 * wait out the blocking dialog, and fake a picked media file. A post screen's result Intent is
 * handed back to its contest with receiveResult, as the system would do once the post finishes.
 */
package com.welvonex.dhl_app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Activities tiles, the selfie contests, the video and audio contests. */
public class ContestTest extends AppTestBase {

    @Test
    public void activitiesTilesOpenTheirScreens() throws Exception {
        // MainActivity is started with the Intent enterEvent returns, so it opens as it does after
        // sign-in.
        MainActivity main = start(MainActivity.class, enterEvent(EMAIL, PASSWORD));
        settle();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ((FragmentTabHost) home.getView()).setCurrentTabByTag("Tab3");
        // Lets the tab's fragment attach before its view is read; read too early, getView can
        // still be null.
        settle();
        View tiles = home.getChildFragmentManager().findFragmentByTag("Tab3").getView();
        // ids and opens are parallel: tile i must open opens[i]. For example llVideo, at index 1,
        // opens SelfieChooserActivity, so ids and screens do not match by name.
        int[] ids = {R.id.llAudio, R.id.llVideo, R.id.llCamera, R.id.llPuzzle};
        Class<?>[] opens = {FolderQuizActivity.class, SelfieChooserActivity.class, VideoContest.class, MainActivityGame.class};
        while (next(main) != null) ;
        for (int i = 0; i < ids.length; i++) {
            assertTrue(tiles.findViewById(ids[i]).performClick());
            assertEquals(opens[i].getName(), next(main).getComponent().getClassName());
        }
    }

    @Test
    public void selfieContestShowsLikesUnlikesAndTakesAnEntry() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        final SelfieChooserActivity chooser = start(SelfieChooserActivity.class, null);
        // txtAudio and txtVideo carry the two selfie contest titles; the wait ends once they
        // arrive from the server.
        waitFor(() -> "Best Team Selfie".equals(text(chooser, R.id.txtAudio)));
        assertEquals("Selfie with a Speaker", text(chooser, R.id.txtVideo));
        click(chooser, R.id.llAudio);
        // The Intent is kept so selfies(open) can reopen the same contest from scratch, which
        // shows that a like was stored on the server and not only drawn on screen.
        Intent open = next(chooser);

        SelfieContest contest = selfies(open);
        assertEquals("Team Selfie Contest", text(contest, R.id.txtTitle));
        View entry = entry(contest, 0);
        assertEquals("Hub squad", text(entry, R.id.txtName));
        assertEquals("1", text(entry, R.id.txtLike));
        // Likes toggle: the first tap takes the count from 1 to 2, and a second tap on a freshly
        // opened screen takes it back to 1.
        like(entry);
        assertEquals("2", text(entry(selfies(open), 0), R.id.txtLike));
        like(entry(selfies(open), 0));
        assertEquals("1", text(entry(contest = selfies(open), 0), R.id.txtLike));

        // The post screen's Intent is kept because the result must later be delivered against it.
        click(contest, R.id.txtSelfie);
        Intent postIntent = next(contest);
        SelfiePost post = pickFile(SelfiePost.class, postIntent, "me.png");
        // Submitting with no title is refused with a toast, and the screen stays open.
        click(post, R.id.btnSubmit);
        assertEquals("Enter title", ShadowToast.getTextOfLatestToast());
        type(post, R.id.editName, "Night shift");
        click(post, R.id.btnSubmit);
        // The upload runs in the background; the post screen starts finishing only after it
        // succeeds.
        waitFor(post::isFinishing);
        assertTrue(shadowOf(post).getResultIntent().getBooleanExtra("result", false));
        // Robolectric does not route activity results by itself; delivering the post's result
        // makes the contest reload its grid.
        shadowOf(contest).receiveResult(postIntent, Activity.RESULT_OK, shadowOf(post).getResultIntent());
        final RecyclerView grid = contest.findViewById(R.id.gridview);
        // The grid goes from one entry to two, and the new entry is drawn first, at position 0.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("Night shift", text(entry(contest, 0), R.id.txtName));
    }

    @Test
    public void secondSelfieContestKeepsItsOwnEntries() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        final SelfieChooserActivity chooser = start(SelfieChooserActivity.class, null);
        // Waiting for a non-empty second label means the contest list has loaded before llVideo is
        // tapped.
        waitFor(() -> !text(chooser, R.id.txtVideo).isEmpty());
        click(chooser, R.id.llVideo);
        Intent open = next(chooser);
        assertEquals(SelfieContest2.class.getName(), open.getComponent().getClassName());
        final SelfieContest2 contest = start(SelfieContest2.class, open);
        final RecyclerView grid = contest.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("With Dana", text(entry(contest, 0), R.id.txtName));
        // This like is checked later: after the post, this entry sits at index 1 and shows 1.
        like(entry(contest, 0));

        click(contest, R.id.txtSelfie);
        Intent postIntent = next(contest);
        assertEquals(SelfiePost2.class.getName(), postIntent.getComponent().getClassName());
        SelfiePost2 post = pickFile(SelfiePost2.class, postIntent, "me.png");
        type(post, R.id.editName, "With the host");
        click(post, R.id.btnSubmit);
        waitFor(post::isFinishing);
        shadowOf(contest).receiveResult(postIntent, Activity.RESULT_OK, shadowOf(post).getResultIntent());
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("1", text(entry(contest, 1), R.id.txtLike));
        // A fresh SelfieContest still shows one entry, so the post to the second contest did not
        // land in the first.
        assertEquals(1, selfies(new Intent(contest, SelfieContest.class)).<RecyclerView>findViewById(R.id.gridview).getAdapter().getItemCount());
    }

    @Test
    public void videoContestShowsLikesAndTakesAVideo() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoContest.class);
        // The video contest is opened directly rather than through a chooser; grid waits for its
        // adapter.
        VideoContest contest = grid(VideoContest.class, open);
        assertEquals("Video Contest", text(contest, R.id.txtTitle));
        View entry = entry(contest, 0);
        assertEquals("Warehouse tour", text(entry, R.id.txtName));
        assertEquals("1", text(entry, R.id.txtLike));
        // Clicked without the like helper; the count reads 0 right away, and a freshly opened
        // screen also shows 0, so the change reached the server.
        entry.findViewById(R.id.imgLike).performClick();
        assertEquals("0", text(entry(contest, 0), R.id.txtLike));
        assertEquals("0", text(entry(grid(VideoContest.class, open), 0), R.id.txtLike));

        // Storage permission is granted first, so the tap below goes on to the picker instead of
        // asking for access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The title is checked before any picker opens: with editName empty the tap only shows a
        // toast.
        click(contest, R.id.txtVideo);
        assertEquals("Enter title", ShadowToast.getTextOfLatestToast());
        type(contest, R.id.editName, "Dock at dawn");
        click(contest, R.id.txtVideo);
        // The video contest picks and uploads by itself, with no post screen; the picker Intent is
        // answered with a 2048-byte file.
        shadowOf(contest).receiveResult(next(contest), Activity.RESULT_OK, new Intent().setData(file("dock.mp4", 2048)));
        final AdapterView<?> grid = contest.findViewById(R.id.gridview);
        // These grids are AdapterViews, so getCount is used here, unlike the RecyclerView selfie
        // grids.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("Uploaded successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Dock at dawn", text(entry(contest, 0), R.id.txtName));
    }

    @Test
    public void audioContestShowsLikesAndTakesAnAudio() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AudioContest.class);
        AudioContest contest = grid(AudioContest.class, open);
        assertEquals("Audio Contest", text(contest, R.id.txtTitle));
        assertEquals("Team jingle", text(entry(contest, 0), R.id.txtName));
        entry(contest, 0).findViewById(R.id.imgLike).performClick();
        // A fresh screen shows 1, so the like was stored on the server.
        assertEquals("1", text(entry(grid(AudioContest.class, open), 0), R.id.txtLike));

        click(contest, R.id.txtAudio);
        Intent postIntent = next(contest);
        AudioPost post = pickFile(AudioPost.class, postIntent, "jingle.wav");
        // The toast confirms the picked 2048-byte file was accepted.
        assertEquals("Audio selected", ShadowToast.getTextOfLatestToast());
        type(post, R.id.editName, "Hub anthem");
        click(post, R.id.btnSubmit);
        waitFor(post::isFinishing);
        shadowOf(contest).receiveResult(postIntent, Activity.RESULT_OK, shadowOf(post).getResultIntent());
        final AdapterView<?> grid = contest.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("Hub anthem", text(entry(contest, 0), R.id.txtName));
    }

    @Test
    public void audioOfFiveMegabytesIsRefused() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        // 5 * 1048576 is 5,242,880 bytes, exactly 5 MB; the refusal below shows that this size is
        // already too big.
        Uri big = file("long.wav", 5 * 1048576);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AudioPost post = start(AudioPost.class, null);
        // No pickFile here, since that helper asserts the form becomes visible; the large file
        // goes straight to the picker Intent.
        shadowOf(post).receiveResult(choose(post), Activity.RESULT_OK, new Intent().setData(big));
        assertEquals("Upload a audio not more than 5 MB in size", ShadowToast.getTextOfLatestToast());
        // llData stays GONE, so no title form appears for a refused file.
        assertEquals(View.GONE, post.findViewById(R.id.llData).getVisibility());
    }

    // ---- helpers ----

    private SelfieContest selfies(Intent open) throws Exception {
        // Blocks until the RecyclerView has an adapter, which the tests take as the sign that the
        // entries have loaded.
        final SelfieContest contest = start(SelfieContest.class, open);
        final RecyclerView grid = contest.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null);
        return contest;
    }

    /**
     * The same wait for AdapterView grids; generic so the video and audio contests can share it.
     */
    private <T extends Activity> T grid(Class<T> type, Intent open) throws Exception {
        final T contest = start(type, open);
        final AdapterView<?> grid = contest.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null);
        return contest;
    }

    /** The n-th entry as the grid draws it. */
    private static View entry(Activity contest, int n) {
        // The grid is passed as a plain ViewGroup, so this works for RecyclerView and AdapterView
        // grids alike.
        return row((ViewGroup) contest.findViewById(R.id.gridview), n);
    }

    /** Taps the like icon and waits for the call to end (the screen blocks with a dialog meanwhile). */
    private static void like(View entry) throws Exception {
        entry.findViewById(R.id.imgLike).performClick();
        // The like call keeps a dialog showing until the server answers; waiting for it to close
        // means a count read afterwards is already updated.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens a post screen with storage access, chooses "from storage" and returns a small picked file. */
    private static <T extends Activity> T pickFile(Class<T> type, Intent intent, String name) throws Exception {
        // Granted before start, because the post screen shows its source dialog as it opens and
        // choose then presses it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        T post = start(type, intent);
        shadowOf(post).receiveResult(choose(post), Activity.RESULT_OK, new Intent().setData(file(name, 2048)));
        // llData becoming visible means the pick was accepted and the title and submit form is
        // shown.
        assertEquals(View.VISIBLE, post.findViewById(R.id.llData).getVisibility());
        return post;
    }

    /** Presses CHOOSE on the source dialog (first item, "from storage"); returns the picker Intent. */
    private static Intent choose(Activity post) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button starts the picker; its Intent is returned so the caller can answer
        // it with a file.
        return next(post);
    }

    private static Uri file(String name, int size) throws Exception {
        // setLength gives the file its size without writing any content, which is enough for size
        // checks.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(size);
        }
        // MediaInfo(3000, 0) registers a 3000 ms duration with no preparation delay, so
        // Robolectric's media player can prepare this file when the app reads it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        return Uri.fromFile(f);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
