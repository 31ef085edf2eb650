/*
 * Shows one video entry from a training sequence whose full JSON arrives as the "response" intent
 * extra. It picks the entry in training_content at the static index TrainingDetailActivity.count,
 * loads that entry's content_desc HTML into a WebView and its content_name media file into a JZ
 * video player. The next button posts an analytics record on a background task, adds one to the
 * shared index and opens the activity matching the next entry's content_type, finishing this one.
 * The back arrow and the system back key subtract one instead, and step back one more entry when
 * the entry reached is a Poll or Quiz whose first content_desc object has show_result "0".
 * Landscape leaves only the player visible and portrait restores the description and button.
 */
package com.welvonex.dhl_app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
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
 * The position in the sequence is not held by this activity but by the static
 * TrainingDetailActivity.count. Each navigation path changes that index before starting the next
 * screen, and the new screen's onCreate reads it. Starting a fresh instance of this same class is
 * therefore enough to show a different video entry.
 */
public class TrainingVideoActivity extends AppCompatActivity {

    ImageView back_img_agenda;
    WebView webView;
    /**
     * Read from the session in onCreate and sent as event_id with the analytics post.
     */
    String eventId;
    /**
     * Taken from the stored user profile in onCreate and sent as api_access_token with the
     * analytics post.
     */
    String access_token;
    JZVideoPlayerStandard video_view;
    /**
     * Built in onCreate from three Constants parts. SendAnalytics posts to it.
     */
    String trainingAnalyticsUrl = "";
    /**
     * linear is hidden together with the description and the next button whenever the screen is in
     * landscape.
     */
    LinearLayout back_agenda_detail,header,linear;
    /**
     * Created fresh for each SendAnalytics run in onPreExecute, then dismissed and set to null in
     * onPostExecute. onDestroy also dismisses it if it is still showing, so both places check for
     * null.
     */
    private ProgressDialog pDialog;
    /**
     * A readable database opened from welvonexDB in onCreate. The helper itself is closed in
     * onDestroy.
     */
    private SQLiteDatabase db;
    private DBHelper welvonexDB;
    Button btn_next;
    /**
     * "1" when the entry shown is the last one in training_content, otherwise "0". It is sent as
     * last_submit and decides whether the completion toast can appear.
     */
    String lastsubmit;
    /**
     * post_id holds the entry's content_id for the analytics post. allow_multiple is read from the
     * intent and put into the back-navigation intents that include it.
     */
    String post_id,allow_multiple;
    /**
     * The entry's training_id, sent with the analytics post.
     */
    String training_id;
    ConnectionDetector cd;
    SessionManagement session;
    private Constants constant;
    /**
     * The whole training JSON as a string. Every navigation path parses it again and passes it on
     * unchanged in the "response" extra, so each screen of the sequence works from the same data.
     */
    String response;
    /**
     * A spinner dialog built in onCreate. showProgressBar and hideProgressBar show and hide it,
     * and CustomWebViewClient calls those two methods.
     */
    ProgressDialog progressDialog;

