/*
 * Covers training rules the full step walk leaves out. These are trainings that open an outside
 * link, poll and quiz submissions and their results, an audio file that cannot play, and Back over
 * an answered poll that hides its results. Tests edit the server's JSON records before the app
 * fetches them. They then open a single step through the step helper, which sets the static step
 * index on the detail activity. The static helpers here are also used by the step walk test
 * through a static import.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvonex.dhl_app.apiConstant.ApiConstant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Training rules: external-link trainings, training polls and quizzes with their results, Back over a hidden-result poll. */
public class TrainingTest extends AppTestBase {

    /**
     * Toast shown when a training is finished. Tests wait for it instead of asserting right after
     * the click, since it can appear later.
     */
    static final String DONE = "Thank You,You have completed the training successfully";

    /** The activity's window after a layout pass, so lists have their rows. */
    static View layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // Exact specs of 1080 by 1920 pixels give the root a definite size for the layout pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    static TextView find(Activity a, String text) {
        return find(layout(a), text);
    }

    /**
     * Depth-first search for the first TextView, buttons and radio buttons included, whose text
     * equals the given string exactly. Returns null when none does.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Taps the view and opens the screen it starts, as the system would. */
    static <T extends Activity> T go(Activity from, int view, Class<T> expected) throws Exception {
        click(from, view);
        // A one-slot array lets the lambda keep the intent it found, since a lambda may capture
        // only effectively final locals.
        Intent[] n = new Intent[1];
        waitFor(() -> (n[0] = next(from)) != null);
        // Fails if the tap started some other screen than the one expected.
        assertEquals(expected.getName(), n[0].getComponent().getClassName());
        return start(expected, n[0]);
    }

    static String html(Activity a, int id) {
        ShadowWebView web = shadowOf((WebView) a.findViewById(id));
        // A page loaded with a base URL is recorded apart from one loaded through plain loadData,
        // so the base-URL record is checked first. One of the two must have been used.
        return web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : web.getLastLoadData().data;
    }

    /** The Training tab's list, once its rows are in. */
    static ListView trainings(MainActivity main) throws Exception {
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ((FragmentTabHost) home.getView()).setCurrentTabByTag("Tab4");
        ListView[] list = new ListView[1];
        // Waits until the list view exists, has an adapter and has at least one row.
        waitFor(() -> (list[0] = main.findViewById(R.id.list_training)) != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0);
        while (next(main) != null) ;
        return list[0];
    }

    /** Training reports the server holds, as "type:post_id:last_submit:event_id". */
    static List<String> reported(StubServer server) {
        // Keeps only reports whose endpoint is add_training_analytics, in stored order, so the
        // expected lists check order as well as content.
        List<String> out = new ArrayList<>();
        for (JsonElement e : server.store().list("reports")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("endpoint").getAsString().equals("add_training_analytics")) {
                out.add(r.get("type").getAsString() + ":" + r.get("post_id").getAsString() + ":" + r.get("last_submit").getAsString() + ":" + r.get("event_id").getAsString());
            }
        }
        return out;
    }

    JsonObject record(String col, String key, String value) {
        // Tests edit the returned object to change what the server holds before the app asks for
        // it.
        for (JsonElement e : server.store().list(col)) if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** Starts "Safe Handling" from its intro with the extras the Training tab sets, then opens step i of it. */
    <T extends Activity> T step(int i, Class<T> type) throws Exception {
        enterEvent(EMAIL, PASSWORD);
        Intent intro = new Intent(RuntimeEnvironment.getApplication(), TrainingDetailActivity.class)
                .putExtra("Image", "photo.png").putExtra("Desc", "<p>Learn to handle parcels safely.</p>")
                .putExtra("training_id", "1301").putExtra("name", "Safe Handling");
        TrainingDetailActivity detail = start(TrainingDetailActivity.class, intro);
        click(detail, R.id.btn_start);
        Intent[] first = new Intent[1];
        waitFor(() -> (first[0] = next(detail)) != null);
        // The step screens read this static index, so it must be set before the step is started.
        TrainingDetailActivity.count = i;
        return start(type, new Intent(detail, type).putExtra("response", first[0].getStringExtra("response")));
    }

    @Test
    public void externalLinkTrainingOpensTheLinkAndIsRecordedComplete() throws Exception {
        MainActivity main = start(MainActivity.class, enterEvent(EMAIL, PASSWORD));
        ListView list = trainings(main);
        // Ben has attended "Customer Focus" already; it allows several attempts, so it opens again.
        assertEquals(1, record("trainings", "id", "1302").getAsJsonArray("attended_by").size());
        shadowOf(list).performItemClick(1);
        TrainingDetailActivity intro = start(TrainingDetailActivity.class, next(main));
        assertEquals("Customer Focus", ((TextView) intro.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("<p>Read the customer charter online.</p>", html(intro, R.id.webView));

        String link = ApiConstant.baseUrl + "training_link.html";
        click(intro, R.id.btn_start);
        Intent browser = next(intro);
        // Start on an external-link training hands the link to a browser through ACTION_VIEW
        // instead of opening a step.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(link), browser.getData());
        waitFor(() -> DONE.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(intro.isFinishing());
        // The one report has type external_link, post_id 1302 and last_submit 1, so the training
        // is recorded complete.
        assertEquals(java.util.Collections.singletonList("external_link:1302:1:1"), reported(server));

        // The in-app page for such a link, started with the extras its code reads, records the same on Submit.
        ShadowToast.reset();
        TrainingExternalLinkActivity page = start(TrainingExternalLinkActivity.class,
                new Intent(main, TrainingExternalLinkActivity.class).putExtra("external_link", link).putExtra("training_id", "1302"));
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.webviewSponsors)).getLastLoadedUrl());
        click(page, R.id.btn_submit);
        waitFor(() -> DONE.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.isFinishing());
        // The page's Submit adds a second report, two in all.
        assertEquals(2, reported(server).size());
    }

    @Test
    public void pollRefusesNoChoiceThenShowsEachOptionsShareOfTheVotes() throws Exception {
        // Seeds two earlier votes, of 8 and 7, on poll 1103 before the poll step fetches it.
        JsonObject votes = new JsonObject();
        votes.addProperty("10001", "8");
        votes.addProperty("10003", "7");
        record("live_polls", "id", "1103").add("votes", votes);
        TrainingLivePollActivity poll = step(5, TrainingLivePollActivity.class);
        // The graph stays hidden until a vote is made.
        assertEquals(View.GONE, poll.findViewById(R.id.pollGraph).getVisibility());

        ShadowToast.reset();
        click(poll, R.id.subBtn);
        assertEquals("Please select something", ShadowToast.getTextOfLatestToast());
        // Submitting with nothing chosen only shows a toast; the votes still hold just the two
        // seeded entries.
        assertEquals(2, votes.size());

        find(poll, "Safety shoes").performClick();
        click(poll, R.id.subBtn);
        waitFor(() -> poll.findViewById(R.id.next_Btn).getVisibility() == View.VISIBLE);
        // The vote is stored under key 10002 with value 7, beside the seeded 8 and 7.
        assertEquals("7", votes.get("10002").getAsString());
        assertEquals(View.GONE, poll.findViewById(R.id.subBtn).getVisibility());
        RecyclerView graph = poll.findViewById(R.id.pollGraph);
        // With votes of 7, 7 and 8, the chosen option's share is 2 of 3 = 67% and the other voted
        // one's is 1 of 3 = 33%, leaving 0% for Slippers.
        String[][] shares = {{"Safety shoes", "67%"}, {"Sandals", "33%"}, {"Slippers", "0%"}};
        // Lays out the window so the graph's rows exist as children for getChildAt.
        layout(poll);
        for (int i = 0; i < shares.length; i++) {
            View row = graph.getChildAt(i);
            assertEquals(shares[i][0], ((TextView) row.findViewById(R.id.poll_option_txt)).getText().toString());
            assertEquals(shares[i][1], ((TextView) row.findViewById(R.id.poll_percent_txt)).getText().toString());
        }
    }

    @Test
    public void quizRefusesGapsThenMarksTheWrongChoiceAndTheRightAnswer() throws Exception {
        TrainingQuizActivity quiz = step(6, TrainingQuizActivity.class);
        assertNotNull(find(quiz, "What should you do before lifting a heavy box?"));
        ShadowToast.reset();
        click(quiz, R.id.submit);
        assertEquals("Please answer all questions", ShadowToast.getTextOfLatestToast());
        // With a question unanswered, Submit only toasts, and no answers are stored under 10002.
        assertNull(record("quiz_folders", "folder_id", "1203").getAsJsonObject("answers").get("10002"));

        find(quiz, "Lift fast with straight legs").performClick();
        click(quiz, R.id.submit);
        waitFor(() -> quiz.findViewById(R.id.btn_next).getVisibility() == View.VISIBLE);
        assertEquals("You scored 0 out of 1", ShadowToast.getTextOfLatestToast());
        // The submit stores the entry 1231 mapped to 7 under 10002 in the folder's answers.
        assertEquals("7", record("quiz_folders", "folder_id", "1203").getAsJsonObject("answers").getAsJsonObject("10002").get("1231").getAsString());
        RadioButton wrong = (RadioButton) find(quiz, "Lift fast with straight legs");
        RadioButton right = (RadioButton) find(quiz, "Check the weight and bend your knees");
        assertTrue(wrong.isChecked());
        // The chosen wrong option is drawn with option_wrong and the unchosen right one with
        // correct_option, so the result marks both.
        assertEquals(R.drawable.option_wrong, shadowOf(wrong.getBackground()).getCreatedFromResId());
        assertFalse(right.isChecked());
        assertEquals(R.drawable.correct_option, shadowOf(right.getBackground()).getCreatedFromResId());
    }

    @Test
    public void anAudioStepWhoseFileCannotBePlayedStillMovesOn() throws Exception {
        TrainingAudioActivity audio = step(1, TrainingAudioActivity.class);
        click(audio, R.id.img_play);
        go(audio, R.id.btn_next, TrainingPDFActivity.class);
    }

    /** Poll 1103 in the training hides its results, and I have answered it. */
    void answerWithHiddenResults() {
        JsonObject poll = record("live_polls", "id", "1103");
        poll.addProperty("show_result", "0");
        JsonObject votes = new JsonObject();
        votes.addProperty("10002", "7");
        poll.add("votes", votes);
    }

    @Test
    public void anAnsweredPollWithHiddenResultsIsPassedOverBothWays() throws Exception {
        answerWithHiddenResults();
        TrainingActivity image = step(4, TrainingActivity.class);
        // Next from the image step opens the poll screen, which then starts the quiz by itself.
        TrainingLivePollActivity skipped = go(image, R.id.btn_next, TrainingLivePollActivity.class);
        Intent[] n = new Intent[1];
        waitFor(() -> (n[0] = next(skipped)) != null);
        assertEquals(TrainingQuizActivity.class.getName(), n[0].getComponent().getClassName());
        TrainingQuizActivity quiz = start(TrainingQuizActivity.class, n[0]);
        // Passing over the poll still reports it, with last_submit 0.
        waitFor(() -> reported(server).contains("Poll:6:0:1"));

        // Back from the quiz passes over the same poll and lands on the image step, index 4.
        TrainingActivity back = go(quiz, R.id.back_img_quiz, TrainingActivity.class);
        assertEquals(4, TrainingDetailActivity.count);
        assertEquals("<p>The loading bay layout.</p>", html(back, R.id.webView));
    }

    @Test
    public void backFromAPollOverAHiddenResultPollOpensTheQuizWithTheTraining() throws Exception {
        answerWithHiddenResults();
        // Rebuilds the content list. The survey at index 7 is removed. A second Poll on 1103
        // (content 9) goes to index 7 and a Poll on 1102 (content 10) to index 8, and the survey
        // returns at index 9.
        JsonArray contents = record("trainings", "id", "1301").getAsJsonArray("contents");
        JsonElement survey = contents.remove(7);
        JsonObject again = new JsonObject();
        again.addProperty("content_id", "9");
        again.addProperty("content_type", "Poll");
        again.addProperty("poll_id", "1103");
        contents.add(again);
        JsonObject travel = again.deepCopy();
        travel.addProperty("content_id", "10");
        travel.addProperty("poll_id", "1102");
        contents.add(travel);
        contents.add(survey);
        // Index 8 is now the poll on 1102.
        TrainingLivePollActivity poll = step(8, TrainingLivePollActivity.class);
        assertEquals("How did you travel to the venue?", ((TextView) poll.findViewById(R.id.questionTv)).getText().toString());

        // Back from index 8 passes over the answered hidden-result poll at index 7 and opens the
        // quiz at index 6, leaving the count at 6.
        TrainingQuizActivity quiz = go(poll, R.id.back_img_agenda, TrainingQuizActivity.class);
        assertEquals(6, TrainingDetailActivity.count);
        assertEquals("Safety Check", ((TextView) quiz.findViewById(R.id.quiz_folder)).getText().toString());
    }
}
