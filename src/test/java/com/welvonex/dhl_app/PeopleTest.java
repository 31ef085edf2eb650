/*
 * Exercises the People flow against the test server: the list with search and pull-to-refresh, and
 * the unpaid notice. It covers a person's profile with message, meeting request, bookmark and
 * share, and the Saved screen's people and speakers tabs. Most tests reach a profile through
 * people() and person(), which sign in, open drawer item 3, search and tap the first row. Results
 * are checked on screen and in the server store's collections (notifications, meetings, bookmarks,
 * reports), the latest entry read through last(). The dialog helpers fill whatever dialog is
 * latest, so each must run right after the click that opens its dialog.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvonex.dhl_app.data.Attendees;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** People list, a person's profile, saved people and speakers. */
public class PeopleTest extends AppTestBase {

    /** Signs in, enters the event and taps People in the drawer; returns the People screen. */
    private AttendeeActivity people() throws Exception {
        MainActivity main = start(MainActivity.class, enterEvent(EMAIL, PASSWORD));
        // Drawer position 3 opens the People screen; next(main) returns the Intent that this click
        // started.
        shadowOf((ListView) main.findViewById(R.id.left_drawer)).performItemClick(3);
        return start(AttendeeActivity.class, next(main));
    }

    private static ListView list(AttendeeActivity a) {
        return a.findViewById(R.id.attendees_list);
    }