    /**
     * Builds the screen in a fixed order. It finds the views, sets up helpers and the analytics
     * URL, registers the back arrow handler and reads the intent extras. It then fills the
     * description and player from the current entry, applies the orientation layout and finally
     * registers the next button handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.videolist);


        video_view = (JZVideoPlayerStandard)findViewById(R.id.video_view);
        webView = (WebView) findViewById(R.id.web_desc);

        back_agenda_detail = (LinearLayout) findViewById(R.id.back_agenda_detail);
        back_img_agenda = (ImageView) findViewById(R.id.back_img_agenda);
        btn_next = (Button) findViewById(R.id.btn_next);

        linear = (LinearLayout)findViewById(R.id.linear);
        header = (LinearLayout)findViewById(R.id.header);



        // This dialog is separate from pDialog. It only serves the page-load progress methods
        // further down.
        progressDialog = new ProgressDialog(this,R.style.Base_Theme_AppCompat_Dialog_Alert);
        progressDialog.setMessage("Loading......");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        constant = new Constants();
        cd = new ConnectionDetector(getApplicationContext());
        session = new SessionManagement(this);
        welvonexDB = new DBHelper(this);
        // The database is opened here and the helper is closed again in onDestroy.
        db = welvonexDB.getReadableDatabase();
        // The access token comes from the locally stored user profile rather than from the intent.
        access_token = welvonexDB.getUserProfile().getApi_access_token();
        eventId = session.getEventId();

        // Plain concatenation adds no separator between the three parts, so any slashes the URL
        // needs must already be inside the Constants values.
        trainingAnalyticsUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.TRAINING_ANALYTICS;


            // Back arrow handler. It stops playback, subtracts one from the shared index and reads
            // the entry at the new index to choose which screen to open. The response field it
            // parses is assigned later in onCreate, but a click can only arrive after onCreate
            // returns, so the field is already set by then.
            back_img_agenda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops every JZ player before the screen changes, so the audio does not go on
                    // after this activity finishes.
                    JZVideoPlayerStandard.releaseAllVideos();
                    // The index must change before the next screen starts, because that screen's
                    // onCreate reads it straight away.
                    TrainingDetailActivity.count--;

                    JSONObject jsonRootObject = null;

                    try {
                        // If response is null or not valid JSON, or the index is out of range, the
                        // outer catch Exception finishes this activity without opening another
                        // screen.
                        jsonRootObject = new JSONObject(response);
                        JSONArray jsonArray = jsonRootObject.getJSONArray("training_content");
                        // org.json throws JSONException for an index outside 0 to length-1. For
                        // example, pressing back on entry 0 gives -1 here, and the outer catch
                        // then finishes the activity.
                        JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);

                        // The type of the entry being returned to decides whether a further step
                        // back is needed.
                        String content_type = jsonObject.getString("content_type");
                        // For a Poll, content_desc is an array and not an HTML string. Only its
                        // first object's show_result flag is read.
                        if (content_type.equalsIgnoreCase("Poll")) {
                            JSONObject jsonObjectpoll = jsonArray.getJSONObject(TrainingDetailActivity.count);
                            final JSONArray jsonArraypoll = jsonObjectpoll.getJSONArray("content_desc");
                            // getJSONObject(0) throws if the content_desc array is empty, and that
                            // exception ends in the outer catch.
                            JSONObject jsonObjectpoc = jsonArraypoll.getJSONObject(0);
                            String show_result = jsonObjectpoc.getString("show_result");
                            // A show_result of "0" means the step is one more entry back.
                            // Example: from entry 5, count becomes 4; if entry 4 is a Poll with
                            // show_result "0", count becomes 3 and entry 3 opens.
                            if (show_result.equalsIgnoreCase("0")) {
                                // This second decrement is the extra step back. If the new index
                                // falls outside the array, the inner catch finishes this activity
                                // and no screen is opened.
                                TrainingDetailActivity.count = TrainingDetailActivity.count - 1;
                                JSONObject jsonRootObjectpoll = null;

                                try {
                                    // response is parsed again instead of reusing jsonArray. The
                                    // content is identical, so the entry found at the updated
                                    // index is the same either way.
                                    jsonRootObjectpoll = new JSONObject(response);
                                    JSONArray jsonArraypollt = jsonRootObjectpoll.getJSONArray("training_content");
                                    JSONObject jsonObjectpollt = jsonArraypollt.getJSONObject(TrainingDetailActivity.count);

                                    String content_typepoll = jsonObjectpollt.getString("content_type");
                                    // Maps content_type, ignoring case, to the screen class that
                                    // shows it. A type not listed here starts nothing, and this
                                    // activity stays open with the index already changed.
                                    if (content_typepoll.equalsIgnoreCase("Video")) {
                                        // A Video entry opens a new instance of this same class,
                                        // which reads the updated index in its own onCreate.
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingVideoActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Poll")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingLivePollActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Pdf")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingPDFActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Image")) {
                                        // Image entries are shown by TrainingActivity.
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Quiz")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingQuizActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Text")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingTextActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Audio")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingAudioActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        // overridePendingTransition(0, 0) right after starting the
                                        // audio screen turns off the switch animation for that one
                                        // change.
                                        overridePendingTransition(0, 0);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Survey")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingSurveyActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        finish();
                                    }

                                } catch (JSONException e) {

                                    // A JSON failure here finishes this activity without opening
                                    // another screen.
                                    e.printStackTrace();
                                    finish();
                                }
                            } else {


                                // show_result is not "0", so the entry at the index already
                                // decremented once is opened as it is.
                                JSONObject jsonRootObjectpoll = null;

                                try {
                                    jsonRootObjectpoll = new JSONObject(response);
                                    JSONArray jsonArraypollt = jsonRootObjectpoll.getJSONArray("training_content");
                                    // Same lookup as before, at the index after a single
                                    // decrement.
                                    JSONObject jsonObjectpollt = jsonArraypollt.getJSONObject(TrainingDetailActivity.count);

                                    String content_typepoll = jsonObjectpollt.getString("content_type");
                                    if (content_typepoll.equalsIgnoreCase("Video")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingVideoActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Poll")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingLivePollActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Pdf")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingPDFActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Image")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Quiz")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingQuizActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Text")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingTextActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Audio")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingAudioActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        overridePendingTransition(0, 0);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Survey")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingSurveyActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        finish();
                                    }

                                } catch (JSONException e) {

                                    e.printStackTrace();
                                    finish();
                                }

                            }
                        } else if (content_type.equalsIgnoreCase("Quiz")) {
                            // Same rule as the Poll case: the first content_desc object's
                            // show_result decides whether to skip one more entry.
                            JSONObject jsonObjectpoll = jsonArray.getJSONObject(TrainingDetailActivity.count);
                            // content_desc of a Quiz entry is read the same way as for a Poll, and
                            // only the first object matters.
                            final JSONArray jsonArraypoll = jsonObjectpoll.getJSONArray("content_desc");
                            JSONObject jsonObjectpoc = jsonArraypoll.getJSONObject(0);
                            String show_result = jsonObjectpoc.getString("show_result");
                            // The comparison ignores case, but "0" has no case, so only the exact
                            // string "0" triggers the extra step.
                            if (show_result.equalsIgnoreCase("0")) {
                                // Second decrement for a Quiz with results hidden. An index below
                                // 0 ends in the inner catch, which finishes the activity.
                                TrainingDetailActivity.count = TrainingDetailActivity.count - 1;
                                JSONObject jsonRootObjectpoll = null;

                                try {
                                    jsonRootObjectpoll = new JSONObject(response);
                                    JSONArray jsonArraypollt = jsonRootObjectpoll.getJSONArray("training_content");
                                    JSONObject jsonObjectpollt = jsonArraypollt.getJSONObject(TrainingDetailActivity.count);

                                    String content_typepoll = jsonObjectpollt.getString("content_type");
                                    // Same type-to-screen mapping as in the Poll branches. A type
                                    // not listed opens nothing.
                                    if (content_typepoll.equalsIgnoreCase("Video")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingVideoActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Poll")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingLivePollActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Pdf")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingPDFActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Image")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Quiz")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingQuizActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Text")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingTextActivity.class);
                                        intent.putExtra("response", response);
                                        intent.putExtra("allow_multiple",allow_multiple);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Audio")) {
                                        // The Audio switch again suppresses the transition
                                        // animation after startActivity.
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingAudioActivity.class);
                                        intent.putExtra("response", response);
                                        startActivity(intent);
                                        overridePendingTransition(0, 0);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Survey")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingSurveyActivity.class);
                                        intent.putExtra("response", response);
                                        startActivity(intent);
                                        finish();
                                    }

                                } catch (JSONException e) {

                                    e.printStackTrace();
                                    // JSON failure during a Quiz step back finishes this activity.
                                    finish();
                                }

                            } else {


                                // show_result is not "0": the Quiz entry itself is reopened at the
                                // index decremented once.
                                JSONObject jsonRootObjectpoll = null;

                                try {
                                    jsonRootObjectpoll = new JSONObject(response);
                                    JSONArray jsonArraypollt = jsonRootObjectpoll.getJSONArray("training_content");
                                    JSONObject jsonObjectpollt = jsonArraypollt.getJSONObject(TrainingDetailActivity.count);

                                    String content_typepoll = jsonObjectpollt.getString("content_type");
                                    // Each match starts the screen for that type and finishes this
                                    // one, so only one activity of the sequence stays on the stack
                                    // at a time.
                                    if (content_typepoll.equalsIgnoreCase("Video")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingVideoActivity.class);
                                        intent.putExtra("response", response);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Poll")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingLivePollActivity.class);
                                        intent.putExtra("response", response);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Pdf")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingPDFActivity.class);
                                        intent.putExtra("response", response);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Image")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingActivity.class);
                                        intent.putExtra("response", response);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Quiz")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingQuizActivity.class);
                                        intent.putExtra("response", response);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Text")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingTextActivity.class);
                                        intent.putExtra("response", response);
                                        startActivity(intent);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Audio")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingAudioActivity.class);
                                        intent.putExtra("response", response);
                                        startActivity(intent);
                                        overridePendingTransition(0, 0);
                                        finish();
                                    } else if (content_typepoll.equalsIgnoreCase("Survey")) {
                                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingSurveyActivity.class);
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

                            // The entry reached is neither a Poll nor a Quiz, so it opens directly
                            // without looking at show_result.
                            JSONObject jsonRootObjectpoll = null;

                            try {
                                jsonRootObjectpoll = new JSONObject(response);
                                JSONArray jsonArraypollt = jsonRootObjectpoll.getJSONArray("training_content");
                                // Reads the entry at the index decremented once.
                                JSONObject jsonObjectpollt = jsonArraypollt.getJSONObject(TrainingDetailActivity.count);

                                String content_typepoll = jsonObjectpollt.getString("content_type");
                                // Same mapping of content_type to screen class. Video again starts
                                // a new instance of this class.
                                if (content_typepoll.equalsIgnoreCase("Video")) {
                                    Intent intent = new Intent(TrainingVideoActivity.this, TrainingVideoActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (content_typepoll.equalsIgnoreCase("Poll")) {
                                    Intent intent = new Intent(TrainingVideoActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (content_typepoll.equalsIgnoreCase("Pdf")) {
                                    Intent intent = new Intent(TrainingVideoActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (content_typepoll.equalsIgnoreCase("Image")) {
                                    Intent intent = new Intent(TrainingVideoActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (content_typepoll.equalsIgnoreCase("Quiz")) {
                                    Intent intent = new Intent(TrainingVideoActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (content_typepoll.equalsIgnoreCase("Text")) {
                                    Intent intent = new Intent(TrainingVideoActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (content_typepoll.equalsIgnoreCase("Audio")) {
                                    Intent intent = new Intent(TrainingVideoActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (content_typepoll.equalsIgnoreCase("Survey")) {
                                    Intent intent = new Intent(TrainingVideoActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                }

                            } catch (JSONException e) {

                                e.printStackTrace();
                                // A parse or lookup failure finishes this activity.
                                finish();
                            }

                        }
                    }catch (Exception e){
                        // Catches everything the nested steps did not, such as a missing
                        // content_type key or a non-array content_desc, and finishes the activity.
                        e.printStackTrace();
                        finish();
                    }
                }
            });
            // The extras are read after the back handler is registered. The handler reads the
            // fields only when clicked, so this order has no effect on it.
            Intent intent = getIntent();
            // The full training JSON that this screen works from and passes on.
            response = intent.getStringExtra("response");
            // Null when the extra is absent, as with the intents the next button and onBackPressed
            // build.
            allow_multiple = intent.getStringExtra("allow_multiple");

            JSONObject jsonRootObject = null;

            try {
                // A JSONException anywhere in this block skips the rest of the setup, including
                // the description, the player and the orientation layout. The catch only logs it.
                jsonRootObject = new JSONObject(response);
                JSONArray jsonArray = jsonRootObject.getJSONArray("training_content");
                // The index must already point at this screen's entry. It was set by the screen
                // that started this one.
                JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);
                int length = jsonArray.length();

                // Marks the final entry. For example, with 5 entries and count 4, 4+1 equals 5 and
                // lastsubmit becomes "1"; with count 3 it becomes "0". Both branches read the same
                // content_id and training_id.
                if (length == TrainingDetailActivity.count + 1) {

                    lastsubmit = "1";
                    post_id = jsonObject.getString("content_id");
                    training_id = jsonObject.getString("training_id");

                } else {

                    lastsubmit = "0";
                    post_id = jsonObject.getString("content_id");
                    training_id = jsonObject.getString("training_id");

                }
                // The description HTML may carry scripts and embedded players, so JavaScript is
                // switched on and plugins are allowed.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                // A transparent background lets the layout behind the WebView show through the
                // description.
                webView.setBackgroundColor(Color.TRANSPARENT);
                // Browser_home copies each finished page's title into the activity title. MyChrome
                // handles full-screen views requested by the page.
                webView.setWebViewClient(new Browser_home());

                webView.setWebChromeClient(new MyChrome());

                // content_desc is loaded as an HTML string. With a null base URL, relative links
                // in it have no site to resolve against.
                webView.loadDataWithBaseURL(null, jsonObject.getString("content_desc"), "text/html", "utf-8", null);
                // The media URL is ApiConstant.baseUrl followed by uploads/training_media/ and the
                // file name. For content_name "a.mp4" this gives baseUrl +
                // "uploads/training_media/a.mp4".
                video_view.setUp(ApiConstant.baseUrl + "uploads/training_media/" + jsonObject.getString("content_name"), 1, "");
                // Glide loads the same media URL into the player's thumbnail view, so the player
                // shows a picture before playback starts.
                Glide.with(video_view.getContext()).load(ApiConstant.baseUrl + "uploads/training_media/" + jsonObject.getString("content_name")).into(video_view.thumbImageView);

                // Applies the same layout rules as onConfigurationChanged for the orientation the
                // screen starts in. An activity created in landscape therefore shows only the
                // player.
                if (getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                    btn_next.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    linear.setVisibility(View.GONE);
                    // Both orientation branches release all JZ players, so any player still active
                    // from another screen is stopped when this one opens.
                    JZVideoPlayerStandard.releaseAllVideos();
                    Log.d("Daiya", "ORIENTATION_LANDSCAPE");
                } else if (getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                    // Portrait brings back the description, the next button and the surrounding
                    // layout.
                    webView.setVisibility(View.VISIBLE);
                    btn_next.setVisibility(View.VISIBLE);
                    linear.setVisibility(View.VISIBLE);
                    JZVideoPlayerStandard.releaseAllVideos();
                    Log.d("Daiya", "ORIENTATION_PORTRAIT");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }



        // Next button handler. It stops playback, sends analytics when a connection is available,
        // then moves the shared index forward and opens the next entry's screen. SendAnalytics
        // reads post_id, lastsubmit and training_id from this instance, so the values sent are
        // those of the entry shown here even though the index changes right after execute.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JZVideoPlayerStandard.releaseAllVideos();
                // Without a connection, only a toast is shown and no record is sent for this
                // entry. Navigation still goes ahead.
                if (cd.isConnectingToInternet()) {
                    // The task runs while this activity is finishing. Its onPostExecute checks
                    // pDialog for null because onDestroy may already have dismissed it and cleared
                    // it.
                    new SendAnalytics().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

                // Moves to the next entry. The increment happens whether or not analytics were
                // sent.
                TrainingDetailActivity.count++;
                JSONObject jsonRootObject = null;
                try {
                    jsonRootObject = new JSONObject(response);
                    JSONArray jsonArray = jsonRootObject.getJSONArray("training_content");
                    // Past the last entry this lookup throws. For example, with 5 entries, count
                    // goes from 4 to 5, getJSONObject(5) throws JSONException and the catch
                    // returns to MainActivity.
                    JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);
                    String content_type = jsonObject.getString("content_type");
                    // Same mapping of content_type to screen class as on the back paths, checked
                    // in a slightly different order. A type not listed leaves this activity open.
                    if (content_type.equalsIgnoreCase("Video")) {

                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingVideoActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (content_type.equalsIgnoreCase("Poll")) {
                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingLivePollActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (content_type.equalsIgnoreCase("Pdf")) {
                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingPDFActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (content_type.equalsIgnoreCase("Quiz")) {
                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingQuizActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (content_type.equalsIgnoreCase("Image")) {
                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (content_type.equalsIgnoreCase("Audio")) {
                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingAudioActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        // The audio screen opens with no transition animation.
                        overridePendingTransition(0, 0);
                        finish();
                    } else if (content_type.equalsIgnoreCase("Text")) {
                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingTextActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (content_type.equalsIgnoreCase("Survey")) {
                        Intent intent = new Intent(TrainingVideoActivity.this, TrainingSurveyActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    // This catch is the normal way out after the last entry and also handles
                    // malformed JSON.
                    e.printStackTrace();
                    Intent intent = new Intent(TrainingVideoActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    // The static flag is set after finish() has been called. finish() only
                    // schedules the end of this activity, so the assignment still runs.
                    MainFragment.flag = 1;
                }

            }
        });

    }
    /**
     * Used as the description WebView's client. onPageStarted only passes the call on to the base
     * class.
     */
    class Browser_home extends WebViewClient {

