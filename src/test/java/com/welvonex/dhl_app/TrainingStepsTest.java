/*
 * Walks the whole "Safe Handling" training as a user would, from the Training tab through each
 * step screen in order, then Back once. It ends by checking what the server recorded and that a
 * second attempt is refused. Each go call taps a button, waits for the intent it starts and starts
 * that activity, so every screen is built from the previous one's intent. The media player is
 * given the audio length before the walk so the audio step can show its time.
 */
package com.welvonex.dhl_app;

import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvonex.dhl_app.apiConstant.ApiConstant;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

import cn.jzvd.JZVideoPlayerStandard;

import static com.welvonex.dhl_app.TrainingTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Training tab, a training's intro, and one walk through every step with Next and Back once; once only after. */
public class TrainingStepsTest extends AppTestBase {

    /**
     * Path under the server's base URL for the training media; the expected video, audio and PDF
     * URLs are built from it.
     */
    static final String MEDIA = "uploads/training_media/";

    @Test
    public void walksEveryStepWithNextAndBackAndReportsEach() throws Exception {
        // Registers the audio file with a 65000 ms duration and no preparation delay. After Play
        // the audio step shows this as 1 min, 5 sec.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ApiConstant.baseUrl + MEDIA + "audio.wav"), new ShadowMediaPlayer.MediaInfo(65000, 0));
        MainActivity main = start(MainActivity.class, enterEvent(EMAIL, PASSWORD));
        ListView list = trainings(main);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Safe Handling", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_title)).getText().toString());
        shadowOf(list).performItemClick(0);
        TrainingDetailActivity intro = start(TrainingDetailActivity.class, next(main));
        assertEquals("Safe Handling", ((TextView) intro.findViewById(R.id.txt_title)).getText().toString());
        // The intro's description reaches its web view as raw HTML, which html reads back.
        assertEquals("<p>Learn to handle parcels safely.</p>", html(intro, R.id.webView));

        TrainingVideoActivity video = go(intro, R.id.btn_start, TrainingVideoActivity.class);
        assertEquals(ApiConstant.baseUrl + MEDIA + "video.mp4", ((JZVideoPlayerStandard) video.findViewById(R.id.video_view)).getCurrentUrl());
        assertEquals("<p>Watch how to lift safely.</p>", html(video, R.id.web_desc));

        TrainingAudioActivity audio = go(video, R.id.btn_next, TrainingAudioActivity.class);
        assertEquals("<p>Listen to the safety briefing.</p>", html(audio, R.id.webView));
        click(audio, R.id.img_play);
        assertEquals("1 min, 5 sec", ((TextView) audio.findViewById(R.id.txt_timeplayed)).getText().toString());

        TrainingPDFActivity pdf = go(audio, R.id.btn_next, TrainingPDFActivity.class);
        // The PDF step loads a URL that ends with the encoded file URL, so only that suffix is
        // compared.
        assertTrue(shadowOf((WebView) pdf.findViewById(R.id.webview)).getLastLoadedUrl()
                .endsWith(android.net.Uri.encode(ApiConstant.baseUrl + MEDIA + "doc.pdf")));

        TrainingTextActivity text = go(pdf, R.id.btn_next, TrainingTextActivity.class);
        assertEquals("<p>Always wear safety shoes.</p>", html(text, R.id.webview));

        TrainingActivity image = go(text, R.id.btn_next, TrainingActivity.class);
        assertEquals("<p>The loading bay layout.</p>", html(image, R.id.webView));

        TrainingLivePollActivity poll = go(image, R.id.btn_next, TrainingLivePollActivity.class);
        assertEquals("Which item must always be worn in the warehouse?", ((TextView) poll.findViewById(R.id.questionTv)).getText().toString());
        // Next stays hidden until a vote is submitted. The graph then has one row per option,
        // three here, and with the single vote one option shows 100%.
        assertEquals(View.GONE, poll.findViewById(R.id.next_Btn).getVisibility());
        find(poll, "Safety shoes").performClick();
        click(poll, R.id.subBtn);
        waitFor(() -> poll.findViewById(R.id.next_Btn).getVisibility() == View.VISIBLE);
        assertEquals(3, ((RecyclerView) poll.findViewById(R.id.pollGraph)).getAdapter().getItemCount());
        assertNotNull(find(poll, "100%"));

        TrainingQuizActivity quiz = go(poll, R.id.next_Btn, TrainingQuizActivity.class);
        assertEquals("Safety Check", ((TextView) quiz.findViewById(R.id.quiz_folder)).getText().toString());
        find(quiz, "Check the weight and bend your knees").performClick();
        click(quiz, R.id.submit);
        waitFor(() -> quiz.findViewById(R.id.btn_next).getVisibility() == View.VISIBLE);
        // Choosing the right answer to the single question scores 1 out of 1 and reveals Next.
        assertEquals("You scored 1 out of 1", ShadowToast.getTextOfLatestToast());

        // Back once: the answered poll opens again on its results.
        TrainingLivePollActivity again = go(quiz, R.id.back_img_quiz, TrainingLivePollActivity.class);
        // Reopened by Back, the poll shows its graph at once. The quiz after it shows the earlier
        // answer checked, with Submit hidden.
        assertEquals(View.VISIBLE, again.findViewById(R.id.pollGraph).getVisibility());
        assertNotNull(find(again, "100%"));
        TrainingQuizActivity result = go(again, R.id.next_Btn, TrainingQuizActivity.class);
        RadioButton chosen = (RadioButton) find(result, "Check the weight and bend your knees");
        assertTrue(chosen.isChecked());
        assertEquals(View.GONE, result.findViewById(R.id.submit).getVisibility());

        TrainingSurveyActivity survey = go(result, R.id.btn_next, TrainingSurveyActivity.class);
        assertEquals("Training feedback", ((TextView) survey.findViewById(R.id.text_title)).getText().toString());
        assertEquals("<p>Tell us what you thought.</p>", html(survey, R.id.webView));
        // Tapping the survey's title opens the form page.
        TrainingSurveyDetail form = go(survey, R.id.text_title, TrainingSurveyDetail.class);
        assertEquals(ApiConstant.baseUrl + "survey.html", shadowOf((WebView) form.findViewById(R.id.webview)).getLastLoadedUrl());

        // Past the last step: home on the Training tab, the training recorded complete, and once only.
        MainActivity back = go(form, R.id.btn_next, MainActivity.class);
        waitFor(() -> TrainingTest.DONE.equals(ShadowToast.getTextOfLatestToast()));
        // Tab index 3 is the Training tab, the one trainings selects by the tag Tab4.
        assertEquals(3, ((FragmentTabHost) back.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView()).getCurrentTab());
        // Reports use the "type:post_id:last_submit:event_id" form. Poll appears twice, matching
        // its screen opening twice. Quiz appears once though its screen also opened twice. Only
        // the survey, the last step, carries last_submit 1.
        assertEquals(Arrays.asList("Video:1:0:1", "Audio:2:0:1", "Pdf:3:0:1", "Text:4:0:1", "Image:5:0:1", "Poll:6:0:1",
                "Poll:6:0:1", "Quiz:7:0:1", "Survey:8:1:1"), reported(server));
        shadowOf(trainings(back)).performItemClick(0);
        // Safe Handling allows one attempt, so tapping it again only shows a toast and starts no
        // screen.
        assertEquals("You can attend training only once", ShadowToast.getTextOfLatestToast());
        assertNull(next(back));
    }
}
