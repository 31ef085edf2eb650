/*
 * Checks the notifications screen against the test server's "notifications" and "meetings" lists.
 * notifications signs in, opens the screen from drawer row 2, waits for its list and stores it in
 * the shared list field, which row and the assertions then read. The tests cover reading
 * notifications and opening a comment, keeping the stored rows when the server can't be reached or
 * the device is offline, a moderator sending a notification to everyone, and approving or
 * declining a meeting request. An answered request does not open again.
 */
package com.welvonex.dhl_app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.data.UserNotifications;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** My notifications, the moderator's broadcast, and replying to a meeting request. */
public class NotificationTest extends AppTestBase {

    /**
     * Each call to notifications replaces this field, so row always searches the screen opened
     * most recently.
     */
    private ListView list;

    /** Signs in, enters the event and opens Notifications from the drawer. */
    private NotificationActivity notifications(String email, String password) throws Exception {
        MainActivity main = start(MainActivity.class, enterEvent(email, password));
        // Drawer row 2 is Notifications.
        shadowOf((ListView) main.findViewById(R.id.left_drawer)).performItemClick(2);
        Intent intent = next(main);
        assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());
        NotificationActivity screen = start(NotificationActivity.class, intent);
        list = screen.findViewById(R.id.messages_list);
        waitFor(() -> list.getAdapter() != null);
        return screen;
    }

    private View row(String notificationId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are found by notification id rather than position, so the checks don't depend
            // on the list order beyond the first row.
            if (((UserNotifications) list.getAdapter().getItem(i)).getNotification_id().equals(notificationId)) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        // A missing id fails the test and names that id.
        throw new AssertionError("no notification " + notificationId);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    @Test
    public void readMyNotificationsAndOpenOne() throws Exception {
        NotificationActivity screen = notifications(EMAIL, PASSWORD);
        assertEquals(3, list.getAdapter().getCount());
        // Newest first: 703 is at the top of the default user's three notifications.
        assertEquals("703", ((UserNotifications) list.getAdapter().getItem(0)).getNotification_id());
        View comment = row("702");
        assertEquals("Asha Rao", text(comment, R.id.content));
        assertEquals("Commented on your post", text(comment, R.id.sub_content));
        assertEquals("See you at the keynote!", text(comment, R.id.message));
        assertEquals("10 Feb 08:45", text(comment, R.id.date));
        assertEquals("Tagged you in post", text(row("703"), R.id.sub_content));
        View news = row("701");
        assertEquals("Summit Organising Team", text(news, R.id.content));
        assertEquals("Welcome to the summit! Lunch is served in Hall B.", text(news, R.id.message));

        assertTrue(comment.performClick());
        Intent open = next(screen);
        // A comment notification opens its post, passing the post id (601) rather than the
        // notification id.
        assertEquals("601", open.getStringExtra("Noty_post_id"));
        Notification_CommentDetailActivity post = start(Notification_CommentDetailActivity.class, open);
        assertEquals("Excited to be at the summit!", text(post, R.id.noty_post_text));
        ListView comments = post.findViewById(R.id.noty_comment_list);
        waitFor(() -> comments.getAdapter() != null);
        assertEquals("See you at the keynote!", text(comments.getAdapter().getView(0, null, comments), R.id.comment_test));

        assertTrue(row("701").performClick());
        // The plain announcement (701) starts no screen when tapped.
        assertNull(next(screen));

        // With the server out of reach, the screen keeps the notifications it stored.
        String base = ApiConstant.baseUrl;
        ApiConstant.baseUrl = "http://127.0.0.1:1/dhl/";
        ListView unreached = start(NotificationActivity.class, screen.getIntent()).findViewById(R.id.messages_list);
        // The address is restored right after start; the check relies on the screen's fetch having
        // used the unreachable address by then.
        ApiConstant.baseUrl = base;
        waitFor(() -> unreached.getAdapter() != null);
        assertEquals(3, unreached.getAdapter().getCount());

        // Offline, the screen shows the notifications it stored last time.
        ConnectivityManager net = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(null);
        // This deletion happens on the server while offline, so the three rows below can only come
        // from the stored copy.
        server.store().list("notifications").remove(1);
        list = start(NotificationActivity.class, screen.getIntent()).findViewById(R.id.messages_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Commented on your post", text(row("702"), R.id.sub_content));
    }

    @Test
    public void moderatorBroadcastsANotification() throws Exception {
        NotificationActivity screen = notifications("asha.rao@example.com", "asha123");
        View godMode = screen.findViewById(R.id.god_mode);
        // Only the moderator account sees the send button, and the icon that takes its place is
        // hidden.
        assertEquals(View.VISIBLE, godMode.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.icon).getVisibility());
        assertTrue(godMode.performClick());
        Dialog compose = ShadowDialog.getLatestDialog();
        assertFalse(((TextView) compose.findViewById(R.id.nametv)).getText().toString().isEmpty());
        assertTrue(compose.findViewById(R.id.send_notification).performClick());
        // An empty message is rejected with a toast, and the dialog stays open.
        assertEquals("Enter your message", ShadowToast.getTextOfLatestToast());

        ((EditText) compose.findViewById(R.id.etmsg)).setText("Shuttle leaves at six");
        // The counter shows the characters left: "Shuttle leaves at six" is 21 characters, and 250
        // − 21 = 229.
        assertEquals("229", ((TextView) compose.findViewById(R.id.counttv)).getText().toString());
        assertTrue(compose.findViewById(R.id.send_notification).performClick());
        waitFor(() -> !compose.isShowing());
        assertEquals("Notification sent", ShadowToast.getTextOfLatestToast());
        JsonArray all = server.store().list("notifications");
        JsonObject sent = all.get(all.size() - 1).getAsJsonObject();
        // The sent notification is added at the end of the server list, with "*" as its recipient.
        assertEquals("*", sent.get("to").getAsString());
        assertEquals("Shuttle leaves at six", sent.get("notification_content").getAsString());

        // The default user has no send button, and the new notification is at the top of their
        // list from "Summit Organising Team".
        assertEquals(View.GONE, notifications(EMAIL, PASSWORD).findViewById(R.id.god_mode).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Shuttle leaves at six", text(row, R.id.message));
        assertEquals("Summit Organising Team", text(row, R.id.content));
    }

    @Test
    public void approveAMeetingRequest() throws Exception {
        NotificationActivity screen = notifications("asha.rao@example.com", "asha123");
        View request = row("705");
        assertEquals("your meeting request is pending", text(request, R.id.sub_content));
        assertTrue(request.performClick());
        MeetingRequestActivity meeting = start(MeetingRequestActivity.class, next(screen));
        assertEquals("Ben Okafor", text(meeting, R.id.txtRequestName));
        assertEquals("Fleet Supervisor", text(meeting, R.id.txtRequestDesi));
        assertEquals("Coffee chat about hub routing", text(meeting, R.id.txtContent));
        assertEquals("Meeting Schedule: 11 Feb 11:00 - 11 Feb 11:30",
                text(meeting, R.id.txtRequestTime));

        type(meeting, R.id.edtextReply, "See you there");
        click(meeting, R.id.btnApprove);
        waitFor(() -> "Meeting request approved".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject m = server.store().list("meetings").get(0).getAsJsonObject();
        // An approval stores approve as "1" together with the reply text; a decline stores "2".
        assertEquals("1", m.get("approve").getAsString());
        assertEquals("See you there", m.get("reply_text").getAsString());

        notifications(EMAIL, PASSWORD);
        // Back as the requester, the newest row is Asha Rao's reply, marked approved.
        View reply = list.getAdapter().getView(0, null, list);
        assertEquals("Asha Rao", text(reply, R.id.content));
        assertEquals("your meeting request is approved", text(reply, R.id.sub_content));
        // A row reused from another notification shows the reply's own text.
        assertEquals("See you there", text(list.getAdapter().getView(0, row("701"), list), R.id.message));
    }

    @Test
    public void declineAMeetingRequestOnce() throws Exception {
        NotificationActivity screen = notifications("asha.rao@example.com", "asha123");
        assertTrue(row("705").performClick());
        MeetingRequestActivity meeting = start(MeetingRequestActivity.class, next(screen));
        click(meeting, R.id.btnDecline);
        waitFor(() -> "Meeting request declined".equals(ShadowToast.getTextOfLatestToast()));
        // The decline's approve value is "2".
        assertEquals("2", server.store().list("meetings").get(0).getAsJsonObject().get("approve").getAsString());

        // Once answered, the request no longer opens.
        screen = notifications("asha.rao@example.com", "asha123");
        View answered = row("705");
        assertEquals("your meeting request is declined", text(answered, R.id.sub_content));
        assertTrue(answered.performClick());
        // Tapping the answered request starts nothing, so next returns null.
        assertNull(next(screen));
    }
}