        public void onPageStarted(WebView view, String url, Bitmap favicon){
            super.onPageStarted(view, url, favicon);

        }

        public void onPageFinished(WebView view, String url) {

            // The activity title becomes the loaded page's title. For HTML loaded from a string
            // this is the document's title element, if it has one.
            setTitle(view.getTitle());
            super.onPageFinished(view, url);
        }
    }
    /**
     * Posts a view record for the current video entry to trainingAnalyticsUrl on a background
     * thread. A modal dialog is shown while the request runs, and a completion toast appears when
     * the last entry is reported successfully.
     */
    private class SendAnalytics extends AsyncTask<Void, Void, Void> {
        /**
         * Holds the response's "status" value. It starts as "" so the checks in onPostExecute work
         * when the call returns null or the JSON is malformed.
         */
        String error = "";
        /**
         * Holds the response's "msg" value. It is parsed but nothing else in this class reads it.
         */
        String message = "";

        /**
         * Runs on the UI thread before the request starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // A new dialog is built for each run and stored in the shared pDialog field.
                pDialog = new ProgressDialog(TrainingVideoActivity.this,R.style.Base_Theme_AppCompat_Dialog_Alert);
                pDialog.setMessage("Please wait...");
                // Not cancelable, so the user cannot dismiss it while the request is in flight.
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                // If showing the dialog fails, the error is only logged and the request still
                // runs.
                e.printStackTrace();
            }
        }

        /**
         * Runs off the UI thread. It builds the form fields, posts them and parses status and msg
         * from the reply.
         */
        @Override
        protected Void doInBackground(Void... args) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // The second call replaces the first, so the thread ends at BACKGROUND plus
            // MORE_FAVORABLE, which is 10 + -1 = 9. That is one step more favorable than plain
            // background.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            ServiceHandler sh = new ServiceHandler();
            // The form fields sent with the POST.
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("event_id", eventId));
            nameValuePair.add(new BasicNameValuePair("api_access_token", access_token));
            // type is fixed to "Video" because this screen only reports video entries.
            nameValuePair.add(new BasicNameValuePair("type", "Video"));
            nameValuePair.add(new BasicNameValuePair("post_id", post_id));
            // "1" tells the server that this is the last entry of the training.
            nameValuePair.add(new BasicNameValuePair("last_submit",lastsubmit));
            nameValuePair.add(new BasicNameValuePair("training_id",training_id));


