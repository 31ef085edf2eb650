/*
 * Robolectric tests for the wall. feed builds MainActivity through an ActivityController kept in
 * home and points wall at its list, so the later helpers and backToFeed all act on that screen.
 * fetched blocks until the AsyncTask pool is idle and the list holds as many posts as the server
 * store's wall list. Every test relies on that as its sync point after loading or reloading. Rows
 * are found by post id with at and rendered fresh with row, while post reads the server's copy to
 * check what a request changed. Posting screens receive files through pick, which answers the
 * picker Intent with a copy made in a temporary folder.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvonex.dhl_app.data.WallNotifications;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The news feed, posting, editing and deleting, likes, comments and tags. */
public class WallTest extends AppTestBase {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so copies made by
     * picked never outlive the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Kept so that backToFeed can pause and resume the same activity feed built; it is null until
     * feed runs.
     */
    private ActivityController<MainActivity> home;
    /**
     * Points at the current screen's list, and feed repoints it when a test signs in again as
     * another account.
     */
    private ListView wall;

    /** Enters the event and shows the News Feed tab, the way a user gets there. */
    private MainActivity feed(String email, String password) throws Exception {
        // setup drives the activity through create, start and resume, so the list exists when it
        // is looked up.
        home = Robolectric.buildActivity(MainActivity.class, enterEvent(email, password)).setup();
        wall = home.get().findViewById(R.id.wall_list);
        fetched();
        return home.get();
    }

    /** Leaves the feed for another screen and comes back, which reloads it. */
    private void backToFeed() throws Exception {
        // Pausing and resuming the same activity reloads the feed. fetched must follow, or the
        // test would read the old rows.
        home.pause().resume();
        fetched();
    }

    /** Waits until the feed's fetches have landed (the tab shows the stored posts until then). */
    private void fetched() throws Exception {
        // Checks AsyncTask's shared executor: no active task and an empty queue mean nothing
        // submitted there is still running.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
        // The row count must match the server's wall list; with 4 stored posts, for example, this
        // waits for 4 rows. That way the stored posts shown earlier are not taken for the result.
        waitFor(() -> wall.getAdapter().getCount() == server.store().list("wall").size());
    }

    /**
     * Searches the adapter's current items by notification_id. Positions shift when posts are
     * added or removed, so callers look them up again each time instead of keeping an index.
     */
    private int at(String postId) {
        for (int i = 0; i < wall.getAdapter().getCount(); i++) {
            if (((WallNotifications) wall.getAdapter().getItem(i)).getNotification_id().equals(postId)) return i;
        }
        // A missing post fails the test with its id instead of returning -1.
        throw new AssertionError("no post " + postId);
    }

