/*
 * Tests the speaker lists and the speaker detail screens. The list screen and the list fragment
 * both show stored speakers, refresh from the server and filter by search. Depending on whether
 * the user has paid, a click either opens a speaker's detail screen or shows a notice dialog.
 * Refreshes started just before a screen is destroyed must still save the fetched speakers
 * locally. The detail screen opened from the saved bookmarks has About, Sessions and Connect tabs:
 * session rows open an agenda item only for paid users, and the Connect tab's message dialog posts
 * a notification and refuses empty text.
 */
package com.welvonex.dhl_app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvonex.dhl_app.data.Agenda;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.fragments.SpeakerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Speaker lists, a speaker's About, Sessions and Connect tabs. */
public class SpeakerTest extends AppTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh row view from the adapter instead of reading an on-screen child, so rows can
     * be read without laying the list out.
     */
    private static String row(ListView list, int n, int id) {
        return text(list.getAdapter().getView(n, null, list), id);
    }

    private static ListView speakers(android.app.Activity a) {
        return a.findViewById(R.id.speakers_list);
    }

    /**
     * Appends a speaker of attendee type "S" to the server store, so the next refresh fetches one
     * more speaker than is stored locally.
     */
    private void addSpeaker() {
        JsonObject sp = new JsonObject();
        sp.addProperty("attendee_id", "20009");
        sp.addProperty("first_name", "Farah");
        sp.addProperty("last_name", "Nasser");
        sp.addProperty("attendee_type", "S");
        server.store().list("speakers").add(sp);
    }

    @Test
    public void listSearchRefreshAndOpenASpeakerWhenPaid() throws Exception {
        // Marking the user as paid lets a list click open the detail screen instead of the notice.
        server.store().setPaid(EMAIL, true);
        enterEvent(EMAIL, PASSWORD);
        SpeakerList_Activity list = start(SpeakerList_Activity.class, null);
        assertEquals(2, speakers(list).getAdapter().getCount());

        addSpeaker();
        list.onRefresh();
        // The refresh completes asynchronously, so the test waits for the count to reach three:
        // the two seeded speakers plus the added one.
        waitFor(() -> speakers(list).getAdapter().getCount() == 3);

        // The search text matches one of the three speakers, so the filtered adapter holds a
        // single row.
        type(list, R.id.search_edit, "kaya");
        assertEquals(1, speakers(list).getAdapter().getCount());
        assertEquals("Elif Kaya", row(speakers(list), 0, R.id.name));
        shadowOf(speakers(list)).performItemClick(0);
        Intent open = next(list);
        assertEquals("SpeakerList", open.getStringExtra("fromActivity"));
        SpeakerDetailNew_Activity elif = start(SpeakerDetailNew_Activity.class, open);
        View page = elif.getWindow().getDecorView();
        assertEquals("Elif Kaya", text(page, R.id.speaker_detail_name));
        assertEquals("Network Design", text(page, R.id.speaker_detail_comp_name));
        assertEquals("Elif leads network planning at Network Design.", text(page, R.id.speaker_about_desc));
        // Tab 2 shows the same about text in its own view.
        tab(elif, 2);
        assertEquals("Elif leads network planning at Network Design.", text(page, R.id.about_spk_txt));
    }

    @Test
    public void speakersFetchedAsTheListClosesAreStillStored() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        ActivityController<SpeakerList_Activity> list = Robolectric.buildActivity(SpeakerList_Activity.class).setup();
        addSpeaker();
        // The server answers only once the screen is gone.
        synchronized (server.store()) {
            list.get().onRefresh();
            list.pause().stop().destroy();
        }
        // Once the lock is released, the refresh's response must still reach the local database
        // with no screen left to show it; three rows means the added speaker was saved.
        waitFor(() -> new DBHelper(list.get()).getSpeakerDetails().size() == 3);

        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SpeakerFragment()).commitNow();
        addSpeaker();
        synchronized (server.store()) {
            ((SpeakerFragment) host.get().getSupportFragmentManager().getFragments().get(0)).onRefresh();
            host.pause().stop().destroy();
        }
        // The fragment case waits for background tasks and then expects four rows: the three from
        // before plus the second added speaker.
        awaitTasks();
        assertEquals(4, new DBHelper(host.get()).getSpeakerDetails().size());
    }

    @Test
    public void unpaidUserGetsTheNoticeOnBothListsAndAMissedSearchSaysSo() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SpeakerFragment()).commitNow();
        // Before any refresh, the fragment shows the two seeded speakers.
        assertEquals(2, speakers(host).getAdapter().getCount());
        addSpeaker();
        ((SpeakerFragment) host.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        waitFor(() -> "Speaker Updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, speakers(host).getAdapter().getCount());

        // The reload replaces the search watcher, so a missed search still tells it once.
        int toasts = ShadowToast.shownToastCount();
        ((EditText) host.findViewById(R.id.search_edit)).setText("nobody");
        assertEquals(0, speakers(host).getAdapter().getCount());
        assertEquals("No Speaker found", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        ((EditText) host.findViewById(R.id.search_edit)).setText("");
        shadowOf(speakers(host)).performItemClick(0);
        assertNull(next(host));
        assertEquals("Unregistered User", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());

        // The list screen answers the same unpaid click with a differently titled notice.
        SpeakerList_Activity list = start(SpeakerList_Activity.class, null);
        shadowOf(speakers(list)).performItemClick(0);
        assertNull(next(list));
        assertEquals("Unpaid User", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    /** Opens Dana Fischer from the saved speakers tab of the bookmarks screen (she is saved in the seed). */
    private SpeakerDetailActivity dana() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        // Tab 1 of the bookmarks screen is the saved speakers list; the wait covers its adapter
        // being set after loading.
        BookmarkActivity bookmarks = start(BookmarkActivity.class, null);
        tab(bookmarks, 1);
        ListView saved = bookmarks.findViewById(R.id.saved_list);
        waitFor(() -> saved.getAdapter() != null);
        shadowOf(saved).performItemClick(0);
        return start(SpeakerDetailActivity.class, next(bookmarks));
    }

    /** Picks a tab of the screen's tab fragment, as a tap on its label does. */
    static void tab(FragmentActivity a, int n) {
        // Idling the main looper before the switch lets the tab fragment finish setting up; idling
        // after it lets the new tab's content be created before the caller reads its views.
        ShadowLooper.idleMainLooper();
        ((FragmentTabHost) a.getSupportFragmentManager().getFragments().get(0).getView()).setCurrentTab(n);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aboutSessionsAndConnectTabs() throws Exception {
        server.store().setPaid(EMAIL, true);
        SpeakerDetailActivity dana = dana();
        assertEquals("Dana Fischer", text(dana.getWindow().getDecorView(), R.id.speaker_detail_name));
        assertEquals("Dana leads customer experience at Global Customer Office.",
                text(dana.getWindow().getDecorView(), R.id.speaker_about_desc));

        tab(dana, 1);
        ListView sessions = dana.findViewById(R.id.attendees_list);
        assertEquals(2, sessions.getAdapter().getCount());
        assertEquals("Opening Keynote", row(sessions, 0, R.id.agenda_title));
        assertEquals("Customer Excellence Panel", row(sessions, 1, R.id.agenda_title));
        shadowOf(sessions).performItemClick(1);
        // The chosen Agenda travels as a serializable extra, and its session id shows which row
        // opened it.
        Agenda session = (Agenda) next(dana).getSerializableExtra("SpecificAgenda");
        assertEquals("403", session.getSession_id());

        tab(dana, 2);
        click(dana, R.id.send_attendee_layout);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog header shows the speaker's first and last name joined with no space after
        // "To, ".
        assertEquals("To, DanaFischer", text(d.getWindow().getDecorView(), R.id.sender_dialog_txt));
        ((EditText) d.findViewById(R.id.message_edt_send__dialog)).setText("Loved the keynote");
        d.findViewById(R.id.btn_send_dialog).performClick();
        waitFor(() -> !d.isShowing());
        // The last stored notification is the one just sent, addressed to the speaker's attendee
        // id.
        JsonObject sent = server.store().list("notifications").get(server.store().list("notifications").size() - 1).getAsJsonObject();
        assertEquals("20001", sent.get("to").getAsString());
        assertEquals("Loved the keynote", sent.get("notification_content").getAsString());
    }

    @Test
    public void unpaidUserCannotOpenASessionAndAnEmptyMessageIsRefused() throws Exception {
        SpeakerDetailActivity dana = dana();
        tab(dana, 1);
        shadowOf((ListView) dana.findViewById(R.id.attendees_list)).performItemClick(0);
        // An unpaid user's session click starts no activity and shows the notice instead.
        assertNull(next(dana));
        assertEquals("Unpaid User", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());

        tab(dana, 2);
        int notes = server.store().list("notifications").size();
        click(dana, R.id.send_attendee_layout);
        Dialog d = ShadowDialog.getLatestDialog();
        // Sending with nothing typed is refused before any request is made, so the dialog stays
        // open and the server's notification count is unchanged.
        d.findViewById(R.id.btn_send_dialog).performClick();
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals(notes, server.store().list("notifications").size());
    }
}