            // ServiceHandler performs the POST and returns the body as a string, or null.
            String jsonStr = sh.makeServiceCall(trainingAnalyticsUrl, ServiceHandler.POST, nameValuePair);

            // On a null reply, error and message keep their "" defaults.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // If "status" is present but "msg" is missing, error keeps the status and the
                    // exception is only logged.
                    error = jsonObj.getString("status");
                    message = jsonObj.getString("msg");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The result is unused. Outcomes travel through the error and message fields instead.
            return null;
        }

        /**
         * Runs on the UI thread after the request. It dismisses the dialog and, for the last
         * entry, reports success.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // pDialog may already be null here if onDestroy ran first.
                if (pDialog != null) {
                    pDialog.dismiss();
                    // Setting the field to null lets onDestroy skip a dialog that has already been
                    // dismissed.
                    pDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The completion toast is shown only when the last entry was reported and the server
            // status equals "success", ignoring case.
            if(lastsubmit.equalsIgnoreCase("1")) {
                if (error.equalsIgnoreCase("success")) {

                    // Uses the activity as context, and it may run after the activity has
                    // finished.
                    Toast.makeText(TrainingVideoActivity.this, "Thank You,You have completed the training successfully", Toast.LENGTH_SHORT).show();
                }
            }



        }

    }

    /**
     * System back key. It follows the same index rules as the back arrow handler in onCreate.
     */
    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity first. Navigation below still starts
        // the screen for the earlier entry.
        super.onBackPressed();
        JZVideoPlayerStandard.releaseAllVideos();
        // Subtracts one from the shared index before looking up the entry to return to.
        TrainingDetailActivity.count--;
        try {
            JSONObject jsonRootObject = null;
            // Any exception from here on ends in the outer catch, which finishes the activity.
            jsonRootObject = new JSONObject(this.response);
            JSONArray jsonArray = jsonRootObject.getJSONArray("training_content");
            // Going back from the first entry gives index -1, and the lookup throws.
            JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);

            String content_type = jsonObject.getString("content_type");
            // A Poll entry is checked for show_result to decide whether it should be skipped too.
            if (content_type.equalsIgnoreCase("Poll")) {

                JSONObject jsonObjectpoll = jsonArray.getJSONObject(TrainingDetailActivity.count);
                // content_desc of a Poll is a JSON array. Only its first element is read.
                final JSONArray jsonArraypoll = jsonObjectpoll.getJSONArray("content_desc");
                JSONObject jsonObjectpoc = jsonArraypoll.getJSONObject(0);
                String show_result = jsonObjectpoc.getString("show_result");
                // "0" skips one further entry back. Example: count 6 goes to 5 (a Poll with
                // show_result "0") and then to 4, and entry 4 opens.
                if (show_result.equalsIgnoreCase("0")) {
                    // Extra decrement. The entry before the Poll is opened instead of the Poll
                    // itself.
                    TrainingDetailActivity.count = TrainingDetailActivity.count - 1;

                    try {
                        JSONObject jsonRootObjectpoll = new JSONObject(response);
                        JSONArray jsonArraypollt = jsonRootObjectpoll.getJSONArray("training_content");
                        JSONObject jsonObjectpollt = jsonArraypollt.getJSONObject(TrainingDetailActivity.count);
                        String content_typepoll = jsonObjectpollt.getString("content_type");
                        // Maps content_type to the screen class. Intents on this path carry only
                        // the response extra.
                        if (content_typepoll.equalsIgnoreCase("Video")) {
                            Intent intent = new Intent(this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            // Audio switches without a transition animation.
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Survey")) {
                            Intent intent = new Intent(this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {

                        // Parse or lookup failure finishes this activity.
                        e.printStackTrace();
                        finish();
                    }
                } else {

                    // show_result is not "0": the Poll entry at the index decremented once is
                    // opened.
                    try {
                        JSONObject jsonRootObjectpoll = new JSONObject(response);
                        JSONArray jsonArraypollt = jsonRootObjectpoll.getJSONArray("training_content");
                        // Lookup at the index after a single decrement.
                        JSONObject jsonObjectpollt = jsonArraypollt.getJSONObject(TrainingDetailActivity.count);
                        String content_typepoll = jsonObjectpollt.getString("content_type");
                        if (content_typepoll.equalsIgnoreCase("Video")) {
                            Intent intent = new Intent(this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Survey")) {
                            Intent intent = new Intent(this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        }

                    } catch (JSONException e) {

                        e.printStackTrace();
                        finish();
                    }
                }
            } else if (content_type.equalsIgnoreCase("Quiz")) {
                // Same flag check for a Quiz entry, using the first content_desc object.
                JSONObject jsonObjectpoll = jsonArray.getJSONObject(TrainingDetailActivity.count);
                final JSONArray jsonArraypoll = jsonObjectpoll.getJSONArray("content_desc");
                JSONObject jsonObjectpoc = jsonArraypoll.getJSONObject(0);
                String show_result = jsonObjectpoc.getString("show_result");
                if (show_result.equalsIgnoreCase("0")) {
                    // Extra decrement for a Quiz with show_result "0", which skips past the Quiz.
                    TrainingDetailActivity.count = TrainingDetailActivity.count - 1;

                    try {
                        JSONObject jsonRootObjectpoll = new JSONObject(response);
                        JSONArray jsonArraypollt = jsonRootObjectpoll.getJSONArray("training_content");
                        JSONObject jsonObjectpollt = jsonArraypollt.getJSONObject(TrainingDetailActivity.count);
                        String content_typepoll = jsonObjectpollt.getString("content_type");
                        // Same mapping for the entry before the skipped Quiz.
                        if (content_typepoll.equalsIgnoreCase("Video")) {
                            Intent intent = new Intent(this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Survey")) {
                            Intent intent = new Intent(this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                        // Failure while stepping back past a Quiz finishes this activity.
                        finish();
                    }
                } else {

                    // show_result is not "0": the Quiz entry itself is reopened.
                    try {
                        JSONObject jsonRootObjectpoll = new JSONObject(response);
                        JSONArray jsonArraypollt = jsonRootObjectpoll.getJSONArray("training_content");
                        JSONObject jsonObjectpollt = jsonArraypollt.getJSONObject(TrainingDetailActivity.count);
                        String content_typepoll = jsonObjectpollt.getString("content_type");
                        if (content_typepoll.equalsIgnoreCase("Video")) {
                            Intent intent = new Intent(this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (content_typepoll.equalsIgnoreCase("Survey")) {
                            Intent intent = new Intent(this, TrainingSurveyActivity.class);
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
                // The entry reached is neither a Poll nor a Quiz, so it opens directly.
                try {
                    JSONObject jsonRootObjectpoll = new JSONObject(response);
                    JSONArray jsonArraypollt = jsonRootObjectpoll.getJSONArray("training_content");
                    JSONObject jsonObjectpollt = jsonArraypollt.getJSONObject(TrainingDetailActivity.count);
                    String content_typepoll = jsonObjectpollt.getString("content_type");
                    // Same mapping. A content_type not listed opens nothing.
                    if (content_typepoll.equalsIgnoreCase("Video")) {
                        Intent intent = new Intent(this, TrainingVideoActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (content_typepoll.equalsIgnoreCase("Poll")) {
                        Intent intent = new Intent(this, TrainingLivePollActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (content_typepoll.equalsIgnoreCase("Pdf")) {
                        Intent intent = new Intent(this, TrainingPDFActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (content_typepoll.equalsIgnoreCase("Image")) {
                        Intent intent = new Intent(this, TrainingActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (content_typepoll.equalsIgnoreCase("Quiz")) {
                        Intent intent = new Intent(this, TrainingQuizActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (content_typepoll.equalsIgnoreCase("Text")) {
                        Intent intent = new Intent(this, TrainingTextActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (content_typepoll.equalsIgnoreCase("Audio")) {
                        Intent intent = new Intent(this, TrainingAudioActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                    } else if (content_typepoll.equalsIgnoreCase("Survey")) {
                        Intent intent = new Intent(this, TrainingSurveyActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                    // Parse failure on this path finishes the activity.
                    finish();
                }
            }
        }catch (Exception e){
            // Covers a missing key, a wrong JSON type or a null response anywhere above.
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Shows the page-load spinner only if it is not already up, so repeated page-start callbacks
     * do not stack it.
     */
    private void showProgressBar() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /*Hide the Progress Bar */
    private void hideProgressBar() {
        // Dismisses the spinner only when it is showing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A WebView client that ties the progress spinner to page loads, showing it when a page starts
     * and hiding it when it finishes.
     */
    public class CustomWebViewClient extends WebViewClient {
        /**
         * Does not call the base class. It only shows the spinner.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgressBar();
        }
        /**
         * Hides the spinner once loading ends.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            hideProgressBar();
        }
    }

    /**
     * Adds nothing to the saved state. A recreated activity rebuilds itself in onCreate from the
     * intent extras and the static index.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Nothing extra is restored beyond the base class's view state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Releases all JZ players so playback stops when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayerStandard.releaseAllVideos();
    }

    /**
     * Dismisses a still-visible analytics dialog before the window goes away, and closes the
     * database helper opened in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        // Cleared so a later onPostExecute sees null and skips the dismiss.
        pDialog = null;
        if (welvonexDB != null) {
            welvonexDB.close();
        }
        super.onDestroy();
    }
    /**
     * Android calls this, instead of recreating the activity, only when the activity declares that
     * it handles orientation changes. Unlike onCreate, it does not release the players, so
     * playback can go on through a rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the surrounding layout, the next button and the description, leaving the
        // player.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            linear.setVisibility(View.GONE);
            btn_next.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait restores the three views hidden in landscape.
            linear.setVisibility(View.VISIBLE);
            btn_next.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Lets HTML video in the description go full screen. onShowCustomView lays the page's view
     * over the whole window and saves the UI state, and onHideCustomView removes that view and
     * restores what was saved.
     */
    private class MyChrome extends WebChromeClient {

        /**
         * The full-screen view the page supplied. It is null when nothing is shown full screen.
         */
        private View mCustomView;
        /**
         * The WebView's callback, which must be told when the full-screen view is hidden.
         */
        private CustomViewCallback mCustomViewCallback;
        /**
         * Declared but never assigned in this class.
         */
        protected FrameLayout mFullscreenContainer;
        /**
         * The requested orientation saved before going full screen and put back on hide.
         */
        private int mOriginalOrientation;
        /**
         * The decor view's system UI flags saved before going full screen and put back on hide.
         */
        private int mOriginalSystemUiVisibility;

        MyChrome() {}

        /**
         * Returns null until a full-screen view is showing. After that it decodes a bitmap from a
         * fixed resource id.
         */
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), 2130837573);
        }

        /**
         * Removes the full-screen view from the decor view and restores the saved system UI flags
         * and orientation. It then tells the WebView the view is gone. It relies on
         * onShowCustomView having stored both the view and the callback.
         */
        public void onHideCustomView() {
            ((FrameLayout)getWindow().getDecorView()).removeView(this.mCustomView);
            // Clearing the view marks that no full-screen view is active, which the next show
            // request checks.
            this.mCustomView = null;
            // Restores the system UI flags saved when the view was shown.
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            setRequestedOrientation(this.mOriginalOrientation);
            // Tells the WebView that the custom view has been hidden, so the page can return to
            // its inline state.
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        /**
         * Puts the page's full-screen view over the whole window.
         */
        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
            // A show request while a view is already full screen hides the current one and returns
            // without showing the new view.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            // The view, the UI flags, the orientation and the callback are saved before anything
            // changes, so onHideCustomView can undo each one.
            this.mCustomView = paramView;
            this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getRequestedOrientation();
            // Kept so onHideCustomView can report back to the WebView.
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout)getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Applies a fixed set of system UI visibility flags for full screen. onHideCustomView
            // puts back the saved value.
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }

}