    private static String name(ListView list, int n) {
        // Name of row n, read from the row view's name TextView.
        return ((TextView) row(list, n).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void listSearchRefreshAndOpenAPersonWhenPaid() throws Exception {
        // Marks the signed-in user as paid in the store, so tapping a person opens the profile
        // instead of the unregistered notice.
        server.store().setPaid(EMAIL, true);
        AttendeeActivity people = people();
        assertEquals(3, list(people).getAdapter().getCount());

        // The search matches regardless of case: the query chen finds Chen Li. Clearing it
        // restores all three rows before the refresh.
        type(people, R.id.search_edit, "chen");
        assertEquals(1, list(people).getAdapter().getCount());
        assertEquals("Chen Li", name(list(people), 0));
        type(people, R.id.search_edit, "");

        // A fourth user is added to the store so the refresh has something new to load, taking the
        // count from 3 to 4.
        JsonObject added = new JsonObject();
        added.addProperty("attendee_id", "10009");
        added.addProperty("first_name", "Dev");
        added.addProperty("last_name", "Patel");
        server.store().list("users").add(added);
        ShadowToast.reset();
        ((SwipeRefreshLayout.OnRefreshListener) people.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        // The first fragment serves as the refresh listener and onRefresh is called on it
        // directly; the Attendee Updated toast marks the reload as done.
        waitFor(() -> "Attendee Updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, list(people).getAdapter().getCount());
        // The reload replaces the search watcher, so a missed search still tells it once.
        int toasts = ShadowToast.shownToastCount();
        // Counting toasts before and after the missed search pins the rise to exactly one.
        type(people, R.id.search_edit, "nobody here");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        type(people, R.id.search_edit, "patel");
        // Row 0 of the filtered list is Dev Patel; the detail Intent carries the Attendees object
        // as a Serializable and the name of the screen it came from.
        shadowOf(list(people)).performItemClick(0);
        Intent detail = next(people);
        assertEquals(AttendeeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("AttendeesList", detail.getStringExtra("fromActivity"));
        assertEquals("10009", ((Attendees) detail.getSerializableExtra("SpecificAttendee")).getAttendee_id());
    }

    @Test
    public void unpaidUserGetsTheNoticeAndAMissedSearchSaysSo() throws Exception {
        // Without setPaid the user is unregistered: tapping a row starts no Activity and shows the
        // Unregistered User dialog.
        AttendeeActivity people = people();
        shadowOf(list(people)).performItemClick(0);
        assertNull(next(people));
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Unregistered User", shadowOf(notice).getTitle().toString());

        type(people, R.id.search_edit, "nobody here");
        // A search with no match leaves the adapter empty and tells the user through a toast.
        assertEquals(0, list(people).getAdapter().getCount());
        assertEquals("No attendee found", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the named person from the People list, as a paid user. */
    private AttendeeDetailActivity person(String search) throws Exception {
        // Paid status is set before the list opens, so the tap on row 0 starts the profile.
        server.store().setPaid(EMAIL, true);
        AttendeeActivity people = people();
        type(people, R.id.search_edit, search);
        shadowOf(list(people)).performItemClick(0);
        return start(AttendeeDetailActivity.class, next(people));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Dialog dialog(int textId, String text) {
        // Types into an EditText of the latest dialog, so it must be called right after the click
        // that opened that dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(textId)).setText(text);
        return d;
    }

    /** Fills the meeting dialog: title, then the date (days from today) and times through the pickers. */
    private static Dialog meeting(String title, int inDays, int startHour) {
        Dialog d = dialog(R.id.message_edt_meeting__dialog, title);
        // An inDays of 0 skips the pickers, leaving date and times unset, which the No date case
        // uses.
        if (inDays != 0) {
            // The date is today plus inDays on the device clock, so -1 gives yesterday, which the
            // dialog refuses.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, inDays);
            d.findViewById(R.id.message_date__dialog).performClick();
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Calendar.MONTH is zero-based, like the month that DatePickerDialog.updateDate takes,
            // so it is passed through unchanged.
            date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper after each OK lets the picker's callback write its value into
            // the meeting dialog before the next picker opens.
            ShadowLooper.idleMainLooper();
            d.findViewById(R.id.message_time__dialog).performClick();
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            // The start is startHour:30 and the end is (startHour + 1):00, so startHour 10 gives
            // 10:30 and 11:00, as the meeting assertions expect.
            time.updateTime(startHour, 30);
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            d.findViewById(R.id.message_etime__dialog).performClick();
            time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(startHour + 1, 0);
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        return d;
    }

    private JsonObject last(String collection) {
        // Latest element of a store collection; it fails if the collection is empty.
        JsonElement e = server.store().list(collection).get(server.store().list(collection).size() - 1);
        return e.getAsJsonObject();
    }

    @Test
    public void viewAPersonMessageMeetBookmarkAndShare() throws Exception {
        AttendeeDetailActivity chen = person("chen");
        assertEquals("Chen Li", text(chen, R.id.attendee_detail_name));
        assertEquals("Customer Service Lead", text(chen, R.id.attendee_detail_designation));
        // Opening a profile sends a push_analytics report whose target is the viewed person, 10003
        // for Chen Li.
        waitFor(() -> server.store().list("reports").size() > 0);
        assertEquals("push_analytics", last("reports").get("endpoint").getAsString());
        assertEquals("10003", last("reports").get("target_id").getAsString());

        click(chen, R.id.send_attendee_layout);
        // The message is stored in notifications, addressed to 10003 and holding the typed text.
        dialog(R.id.message_edt_send__dialog, "See you at the keynote").findViewById(R.id.btn_send_dialog).performClick();
        assertEquals("Message sent successfully", shadowOf(awaitAlert()).getMessage().toString());
        assertEquals("10003", last("notifications").get("to").getAsString());
        assertEquals("See you at the keynote", last("notifications").get("notification_content").getAsString());

        click(chen, R.id.send_attendee_layout2);
        meeting("Fleet review", 1, 10).findViewById(R.id.btn_meeting_dialog).performClick();
        assertEquals("Meeting request sent successfully", shadowOf(awaitAlert()).getMessage().toString());
        assertEquals("Fleet review", last("meetings").get("title").getAsString());
        // Only the time suffix is compared, since the date part depends on the day the test runs.
        assertTrue(last("meetings").get("start_time").getAsString().endsWith(" 10:30:00"));
        assertTrue(last("meetings").get("end_time").getAsString().endsWith(" 11:00:00"));

        click(chen, R.id.attendee_detail_save_attendee);
        assertEquals("Saved Successfully. Check Bookmarks to see saved profile. ", shadowOf(awaitAlert()).getMessage().toString());
        // The bookmark is recorded with Chen Li's id as its subject.
        assertEquals("10003", last("bookmarks").get("subject_id").getAsString());

        click(chen, R.id.attendee_detail_share_attendee);
        // Share starts a chooser; the wrapped EXTRA_INTENT is a mailto SENDTO whose text names the
        // signed-in user and the shared profile.
        Intent mail = next(chen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Ben Okafor has shared Chen Li profile", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void profileRulesRefuseEmptyOrPastInputAndASecondSave() throws Exception {
        AttendeeDetailActivity chen = person("chen");
        // Notification count before the refused attempts; none of the attempts below may add to
        // it.
        int notes = server.store().list("notifications").size();
        click(chen, R.id.send_attendee_layout);
        dialog(R.id.message_edt_send__dialog, "").findViewById(R.id.btn_send_dialog).performClick();
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());

        click(chen, R.id.send_attendee_layout2);
        // With the pickers skipped, the request is refused with the correct-date toast.
        meeting("No date", 0, 0).findViewById(R.id.btn_meeting_dialog).performClick();
        assertEquals("Please enter correct date.", ShadowToast.getTextOfLatestToast());
        click(chen, R.id.send_attendee_layout2);
        meeting("Yesterday", -1, 10).findViewById(R.id.btn_meeting_dialog).performClick();
        assertEquals("Please select current or future date.", ShadowToast.getTextOfLatestToast());
        // settle runs before the counts are compared, so any request these attempts sent would
        // already have reached the store.
        settle();
        assertEquals(notes, server.store().list("notifications").size());

        click(chen, R.id.attendee_detail_save_attendee);
        awaitAlert().dismiss();
        click(chen, R.id.attendee_detail_save_attendee);
        assertEquals("You have already Bookmarked/Saved this user profile.", shadowOf(awaitAlert()).getMessage().toString());
        // The store's bookmark count shows that the refused second save added no entry.
        assertEquals(2, server.store().list("bookmarks").size());
    }

    @Test
    public void ownProfileHasNoMessageOrMeetingButtons() throws Exception {
        // Searching okafor finds the signed-in user's own profile, where both buttons are
        // INVISIBLE rather than GONE.
        AttendeeDetailActivity me = person("okafor");
        assertEquals("Ben Okafor", text(me, R.id.attendee_detail_name));
        assertEquals(View.INVISIBLE, me.findViewById(R.id.send_attendee_layout).getVisibility());
        assertEquals(View.INVISIBLE, me.findViewById(R.id.send_attendee_layout2).getVisibility());
    }

    @Test
    public void peopleAndSavedListsThatArriveAfterTheirScreenClosesAreLeftAlone() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        // setup takes the Activity through create, start and resume, so its list fetch has begun
        // before the refresh below.
        ActivityController<AttendeeActivity> people = Robolectric.buildActivity(AttendeeActivity.class).setup();
        ListView saved;
        // The server answers only once the screens are gone.
        synchronized (server.store()) {
            ((SwipeRefreshLayout.OnRefreshListener) people.get().getSupportFragmentManager().getFragments().get(0)).onRefresh();
            people.pause().stop().destroy();
            ActivityController<BookmarkActivity> bookmarks = Robolectric.buildActivity(BookmarkActivity.class).setup();
            saved = bookmarks.get().findViewById(R.id.saved_list);
            bookmarks.pause().stop().destroy();
        }
        // awaitTasks lets the held-back replies be delivered; the destroyed Saved screen's list
        // must still have no adapter afterwards.
        awaitTasks();
        assertNull(saved.getAdapter());
    }

    @Test
    public void savedPeopleAndSavedSpeakers() throws Exception {
        // This bookmark entry makes the Saved people tab show exactly one row, Chen Li, whose id
        // is 10003.
        JsonObject saved = new JsonObject();
        saved.addProperty("user_id", "10002");
        saved.addProperty("subject_id", "10003");
        saved.addProperty("subject_type", "A");
        server.store().list("bookmarks").add(saved);
        enterEvent(EMAIL, PASSWORD);
        BookmarkActivity bookmarks = start(BookmarkActivity.class, null);
        ListView list = bookmarks.findViewById(R.id.saved_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Chen Li", name(list, 0));
        shadowOf(list).performItemClick(0);
        AttendeeDetailActivity chen = start(AttendeeDetailActivity.class, next(bookmarks));
        assertEquals("Chen Li", text(chen, R.id.attendee_detail_name));
        // A profile opened from Saved has its save button disabled.
        assertFalse(chen.findViewById(R.id.attendee_detail_save_attendee).isEnabled());

        // After switching to the second tab, saved_list is looked up again and its adapter awaited
        // before the speaker rows are read.
        SpeakerTest.tab(bookmarks, 1);
        ListView speakers = bookmarks.findViewById(R.id.saved_list);
        waitFor(() -> speakers.getAdapter() != null);
        assertEquals(1, speakers.getAdapter().getCount());
        assertEquals("Dana Fischer", name(speakers, 0));
        shadowOf(speakers).performItemClick(0);
        SpeakerDetailActivity dana = start(SpeakerDetailActivity.class, next(bookmarks));
        assertEquals("Dana Fischer", text(dana, R.id.speaker_detail_name));
        assertEquals("Customer Experience", text(dana, R.id.speaker_detail_designation));
    }
}
