/*
 * Shows one Survey item of a training sequence and moves the user to the next or previous item.
 * onCreate reads the "response" extra, takes the entry of its "training_content" array at the
 * static index TrainingDetailActivity.count, renders that entry's content_desc as HTML and shows
 * its content_name as the title. Next starts SendAnalytics to post this item's ids when online,
 * adds one to the shared index and opens the screen matching the new entry's content_type. The
 * back arrow and back key subtract one instead, and one more past a Poll or Quiz whose show_result
 * is "0". Every screen gets the same response string, so the shared index alone decides what it
 * shows.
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
import android.widget.TextView;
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
 * Holds no item position of its own. Which entry is shown, and where navigation leads, both come
 * from TrainingDetailActivity.count. That counter must already point at this Survey entry when the
 * activity is created, and each exit path leaves it pointing at the entry the next screen should
 * show.
 */
public class TrainingSurveyActivity extends AppCompatActivity {

    /**
     * Renders the current entry's content_desc string as HTML, using the settings applied in
     * onCreate.
     */
    WebView webView;
    Button btn_next;
    TextView text_title;
    /**
     * link and name come from the current entry's "link" and "content_name" keys. link is handed
     * to TrainingSurveyDetail when the title is tapped; name only fills the title text.
     */
    String link,name;

    private SessionManagement session;
    /**
     * Opened here to read the stored user profile and closed, after db, in onDestroy.
     */
    private DBHelper welvonexDB;
    private SQLiteDatabase db;
    private Constants constant;
    /**
     * Read once from the stored user profile in onCreate and sent as api_access_token with the
     * analytics post.
     */
    private String access_token;
    /**
     * Dialog owned by SendAnalytics. It is created in onPreExecute and dismissed and set to null
     * in onPostExecute. onDestroy dismisses and clears it if the request has not returned yet, and
     * that null value makes onPostExecute skip its own dismiss.
     */
    private ProgressDialog pDialog;

    /**
     * Spinner shown while the WebView loads the item HTML. CustomWebViewClient drives it through
     * showProgressBar and hideProgressBar, so it appears again for any later page the WebView
     * starts.
     */
    ProgressDialog progressDialog;
    /**
     * Checked only by the Next button. When no connection is detected the analytics post is
     * skipped, but navigation to the next item still happens.
     */
    ConnectionDetector cd;


    /**
     * Values the analytics post sends. eventId comes from the session. post_id and training_id
     * come from the current entry's content_id and training_id. lastsubmit is "1" when this entry
     * is the last in training_content and "0" otherwise. All are fixed in onCreate, so the later
     * change to the shared index does not alter what is posted.
     */
    private String eventId,trainingAnalyticsUrl,lastsubmit,post_id,training_id;

