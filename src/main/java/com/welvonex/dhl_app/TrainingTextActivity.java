/*
 * Shows one text item of a training sequence and moves the user to the item next to it. The full
 * training JSON arrives as the "response" extra, and the static TrainingDetailActivity.count picks
 * which entry of its "training_content" array is current. That entry's HTML "content_desc" is
 * rendered in a WebView, and CustomWebViewClient shows a spinner while the page loads. The next
 * button posts a view record through SendAnalytics, raises the counter and opens the screen that
 * matches the next entry's content_type, or MainActivity once the array runs out. The back image
 * and the system back key lower the counter instead, step over a poll or quiz whose show_result is
 * "0", and open that entry's screen the same way, handing each training screen the same JSON
 * string.
 */
package com.welvonex.dhl_app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.fragments.MainFragment;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no index of its own: every read of the training array goes through
 * TrainingDetailActivity.count. Whoever starts this screen must first set that counter to a text
 * entry and pass the JSON as the "response" extra. Any screen it opens, including another instance
 * of itself, relies on the counter value it leaves behind.
 */
public class TrainingTextActivity extends AppCompatActivity {

    /**
     * Renders the current entry's "content_desc" HTML; it is configured and loaded once, in
     * onCreate.
     */
    WebView webView;
    Button btn_next;
    /**
     * On-screen back arrow; its handler repeats the counter walk of onBackPressed but does not run
     * the default back handling first.
     */
    ImageView back_img_agenda;
    /**
     * Raw training JSON from the launching intent. It is parsed again in every handler rather than
     * kept as a parsed object, and is forwarded unchanged as the "response" extra to whichever
     * screen opens next.
     */
    String response;
    /**
     * Spinner shown while the WebView loads the entry; only CustomWebViewClient, through
     * showProgressBar and hideProgressBar, shows or dismisses it.
     */
    ProgressDialog progressDialog;

    /**
     * Readable handle opened in onCreate and closed in onDestroy, so it lives exactly as long as
     * the activity.
     */
    private SQLiteDatabase db;
    /**
     * Helper that supplies the stored user profile, from which the API token is taken.
     */
    private DBHelper welvonexDB;
    private SessionManagement session;
    /**
     * Both are read from local storage at creation and sent with every analytics request as
     * event_id and api_access_token.
     */
    String eventId, access_token;
    /**
     * Checked on each next tap to decide whether the analytics request is attempted at all.
     */
    ConnectionDetector cd;
    /**
     * "1" when the current entry is the last one in the array, "0" otherwise; set once in onCreate
     * and sent as last_submit.
     */
    String lastsubmit;
    /**
     * The endpoint address and the two ids of the current entry, all fixed in onCreate before any
     * analytics request can run.
     */
    String trainingAnalyticsUrl, post_id, training_id;
    private Constants constant;
    /**
     * Dialog of the analytics request, separate from progressDialog. SendAnalytics creates and
     * clears it, and onDestroy dismisses it if the screen is destroyed while the request is still
     * running.
     */
    private ProgressDialog pDialog;

