/*
 * Tests the Ask HR question screen reached from the My Connect tile. It lists the seeded questions
 * with author, time and like count. A new question is posted through the send dialog and appears
 * at the top of the list, and a like is recorded by the server. A question with empty text is
 * refused with a toast, the dialog stays open and the server's question list keeps its size.
 */
package com.welvonex.dhl_app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** Ask HR, from the My Connect tile: see, ask and like questions. */
public class QuestionTest extends AppTestBase {

    /**
     * The tile's intent must target the question screen; the test then waits for the list adapter,
     * which is only set once the questions have loaded.
     */
    private QuestionActivity askHr() throws Exception {
        Intent open = OperationsTest.myConnectTile(R.id.imgAskhr);
        assertEquals(QuestionActivity.class.getName(), open.getComponent().getClassName());
        QuestionActivity questions = start(QuestionActivity.class, open);
        waitFor(() -> questions.<ListView>findViewById(R.id.question_list).getAdapter() != null);
        return questions;
    }

    private static String text(ListView list, int n, int id) {
        return ((TextView) row(list, n).findViewById(id)).getText().toString();
    }

    /**
     * Opens the send dialog with the screen's button, types into the latest shown dialog and
     * presses send, returning the dialog so callers can check whether it closed.
     */
    private static Dialog ask(QuestionActivity questions, String text) {
        click(questions, R.id.send_btn);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.message_edt_send__dialog)).setText(text);
        d.findViewById(R.id.btn_send_dialog).performClick();
        return d;
    }

    @Test
    public void seeAskAndLikeQuestions() throws Exception {
        QuestionActivity questions = askHr();
        ListView list = questions.findViewById(R.id.question_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, questions.findViewById(android.R.id.empty).getVisibility());
        assertEquals("Which planning tools do you recommend?", text(list, 0, R.id.txt_question));
        assertEquals("Chen Li", text(list, 0, R.id.txt_name));
        assertEquals("10 Feb  11:50", text(list, 0, R.id.post_time_question));
        assertEquals("How do you measure customer delight?", text(list, 1, R.id.txt_question));
        assertEquals("1", text(list, 1, R.id.like_count_txt));

        Dialog d = ask(questions, "When are appraisals due?");
        waitFor(() -> "Question posted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.isShowing());
        // The list reloads after posting and the new question comes first, so the question liked
        // below has moved from row 1 to row 2.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("When are appraisals due?", text(list, 0, R.id.txt_question));
        assertEquals("Ben Okafor", text(list, 0, R.id.txt_name));

        row(list, 2).findViewById(R.id.like_btn).performClick();
        // The first stored question is the one shown in row 2 after the reload; the server is
        // polled until its liked_by list grows from one entry to two.
        JsonObject liked = server.store().list("speaker_questions").get(0).getAsJsonObject();
        awaitServer(() -> liked.getAsJsonArray("liked_by").size() == 2);
        waitFor(() -> "2".equals(text(list, 2, R.id.like_count_txt)));
        assertTrue(liked.getAsJsonArray("liked_by").toString().contains("10002"));
    }

    @Test
    public void anEmptyQuestionIsRefused() throws Exception {
        QuestionActivity questions = askHr();
        JsonArray asked = server.store().list("speaker_questions");
        Dialog d = ask(questions, "");
        assertEquals("Please post a question", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // settle lets any queued request run before the store's size is checked, so a delayed post
        // would still be caught.
        settle();
        assertEquals(2, asked.size());
    }
}
