/*
 * Tests quiz folders and quiz taking. A folder list opens a quiz screen whose recycler holds one
 * row per question, with either radio options or a text answer. Submitting all answers stores them
 * on the server under the folder and user id, toasts the score and turns the screen into a
 * read-only result that marks right and wrong options. An answered folder opens straight on its
 * result, and an incomplete submission is refused. A second screen opened from the same intent is
 * also refused once the first has submitted.
 */
package com.welvonex.dhl_app;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Quiz folders, taking a quiz and its result. */
public class QuizTest extends AppTestBase {

    private static FolderQuizActivity folders(Intent open) throws Exception {
        FolderQuizActivity folders = start(FolderQuizActivity.class, open);
        ListView list = folders.findViewById(R.id.folder_list);
        waitFor(() -> list.getAdapter() != null);
        return folders;
    }

    /**
     * Clicks folder row i and starts the quiz screen from the intent the folder screen fired.
     */
    private static QuizActivity open(FolderQuizActivity folders, int i) {
        shadowOf((ListView) folders.findViewById(R.id.folder_list)).performItemClick(i);
        return start(QuizActivity.class, next(folders));
    }

    /**
     * A RecyclerView creates view holders only for rows it has laid out, so the list is measured
     * at 1080 wide and up to 4000 tall and laid out before the holder is looked up; a row outside
     * that area would give null.
     */
    private static View row(QuizActivity quiz, int i) {
        RecyclerView list = quiz.findViewById(R.id.quiz_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static RadioButton option(QuizActivity quiz, int row, int i) {
        return (RadioButton) ((RadioGroup) row(quiz, row).findViewById(R.id.radiogroup)).getChildAt(i);
    }

    /**
     * The toast is reset so the wait ends only on the toast this submission shows.
     */
    private static void submit(QuizActivity quiz) throws Exception {
        ShadowToast.reset();
        click(quiz, R.id.submit);
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    /**
     * Scans the server's folders for a matching folder_id and returns that folder's answers for
     * user id 10002, mapping question id to answer; returns null when no folder matches.
     */
    private JsonObject answers(String folder) {
        for (JsonElement e : server.store().list("quiz_folders")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("folder_id").getAsString().equals(folder)) return f.getAsJsonObject("answers").getAsJsonObject("10002");
        }
        return null;
    }

    @Test
    public void activitiesTileListsQuizzesTakesOneAndShowsTheResult() throws Exception {
        // QuizSubmitAdapter reads TrainingQuizActivity's field; QuizActivity must set it itself.
        TrainingQuizActivity.appDelegate = null;
        MainActivity main = start(MainActivity.class, enterEvent(EMAIL, PASSWORD));
        settle();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ((FragmentTabHost) home.getView()).setCurrentTabByTag("Tab3");
        settle();
        while (next(main) != null) ;
        // performClick returns true only when the view has a click listener, so this also checks
        // that the tile is wired up.
        assertTrue(home.getChildFragmentManager().findFragmentByTag("Tab3").getView().findViewById(R.id.llAudio).performClick());
        FolderQuizActivity folders = folders(next(main));
        ListView list = folders.findViewById(R.id.folder_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Logistics Basics", list.getAdapter().getItem(0));

        QuizActivity quiz = open(folders, 0);
        assertEquals("Logistics Basics", ((TextView) quiz.findViewById(R.id.quiz_folder)).getText().toString());
        assertEquals("What does ETA stand for?", ((TextView) row(quiz, 0).findViewById(R.id.quiz_question)).getText().toString());
        option(quiz, 0, 0).performClick();
        ((EditText) row(quiz, 1).findViewById(R.id.ans_edit)).setText("Packing list");
        submit(quiz);
        // Both answers are right, so 2 of 2; options are stored one-based, so choosing index 0
        // stores "1" for question 1211, and the typed text is stored for 1212.
        assertEquals("You scored 2 out of 2", ShadowToast.getTextOfLatestToast());
        assertEquals("1", answers("1201").get("1211").getAsString());
        assertEquals("Packing list", answers("1201").get("1212").getAsString());

        // After a scored submit the button is gone and the answers are locked: the chosen option
        // stays checked but unclickable with the correct background, and the text field is
        // disabled.
        assertEquals(View.GONE, quiz.findViewById(R.id.submit).getVisibility());
        RadioButton chosen = option(quiz, 0, 0);
        assertTrue(chosen.isChecked());
        assertFalse(chosen.isClickable());
        assertEquals(R.drawable.correct_option, shadowOf(chosen.getBackground()).getCreatedFromResId());
        EditText text = row(quiz, 1).findViewById(R.id.ans_edit);
        assertEquals("Packing list", text.getText().toString());
        assertFalse(text.isEnabled());
    }

    @Test
    public void unansweredRefusedAnsweredShowsResultAndOnlyOnce() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        // A bare intent is enough here, so the folder screen needs no extras to list folders.
        FolderQuizActivity folders = folders(new Intent());

        // Ben answered "Service Promise" in the seed: it opens on his result.
        QuizActivity done = open(folders, 1);
        assertEquals(View.GONE, done.findViewById(R.id.submit).getVisibility());
        assertTrue(option(done, 0, 0).isChecked());
        assertFalse(option(done, 0, 1).isChecked());

        // Both quiz screens start from one intent, so both show the same unanswered folder before
        // either submits.
        shadowOf((ListView) folders.findViewById(R.id.folder_list)).performItemClick(0);
        Intent intent = next(folders);
        QuizActivity first = start(QuizActivity.class, intent);
        QuizActivity second = start(QuizActivity.class, intent);
        option(first, 0, 1).performClick();
        ShadowToast.reset();
        click(first, R.id.submit);
        // Only the option is answered and the text is empty, so submit is refused and nothing
        // reaches the server.
        assertEquals("Please answer all questions", ShadowToast.getTextOfLatestToast());
        assertNull(answers("1201"));

        ((EditText) row(first, 1).findViewById(R.id.ans_edit)).setText("Invoice");
        submit(first);
        // Option index 1 and "Invoice" are both wrong, giving 0 of 2; the chosen option gets the
        // wrong background and option 0 the correct one.
        assertEquals("You scored 0 out of 2", ShadowToast.getTextOfLatestToast());
        assertTrue(option(first, 0, 1).isChecked());
        assertEquals(R.drawable.option_wrong, shadowOf(option(first, 0, 1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.correct_option, shadowOf(option(first, 0, 0).getBackground()).getCreatedFromResId());

        option(second, 0, 0).performClick();
        ((EditText) row(second, 1).findViewById(R.id.ans_edit)).setText("Packing list");
        submit(second);
        // The second screen's submit is refused, so the server keeps the first submission's "2",
        // which is option index 1 stored one-based, and this screen keeps its submit button.
        assertEquals("You have already submitted this quiz", ShadowToast.getTextOfLatestToast());
        assertEquals("2", answers("1201").get("1211").getAsString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.submit).getVisibility());
    }
}