    /**
     * Wires views, storage and the two navigation handlers, then reads the current entry to fill
     * the WebView and the analytics fields. The back handler is attached before response is read;
     * this works because the handler reads the field only when it is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_text);

        back_img_agenda = (ImageView) findViewById(R.id.back_img_agenda);
        webView = (WebView) findViewById(R.id.webview);
        btn_next = (Button) findViewById(R.id.btn_next);

        // Session storage supplies the event id read a few steps below.
        session = new SessionManagement(this);
        welvonexDB = new DBHelper(this);
        // This handle stays open until onDestroy closes it, so the open here and the close there
        // pair up over the activity's life.
        db = welvonexDB.getReadableDatabase();
        constant = new Constants();

        // The token is read once here and reused for every analytics request this screen sends.
        access_token = welvonexDB.getUserProfile().getApi_access_token();
        cd = new ConnectionDetector(getApplicationContext());

        // Sent unchanged as event_id with each analytics request.
        eventId = session.getEventId();
        // Built by plain concatenation of three Constants fields, so any slash between host,
        // folder and endpoint must already be part of those values.
        trainingAnalyticsUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.TRAINING_ANALYTICS;

        // Steps back one entry, or two when the entry just behind is a poll or quiz whose result
        // is hidden, and opens the screen for whatever entry that leaves the counter on. Any
        // exception, including an index below 0, ends in finish().
        back_img_agenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The counter is lowered before the lookup, so the entry read next is the one
                // behind this screen; from index 3 this reads index 2. At index 0 it becomes -1,
                // the lookup throws and the outer catch closes the screen.
                TrainingDetailActivity.count--;
                try {
                    // The JSON is parsed again here because only the raw string is kept.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("training_content");
                    JSONObject jsonObject1 = jsonArray.getJSONObject(TrainingDetailActivity.count);

                    // Type names are compared without regard to case, so "poll" and "POLL" both
                    // take this branch.
                    if (jsonObject1.getString("content_type").equalsIgnoreCase("Poll")) {
                        // For a poll, content_desc is an array whose first object carries
                        // show_result; if either key is missing the call throws and the outer
                        // catch finishes the screen.
                        JSONArray jsonArray122 = jsonArray.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                        JSONObject jsonObject111 = jsonArray122.getJSONObject(0);

                        String show_res = jsonObject111.getString("show_result");

                        if (show_res.equalsIgnoreCase("0")) {

                            // With show_result "0", the poll is skipped, two below this screen in
                            // all. For example, from index 5 the step back reads the poll at 4,
                            // the counter becomes 3, and the
                            // item at index 3 opens. If this drops below 0, the lookup throws and
                            // the screen finishes.
                            TrainingDetailActivity.count = TrainingDetailActivity.count - 1;

                            // Reparses and reads the entry the counter points to after the second
                            // step back.
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray1vid = jsonObject.getJSONArray("training_content");
                                JSONObject jsonObject11vid = jsonArray1vid.getJSONObject(TrainingDetailActivity.count);


                                // Picks the screen class from content_type: each of Video, Poll,
                                // Pdf, Image, Quiz, Text, Audio and Survey maps to one activity,
                                // and each launch passes the same JSON string and then finishes
                                // this screen.
                                if (jsonObject11vid.getString("content_type").equalsIgnoreCase("Video")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingVideoActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObject11vid.getString("content_type").equalsIgnoreCase("Poll")) {
                                    // A poll entry is shown by TrainingLivePollActivity.
                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObject11vid.getString("content_type").equalsIgnoreCase("Pdf")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObject11vid.getString("content_type").equalsIgnoreCase("Image")) {

                                    // An Image entry opens TrainingActivity, not a class named
                                    // after images.
                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObject11vid.getString("content_type").equalsIgnoreCase("Quiz")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObject11vid.getString("content_type").equalsIgnoreCase("Text")) {

                                    // A Text entry starts a fresh instance of this same activity,
                                    // which reads its own entry from the shared counter.
                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObject11vid.getString("content_type").equalsIgnoreCase("Audio")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    // Called right after startActivity, so the Audio screen
                                    // appears with no transition animation; the other types keep
                                    // the default one.
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (jsonObject11vid.getString("content_type").equalsIgnoreCase("Survey")) {
                                    // Survey is the last name checked; the comparisons run in
                                    // order and the first match wins.
                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    // When content_type matches none of the eight names, no branch
                                    // runs: nothing starts, this screen stays open, and the
                                    // counter keeps its lowered value.
                                    finish();
                                }

                            } catch (JSONException e) {

                                e.printStackTrace();
                                finish();
                            }
                        } else {
                            // A poll with any show_result other than "0" is not skipped: from
                            // index 5 the counter is 4, and the poll at 4 opens itself through the
                            // Poll branch below.
                            try {
                                JSONObject jsonObjectvideo = new JSONObject(response);
                                JSONArray jsonArrayvideo = jsonObjectvideo.getJSONArray("training_content");
                                JSONObject jsonObjectvideo1 = jsonArrayvideo.getJSONObject(TrainingDetailActivity.count);


                                if (jsonObjectvideo1.getString("content_type").equalsIgnoreCase("Video")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingVideoActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObjectvideo1.getString("content_type").equalsIgnoreCase("Poll")) {
                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObjectvideo1.getString("content_type").equalsIgnoreCase("Pdf")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObjectvideo1.getString("content_type").equalsIgnoreCase("Image")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObjectvideo1.getString("content_type").equalsIgnoreCase("Quiz")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObjectvideo1.getString("content_type").equalsIgnoreCase("Text")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObjectvideo1.getString("content_type").equalsIgnoreCase("Audio")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (jsonObjectvideo1.getString("content_type").equalsIgnoreCase("Survey")) {
                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                }

                            } catch (JSONException e) {

                                // A failed lookup in this branch also just closes the screen.
                                e.printStackTrace();
                                finish();
                            }
                        }
                    } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Quiz")) {
                        JSONArray jsonArray2 = jsonArray.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                        JSONObject jsonObject2 = jsonArray2.getJSONObject(0);
                        String show_result = jsonObject2.getString("show_result");
                        if (show_result.equalsIgnoreCase("0")) {
                            // This is the same jump as for a poll: the quiz is passed over.
                            TrainingDetailActivity.count = TrainingDetailActivity.count - 1;
                            // For example, from index 6 the quiz at 5 is hidden, the counter
                            // becomes 4, and whatever type index 4 holds decides the screen.
                            try {
                                JSONObject jsonObject__quiz = new JSONObject(response);
                                JSONArray jsonArray_quiz = jsonObject__quiz.getJSONArray("training_content");
                                JSONObject jsonObject_quiz = jsonArray_quiz.getJSONObject(TrainingDetailActivity.count);

                                if (jsonObject_quiz.getString("content_type").equalsIgnoreCase("Video")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingVideoActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObject_quiz.getString("content_type").equalsIgnoreCase("Poll")) {
                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObject_quiz.getString("content_type").equalsIgnoreCase("Pdf")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObject_quiz.getString("content_type").equalsIgnoreCase("Image")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObject_quiz.getString("content_type").equalsIgnoreCase("Quiz")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObject_quiz.getString("content_type").equalsIgnoreCase("Text")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObject_quiz.getString("content_type").equalsIgnoreCase("Audio")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (jsonObject_quiz.getString("content_type").equalsIgnoreCase("Survey")) {
                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                finish();
                            }
                        } else {
                            // A quiz whose result is shown opens at the current index through the
                            // Quiz branch, since its content_type still reads "Quiz".
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray12 = jsonObject.getJSONArray("training_content");
                                JSONObject jsonObject12 = jsonArray12.getJSONObject(TrainingDetailActivity.count);

                                if (jsonObject12.getString("content_type").equalsIgnoreCase("Video")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingVideoActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObject12.getString("content_type").equalsIgnoreCase("Poll")) {
                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObject12.getString("content_type").equalsIgnoreCase("Pdf")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObject12.getString("content_type").equalsIgnoreCase("Image")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObject12.getString("content_type").equalsIgnoreCase("Quiz")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObject12.getString("content_type").equalsIgnoreCase("Text")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                } else if (jsonObject12.getString("content_type").equalsIgnoreCase("Audio")) {

                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (jsonObject12.getString("content_type").equalsIgnoreCase("Survey")) {
                                    Intent intent = new Intent(TrainingTextActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);

                                    finish();
                                }

                            } catch (JSONException e) {

                                e.printStackTrace();
                                finish();
                            }
                        }
                    } else {
                        // Every other type is a single step back, with no show_result check; from
                        // index 2 the entry at 1 opens.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray1 = jsonObject.getJSONArray("training_content");
                            JSONObject jsonObject11 = jsonArray1.getJSONObject(TrainingDetailActivity.count);

                            if (jsonObject11.getString("content_type").equalsIgnoreCase("Video")) {

                                Intent intent = new Intent(TrainingTextActivity.this, TrainingVideoActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);

                                finish();
                            } else if (jsonObject11.getString("content_type").equalsIgnoreCase("Poll")) {
                                Intent intent = new Intent(TrainingTextActivity.this, TrainingLivePollActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);

                                finish();
                            } else if (jsonObject11.getString("content_type").equalsIgnoreCase("Pdf")) {

                                Intent intent = new Intent(TrainingTextActivity.this, TrainingPDFActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);

                                finish();
                            } else if (jsonObject11.getString("content_type").equalsIgnoreCase("Image")) {

                                Intent intent = new Intent(TrainingTextActivity.this, TrainingActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);

                                finish();
                            } else if (jsonObject11.getString("content_type").equalsIgnoreCase("Quiz")) {

                                Intent intent = new Intent(TrainingTextActivity.this, TrainingQuizActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);

                                finish();
                            } else if (jsonObject11.getString("content_type").equalsIgnoreCase("Text")) {

                                Intent intent = new Intent(TrainingTextActivity.this, TrainingTextActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);

                                finish();
                            } else if (jsonObject11.getString("content_type").equalsIgnoreCase("Audio")) {

                                Intent intent = new Intent(TrainingTextActivity.this, TrainingAudioActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);

                                overridePendingTransition(0, 0);
                                finish();
                            } else if (jsonObject11.getString("content_type").equalsIgnoreCase("Survey")) {
                                Intent intent = new Intent(TrainingTextActivity.this, TrainingSurveyActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);

                                finish();
                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }


            }
        });
        // Read after the back handler is attached; that handler only uses the field when tapped,
        // by which time it is set.
        response = getIntent().getStringExtra("response");
        // Created before the WebView starts loading, because CustomWebViewClient calls
        // showProgressBar as soon as the page starts and that method uses this dialog.
        progressDialog = new ProgressDialog(TrainingTextActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
        progressDialog.setMessage("Loading......");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        constant = new Constants();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("training_content");
            // Reads the entry at the shared counter. If the counter is out of range the lookup
            // throws and the catch below only logs it, so nothing is loaded and lastsubmit,
            // post_id and training_id stay null.
            JSONObject jsonObject1 = jsonArray.getJSONObject(TrainingDetailActivity.count);

            // The counter is zero-based, so this entry is last when the array length equals count
            // + 1; with 4 entries, count 3 gives "1" and count 2 gives "0".
            if (jsonArray.length() == TrainingDetailActivity.count +1 ){

                lastsubmit = "1";
                // Both branches read the same two ids; only lastsubmit differs. A missing key
                // throws and skips all of the WebView setup below.
                post_id = jsonObject1.getString("content_id");
                training_id = jsonObject1.getString("training_id");

            }else{
                lastsubmit = "0";
                post_id = jsonObject1.getString("content_id");
                training_id = jsonObject1.getString("training_id");
            }


            WebSettings webSettings = webView.getSettings();
            // JavaScript is turned on so scripts inside the entry's HTML can run in the view.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);

            // Lets the user zoom the text, and 12 becomes the default font size for HTML that sets
            // none.
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDefaultFontSize(12);

            // A transparent WebView lets the layout's own background show behind the HTML.
            webView.setBackgroundColor(Color.TRANSPARENT);
            // Set before loading so the first onPageStarted already reaches the spinner.
            webView.setWebViewClient(new CustomWebViewClient());
            // The entry's content_desc is loaded as an HTML string, not fetched from a URL; with a
            // null base URL the page's base is about:blank, so relative links and image paths in
            // it have nothing to resolve against.
            webView.loadDataWithBaseURL(null, jsonObject1.getString("content_desc"), "text/html", "utf-8", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Reports this entry, then moves forward by one and opens the next entry's screen; past
        // the end it returns to MainActivity.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The request is started before the counter moves. It reads post_id, training_id
                // and lastsubmit, which onCreate fixed for this entry, so it describes the entry
                // being left.
                if (cd.isConnectingToInternet()) {

                    new SendAnalytics().execute();
                }else {
                    // Offline, only a toast is shown and navigation still goes ahead, so no record
                    // of this entry is sent or kept for later.
                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

                // For example, with 4 entries at count 1, the counter becomes 2 and entry 2
                // decides the next screen; the forward path never skips polls or quizzes.
                TrainingDetailActivity.count = TrainingDetailActivity.count + 1;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray1 = jsonObject.getJSONArray("training_content");
                    // After the last entry the new index equals the array length, so this lookup
                    // throws and the catch below takes over.
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(TrainingDetailActivity.count);
                    // An unknown content_type matches no branch, so the counter stays raised while
                    // this screen stays open, and another tap advances it again.
                    if (jsonObject1.getString("content_type").equalsIgnoreCase("Video")) {

                        Intent intent = new Intent(TrainingTextActivity.this, TrainingVideoActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);

                        finish();
                    } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Poll")) {
                        Intent intent = new Intent(TrainingTextActivity.this, TrainingLivePollActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);

                        finish();
                    } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Pdf")) {

                        Intent intent = new Intent(TrainingTextActivity.this, TrainingPDFActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);

                        finish();
                    } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Image")) {

                        Intent intent = new Intent(TrainingTextActivity.this, TrainingActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);

                        finish();
                    } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Quiz")) {

                        Intent intent = new Intent(TrainingTextActivity.this, TrainingQuizActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);

                        finish();
                    } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Text")) {

                        Intent intent = new Intent(TrainingTextActivity.this, TrainingTextActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);

                        finish();
                    } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Audio")) {

                        Intent intent = new Intent(TrainingTextActivity.this, TrainingAudioActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);

                        // As in the back paths, the Audio screen opens without a transition
                        // animation.
                        overridePendingTransition(0, 0);
                        finish();
                    } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Survey")) {
                        Intent intent = new Intent(TrainingTextActivity.this, TrainingSurveyActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);

                        finish();
                    }

                } catch (JSONException e) {

                    // Reached at the end of the list or on any parse error; it returns to
                    // MainActivity without the JSON extra.
                    e.printStackTrace();
                    Intent intent = new Intent(TrainingTextActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    // Runs even though finish() has been called, because finish only schedules the
                    // close; the static MainFragment.flag is set to 1.
                    MainFragment.flag = 1;
                }
            }
        });

    }

    /**
     * Posts one view record for the current entry to trainingAnalyticsUrl while a modal dialog is
     * up, and shows a completion toast when the last entry is accepted. The request runs on a
     * worker thread; the dialog work runs on the UI thread before and after it.
     */
    private class SendAnalytics extends AsyncTask<Void, Void, Void> {

