/*
 * Robolectric tests that sign in, host AgendaFragment and check its day tabs and session rows, a
 * session's detail page, its rating dialog and its questions page, reading what the app sent from
 * the server's store. The helpers chain: agenda signs in and hosts the fragment, open picks a day
 * tab and row and starts the detail activity from the Intent the click launched, rate drives the
 * rating dialog, and questions opens a session's question list. Several tests edit the server's
 * lists before the screen loads, so the app reads the edited data.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvonex.dhl_app.fragments.AgendaFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The agenda by day, a session's detail and rating, and its questions. */
public class AgendaTest extends AppTestBase {

    /** Hosts the agenda (which no screen hosts) in a plain activity, after signing in. */
    private FragmentActivity agenda() throws Exception {
        // The fragment is added only after enterEvent has waited for the event's data to be
        // stored.
        enterEvent(EMAIL, PASSWORD);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the first tab
        // is chosen.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AgendaFragment()).commitNow();
        SpeakerTest.tab(host, 0);
        return host;
    }

    private static List<String> tabLabels(FragmentActivity host) {
        // The fragment's root view is the tab host; only children that have a tabsText label add
        // an entry, so other children are skipped.
        ViewGroup tabs = (FragmentTabHost) host.getSupportFragmentManager().getFragments().get(0).getView();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView label = tabs.getChildAt(i).findViewById(R.id.tabsText);
            if (label != null) labels.add(label.getText().toString());
        }
        return labels;
    }

    private static ListView sessions(Activity a) {
        return a.findViewById(R.id.attendees_list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String title(ListView list, int n) {
        // Binds row n through the adapter with no recycled view, so the row can be read even when
        // it is not laid out.
        return text(list.getAdapter().getView(n, null, list), R.id.agenda_title);
    }

    /** Opens a session of the given day's tab. */
    private AgendaDetailActivity open(FragmentActivity host, int day, int row) {
        SpeakerTest.tab(host, day);
        shadowOf(sessions(host)).performItemClick(row);
        // next(host) returns the Intent that the item click started, and start builds the detail
        // activity from it.
        return start(AgendaDetailActivity.class, next(host));
    }

    @Test
    public void agendaByDayOpenASessionAndRateIt() throws Exception {
        FragmentActivity host = agenda();
        assertEquals(List.of("10 Feb", "11 Feb"), tabLabels(host));
        assertEquals(2, sessions(host).getAdapter().getCount());
        assertEquals("Opening Keynote", title(sessions(host), 0));
        SpeakerTest.tab(host, 1);
        assertEquals("Customer Excellence Panel", title(sessions(host), 0));
        assertEquals("Closing Session", title(sessions(host), 1));

        AgendaDetailActivity keynote = open(host, 0, 0);
        View page = keynote.getWindow().getDecorView();
        assertEquals("Opening Keynote", text(page, R.id.agenda_detail_title));
        assertEquals("10 February 2025", text(page, R.id.agenda_detail_time));
        assertEquals("09:00 - 10:00", text(page, R.id.agenda_detail_location));

        Dialog rating = rate(keynote, 3, "Great hands-on examples");
        // The dialog closes once the rating is sent.
        assertFalse(rating.isShowing());
        JsonObject mine = lastRating();
        // In the seeded data the keynote is session 401 and the signed-in attendee is 10002.
        assertEquals("401", mine.get("target_id").getAsString());
        assertEquals("3", mine.get("rating").getAsString());
        assertEquals("10002", mine.get("attendee_id").getAsString());
        assertEquals("Great hands-on examples", mine.get("comment").getAsString());

        // A second session's dialog opens with the comment kept from the first rating.
        AgendaDetailActivity workshop = open(host, 0, 1);
        click(workshop, R.id.rating_agenda);
        assertEquals("Great hands-on examples", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.feedback_edt_rating_dialog));
        rate(workshop, 4, "Too short");
        // The workshop is session 402, and its rating is appended after the keynote's.
        assertEquals("402", lastRating().get("target_id").getAsString());
        assertEquals("4", lastRating().get("rating").getAsString());
        assertEquals("Too short", lastRating().get("comment").getAsString());
    }

    /** Opens the session's rating dialog, gives stars and a comment, sends, and waits for the server's answer. */
    private Dialog rate(AgendaDetailActivity session, int stars, String comment) throws Exception {
        click(session, R.id.rating_agenda);
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(stars);
        ((EditText) rating.findViewById(R.id.feedback_edt_rating_dialog)).setText(comment);
        rating.findViewById(R.id.btn_send_dialog).performClick();
        // Waiting for this alert ensures the send has gone to the server and its answer has been
        // handled.
        assertEquals("Thank you for your feedback", shadowOf(awaitAlert()).getMessage().toString());
        return rating;
    }

    private JsonObject lastRating() {
        JsonArray all = server.store().list("ratings");
        // The last element is the most recently stored rating.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void myEarlierCommentOnASessionComesBackFromTheServer() throws Exception {
        // Edits the stored keynote rating before the agenda loads, so the comment shown can only
        // come from the server; its rating of 4 is already seeded.
        server.store().list("ratings").get(0).getAsJsonObject().addProperty("comment", "Clear and to the point");
        AgendaDetailActivity keynote = open(agenda(), 0, 0);
        click(keynote, R.id.rating_agenda);
        assertEquals("Clear and to the point", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.feedback_edt_rating_dialog));
        assertEquals(4f, ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar)).getRating(), 0f);
    }

    @Test
    public void ratingWaitsUntilFifteenMinutesBeforeTheSessionEnds() throws Exception {
        // Index 3 is the closing session, as the title check confirms; an end time far in the
        // future keeps its rating window shut.
        server.store().list("agenda").get(3).getAsJsonObject().addProperty("session_end_time", "2099-02-11 17:00:00");
        // Count taken first, so the last assert shows that nothing was posted.
        int ratings = server.store().list("ratings").size();
        AgendaDetailActivity closing = open(agenda(), 1, 1);
        assertEquals("Closing Session", text(closing.getWindow().getDecorView(), R.id.agenda_detail_title));
        click(closing, R.id.rating_agenda);
        assertEquals("Rating starts 15 minutes before session ends", ShadowToast.getTextOfLatestToast());
        // An alpha of 0.5 means the rating button is drawn dimmed.
        assertEquals(0.5f, closing.findViewById(R.id.rating_agenda).getAlpha(), 0f);
        assertEquals(ratings, server.store().list("ratings").size());
    }

    @Test
    public void noSessionsShowOneEmptyTab() throws Exception {
        while (server.store().list("agenda").size() > 0) server.store().list("agenda").remove(0);
        FragmentActivity host = agenda();
        assertEquals(List.of("No Agenda Available"), tabLabels(host));
        assertEquals(0, sessions(host).getAdapter().getCount());
    }

    private QuestionsActivity questions() throws Exception {
        AgendaDetailActivity keynote = open(agenda(), 0, 0);
        click(keynote, R.id.feedback_agenda);
        QuestionsActivity questions = start(QuestionsActivity.class, next(keynote));
        // The list gets its adapter asynchronously, so the main looper runs until the adapter
        // exists.
        waitFor(() -> questions.<ListView>findViewById(R.id.question_list).getAdapter() != null);
        return questions;
    }

    private static String question(ListView list, int n, int id) {
        // row lays out the list first, so child n is a real bound row.
        return text(row(list, n), id);
    }

    @Test
    public void seeAskAndLikeASessionsQuestions() throws Exception {
        QuestionsActivity questions = questions();
        ListView list = questions.findViewById(R.id.question_list);
        // One seeded question exists for session 401.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Will the slides be shared?", question(list, 0, R.id.txt_question));
        assertEquals("1", question(list, 0, R.id.like_count_txt));

        type(questions, R.id.post_question_edt, "Is there a recording?");
        click(questions, R.id.send_btn);
        assertEquals("Question posted successfully", shadowOf(awaitAlert()).getMessage().toString());
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The new question is shown first, which moves the seeded one to row 1.
        assertEquals("Is there a recording?", question(list, 0, R.id.txt_question));
        JsonArray all = server.store().list("session_questions");
        // The question is stored against the keynote's session id.
        assertEquals("401", all.get(all.size() - 1).getAsJsonObject().get("session_id").getAsString());

        row(list, 1).findViewById(R.id.like_btn).performClick();
        // awaitServer leaves the main looper idle so rows are not rebound; liked_by grows from one
        // entry to two.
        awaitServer(() -> all.get(0).getAsJsonObject().getAsJsonArray("liked_by").size() == 2);
        waitFor(() -> "2".equals(question(list, 1, R.id.like_count_txt)));
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(all.get(0).getAsJsonObject().getAsJsonArray("liked_by").toString().contains("10002"));
    }

    @Test
    public void anEmptyQuestionIsRefused() throws Exception {
        QuestionsActivity questions = questions();
        int asked = server.store().list("session_questions").size();
        // Only newlines, which the screen treats as an empty question.
        type(questions, R.id.post_question_edt, "\n\n");
        click(questions, R.id.send_btn);
        assertEquals("Please enter a question", ShadowToast.getTextOfLatestToast());
        // settle lets delayed posts run before the count check, so a late send would still be
        // caught.
        settle();
        assertEquals(asked, server.store().list("session_questions").size());
    }
}
