/*
 * Covers the poll screens. It checks the web poll list whose rows open a WebView page and a fixed
 * HR poll page. It also checks the native live poll list and detail screen, where an answer is
 * submitted once and the results then appear as weighted bars. Live poll checks read the store's
 * live_polls entries through vote(), which returns user 10002's recorded vote for a poll id. The
 * row, option and bar helpers walk the radiogroup's view tree by fixed child positions, so they
 * depend on that layout.
 */
package com.welvonex.dhl_app;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Web polls, live polls (answer once, results) and the HR poll page. */
public class PollTest extends AppTestBase {

    @Test
    public void webPollListOpensThePollPage() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        // Nothing in the app opens PollActivity; it reads no extras.
        PollActivity polls = start(PollActivity.class, new Intent());
        ListView list = polls.findViewById(R.id.poll_list);
        // The poll list arrives from the server after start, so the adapter is awaited.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Rate the venue", rowText(list, 0));

        shadowOf(list).performItemClick(0);
        Intent page = next(polls);
        // The pollUrl extra is the page LivePollActivity must load, and get then fetches it to
        // check the server serves that poll.
        String url = page.getStringExtra("pollUrl");
        LivePollActivity live = start(LivePollActivity.class, page);
        assertEquals(url, shadowOf((WebView) live.findViewById(R.id.webview_livepoll)).getLastLoadedUrl());
        assertTrue(get(url).contains("Rate the venue"));
    }

    @Test
    public void livePollIsAnsweredAndShowsTheResults() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        LivePollNewActivity polls = start(LivePollNewActivity.class, new Intent());
        ListView list = polls.findViewById(R.id.quiz_list);
        // Waits until both live polls are listed before reading row 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("How did you travel to the venue?", rowText(list, 1));

        shadowOf(list).performItemClick(1);
        LivePollDetailActivity poll = start(LivePollDetailActivity.class, next(polls));
        // An unanswered poll shows Submit with the first option preselected; clicking option 1
        // unchecks option 0, so the options behave as one radio group.
        assertEquals(View.VISIBLE, poll.findViewById(R.id.quiz_submit_btn).getVisibility());
        assertTrue(option(poll, 0).isChecked());
        assertTrue(option(poll, 1).performClick());
        assertFalse(option(poll, 0).isChecked());
        answer(poll);
        assertEquals("Answer posted successfully", ShadowToast.getTextOfLatestToast());
        // The store now holds an answer from user 10002 under poll 1102.
        assertEquals("5", vote("1102"));

        // After answering, Submit is hidden, the options can no longer be clicked and the bars
        // show the result, weight 0 on option 0 and 100 on option 1.
        assertEquals(View.INVISIBLE, poll.findViewById(R.id.quiz_submit_btn).getVisibility());
        assertEquals("Train", option(poll, 1).getText().toString());
        assertFalse(option(poll, 1).isClickable());
        assertEquals(0f, bar(poll, 0), 0.01);
        assertEquals(100f, bar(poll, 1), 0.01);
    }

    @Test
    public void aPollIsAnsweredOnlyOnce() throws Exception {
        // The answered poll has ten options, and every one of them shows its result.
        com.google.gson.JsonArray options = server.store().list("live_polls").get(0).getAsJsonObject().getAsJsonArray("options");
        // Adds options 4 to 10 to the first seeded poll, with option ids 94 to 100, so results are
        // also checked at index 9.
        for (int i = 4; i <= 10; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("option_id", String.valueOf(90 + i));
            o.addProperty("option", "Session " + i);
            o.addProperty("correct", "0");
            options.add(o);
        }
        enterEvent(EMAIL, PASSWORD);
        LivePollNewActivity polls = start(LivePollNewActivity.class, new Intent());
        ListView list = polls.findViewById(R.id.quiz_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // Ben answered the first poll in the seed: it opens with its results and no Submit.
        shadowOf(list).performItemClick(0);
        LivePollDetailActivity done = start(LivePollDetailActivity.class, next(polls));
        assertEquals(View.INVISIBLE, done.findViewById(R.id.quiz_submit_btn).getVisibility());
        // Option 0 carries the full weight of 100 and the last option, Session 10 at index 9,
        // shows 0.
        assertEquals(100f, bar(done, 0), 0.01);
        assertEquals("Session 10", option(done, 9).getText().toString());
        assertEquals(0f, bar(done, 9), 0.01);

        // Two screens opened from the same list before answering: the second answer is refused.
        shadowOf(list).performItemClick(1);
        Intent open = next(polls);
        // The same Intent starts two detail screens that both still show Submit; the first answer
        // is accepted and the second is refused.
        LivePollDetailActivity first = start(LivePollDetailActivity.class, open);
        LivePollDetailActivity second = start(LivePollDetailActivity.class, open);
        answer(first);
        assertTrue(option(second, 2).performClick());
        answer(second);
        assertEquals("You have already submitted this poll", ShadowToast.getTextOfLatestToast());
        // The stored vote keeps the first screen's value, and the refused screen leaves its Submit
        // visible.
        assertEquals("4", vote("1102"));
        assertEquals(View.VISIBLE, second.findViewById(R.id.quiz_submit_btn).getVisibility());
    }

    @Test
    public void showsTheHrPollPage() {
        // Nothing in the app opens LivePollHRActivity.
        LivePollHRActivity a = start(LivePollHRActivity.class, new Intent());
        // The page text is read by position: the first child of the content root, then that
        // child's first child.
        ViewGroup page = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("HR live poll", ((TextView) page.getChildAt(0)).getText().toString());
    }

    private static String rowText(ListView list, int i) {
        // Builds row i's view straight from the adapter, without the ListView laying it out.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.poll_title_txt)).getText().toString();
    }

    private static void answer(LivePollDetailActivity poll) throws Exception {
        // Toasts are reset before the click so waitFor sees only the toast from this submit.
        ShadowToast.reset();
        click(poll, R.id.quiz_submit_btn);
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    private String vote(String poll) {
        for (JsonElement e : server.store().list("live_polls")) {
            // Returns null when no poll has that id or when user 10002 has not voted on it.
            JsonObject p = e.getAsJsonObject(), votes = p.getAsJsonObject("votes");
            if (p.get("id").getAsString().equals(poll) && votes.has("10002")) return votes.get("10002").getAsString();
        }
        return null;
    }

    /** Row i of the poll: a frame holding the result bar and the option's radio button. */
    private static ViewGroup row(LivePollDetailActivity poll, int i) {
        ViewGroup group = poll.findViewById(R.id.radiogroup);
        // Child i of the radiogroup is a wrapper whose first child is the row frame holding the
        // bar container and the RadioButton.
        return (ViewGroup) ((ViewGroup) group.getChildAt(i)).getChildAt(0);
    }

    private static RadioButton option(LivePollDetailActivity poll, int i) {
        return (RadioButton) row(poll, i).getChildAt(1);
    }

    private static float bar(LivePollDetailActivity poll, int i) {
        View bar = ((ViewGroup) row(poll, i).getChildAt(0)).getChildAt(0);
        // The bar's LinearLayout weight is the result share the screen set, 0 or 100 in these
        // tests.
        return ((LinearLayout.LayoutParams) bar.getLayoutParams()).weight;
    }

    static String get(String url) throws Exception {
        // The \A delimiter makes Scanner return the whole stream in a single next(), and an empty
        // body makes next() throw.
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }
}
