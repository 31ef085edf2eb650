/*
 * Opens the survey list from the main screen's drawer and from a bare intent, then checks its rows
 * and the survey page. The surveys helper waits for the list's adapter before anything reads it.
 * The row helper renders one adapter view outside the layout to read its title. The offline test
 * shows the list still showing surveys kept from an earlier successful fetch.
 */
package com.welvonex.dhl_app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's Survey/Feedback list and a survey page. */
public class SurveyTest extends AppTestBase {

    private static SurveyListActivity surveys(Intent open) throws Exception {
        SurveyListActivity surveys = start(SurveyListActivity.class, open);
        ListView list = surveys.findViewById(R.id.video_list);
        // The adapter is set after the activity starts, so this wait keeps callers from reading a
        // null adapter.
        waitFor(() -> list.getAdapter() != null);
        return surveys;
    }

    private static String row(SurveyListActivity surveys, int i) {
        ListView list = surveys.findViewById(R.id.video_list);
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.survey_title_txt)).getText().toString();
    }

    @Test
    public void drawerListsSurveysAndOpensOne() throws Exception {
        MainActivity main = start(MainActivity.class, enterEvent(EMAIL, PASSWORD));
        settle();
        while (next(main) != null) ;
        // Position 7 of the drawer is the Survey/Feedback entry.
        shadowOf((ListView) main.findViewById(R.id.left_drawer)).performItemClick(7);
        SurveyListActivity surveys = surveys(next(main));
        assertEquals(1, ((ListView) surveys.findViewById(R.id.video_list)).getAdapter().getCount());
        assertEquals("Event feedback survey", row(surveys, 0));

        shadowOf((ListView) surveys.findViewById(R.id.video_list)).performItemClick(0);
        Intent page = next(surveys);
        String url = page.getStringExtra("surveyUrl");
        SurveyActivity survey = start(SurveyActivity.class, page);
        assertEquals(url, shadowOf((WebView) survey.findViewById(R.id.webviewSponsors)).getLastLoadedUrl());
        assertTrue(PollTest.get(url).contains("Tell us how the event went"));
    }

    @Test
    public void offlineShowsTheStoredSurveys() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        // The first open, with the server up, stores the surveys. The second runs after the server
        // stops, and the third with no network at all.
        surveys(new Intent());
        server.stop();
        // A fetch that gets no answer keeps the stored surveys.
        assertEquals("Event feedback survey", row(surveys(new Intent()), 0));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("Event feedback survey", row(surveys(new Intent()), 0));
    }
}