    /**
     * The training JSON from the intent, kept as a string. Every navigation path parses it again
     * and forwards it unchanged as the "response" extra to the next screen.
     */
    String response;
    /**
     * Back arrow in the header. Its listener applies the same index rules as onBackPressed.
     */
    ImageView back_img_agenda;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_survey);

        text_title =(TextView)findViewById(R.id.text_title);
        webView =(WebView)findViewById(R.id.webView);
        btn_next =(Button)findViewById(R.id.btn_next);
        back_img_agenda = (ImageView) findViewById(R.id.back_img_agenda);

        // Built once and reused for every page start, so showProgressBar and hideProgressBar only
        // toggle this one instance and never stack dialogs.
        progressDialog = new ProgressDialog(this,
                R.style.Base_Theme_AppCompat_Dialog_Alert);
        progressDialog.setMessage("Loading......");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        constant = new Constants();
        session = new SessionManagement(TrainingSurveyActivity.this);
        welvonexDB = new DBHelper(TrainingSurveyActivity.this);
        // Readable handle kept open for the life of the activity and closed in onDestroy before
        // the helper that created it.
        db = welvonexDB.getReadableDatabase();
        constant = new Constants();

        // Taken from the stored user profile, so a profile must exist before this screen opens.
        access_token = welvonexDB.getUserProfile().getApi_access_token();


        cd = new ConnectionDetector(getApplicationContext());
        // Session event id, sent as event_id in the analytics post.
        eventId = session.getEventId();
        // Full analytics endpoint, built by joining the base URL, folder and path from Constants.
        trainingAnalyticsUrl = constant.WEBSERVICE_URL
                + constant.WEBSERVICE_FOLDER
                + constant.TRAINING_ANALYTICS;

        // This listener is registered before response is assigned further down. That still works,
        // because response is only read when the arrow is tapped, by which time onCreate has
        // completed.
        back_img_agenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Steps the shared index back before anything is read; every lookup below uses the
                // new position. From a Survey at count 4 this gives 3, and entry 3 decides what
                // happens next.
                TrainingDetailActivity.count--;

                try {

                    // The whole response is parsed again on each tap. A negative index, a missing
                    // key, or a content_desc that is not an array throws here or below. The outer
                    // catch then finishes the screen and leaves the index where it was moved.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("training_content");
                    JSONObject json_object = jsonArray.getJSONObject(TrainingDetailActivity.count);

                    // Only a Poll or Quiz entry can make the step back larger. Every other type
                    // goes straight to the final else, which keeps the single step.
                    if (json_object.getString("content_type").equalsIgnoreCase("Poll"))
                    {

                        // For a Poll, content_desc is read as an array and only its first object's
                        // show_result is checked. An empty array or a non-object first element
                        // throws, and the outer catch just finishes the screen.
                        JSONArray jsonObjLink = jsonArray.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                        JSONObject json = jsonObjLink.getJSONObject(0);


                        // With show_result "0" the index moves back one more place, ending two
                        // behind where this screen started. From count 5 the first step gives 4
                        // and this gives 3. Any other value opens the Poll or Quiz at the
                        // once-decremented index.
                        if(json.getString("show_result").equalsIgnoreCase("0")){

                            TrainingDetailActivity.count = TrainingDetailActivity.count - 1;
                            // After this second step the index can be negative. Starting at 1, the
                            // first step gives 0, and a Poll at 0 with show_result "0" gives -1.
                            // getJSONObject(-1) then throws, and the catch below only finishes the
                            // screen.
                            try {

                                JSONArray jsonArray1 = new JSONObject(response).getJSONArray("training_content");
                                JSONObject json_object1 = jsonArray1.getJSONObject(TrainingDetailActivity.count);

                                // Dispatch by content_type, compared ignoring case. Video, Poll,
                                // Pdf, Image, Quiz, Text, Audio and Survey each open their own
                                // screen with the same response extra and finish this one. A type
                                // outside these eight matches no branch, so nothing opens and this
                                // screen stays visible with the index already moved.
                                if (json_object1.getString("content_type").equalsIgnoreCase("Video"))
                                {
                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingVideoActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);
                                    finish();

                                } else if (json_object1.getString("content_type").equalsIgnoreCase("Poll"))
                                {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);

                                    finish();
                                }
                                else if (json_object1.getString("content_type").equalsIgnoreCase("Pdf"))
                                {
                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);

                                    finish();
                                }
                                else if (json_object1.getString("content_type").equalsIgnoreCase("Image"))
                                {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);
                                    finish();

                                }
                                else if (json_object1.getString("content_type").equalsIgnoreCase("Quiz")) {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);

                                    finish();

                                }else if (json_object1.getString("content_type").equalsIgnoreCase("Text")) {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);

                                    finish();

                                }
                                else if (json_object1.getString("content_type").equalsIgnoreCase("Audio")) {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);
                                    // Turns off the transition animation for the Audio screen
                                    // only; the other branches keep the default transition.
                                    overridePendingTransition(0, 0);
                                    finish();

                                }else if (json_object1.getString("content_type").equalsIgnoreCase("Survey")) {

                                    // A Survey neighbour opens a new instance of this activity.
                                    // Its onCreate reads the entry at the updated index, so the
                                    // index must be moved before this start.
                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);

                                    finish();

                                }

                            } catch (JSONException e) {
                                // JSON error
                                e.printStackTrace();
                                // On a JSON failure the screen closes, and the index keeps the
                                // value it was moved to.
                                finish();
                            }

                        }
                        else {

                            try {

                                JSONArray jsonArray1 = new JSONObject(response).getJSONArray("training_content");
                                // Reads the same entry that was checked above, from a fresh parse.
                                // Its content_type was Poll, so only the Poll branch below can
                                // match.
                                JSONObject json_object1 = jsonArray1.getJSONObject(TrainingDetailActivity.count);

                                // Same eight-way dispatch as above. Each branch forwards response
                                // and finishes this screen, so at most one new screen opens per
                                // tap.
                                if (json_object1.getString("content_type").equalsIgnoreCase("Video"))
                                {
                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingVideoActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);
                                    finish();

                                } else if (json_object1.getString("content_type").equalsIgnoreCase("Poll"))
                                {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);

                                    finish();
                                }
                                else if (json_object1.getString("content_type").equalsIgnoreCase("Pdf"))
                                {
                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);

                                    finish();
                                }
                                else if (json_object1.getString("content_type").equalsIgnoreCase("Image"))
                                {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);
                                    finish();

                                }
                                else if (json_object1.getString("content_type").equalsIgnoreCase("Quiz")) {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);

                                    finish();

                                }else if (json_object1.getString("content_type").equalsIgnoreCase("Text")) {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);

                                    finish();

                                }
                                else if (json_object1.getString("content_type").equalsIgnoreCase("Audio")) {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    finish();

                                }else if (json_object1.getString("content_type").equalsIgnoreCase("Survey")) {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);

                                    finish();

                                }


                            } catch (JSONException e) {
                                // JSON error
                                e.printStackTrace();
                                // Any JSON error here closes the screen, and the index stays one
                                // step back.
                                finish();
                            }
                        }
                    }
                    else if (json_object.getString("content_type").equalsIgnoreCase("Quiz"))
                    {

                        // Same rule as the Poll case: a Quiz with show_result "0" sends the index
                        // back one more place.
                        JSONArray jsonObjLink = jsonArray.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                        // getString also accepts a numeric show_result, because org.json converts
                        // the value to its string form. A numeric 0 therefore counts as "0" here,
                        // just as it does for a Poll.
                        JSONObject json = jsonObjLink.getJSONObject(0);


                        if(json.getString("show_result").equalsIgnoreCase("0")){

                            // Example: a Survey at 3 with a Quiz at 2 gives 2 after the first step
                            // and 1 here. Entry 1 then decides which screen opens.
                            TrainingDetailActivity.count = TrainingDetailActivity.count - 1;
                            try {

                                JSONArray jsonArray1 = new JSONObject(response).getJSONArray("training_content");
                                // Fresh parse at the twice-decremented index. Below zero this
                                // throws, and the catch finishes the screen.
                                JSONObject json_object1 = jsonArray1.getJSONObject(TrainingDetailActivity.count);

                                // Dispatch on the entry two places back. It can be of any type,
                                // including another Poll or Quiz, which opens normally without a
                                // further skip.
                                if (json_object1.getString("content_type").equalsIgnoreCase("Video"))
                                {
                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingVideoActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);
                                    finish();

                                } else if (json_object1.getString("content_type").equalsIgnoreCase("Poll"))
                                {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);

                                    finish();
                                }
                                else if (json_object1.getString("content_type").equalsIgnoreCase("Pdf"))
                                {
                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);

                                    finish();
                                }
                                else if (json_object1.getString("content_type").equalsIgnoreCase("Image"))
                                {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);
                                    finish();

                                }
                                else if (json_object1.getString("content_type").equalsIgnoreCase("Quiz")) {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);

                                    finish();

                                }
                                else if (json_object1.getString("content_type").equalsIgnoreCase("Text")) {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);

                                    finish();

                                }
                                else if (json_object1.getString("content_type").equalsIgnoreCase("Audio")) {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);
                                    // Only the Audio screen is opened without a transition
                                    // animation.
                                    overridePendingTransition(0, 0);
                                    finish();

                                }
                                else if (json_object1.getString("content_type").equalsIgnoreCase("Survey")) {

                                    // Starts a new copy of this Survey screen for the earlier
                                    // Survey entry at the current index.
                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);

                                    finish();

                                }

                            } catch (JSONException e) {
                                // JSON error
                                e.printStackTrace();
                                // Closes the screen on a JSON error; the twice-decremented index
                                // is kept.
                                finish();
                            }

                        }

                        else {

                            try {

                                JSONArray jsonArray1 = new JSONObject(response).getJSONArray("training_content");
                                // The index still points at the Quiz entry checked above, so the
                                // Quiz branch below is the one that matches.
                                JSONObject json_object1 = jsonArray1.getJSONObject(TrainingDetailActivity.count);

                                // Same dispatch table as every other path. Keeping all copies in
                                // step matters, because a type handled in one copy but not another
                                // would leave that path stuck.
                                if (json_object1.getString("content_type").equalsIgnoreCase("Video"))
                                {
                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingVideoActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);
                                    finish();

                                } else if (json_object1.getString("content_type").equalsIgnoreCase("Poll"))
                                {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);

                                    finish();
                                }
                                else if (json_object1.getString("content_type").equalsIgnoreCase("Pdf"))
                                {
                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);

                                    finish();
                                }
                                else if (json_object1.getString("content_type").equalsIgnoreCase("Image"))
                                {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);
                                    finish();

                                }
                                else if (json_object1.getString("content_type").equalsIgnoreCase("Quiz")) {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);

                                    finish();

                                }
                                else if (json_object1.getString("content_type").equalsIgnoreCase("Text")) {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);

                                    finish();

                                }
                                else if (json_object1.getString("content_type").equalsIgnoreCase("Audio")) {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    finish();

                                }else if (json_object1.getString("content_type").equalsIgnoreCase("Survey")) {

                                    Intent intent = new Intent(TrainingSurveyActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);

                                    // start your next activity
                                    startActivity(intent);

                                    finish();

                                }

                            } catch (JSONException e) {
                                // JSON error
                                e.printStackTrace();
                                // Closes the screen on a JSON error; the once-decremented index is
                                // kept.
                                finish();
                            }
                        }
                    }
                    else
                    {
                        try {

                            // The entry before this one is neither Poll nor Quiz, so exactly one
                            // step back applies. For example, a Survey at 3 goes to 2 and opens
                            // entry 2's screen.
                            JSONArray jsonArray1 = new JSONObject(response).getJSONArray("training_content");
                            // Same index as json_object above, read again from a fresh parse of
                            // response.
                            JSONObject json_object1 = jsonArray1.getJSONObject(TrainingDetailActivity.count);

                            // Dispatch for the single-step case. It can open any of the eight
                            // screens, including a new instance of this one when the previous
                            // entry is also a Survey.
                            if (json_object1.getString("content_type").equalsIgnoreCase("Video"))
                            {
                                Intent intent = new Intent(TrainingSurveyActivity.this, TrainingVideoActivity.class);
                                intent.putExtra("response", response);

                                // start your next activity
                                startActivity(intent);
                                finish();

                            } else if (json_object1.getString("content_type").equalsIgnoreCase("Poll"))
                            {

                                Intent intent = new Intent(TrainingSurveyActivity.this, TrainingLivePollActivity.class);
                                intent.putExtra("response", response);

                                // start your next activity
                                startActivity(intent);

                                finish();
                            }
                            else if (json_object1.getString("content_type").equalsIgnoreCase("Pdf"))
                            {
                                Intent intent = new Intent(TrainingSurveyActivity.this, TrainingPDFActivity.class);
                                intent.putExtra("response", response);

                                // start your next activity
                                startActivity(intent);

                                finish();
                            }
                            else if (json_object1.getString("content_type").equalsIgnoreCase("Image"))
                            {

                                Intent intent = new Intent(TrainingSurveyActivity.this, TrainingActivity.class);
                                intent.putExtra("response", response);

                                // start your next activity
                                startActivity(intent);
                                finish();

                            }
                            else if (json_object1.getString("content_type").equalsIgnoreCase("Quiz")) {

                                Intent intent = new Intent(TrainingSurveyActivity.this, TrainingQuizActivity.class);
                                intent.putExtra("response", response);

                                // start your next activity
                                startActivity(intent);

                                finish();

                            }
                            else if (json_object1.getString("content_type").equalsIgnoreCase("Text")) {

                                Intent intent = new Intent(TrainingSurveyActivity.this, TrainingTextActivity.class);
                                intent.putExtra("response", response);

                                // start your next activity
                                startActivity(intent);

                                finish();

                            }
                            else if (json_object1.getString("content_type").equalsIgnoreCase("Audio")) {

                                Intent intent = new Intent(TrainingSurveyActivity.this, TrainingAudioActivity.class);
                                intent.putExtra("response", response);

                                // start your next activity
                                startActivity(intent);
                                // Audio opens without a transition animation, as in the other back
                                // paths.
                                overridePendingTransition(0, 0);
                                finish();

                            }else if (json_object1.getString("content_type").equalsIgnoreCase("Survey")) {

                                Intent intent = new Intent(TrainingSurveyActivity.this, TrainingSurveyActivity.class);
                                intent.putExtra("response", response);

                                // start your next activity
                                startActivity(intent);

                                finish();

                            }

                        } catch (JSONException e) {
                            // JSON error
                            e.printStackTrace();
                            // A JSON error closes the screen with the index already moved back
                            // one.
                            finish();
                        }

                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    finish();
                }
            }
        });
        // Read on every creation, including when a new instance of this activity opens for a
        // following Survey entry. All the listeners above rely on this field.
        response = getIntent().getStringExtra("response");

        try {
            // The item shown is the one at the shared index. An index outside the array throws,
            // and the catch below leaves the screen without content, title or title listener.
            JSONArray jsonArrayMain = new JSONObject(response).getJSONArray("training_content");
            JSONObject json_object = jsonArrayMain.getJSONObject(TrainingDetailActivity.count);

            // Marks the final item when the index is the array's last position. With 5 entries and
            // count 4, 5 == 4+1, so lastsubmit is "1"; with count 3 it is "0". Both branches read
            // the same two ids.
            if(jsonArrayMain.length() == TrainingDetailActivity.count+1)
            {
                lastsubmit ="1";
                post_id = json_object.getString("content_id");
                training_id = json_object.getString("training_id");
            }
            else {
                lastsubmit ="0";
                post_id = json_object.getString("content_id");
                training_id = json_object.getString("training_id");
            }
            // JavaScript and plugins are enabled so scripts inside the content_desc HTML can run.
            // Zoom controls and a default font size of 12 apply to that content.
            webView.getSettings().setJavaScriptEnabled(true);//enablejs
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDefaultFontSize(12);
            // Transparent, so the layout behind the WebView shows through the HTML.
            webView.setBackgroundColor(Color.TRANSPARENT);//transparent
            // Installed before the load so the first page start already shows the spinner.
            webView.setWebViewClient(new CustomWebViewClient());
            // content_desc is loaded as an HTML string with a null base URL, which the WebView
            // treats as about:blank. Relative links inside it have no real origin to resolve
            // against.
            webView.loadDataWithBaseURL(null, json_object.getString("content_desc"),"text/html", "utf-8", null);//load text or html simply.

            // getString throws when link or content_name is absent. The HTML has already been
            // loaded by then, but the title text and its click listener are skipped.
            link = json_object.getString("link");
            name = json_object.getString("content_name");

            text_title.setText(name);

            // Opens the detail screen on top of this one without finishing it. Going back from
            // there returns to this item with the index unchanged.
            text_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen receives the entry's link as "url" together with the full
                    // response string.
                    Intent surveydetail = new Intent(TrainingSurveyActivity.this,TrainingSurveyDetail.class);
                    surveydetail.putExtra("url",link);
                    surveydetail.putExtra("response",response);
                    startActivity(surveydetail);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Next moves forward one item. It posts analytics for the current item first, then changes
        // the index and opens the following screen in the same tap.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // Analytics are sent only when a connection is detected. When offline a toast says
                // so and the user still moves on.
                if(cd.isConnectingToInternet()) {
                    // The task runs asynchronously while this activity finishes below. It uses
                    // post_id, training_id and lastsubmit captured in onCreate, not the index that
                    // is about to change.
                    new SendAnalytics().execute();

                }
                else {
                    Toast.makeText(TrainingSurveyActivity.this,"No Internet Connection",Toast.LENGTH_SHORT).show();
                }

                // The shared index advances after the task has been started. The next screen reads
                // this value in its own onCreate.
                TrainingDetailActivity.count = TrainingDetailActivity.count+1;
                try {

                    JSONObject jsonObj = new JSONObject(response);

                    // Getting JSON Array node
                    JSONArray contacts = jsonObj.getJSONArray("training_content");
                    // Past the end of training_content, for example count 5 in a 5-entry array,
                    // this throws and the catch returns to MainActivity. On the last item every
                    // Next tap therefore leaves the sequence.
                    JSONObject json_object = contacts.getJSONObject(TrainingDetailActivity.count);

                    // Forward dispatch by content_type, compared ignoring case. An unknown type
                    // opens nothing and leaves this screen up with the index already one ahead.
                    if(json_object.getString("content_type").equalsIgnoreCase("Video")) {
                        Intent intent = new Intent(TrainingSurveyActivity.this, TrainingVideoActivity.class);
                        intent.putExtra("response",response);

                        // start your next activity
                        startActivity(intent);
                        finish();
                    }

                    else if(json_object.getString("content_type").equalsIgnoreCase("Poll"))
                    {

                        Intent intent = new Intent(TrainingSurveyActivity.this,TrainingLivePollActivity.class);
                        intent.putExtra("response",response);

                        // start your next activity
                        startActivity(intent);

                        finish();
                    }

                    else if(json_object.getString("content_type").equalsIgnoreCase("Pdf"))
                    {

                        Intent intent = new Intent(TrainingSurveyActivity.this,TrainingPDFActivity.class);
                        intent.putExtra("response",response);

                        // start your next activity
                        startActivity(intent);

                        finish();
                    }
                    else if(json_object.getString("content_type").equalsIgnoreCase("Image"))
                    {

                        Intent intent = new Intent(TrainingSurveyActivity.this,TrainingActivity.class);
                        intent.putExtra("response",response);

                        // start your next activity
                        startActivity(intent);

                        finish();
                    }
                    else if(json_object.getString("content_type").equalsIgnoreCase("Quiz"))
                    {

                        Intent intent = new Intent(TrainingSurveyActivity.this,TrainingQuizActivity.class);
                        intent.putExtra("response",response);

                        // start your next activity
                        startActivity(intent);

                        finish();
                    }
                    else if(json_object.getString("content_type").equalsIgnoreCase("Text"))
                    {

                        Intent intent = new Intent(TrainingSurveyActivity.this,TrainingTextActivity.class);
                        intent.putExtra("response",response);

                        // start your next activity
                        startActivity(intent);

                        finish();
                    }
                    else if(json_object.getString("content_type").equalsIgnoreCase("Audio"))
                    {

                        Intent intent = new Intent(TrainingSurveyActivity.this,TrainingAudioActivity.class);
                        intent.putExtra("response",response);

                        // start your next activity
                        startActivity(intent);
                        // The Audio screen opens with no transition animation.
                        overridePendingTransition(0, 0);
                        finish();
                    }
                    else if(json_object.getString("content_type").equalsIgnoreCase("Survey"))
                    {

                        // A following Survey entry reuses this activity class. The new instance
                        // reads the advanced index and repeats the same forward and back logic.
                        Intent intent = new Intent(TrainingSurveyActivity.this,TrainingSurveyActivity.class);
                        intent.putExtra("response",response);

                        // start your next activity
                        startActivity(intent);

                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Leaving the sequence: MainActivity opens, this screen finishes, and
                    // MainFragment.flag is set to 1 for that fragment to read. The index stays one
                    // past the last entry.
                    Intent intent = new Intent(TrainingSurveyActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    MainFragment.flag =1;

                }


            }
        });

    }

    /**
     * Ties the loading spinner to the WebView's page lifecycle: it is shown on each page start and
     * hidden on each page finish.
     */
    public class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Also fires for pages opened from links inside the HTML, so the spinner returns for
            // those loads too.
            showProgressBar();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the spinner once loading ends, whatever the outcome of the load.
            hideProgressBar();
        }


    }
    /**
     * Dismisses only when showing, so a finish event without a matching start does nothing.
     */
    private void hideProgressBar() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * The guard keeps repeated start events from calling show on a dialog that is already visible.
     */
    private void showProgressBar() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * pDialog may still be up if SendAnalytics has not returned. Dismissing and nulling it here
     * makes onPostExecute's null check skip its later dismiss.
     */
    @Override
    protected void onDestroy() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = null;
        // db is closed before the helper that opened it.
        db.close();
        welvonexDB.close();
        super.onDestroy();
    }

    /**
     * Moves the index back one item under the same rules as the back arrow: a Poll or Quiz with
     * show_result "0" moves it back one more. Any exception ends in finish().
     */
    @Override
    public void onBackPressed() {
        // The default back handling runs first. The index change and navigation below then follow
        // it in the same call.
        super.onBackPressed();

        // Example: this Survey at 3 goes to 2. If entry 2 is a Poll or Quiz whose show_result is
        // "0", the index ends at 1.
        TrainingDetailActivity.count = TrainingDetailActivity.count-1;

        try {

            JSONArray jsonArray = new JSONObject(response).getJSONArray("training_content");
            // An index now below zero throws here, for example when back is pressed on a Survey at
            // 0, and the outer catch just finishes.
            JSONObject json_object = jsonArray.getJSONObject(TrainingDetailActivity.count);

            if (json_object.getString("content_type").equalsIgnoreCase("Poll"))
            {

                // The Poll's content_desc must be an array whose first element is an object;
                // otherwise the outer catch finishes the screen.
                JSONArray jsonObjLink = jsonArray.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                JSONObject json = jsonObjLink.getJSONObject(0);


                if(json.getString("show_result").equalsIgnoreCase("0")){

                    // Ends two behind the starting item. From count 5 the first step gives 4 and
                    // this gives 3. Below zero the catch only finishes.
                    TrainingDetailActivity.count = TrainingDetailActivity.count - 1;
                    try {

                        JSONArray jsonArray1 = new JSONObject(response).getJSONArray("training_content");
                        // The entry two places back is read from a fresh parse. Below zero this
                        // throws, and the catch finishes.
                        JSONObject json_object1 = jsonArray1.getJSONObject(TrainingDetailActivity.count);

                        // Dispatch on the entry two places back. Each branch forwards response and
                        // finishes this screen; an unknown type opens nothing.
                        if (json_object1.getString("content_type").equalsIgnoreCase("Video"))
                        {
                            Intent intent = new Intent(TrainingSurveyActivity.this, TrainingVideoActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);
                            finish();

                        } else if (json_object1.getString("content_type").equalsIgnoreCase("Poll"))
                        {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingLivePollActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);

                            finish();
                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Pdf"))
                        {
                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingPDFActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);

                            finish();
                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Image"))
                        {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);
                            finish();

                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Quiz")) {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingQuizActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);

                            finish();

                        }

                        else if (json_object1.getString("content_type").equalsIgnoreCase("Text")) {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingTextActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);

                            finish();

                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Audio")) {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingAudioActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);
                            // No transition animation for Audio, as on the other paths.
                            overridePendingTransition( 0, 0);
                            finish();

                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Survey")) {

                            // A Survey two places back opens a new instance of this activity at
                            // that index.
                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingSurveyActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);

                            finish();

                        }


                    } catch (JSONException e) {
                        // JSON error
                        e.printStackTrace();
                        // On a JSON error the screen closes, with the twice-decremented index
                        // kept.
                        finish();
                    }

                }

                else {

                    try {

                        JSONArray jsonArray1 = new JSONObject(response).getJSONArray("training_content");
                        // Re-parses response instead of reusing json_object. It yields the same
                        // Poll entry, so the Poll branch below is the one that matches.
                        JSONObject json_object1 = jsonArray1.getJSONObject(TrainingDetailActivity.count);

                        // Same eight-way table as the other paths; any change to the set of
                        // content types has to be made in every copy.
                        if (json_object1.getString("content_type").equalsIgnoreCase("Video"))
                        {
                            Intent intent = new Intent(TrainingSurveyActivity.this, TrainingVideoActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);
                            finish();

                        } else if (json_object1.getString("content_type").equalsIgnoreCase("Poll"))
                        {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingLivePollActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);

                            finish();
                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Pdf"))
                        {
                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingPDFActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);

                            finish();
                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Image"))
                        {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);
                            finish();

                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Quiz")) {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingQuizActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);

                            finish();

                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Text")) {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingTextActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);

                            finish();

                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Audio")) {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingAudioActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);
                            overridePendingTransition( 0, 0);
                            finish();

                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Survey")) {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingSurveyActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);

                            finish();

                        }


                    } catch (JSONException e) {
                        // JSON error
                        e.printStackTrace();
                        // A JSON error closes the screen, keeping the once-decremented index.
                        finish();
                    }
                }
            }
            else if (json_object.getString("content_type").equalsIgnoreCase("Quiz"))
            {

                // Same rule for a Quiz: show_result "0" in the first content_desc entry moves the
                // index back one more place.
                JSONArray jsonObjLink = jsonArray.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                // The Quiz's first content_desc element is an object carrying show_result. A
                // missing key or an empty array ends in the outer catch.
                JSONObject json = jsonObjLink.getJSONObject(0);


                if(json.getString("show_result").equalsIgnoreCase("0")){

                    // Example: a Survey at 4 after a Quiz at 3 gives 3 after the first step and 2
                    // here. Entry 2 then opens, whatever its type.
                    TrainingDetailActivity.count = TrainingDetailActivity.count - 1;
                    try {

                        JSONArray jsonArray1 = new JSONObject(response).getJSONArray("training_content");
                        // Fresh lookup at the twice-decremented index; below zero it throws and
                        // the catch finishes.
                        JSONObject json_object1 = jsonArray1.getJSONObject(TrainingDetailActivity.count);

                        // Dispatch for the double-step Quiz case, matched ignoring case like every
                        // other copy.
                        if (json_object1.getString("content_type").equalsIgnoreCase("Video"))
                        {
                            Intent intent = new Intent(TrainingSurveyActivity.this, TrainingVideoActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);
                            finish();

                        } else if (json_object1.getString("content_type").equalsIgnoreCase("Poll"))
                        {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingLivePollActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);

                            finish();
                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Pdf"))
                        {
                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingPDFActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);

                            finish();
                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Image"))
                        {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);
                            finish();

                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Quiz")) {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingQuizActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);

                            finish();

                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Text")) {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingTextActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);

                            finish();

                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Audio")) {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingAudioActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);
                            overridePendingTransition( 0, 0);
                            finish();

                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Survey")) {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingSurveyActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);

                            finish();

                        }

                    } catch (JSONException e) {
                        // JSON error
                        e.printStackTrace();
                        // A JSON error closes the screen and keeps the twice-decremented index.
                        finish();
                    }

                }

                else {

                    try {

                        JSONArray jsonArray1 = new JSONObject(response).getJSONArray("training_content");
                        // The index still points at the Quiz entry, so the Quiz branch below runs
                        // and reopens the quiz.
                        JSONObject json_object1 = jsonArray1.getJSONObject(TrainingDetailActivity.count);

                        // Same dispatch; only the Quiz branch can match here, since the entry's
                        // type was just checked.
                        if (json_object1.getString("content_type").equalsIgnoreCase("Video"))
                        {
                            Intent intent = new Intent(TrainingSurveyActivity.this, TrainingVideoActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);
                            finish();

                        } else if (json_object1.getString("content_type").equalsIgnoreCase("Poll"))
                        {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingLivePollActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);

                            finish();
                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Pdf"))
                        {
                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingPDFActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);

                            finish();
                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Image"))
                        {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);
                            finish();

                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Quiz")) {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingQuizActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);

                            finish();

                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Text")) {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingTextActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);

                            finish();

                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Audio")) {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingAudioActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);
                            overridePendingTransition( 0, 0);
                            finish();

                        }
                        else if (json_object1.getString("content_type").equalsIgnoreCase("Survey")) {

                            Intent intent = new Intent(TrainingSurveyActivity.this,TrainingSurveyActivity.class);
                            intent.putExtra("response",response);

                            // start your next activity
                            startActivity(intent);

                            finish();

                        }


                    } catch (JSONException e) {
                        // JSON error
                        e.printStackTrace();
                        finish();
                    }
                }
            }
            else
            {
                // The previous entry is neither Poll nor Quiz, so the single step back stands. For
                // example, 3 becomes 2 and entry 2's screen opens.
                try {

                    JSONArray jsonArray1 = new JSONObject(response).getJSONArray("training_content");
                    // Same index as json_object, read again from a fresh parse.
                    JSONObject json_object1 = jsonArray1.getJSONObject(TrainingDetailActivity.count);

                    // Dispatch for the single-step case. It can open any of the eight screens,
                    // including this activity for a preceding Survey.
                    if (json_object1.getString("content_type").equalsIgnoreCase("Video"))
                    {
                        Intent intent = new Intent(TrainingSurveyActivity.this, TrainingVideoActivity.class);
                        intent.putExtra("response",response);

                        // start your next activity
                        startActivity(intent);
                        finish();

                    } else if (json_object1.getString("content_type").equalsIgnoreCase("Poll"))
                    {

                        Intent intent = new Intent(TrainingSurveyActivity.this,TrainingLivePollActivity.class);
                        intent.putExtra("response",response);

                        // start your next activity
                        startActivity(intent);

                        finish();
                    }
                    else if (json_object1.getString("content_type").equalsIgnoreCase("Pdf"))
                    {
                        Intent intent = new Intent(TrainingSurveyActivity.this,TrainingPDFActivity.class);
                        intent.putExtra("response",response);

                        // start your next activity
                        startActivity(intent);

                        finish();
                    }
                    else if (json_object1.getString("content_type").equalsIgnoreCase("Image"))
                    {

                        Intent intent = new Intent(TrainingSurveyActivity.this,TrainingActivity.class);
                        intent.putExtra("response",response);

                        // start your next activity
                        startActivity(intent);
                        finish();

                    }
                    else if (json_object1.getString("content_type").equalsIgnoreCase("Quiz")) {

                        Intent intent = new Intent(TrainingSurveyActivity.this,TrainingQuizActivity.class);
                        intent.putExtra("response",response);

                        // start your next activity
                        startActivity(intent);

                        finish();

                    }
                    else if (json_object1.getString("content_type").equalsIgnoreCase("Text")) {

                        Intent intent = new Intent(TrainingSurveyActivity.this,TrainingTextActivity.class);
                        intent.putExtra("response",response);

                        // start your next activity
                        startActivity(intent);

                        finish();

                    }
                    else if (json_object1.getString("content_type").equalsIgnoreCase("Audio")) {

                        Intent intent = new Intent(TrainingSurveyActivity.this,TrainingAudioActivity.class);
                        intent.putExtra("response",response);

                        // start your next activity
                        startActivity(intent);
                        overridePendingTransition( 0, 0);
                        finish();

                    }
                    else if (json_object1.getString("content_type").equalsIgnoreCase("Survey")) {

                        Intent intent = new Intent(TrainingSurveyActivity.this,TrainingSurveyActivity.class);
                        intent.putExtra("response",response);

                        // start your next activity
                        startActivity(intent);

                        finish();

                    }


                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    // A JSON error closes the screen with the index one step back.
                    finish();
                }
            }

        } catch (Exception e)
        {
            // Catches anything else thrown above, including a negative index or a content_desc
            // that is not an array, and finishes the screen.
            e.printStackTrace();
            finish();
        }

    }


    /**
     * Posts one analytics record for this Survey item. onPreExecute shows pDialog, doInBackground
     * makes the POST on a worker thread, and onPostExecute removes the dialog and thanks the user
     * after a successful final item.
     */
    private class SendAnalytics extends AsyncTask<Void, Void, Void> {

        /**
         * Both start as empty strings, so onPostExecute can compare them even when no reply
         * arrives or parsing fails. error holds the reply's "status".
         */
        String error = "";
        /**
         * Holds the reply's "msg" and is filled alongside error.
         */
        String message = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Showing the progress dialog
            try {
                // The dialog cannot be cancelled, so it stays until onPostExecute or onDestroy dismisses it.
                pDialog = new ProgressDialog(TrainingSurveyActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e)
            {
                // A failure to show the dialog is only logged; the background request still runs.
                e.printStackTrace();
            }

        }


        @Override
        protected Void doInBackground(Void... arg0) {
            // Runs the network call at background priority, so it competes less with the UI
            // thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // The second call keeps background priority, raised by one
            // THREAD_PRIORITY_MORE_FAVORABLE step.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Form fields of the POST. type is fixed to "Survey" for this screen, and last_submit
            // carries lastsubmit, which is "1" only for the final item.
            params.add(new BasicNameValuePair("event_id", eventId));
            params.add(new BasicNameValuePair("api_access_token", access_token));
            params.add(new BasicNameValuePair("type", "Survey"));
            params.add(new BasicNameValuePair("post_id", post_id));
            params.add(new BasicNameValuePair("last_submit", lastsubmit));
            params.add(new BasicNameValuePair("training_id", training_id));


            // Blocking call on the worker thread. A null result leaves error and message empty, so
            // no toast follows.
            String jsonStr = sh.makeServiceCall(trainingAnalyticsUrl, ServiceHandler.POST, params);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // getString throws if status or msg is missing. The catch only logs, and error
                    // keeps whatever was set before the throw.
                    error = jsonObj.getString("status");
                    message = jsonObj.getString("msg");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return null;

        }

        /**
         * Runs on the UI thread once the request ends, even though Next has usually finished this
         * activity by then.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                // Null when onDestroy has already dismissed and cleared the dialog.
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            }

            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Thanks the user only for the last item, and only when status equals "success"
            // ignoring case. Intermediate items and failed posts show nothing.
            if(lastsubmit.equalsIgnoreCase("1")) {
                if (error.equalsIgnoreCase("success")) {
                    Toast.makeText(TrainingSurveyActivity.this, "Thank You,You have completed the training successfully", Toast.LENGTH_SHORT).show();

                }
            }



        }
    }

}