        /**
         * Hold the server's "status" and "msg" values; starting them as empty strings keeps the
         * status comparison in onPostExecute valid when no reply arrives.
         */
        String error = "", message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // Stored in the outer field rather than a local, so onDestroy can dismiss it if
                // the screen is destroyed while the request runs; the next button calls finish()
                // right after starting this task.
                pDialog = new ProgressDialog(TrainingTextActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
                pDialog.setMessage("Please wait...");
                // Back and outside touches cannot dismiss it. Only onPostExecute or onDestroy closes it.
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                // A failure while building or showing the dialog is only logged, and the request
                // still runs.
                e.printStackTrace();
            }
        }

        /**
         * Builds six form fields and sends them with a POST through ServiceHandler; parsing the
         * reply fills error and message, and any failure leaves them as they were.
         */
        @Override
        protected Void doInBackground(Void... arg0) {

            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // The second call replaces the first, so the thread ends one
            // THREAD_PRIORITY_MORE_FAVORABLE step above background priority.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // ServiceHandler performs the HTTP call; its reply comes back as a string, which may
            // be null and is checked below.
            ServiceHandler sh = new ServiceHandler();

            // The names are the server's form keys; the values come from fields set in onCreate,
            // so a failed parse there pairs post_id, training_id and last_submit with null values.
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("event_id", eventId));
            nameValuePair.add(new BasicNameValuePair("api_access_token", access_token));
            // Hard-coded to "Text", matching the kind of entry this screen shows.
            nameValuePair.add(new BasicNameValuePair("type", "Text"));
            nameValuePair.add(new BasicNameValuePair("post_id", post_id));
            // "1" here marks the final entry; the same value gates the completion toast.
            nameValuePair.add(new BasicNameValuePair("last_submit", lastsubmit));
            nameValuePair.add(new BasicNameValuePair("training_id", training_id));
            // making a request to url and getting response
            String jsonStr = sh.makeServiceCall(trainingAnalyticsUrl, ServiceHandler.POST, nameValuePair);