    private View row(String postId) {
        // Passing null as the recycled view makes the adapter build a new row, so each call
        // reflects the adapter's data at that moment.
        return wall.getAdapter().getView(at(postId), null, wall);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Searches the activity's decor view, so any view in its window can be found by id.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The post as the server holds it, or null. */
    private JsonObject post(String id) {
        // Scans the server's stored wall list rather than the app's, so it shows the effect of
        // requests; it returns null once a post is deleted.
        for (JsonElement e : server.store().list("wall")) {
            if (e.getAsJsonObject().get("notification_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The file a gallery pick hands back, as a file: Uri. */
    private Intent picked(String upload) throws Exception {
        // Copies the named file from stubs/server/uploads into the temporary folder so that the
        // file Uri points at a real file. Files.copy throws if that name already exists there.
        File f = new File(tmp.getRoot(), upload);
        Files.copy(Paths.get("stubs/server/uploads", upload), f.toPath());
        return new Intent().setData(Uri.fromFile(f));
    }

    private static void pick(Activity a, Intent result) {
        // getNextStartedActivityForResult also removes that request, so each pick answers exactly
        // one picker launch. Reading .intent fails with a NullPointerException if the screen
        // launched none.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // A null result is sent as RESULT_CANCELED with no data, the same as a user backing out of
        // the picker.
        shadowOf(a).receiveResult(picker, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }

    @Test
    public void newsFeedShowsThePostsNewestFirstAndRefreshes() throws Exception {
        feed(EMAIL, PASSWORD);
        // The server starts with 4 posts, and row 0 is the newest.
        assertEquals(4, wall.getAdapter().getCount());
        View first = wall.getAdapter().getView(0, null, wall);
        assertEquals("Ben Okafor", text(first, R.id.wall_notification_sender_name));
        assertEquals("Stage highlights", text(first, R.id.wall_notification_text));
        assertEquals(View.VISIBLE, first.findViewById(R.id.post_layout).getVisibility());
        // On post 603 the stored tag markup is shown as the plain name. That post has 1 like and
        // no comments, while 601 has 1 comment.
        View tagged = row("603");
        assertEquals("Great keynote, thanks Ben Okafor for the notes", text(tagged, R.id.wall_notification_text));
        assertEquals(View.GONE, tagged.findViewById(R.id.comment_test).getVisibility());
        assertEquals("1 Likes", text(tagged, R.id.like_count_text));
        assertEquals("0 Comments", text(tagged, R.id.comment_count_text));
        assertEquals("1 Comments", text(row("601"), R.id.comment_count_text));

        JsonObject news = new JsonObject();
        news.addProperty("notification_id", "699");
        news.addProperty("attendee_id", "10003");
        news.addProperty("notification_type", "status");
        news.addProperty("notification_content", "Doors open at nine");
        news.addProperty("notification_date", "2025-02-10 12:00:00");
        server.store().list("wall").add(news);
        // Pull to refresh: the swipe layout calls its listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.get().findViewById(R.id.swipe_container_wall))).onRefresh();
        // The added post 699 makes 5 rows, and it lands at row 0 as the newest.
        waitFor(() -> wall.getAdapter().getCount() == 5);
        assertEquals("Doors open at nine", text(wall.getAdapter().getView(0, null, wall), R.id.wall_notification_text));
        // The row shows a sender name even though the added post stores only attendee_id 10003, so
        // the name is looked up from that attendee.
        assertEquals("Chen Li", text(row("699"), R.id.wall_notification_sender_name));
    }

    @Test
    public void postStatusWithPhoto() throws Exception {
        MainActivity main = feed(EMAIL, PASSWORD);
        // Clicks llImage on row 0; performClick returns true only if a click listener ran. The
        // Intent it starts carries actionFlag "image".
        assertTrue(wall.getAdapter().getView(0, null, wall).findViewById(R.id.llImage).performClick());
        Intent intent = next(main);
        assertEquals("image", intent.getStringExtra("actionFlag"));
        PostActivity post = start(PostActivity.class, intent);
        // PostActivity has already requested a pick without any click, and pick answers that
        // request before the caption is typed.
        pick(post, picked("photo.png"));
        assertEquals(View.VISIBLE, post.findViewById(R.id.post_image_preview).getVisibility());
        type(post, R.id.post_status_edt, "Our stand is ready");
        click(post, R.id.post_btn);
        waitFor(post::isFinishing);
        assertEquals("Post added successfully", ShadowToast.getTextOfLatestToast());

        backToFeed();
        // Index 4 is the post appended after the 4 seeded ones. Its caption is stored as
        // image_status, yet the feed shows it at row 0.
        JsonObject saved = server.store().list("wall").get(4).getAsJsonObject();
        assertEquals("image", saved.get("notification_type").getAsString());
        assertEquals("Our stand is ready", saved.get("image_status").getAsString());
        View mine = wall.getAdapter().getView(0, null, wall);
        assertEquals("Our stand is ready", text(mine, R.id.wall_notification_text));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.post_thumbnail).getVisibility());
    }

    @Test
    public void postRulesPhotoWithoutCaptionAndNothingAtAll() throws Exception {
        MainActivity main = feed(EMAIL, PASSWORD);
        assertTrue(wall.getAdapter().getView(0, null, wall).findViewById(R.id.llPost).performClick());
        PostActivity post = start(PostActivity.class, next(main));
        // An empty post is refused with a toast, and the screen stays open.
        click(post, R.id.post_btn);
        assertEquals("Please enter status", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());

        // A photo alone is a post; its empty caption still lets the row load the photo.
        click(post, R.id.post_select_img_btn);
        // This pick answers the request made by the select-image click just above, so the click
        // must come first.
        pick(post, picked("photo.png"));
        click(post, R.id.post_btn);
        waitFor(post::isFinishing);
        backToFeed();
        View mine = wall.getAdapter().getView(0, null, wall);
        assertNotNull(((ImageView) mine.findViewById(R.id.post_thumbnail)).getDrawable());
        assertEquals("", text(mine, R.id.wall_notification_text));
    }

    @Test
    public void postVideo() throws Exception {
        MainActivity main = feed(EMAIL, PASSWORD);
        assertTrue(wall.getAdapter().getView(0, null, wall).findViewById(R.id.llVideo).performClick());
        PostVideoActivity post = start(PostVideoActivity.class, next(main));
        // PostVideoActivity also requests a pick on start. Answering it with null cancels it, so
        // no video is chosen and posting is refused.
        pick(post, null);
        click(post, R.id.post_video_btn);
        assertEquals("Please select video", ShadowToast.getTextOfLatestToast());

        click(post, R.id.post_select_vid_btn);
        // This pick answers the select-video click. The stored post then has type video with its
        // caption in image_status, like a photo post.
        pick(post, picked("video.mp4"));
        type(post, R.id.post_video_status_edt, "Opening night");
        click(post, R.id.post_video_btn);
        waitFor(post::isFinishing);
        backToFeed();
        JsonObject saved = server.store().list("wall").get(4).getAsJsonObject();
        assertEquals("video", saved.get("notification_type").getAsString());
        assertEquals("Opening night", saved.get("image_status").getAsString());
        assertEquals("Opening night", text(wall.getAdapter().getView(0, null, wall), R.id.wall_notification_text));
    }

    @Test
    public void editMyPost() throws Exception {
        MainActivity main = feed(EMAIL, PASSWORD);
        View mine = row("601");
        // The edit button shows on 601 because the signed-in EMAIL account owns it.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.post_edit_btn).getVisibility());
        assertTrue(mine.findViewById(R.id.post_edit_btn).performClick());
        PostEditActivity edit = start(PostEditActivity.class, next(main));
        assertEquals("Excited to be at the summit!", text(edit, R.id.post_edit_status_edt));
        // Clearing the field brings up the same empty-status toast that a new post gets.
        type(edit, R.id.post_edit_status_edt, "");
        click(edit, R.id.post_edit_btn);
        assertEquals("Please enter status", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.post_edit_status_edt, "Excited to be at the summit, day two!");
        click(edit, R.id.post_edit_btn);
        waitFor(edit::isFinishing);
        // The server copy changes before the feed reloads, so this checks post rather than the
        // list.
        assertEquals("Excited to be at the summit, day two!", post("601").get("notification_content").getAsString());
        backToFeed();
        assertEquals("Excited to be at the summit, day two!", text(row("601"), R.id.wall_notification_text));

        // Takes a fresh row, because positions and content changed after the reload.
        assertTrue(row("601").findViewById(R.id.post_edit_btn).performClick());
        edit = start(PostEditActivity.class, next(main));
        type(edit, R.id.post_edit_status_edt, "Slides are in C:\\users\\shared");
        click(edit, R.id.post_edit_btn);
        waitFor(edit::isFinishing);
        backToFeed();
        assertEquals("Slides are in C:\\users\\shared", text(row("601"), R.id.wall_notification_text));
    }

    @Test
    public void deleteMyPost() throws Exception {
        feed(EMAIL, PASSWORD);
        // Post 601 has one comment, and the server holds 2 comments in all, since posting one more
        // elsewhere makes 3. So 1 comment left means deleting the post also removed its comment.
        assertTrue(row("601").findViewById(R.id.post_delete_btn).performClick());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this post?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list shrinks from 4 to 3 without backToFeed, so the delete path updates the feed
        // itself.
        waitFor(() -> wall.getAdapter().getCount() == 3);
        assertNull(post("601"));
        assertEquals(1, server.store().list("comments").size());
    }

    @Test
    public void onlyTheOwnerEditsAndDeletesAModeratorDeletesAny() throws Exception {
        feed(EMAIL, PASSWORD);
        // Post 603 belongs to another attendee, so both buttons are hidden. For the same user, 604
        // shows delete but not edit.
        View others = row("603");
        assertEquals(View.GONE, others.findViewById(R.id.post_edit_btn).getVisibility());
        assertEquals(View.GONE, others.findViewById(R.id.post_delete_btn).getVisibility());
        assertEquals(View.GONE, row("604").findViewById(R.id.post_edit_btn).getVisibility());
        assertEquals(View.VISIBLE, row("604").findViewById(R.id.post_delete_btn).getVisibility());

        // Calling feed again builds a new MainActivity for the second account and repoints home
        // and wall at it.
        feed("asha.rao@example.com", "asha123");
        View bens = row("601");
        assertEquals(View.GONE, bens.findViewById(R.id.post_edit_btn).getVisibility());
        // The second account sees no edit button on 601 but can delete it, confirming through the
        // dialog's positive button.
        assertTrue(bens.findViewById(R.id.post_delete_btn).performClick());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> wall.getAdapter().getCount() == 3);
        assertNull(post("601"));
    }

    @Test
    public void likeUnlikeAndSeeWhoLiked() throws Exception {
        MainActivity main = feed(EMAIL, PASSWORD);
        View asha = row("603");
        // The count text changes at once on click. The store's liked_by then grows from 1 to 2,
        // and the item's like flag becomes "1".
        asha.findViewById(R.id.like_btn).performClick();
        assertEquals("2 Likes", text(asha, R.id.like_count_text));
        waitFor(() -> post("603").getAsJsonArray("liked_by").size() == 2);
        waitFor(() -> "1".equals(((WallNotifications) wall.getAdapter().getItem(at("603"))).getLike()));

        assertTrue(row("603").findViewById(R.id.like_count_text).performClick());
        Intent who = next(main);
        // Tapping the count opens LikeActivity for this post id, which lists both likers in the
        // order checked.
        assertEquals("603", who.getStringExtra("notificationId"));
        LikeActivity likes = start(LikeActivity.class, who);
        ListView list = likes.findViewById(R.id.who_liked_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Chen Li", text(list.getAdapter().getView(0, null, list), R.id.name));
        assertEquals("Ben Okafor", text(list.getAdapter().getView(1, null, list), R.id.name));

        View again = row("603");
        // A second tap unlikes: the text drops to 1, the flag to "0", and liked_by keeps only
        // 10003.
        again.findViewById(R.id.like_btn).performClick();
        assertEquals("1 Likes", text(again, R.id.like_count_text));
        waitFor(() -> "0".equals(((WallNotifications) wall.getAdapter().getItem(at("603"))).getLike()));
        assertEquals("10003", post("603").getAsJsonArray("liked_by").get(0).getAsString());
        assertEquals(1, post("603").getAsJsonArray("liked_by").size());
    }

    @Test
    public void readAndPostCommentsFromTheFeed() throws Exception {
        MainActivity main = feed(EMAIL, PASSWORD);
        // The comment button opens Notification_CommentDetailActivity for 601, which shows the
        // post text and its single comment.
        assertTrue(row("601").findViewById(R.id.comment_btn).performClick());
        Notification_CommentDetailActivity detail = start(Notification_CommentDetailActivity.class, next(main));
        assertEquals("Excited to be at the summit!", text(detail, R.id.noty_post_text));
        ListView list = detail.findViewById(R.id.noty_comment_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View comment = list.getAdapter().getView(0, null, list);
        assertEquals("See you at the keynote!", text(comment, R.id.comment_text));
        assertEquals(View.GONE, comment.findViewById(R.id.comment_test).getVisibility());

        click(detail, R.id.noty_comment_btn);
        assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());
        // The typed markup with attendee id 10001 shows as the bare name in the new row.
        type(detail, R.id.noty_comment_box, "Thanks <^10001Asha Rao>!");
        click(detail, R.id.noty_comment_btn);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Thanks Asha Rao!", text(list.getAdapter().getView(1, null, list), R.id.comment_test));
        // The server's comment list goes from 2 to 3.
        assertEquals(3, server.store().list("comments").size());
        backToFeed();
        // After the reload, post 601's row shows the new count of 2.
        assertEquals("2 Comments", text(row("601"), R.id.comment_count_text));
    }

    @Test
    public void readAndPostCommentsOnCommentDetail() throws Exception {
        MainActivity main = feed(EMAIL, PASSWORD);
        WallNotifications p = (WallNotifications) wall.getAdapter().getItem(at("603"));
        // CommentDetailActivity is started by hand with the row position as a String, the post id
        // and the WallNotifications object itself. That object must be Serializable or Parcelable
        // for this putExtra to compile.
        Intent intent = new Intent(main, CommentDetailActivity.class);
        intent.putExtra("positionComment", "" + at("603"));
        intent.putExtra("notificationId", p.getNotification_id());
        intent.putExtra("SpecificWallData", p);
        CommentDetailActivity detail = start(CommentDetailActivity.class, intent);
        ListView list = detail.findViewById(R.id.comment_comment_list);
        waitFor(() -> list.getAdapter() != null);
        // Post 603 starts with no comments, matching "0 Comments" on its row.
        assertEquals(0, list.getAdapter().getCount());

        click(detail, R.id.comment_btn);
        assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.comment_box_edt, "Well said");
        click(detail, R.id.comment_btn);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // This screen shows a toast on success.
        assertEquals("Comment posted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Well said", text(list.getAdapter().getView(0, null, list), R.id.comment_test));

        // The same backslash text checks that comments keep literal backslashes.
        type(detail, R.id.comment_box_edt, "Slides are in C:\\users\\shared");
        click(detail, R.id.comment_btn);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Slides are in C:\\users\\shared", text(list.getAdapter().getView(1, null, list), R.id.comment_test));
    }

    @Test
    public void openATaggedPerson() throws Exception {
        // Signed in as a third account, whose feed renders 603's tag as a single ClickableSpan.
        MainActivity main = feed("chen.li@example.com", "chen123");
        TextView text = row("603").findViewById(R.id.wall_notification_text);
        ClickableSpan[] tags = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, tags.length);
        // Clicking the span opens TaggingDetailActivity for attendee 10002, which then shows that
        // person's name and designation.
        tags[0].onClick(text);
        Intent intent = next(main);
        assertEquals("10002", intent.getStringExtra("attendeeId"));
        TaggingDetailActivity person = start(TaggingDetailActivity.class, intent);
        assertEquals("Ben Okafor", text(person, R.id.tagging_name));
        assertEquals("Fleet Supervisor", text(person, R.id.tagging_designation));
    }
}