            // A null reply skips parsing, leaving error empty, so no completion toast appears.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // status is read before msg, so a reply without "msg" still keeps the status
                    // already stored when the second getString throws.
                    error = jsonObj.getString("status");
                    message = jsonObj.getString("msg");

                } catch (final Exception e) {
                    // Any parse failure, such as a reply that is not JSON, is only logged.
                    e.printStackTrace();
                }
            }

            // The task returns nothing; its results travel through the error and message fields.
            return null;
        }

        /**
         * Runs on the UI thread after the request: closes the dialog, then shows the completion
         * toast only for the last entry with a "success" status.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismiss the progress dialog
            try {
                // Clearing the field after dismissing lets onDestroy skip a dialog that is already
                // gone.
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            } catch (Exception e) {
                // A dismiss failure is logged and the toast check still runs.
                e.printStackTrace();
            }

            // The constant is on the left so a null lastsubmit, left by a failed onCreate parse,
            // gives false rather than an exception; the status match ignores case, so "Success"
            // also counts.
            if ("1".equalsIgnoreCase(lastsubmit) && error.equalsIgnoreCase("success")) {

                Toast.makeText(TrainingTextActivity.this, "Thank You,You have completed the training successfully", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The isShowing check keeps a second page start from calling show on a dialog that is already
     * up.
     */
    private void showProgressBar() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Dismisses only a showing dialog, so a finish without a matching start does nothing.
     */
    private void hideProgressBar() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Same backward walk as the back image handler, but the default back handling runs first.
     */
    @Override
    public void onBackPressed() {
        // The default handling finishes this activity; the code below still runs and starts the
        // earlier entry's screen.
        super.onBackPressed();
        // Lowered before the lookup; at index 0 it becomes -1, the lookup throws and the outer
        // catch calls finish.
        TrainingDetailActivity.count--;
        try {
            JSONObject jsonObject1 = new JSONObject(response);
            JSONArray jsonArray1 = jsonObject1.getJSONArray("training_content");
            JSONObject jsonObject = jsonArray1.getJSONObject(TrainingDetailActivity.count);


            // A poll or quiz with show_result "0" is skipped, as in the back image handler.
            if (jsonObject.getString("content_type").equalsIgnoreCase("Poll")){
                // As in the back image handler, the poll's show_result sits in the first object of
                // its content_desc array.
                JSONArray jsonArray = jsonArray1.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                JSONObject jsonObject2 = jsonArray.getJSONObject(0);

                String show_res = jsonObject2.getString("show_result");
                if (show_res.equalsIgnoreCase("0")){

                    // For example, from index 6 the poll is at 5, the counter becomes 4, and the
                    // item at index 4 opens.
                    TrainingDetailActivity.count = TrainingDetailActivity.count - 1;

                    // Reparses and reads the entry two places behind where this screen started.
                    try {
                        JSONObject jsonObject__poll = new JSONObject(response);
                        JSONArray jsonArray_poll = jsonObject__poll.getJSONArray("training_content");
                        JSONObject jsonObject0_poll = jsonArray_poll.getJSONObject(TrainingDetailActivity.count);

                        if (jsonObject0_poll.getString("content_type").equalsIgnoreCase("Video")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject0_poll.getString("content_type").equalsIgnoreCase("Poll")){
                            Intent intent = new Intent(TrainingTextActivity.this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject0_poll.getString("content_type").equalsIgnoreCase("Pdf")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject0_poll.getString("content_type").equalsIgnoreCase("Image")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject0_poll.getString("content_type").equalsIgnoreCase("Quiz")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject0_poll.getString("content_type").equalsIgnoreCase("Text")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject0_poll.getString("content_type").equalsIgnoreCase("Audio")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            // The Audio screen again opens without a transition animation.
                            overridePendingTransition( 0, 0);
                            finish();
                        }  else if (jsonObject0_poll.getString("content_type").equalsIgnoreCase("Survey")){
                            Intent intent = new Intent(TrainingTextActivity.this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }

                    } catch (JSONException e) {

                        e.printStackTrace();
                        finish();
                    }
                }else {
                    // With show_result other than "0", the poll itself opens: from index 3 the
                    // poll at 2 is shown through the Poll branch.
                    try {
                        JSONObject jsonObject_poll1 = new JSONObject(response);
                        JSONArray jsonArray_poll1 = jsonObject_poll1.getJSONArray("training_content");
                        JSONObject jsonObject0_poll1 = jsonArray_poll1.getJSONObject(TrainingDetailActivity.count);

                        if (jsonObject0_poll1.getString("content_type").equalsIgnoreCase("Video")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject0_poll1.getString("content_type").equalsIgnoreCase("Poll")){
                            Intent intent = new Intent(TrainingTextActivity.this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject0_poll1.getString("content_type").equalsIgnoreCase("Pdf")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject0_poll1.getString("content_type").equalsIgnoreCase("Image")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject0_poll1.getString("content_type").equalsIgnoreCase("Quiz")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject0_poll1.getString("content_type").equalsIgnoreCase("Text")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject0_poll1.getString("content_type").equalsIgnoreCase("Audio")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            overridePendingTransition( 0, 0);
                            finish();
                        }   else if (jsonObject0_poll1.getString("content_type").equalsIgnoreCase("Survey")){
                            Intent intent = new Intent(TrainingTextActivity.this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }

                    } catch (JSONException e) {

                        e.printStackTrace();
                        finish();
                    }
                }



            }
            else if(jsonObject.getString("content_type").equalsIgnoreCase("Quiz")){

                // Quizzes use the same content_desc layout as polls, and a missing key here throws
                // to the outer catch.
                JSONArray jsonArray2 = jsonArray1.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                JSONObject jsonObject2 = jsonArray2.getJSONObject(0);
                String show_result = jsonObject2.getString("show_result");

                if (show_result.equalsIgnoreCase("0")){
                    // This is the same jump as for a poll: the quiz is passed over.
                    TrainingDetailActivity.count = TrainingDetailActivity.count - 1;
                    // For example, from index 2 a hidden quiz at 1 leaves the counter at 0 and the
                    // first entry opens; from index 1 the counter would reach -1 and the catch
                    // below closes the screen.
                    try {

                        JSONObject jsonObject_quiz12 = new JSONObject(response);
                        JSONArray jsonArray_quiz12 = jsonObject_quiz12.getJSONArray("training_content");
                        JSONObject jsonObject_quiz11 = jsonArray_quiz12.getJSONObject(TrainingDetailActivity.count);

                        if (jsonObject_quiz11.getString("content_type").equalsIgnoreCase("Video")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject_quiz11.getString("content_type").equalsIgnoreCase("Poll")){
                            Intent intent = new Intent(TrainingTextActivity.this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject_quiz11.getString("content_type").equalsIgnoreCase("Pdf")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject_quiz11.getString("content_type").equalsIgnoreCase("Image")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject_quiz11.getString("content_type").equalsIgnoreCase("Quiz")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject_quiz11.getString("content_type").equalsIgnoreCase("Text")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject_quiz11.getString("content_type").equalsIgnoreCase("Audio")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            overridePendingTransition( 0, 0);
                            finish();
                        }  else if (jsonObject_quiz11.getString("content_type").equalsIgnoreCase("Survey")){
                            Intent intent = new Intent(TrainingTextActivity.this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        finish();
                    }
                }else {
                    // A quiz with its results shown opens itself at the current index.
                    try {
                        JSONObject jsonObject12 = new JSONObject(response);
                        JSONArray jsonArray11 = jsonObject12.getJSONArray("training_content");
                        JSONObject jsonObject11 = jsonArray11.getJSONObject(TrainingDetailActivity.count);

                        if (jsonObject11.getString("content_type").equalsIgnoreCase("Video")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject11.getString("content_type").equalsIgnoreCase("Poll")){
                            Intent intent = new Intent(TrainingTextActivity.this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject11.getString("content_type").equalsIgnoreCase("Pdf")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject11.getString("content_type").equalsIgnoreCase("Image")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject11.getString("content_type").equalsIgnoreCase("Quiz")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject11.getString("content_type").equalsIgnoreCase("Text")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }else if (jsonObject11.getString("content_type").equalsIgnoreCase("Audio")){

                            Intent intent = new Intent(TrainingTextActivity.this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            overridePendingTransition( 0, 0);
                            finish();
                        } else if (jsonObject11.getString("content_type").equalsIgnoreCase("Survey")){
                            Intent intent = new Intent(TrainingTextActivity.this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);

                            finish();
                        }

                    } catch (JSONException e) {

                        e.printStackTrace();
                        finish();
                    }

                }

            }else {
                // Any other type is one step back; from index 4 with a Video at 3,
                // TrainingVideoActivity opens.
                try {
                    JSONObject jsonObject12 = new JSONObject(response);
                    JSONArray jsonArray11 = jsonObject12.getJSONArray("training_content");
                    JSONObject jsonObject11 = jsonArray11.getJSONObject(TrainingDetailActivity.count);

                    if (jsonObject11.getString("content_type").equalsIgnoreCase("Video")){

                        Intent intent = new Intent(TrainingTextActivity.this, TrainingVideoActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);

                        finish();
                    }else if (jsonObject11.getString("content_type").equalsIgnoreCase("Poll")){
                        Intent intent = new Intent(TrainingTextActivity.this, TrainingLivePollActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);

                        finish();
                    }else if (jsonObject11.getString("content_type").equalsIgnoreCase("Pdf")){

                        Intent intent = new Intent(TrainingTextActivity.this, TrainingPDFActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);

                        finish();
                    }else if (jsonObject11.getString("content_type").equalsIgnoreCase("Image")){

                        Intent intent = new Intent(TrainingTextActivity.this, TrainingActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);

                        finish();
                    }else if (jsonObject11.getString("content_type").equalsIgnoreCase("Quiz")){

                        Intent intent = new Intent(TrainingTextActivity.this, TrainingQuizActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);

                        finish();
                    }else if (jsonObject11.getString("content_type").equalsIgnoreCase("Text")){

                        Intent intent = new Intent(TrainingTextActivity.this, TrainingTextActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);

                        finish();
                    }else if (jsonObject11.getString("content_type").equalsIgnoreCase("Audio")){

                        Intent intent = new Intent(TrainingTextActivity.this, TrainingAudioActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);

                        overridePendingTransition( 0, 0);
                        finish();
                    } else if (jsonObject11.getString("content_type").equalsIgnoreCase("Survey")){
                        Intent intent = new Intent(TrainingTextActivity.this, TrainingSurveyActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);

                        finish();
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                    finish();
                }
            }
        } catch (Exception e) {
            // Any failure that escapes the inner catches, including the first lookup at -1 or
            // missing poll keys, ends in finish().
            e.printStackTrace();
            finish();
        }

    }

    /**
     * Releases what this screen holds, first the analytics dialog, then the database handle and
     * its helper, before the framework teardown.
     */
    @Override
    protected void onDestroy() {
        // If SendAnalytics is still running, its dialog is dismissed here so it does not outlive
        // the window; with the field then null, onPostExecute skips its own dismiss.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = null;
        // Closes the handle opened in onCreate before closing the helper that produced it.
        db.close();
        welvonexDB.close();
        super.onDestroy();
    }

    /**
     * Links the WebView's page load to progressDialog: the spinner goes up when loading starts and
     * comes down when it finishes.
     */
    public class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            // Goes through showProgressBar, which ignores a start while the dialog is already
            // showing.
            showProgressBar();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Goes through hideProgressBar, which only dismisses a dialog that is showing.
            hideProgressBar();
        }
    }
}
