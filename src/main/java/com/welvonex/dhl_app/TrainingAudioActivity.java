/*
 * Plays one audio item from a sequence of training entries and moves the user to the neighbouring
 * entry when they go forward or back. The whole training arrives as a JSON string in the
 * "response" extra, and the shared static index TrainingDetailActivity.count picks the current
 * entry of its "training_content" array. onCreate reads from that entry the media file name, the
 * HTML description, the two ids and whether it is the last entry. Play, pause and the 5-second
 * skip buttons drive one MediaPlayer, while the UpdateSongTime runnable refreshes the seek bar and
 * time text every 100 ms. Next posts an analytics record through SendAnalytics and opens the
 * following entry; the back arrow and the system back key step the index down, skipping a Poll or
 * Quiz whose first show_result is "0", and each route hands the same response string to the next
 * screen.
 */
package com.welvonex.dhl_app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.fragments.MainFragment;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainingAudioActivity extends AppCompatActivity {

    /**
     * Built in onCreate from the API base URL, the "uploads/training_media/" folder and the
     * entry's content_name, and passed to MediaPlayer.create as the audio source.
     */
    Uri uri;
    /**
     * Play and pause swap visibility: tapping one hides it and shows the other, so a single spot
     * on screen toggles between the two actions.
     */
    ImageView img_forward, img_backward, img_play, img_pause, back_img_agenda, img_audio;
    /**
     * Skip step in milliseconds for the forward button; 5000 ms matches the "5 seconds" in its
     * refusal toast.
     */
    private int forwardTime = 5000;
    /**
     * Skip step in milliseconds for the backward button, checked against the current position
     * before seeking.
     */
    private int backwardTime = 5000;
    /**
     * Current playback position in milliseconds, held as a double. It is set on each play tap,
     * refreshed every 100 ms by UpdateSongTime, and moved by the skip buttons before they call
     * seekTo.
     */
    private double startTime = 0;
    /**
     * Track length in milliseconds, read from getDuration on each play tap. It stays 0 until play
     * is first tapped, so the forward check refuses every jump before that.
     */
    private double finalTime = 0;
    /**
     * Created while the activity is built on the main thread, so it posts to the main looper and
     * UpdateSongTime may update the views directly.
     */
    private Handler myHandler = new Handler();
    /**
     * Null when MediaPlayer.create cannot prepare the uri, and set back to null after release in
     * onDestroy; the play and pause handlers return early on null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Static flag so the seek bar maximum is set on the first play tap only. onCreate, Next and
     * both back paths reset it to 0, so the next audio screen sets the maximum for its own track.
     */
    public static int oneTimeOnly = 0;
    SeekBar seekBar_play;
    TextView txt_timeplayed;
    /**
     * Dialog created by SendAnalytics for the length of the request; onDestroy and onPostExecute
     * both dismiss it and set it to null, so each tests for null first.
     */
    private ProgressDialog pDialog;
    private Constants constant;
    private SessionManagement session;
    private SQLiteDatabase db;
    /**
     * Supplies the stored user profile, whose API access token is sent with each analytics post.
     */
    private DBHelper welvonexDB;
    /**
     * eventId comes from session storage and access_token from the profile row; both are read once
     * in onCreate and posted as event_id and api_access_token.
     */
    private String eventId, access_token;
    /**
     * Asked by Next whether a connection exists; without one the analytics request is skipped, but
     * the move to the next entry still happens.
     */
    ConnectionDetector cd;
    Button btn_next;
    /**
     * lastsubmit is "1" only when the current entry is the last one in training_content, else "0";
     * post_id and training_id are the entry's content_id and training_id. All three are posted to
     * trainingAnalyticsUrl.
     */
    private String lastsubmit, post_id, training_id, trainingAnalyticsUrl;
    /**
     * The raw training JSON from the launching intent. Every navigation branch reparses it and
     * forwards it unchanged as the "response" extra.
     */
    String response;
    /**
     * Shows the entry's content_desc as HTML beside the player.
     */
    WebView webView;
    /**
     * Spinner dialog that CustomWebViewClient shows and hides around the description page load.
     */
    ProgressDialog progressDialog;

    /**
     * Finds the views, loads user and event data, tints the controls, reads the current entry to
     * set up the player and web view, then wires the buttons. The back-arrow listener is attached
     * before response is assigned, but it reads response only when tapped, by which time the try
     * block below has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_audio);

        img_forward = (ImageView) findViewById(R.id.img_forward);
        img_backward = (ImageView) findViewById(R.id.img_backward);
        img_play = (ImageView) findViewById(R.id.img_play);
        img_pause = (ImageView) findViewById(R.id.img_pause);
        seekBar_play = (SeekBar) findViewById(R.id.seekBar_play);
        txt_timeplayed = (TextView) findViewById(R.id.txt_timeplayed);
        back_img_agenda = (ImageView) findViewById(R.id.back_img_agenda);
        img_audio = (ImageView) findViewById(R.id.img_audio);
        btn_next = (Button) findViewById(R.id.btn_next);
        webView = (WebView) findViewById(R.id.webView);

        // Created here but shown only when the web view starts loading a page.
        progressDialog = new ProgressDialog(this, R.style.Base_Theme_AppCompat_Dialog_Alert);
        progressDialog.setMessage("Loading......");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        constant = new Constants();
        session = new SessionManagement(this);
        welvonexDB = new DBHelper(this);
        db = welvonexDB.getReadableDatabase();
        constant = new Constants();
        // The token comes from the profile row in the local database; the event id comes from the
        // session just below.
        access_token = welvonexDB.getUserProfile().getApi_access_token();
        eventId = session.getEventId();
        // Concatenates the three Constants parts into the analytics endpoint that SendAnalytics
        // posts to.
        trainingAnalyticsUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.TRAINING_ANALYTICS;
        cd = new ConnectionDetector(getApplicationContext());
        // The static flag may still be 1 from an earlier audio screen; resetting it lets the first
        // play tap here set the seek bar maximum for this track.
        oneTimeOnly = 0;

        int color = Color.parseColor("#ffffff");

        int color1 = Color.parseColor("#ffcc00");
        // ColorStateList.valueOf gives one color for every state, so the tint does not change when
        // a control is pressed.
        ColorStateList myList = ColorStateList.valueOf(color);
        ColorStateList myList1 = ColorStateList.valueOf(color1);

        // Each drawable is wrapped with DrawableCompat so the tint list also applies on older
        // platform versions; all four controls receive myList, built from the first parsed color.
        Drawable drawable = img_play.getDrawable();
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(drawable, myList);
        img_play.setImageDrawable(drawable);

        Drawable drawable1 = img_pause.getDrawable();
        drawable1 = DrawableCompat.wrap(drawable1);
        DrawableCompat.setTintList(drawable1, myList);
        img_pause.setImageDrawable(drawable1);

        Drawable drawable2 = img_forward.getDrawable();
        drawable2 = DrawableCompat.wrap(drawable2);
        DrawableCompat.setTintList(drawable2, myList);
        img_forward.setImageDrawable(drawable2);

        Drawable drawable3 = img_backward.getDrawable();
        drawable3 = DrawableCompat.wrap(drawable3);
        DrawableCompat.setTintList(drawable3, myList);
        img_backward.setImageDrawable(drawable3);


        // The on-screen back arrow mirrors onBackPressed.
        back_img_agenda.setOnClickListener(new View.OnClickListener() {
            // Stops playback, clears the seek bar and resets the static flag, then opens the entry
            // chosen by the stepping below; each matched branch finishes this screen after
            // starting the next one.
            public void onClick(View arg0) {

                if (mediaPlayer != null) mediaPlayer.stop();
                seekBar_play.setProgress(0);
                // Going back first moves count to the previous item. If that item is a Poll or
                // Quiz whose show_result is "0", count drops by one more, two in all. From count
                // 5, item 4 is checked, and when it matches, item 3 opens.
                TrainingDetailActivity.count--;
                oneTimeOnly = 0;

                try {
                    // Reparses response to inspect the entry the lowered index now points to. If
                    // count has fallen to -1, getJSONObject throws and the outer catch closes the
                    // screen.
                    JSONObject json = new JSONObject(response);
                    JSONArray jsonarray = json.getJSONArray("training_content");
                    JSONObject jsonobj = jsonarray.getJSONObject(TrainingDetailActivity.count);
                    if (jsonobj.getString("content_type").equalsIgnoreCase("Poll")) {

                        // For a Poll, content_desc is an array and only its first element's
                        // show_result is read; an empty array or a missing key throws and lands in
                        // the outer catch.
                        JSONArray jsonarrayoptions = jsonarray.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                        JSONObject content_descobj1 = jsonarrayoptions.getJSONObject(0);
                        if (content_descobj1.getString("show_result").equalsIgnoreCase("0")) {
                            // One more step back, on top of the one above. From count 5 the index
                            // lands on 3.
                            TrainingDetailActivity.count = TrainingDetailActivity.count - 1;

                            try {
                                // The entry is read again at the index after the extra step. The
                                // chain maps content_type, ignoring case, to one of eight screens;
                                // a type matching none of them starts nothing and leaves this
                                // screen open with count already lowered.
                                JSONObject json2 = new JSONObject(response);
                                JSONArray jsonarray2 = json2.getJSONArray("training_content");
                                JSONObject jsonobj2 = jsonarray2.getJSONObject(TrainingDetailActivity.count);
                                // Each matched branch starts the target screen with the same
                                // response string and then finishes this one, so this audio screen
                                // does not stay on the back stack.
                                if (jsonobj2.getString("content_type").equalsIgnoreCase("Video")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingVideoActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Poll")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Pdf")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Image")) {
                                    // An Image entry opens TrainingActivity.
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Quiz")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Text")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Audio")) {
                                    // An Audio entry reopens this same class;
                                    // overridePendingTransition(0, 0) removes the switch
                                    // animation, so one audio screen replaces another without a
                                    // visible transition.
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Survey")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                }

                            } catch (JSONException e1) {
                                // A parse failure at the new index, such as one below 0 after the
                                // double step, is logged and the screen closes without opening
                                // another.
                                e1.printStackTrace();
                                finish();
                            }
                        } else {
                            // show_result is not "0", so no extra step is taken and jsonobj2 is
                            // the same Poll entry; the Poll branch, opening
                            // TrainingLivePollActivity, is the one taken.
                            try {
                                JSONObject json2 = new JSONObject(response);
                                JSONArray jsonarray2 = json2.getJSONArray("training_content");
                                JSONObject jsonobj2 = jsonarray2.getJSONObject(TrainingDetailActivity.count);
                                if (jsonobj2.getString("content_type").equalsIgnoreCase("Video")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingVideoActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Poll")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Pdf")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Image")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Quiz")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Text")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Audio")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Survey")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                }

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                finish();
                            }
                        }
                    } else if (jsonobj.getString("content_type").equalsIgnoreCase("Quiz")) {

                        // A Quiz gets the same test as a Poll: content_desc must be an array, and
                        // its first element's show_result decides whether to step once more.
                        JSONArray jsonarrayoptions = jsonarray.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                        JSONObject content_descobj1 = jsonarrayoptions.getJSONObject(0);
                        if (content_descobj1.getString("show_result").equalsIgnoreCase("0")) {
                            // Same skip as for a Poll. From count 5, a Quiz at item 4
                            // with show_result "0" lands on item 3.
                            TrainingDetailActivity.count = TrainingDetailActivity.count - 1;

                            // Same routing chain as the Poll case, read at the index after the
                            // extra step.
                            try {
                                JSONObject json2 = new JSONObject(response);
                                JSONArray jsonarray2 = json2.getJSONArray("training_content");
                                JSONObject jsonobj2 = jsonarray2.getJSONObject(TrainingDetailActivity.count);
                                if (jsonobj2.getString("content_type").equalsIgnoreCase("Video")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingVideoActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Poll")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Pdf")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Image")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Quiz")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Text")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Audio")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Survey")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                }

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                finish();
                            }
                        } else {
                            // show_result is not "0", so jsonobj2 is the same Quiz entry and the
                            // Quiz branch, opening TrainingQuizActivity, is the one taken.
                            try {
                                JSONObject json2 = new JSONObject(response);
                                JSONArray jsonarray2 = json2.getJSONArray("training_content");
                                JSONObject jsonobj2 = jsonarray2.getJSONObject(TrainingDetailActivity.count);
                                if (jsonobj2.getString("content_type").equalsIgnoreCase("Video")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingVideoActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Poll")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Pdf")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Image")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Quiz")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Text")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Audio")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Survey")) {
                                    Intent intent = new Intent(TrainingAudioActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                }

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                finish();
                            }
                        }
                    } else {
                        // Any other type at the lowered index is opened directly after the single
                        // step back; its own type chooses the branch.
                        try {
                            JSONObject json2 = new JSONObject(response);
                            JSONArray jsonarray2 = json2.getJSONArray("training_content");
                            JSONObject jsonobj2 = jsonarray2.getJSONObject(TrainingDetailActivity.count);
                            if (jsonobj2.getString("content_type").equalsIgnoreCase("Video")) {
                                Intent intent = new Intent(TrainingAudioActivity.this, TrainingVideoActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Poll")) {
                                Intent intent = new Intent(TrainingAudioActivity.this, TrainingLivePollActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Pdf")) {
                                Intent intent = new Intent(TrainingAudioActivity.this, TrainingPDFActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Image")) {
                                Intent intent = new Intent(TrainingAudioActivity.this, TrainingActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Quiz")) {
                                Intent intent = new Intent(TrainingAudioActivity.this, TrainingQuizActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Text")) {
                                Intent intent = new Intent(TrainingAudioActivity.this, TrainingTextActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Audio")) {
                                Intent intent = new Intent(TrainingAudioActivity.this, TrainingAudioActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                finish();
                            } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Survey")) {
                                Intent intent = new Intent(TrainingAudioActivity.this, TrainingSurveyActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            finish();
                        }

                    }

                } catch (Exception e) {
                    // Catches anything thrown while reading the first lowered entry, such as an
                    // index below 0 or a content_desc that is not an array, and closes the screen
                    // without opening another.
                    e.printStackTrace();
                    finish();
                }
            }
        });
        // Reads the entry at the shared index; a JSONException here, such as an index past the end
        // of the array, leaves the setup below incomplete and is handled by the catch.
        try {
            response = getIntent().getStringExtra("response");
            JSONObject json = new JSONObject(response);
            JSONArray jsonarray = json.getJSONArray("training_content");
            JSONObject jsonobj = jsonarray.getJSONObject(TrainingDetailActivity.count);
            // Worked example: with 6 entries and count 5, the length 6 equals 5 + 1, so this is
            // the last entry and lastsubmit becomes "1"; at count 4 it is "0". Both branches read
            // the same two ids.
            if (jsonarray.length() == TrainingDetailActivity.count + 1) {
                lastsubmit = "1";
                post_id = jsonobj.getString("content_id");
                training_id = jsonobj.getString("training_id");

            } else {
                lastsubmit = "0";
                post_id = jsonobj.getString("content_id");
                training_id = jsonobj.getString("training_id");

            }
            // The file name from content_name is appended as given to the base URL and upload
            // folder.
            uri = Uri.parse(ApiConstant.baseUrl + "uploads/training_media/" + jsonobj.getString("content_name"));
            // MediaPlayer.create prepares the player synchronously and returns null if that fails,
            // which is why the play and pause handlers test for null.
            mediaPlayer = MediaPlayer.create(TrainingAudioActivity.this, uri);
            // Progress starts at 0; the maximum is set later, on the first play tap, because the
            // duration is read there.
            seekBar_play.setClickable(true);
            seekBar_play.setProgress(0);

            // JavaScript and plugins are enabled for the description HTML, and built-in zoom lets
            // the user enlarge it; the transparent background lets the layout show through.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDefaultFontSize(12);
            webView.setBackgroundColor(Color.TRANSPARENT);

            // The custom client ties the spinner dialog to the page load, showing it on start and
            // hiding it on finish.
            webView.setWebViewClient(new CustomWebViewClient());
            // With a null base URL the HTML string from content_desc is loaded as given, decoded
            // as UTF-8.
            webView.loadDataWithBaseURL(null, jsonobj.getString("content_desc"), "text/html", "utf-8", null);


        } catch (JSONException e) {
            // A parse failure here is logged and the screen closes, since uri, mediaPlayer,
            // post_id, training_id and lastsubmit may not be assigned by this block.
            e.printStackTrace();
            finish();
        }


        // Pauses without resetting the position, so a later play tap resumes from the same point,
        // and swaps the visible button back to play.
        img_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against a player that MediaPlayer.create could not build.
                if (mediaPlayer == null) return;
                Toast.makeText(getApplicationContext(), "Pausing sound", Toast.LENGTH_SHORT).show();
                mediaPlayer.pause();

                img_play.setVisibility(View.VISIBLE);
                img_pause.setVisibility(View.GONE);
            }
        });

        img_play.setOnClickListener(new View.OnClickListener() {
            // Starts or resumes playback, refreshes the length fields, shows the total length and
            // starts the 100 ms refresh loop.
            @Override
            public void onClick(View view) {

                if (mediaPlayer == null) return;
                Toast.makeText(getApplicationContext(), "Playing sound", Toast.LENGTH_SHORT).show();
                mediaPlayer.start();
                // Duration and position are read right after start; after a pause startTime is the
                // resume point, so the seek bar is set to it below.
                finalTime = mediaPlayer.getDuration();
                startTime = mediaPlayer.getCurrentPosition();
                // Runs only while oneTimeOnly is 0, so repeated play taps on the same track leave
                // the maximum as it is.
                if (oneTimeOnly == 0) {
                    seekBar_play.setMax((int) finalTime);
                    oneTimeOnly = 1;
                }
                // Worked example: finalTime 125000 ms gives toMinutes 2 and toSeconds 125 minus
                // 120, so the text reads "2 min, 5 sec". The refresh loop then overwrites it with
                // the position.
                txt_timeplayed.setText(String.format("%d min, %d sec",
                                TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                                TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime)))
                );
                img_play.setVisibility(View.GONE);
                img_pause.setVisibility(View.VISIBLE);

                seekBar_play.setProgress((int) startTime);
                // The runnable reposts itself after each run, so once posted it keeps running
                // until onDestroy removes it.
                myHandler.postDelayed(UpdateSongTime, 100);
                // If the player already sits at the end of the track, the buttons go back to
                // showing play.
                if (mediaPlayer.getDuration() == mediaPlayer.getCurrentPosition()) {
                    img_play.setVisibility(View.VISIBLE);
                    img_pause.setVisibility(View.GONE);
                }
            }
        });


        img_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is startTime, which UpdateSongTime keeps near the real playback
                // position while the loop runs.
                int position = (int) startTime;

                // Worked example with finalTime 125000: at 118000, 123000 is within the length, so
                // it seeks to 123000; at 121000, 126000 exceeds it and only the toast shows.
                if ((position + forwardTime) <= finalTime) {
                    startTime = startTime + forwardTime;
                    mediaPlayer.seekTo((int) startTime);

                } else {
                    Toast.makeText(getApplicationContext(), "Cannot jump forward 5 seconds", Toast.LENGTH_SHORT).show();
                }

            }
        });

        img_backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same startTime as the forward button, truncated to whole milliseconds.
                int position = (int) startTime;

                // Worked example: at 7000 it seeks to 2000; at 5000 the result 0 is not above 0,
                // so a jump that would reach the very start is refused.
                if ((position - backwardTime) > 0) {
                    startTime = startTime - backwardTime;
                    mediaPlayer.seekTo((int) startTime);

                } else {
                    Toast.makeText(getApplicationContext(), "Cannot jump backward 5 seconds", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Stops the audio, posts analytics for this entry, then advances the shared index and
        // opens the following entry, or the main screen when none is left.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer != null) mediaPlayer.stop();
                seekBar_play.setProgress(0);
                oneTimeOnly = 0;
                // The analytics task runs on its own thread and the navigation below does not wait
                // for it; it posts the post_id, training_id and lastsubmit fields this screen set
                // in onCreate.
                if (cd.isConnectingToInternet()) {
                    TrainingAudioActivity.SendAnalytics sync = new TrainingAudioActivity.SendAnalytics();
                    sync.execute();
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // Moves the shared index forward before reading; past the last entry getJSONObject
                // throws and the catch treats that as the end of the training.
                TrainingDetailActivity.count++;
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray jsonarray = json.getJSONArray("training_content");
                    JSONObject jsonobj = jsonarray.getJSONObject(TrainingDetailActivity.count);
                    // Same case-insensitive mapping as the back routes; a type matching none of
                    // the eight names opens nothing and leaves this screen open with count already
                    // raised.
                    if (jsonobj.getString("content_type").equalsIgnoreCase("Video")) {
                        Intent intent = new Intent(TrainingAudioActivity.this, TrainingVideoActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonobj.getString("content_type").equalsIgnoreCase("Poll")) {
                        Intent intent = new Intent(TrainingAudioActivity.this, TrainingLivePollActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonobj.getString("content_type").equalsIgnoreCase("Pdf")) {
                        Intent intent = new Intent(TrainingAudioActivity.this, TrainingPDFActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonobj.getString("content_type").equalsIgnoreCase("Image")) {
                        Intent intent = new Intent(TrainingAudioActivity.this, TrainingActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonobj.getString("content_type").equalsIgnoreCase("Quiz")) {
                        Intent intent = new Intent(TrainingAudioActivity.this, TrainingQuizActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonobj.getString("content_type").equalsIgnoreCase("Text")) {
                        Intent intent = new Intent(TrainingAudioActivity.this, TrainingTextActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonobj.getString("content_type").equalsIgnoreCase("Audio")) {
                        Intent intent = new Intent(TrainingAudioActivity.this, TrainingAudioActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        // Suppresses the transition animation when one audio screen replaces
                        // another.
                        overridePendingTransition(0, 0);
                        finish();
                    } else if (jsonobj.getString("content_type").equalsIgnoreCase("Survey")) {
                        Intent intent = new Intent(TrainingAudioActivity.this, TrainingSurveyActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    // Past the last entry: returns to MainActivity and sets the static
                    // MainFragment.flag to 1; the assignment after finish still runs because
                    // finish only schedules the close.
                    Intent intent = new Intent(TrainingAudioActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    MainFragment.flag = 1;
                }

            }
        });


    }

    /**
     * Reads the current position, shows it as minutes and seconds, moves the seek bar and reposts
     * itself after 100 ms. For example 65000 ms reads "1 min, 5 sec". It calls mediaPlayer without
     * a null test, which is why onDestroy removes it before releasing the player.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = mediaPlayer.getCurrentPosition();
            txt_timeplayed.setText(String.format("%d min, %d sec",
                            TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                            TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime)))
            );
            seekBar_play.setProgress((int) startTime);
            // Reposting keeps the loop at roughly ten updates a second for as long as the callback
            // stays queued.
            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Dismisses only when showing, so a page-finished callback with no dialog open does nothing.
     */
    private void hideProgressBar() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows only when hidden, so a second page start while loading leaves the open dialog as it
     * is.
     */
    private void showProgressBar() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Connects the web view's page loads to the spinner dialog: a page start shows it and a page
     * finish hides it.
     */
    public class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgressBar();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideProgressBar();
        }

    }

    /**
     * Applies the same stepping and routing as the back arrow; super.onBackPressed() runs before
     * it, so the default back handling happens first.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (mediaPlayer != null) mediaPlayer.stop();
        seekBar_play.setProgress(0);
        // Back press also starts one step back. Then a Poll
        // or Quiz with show_result "0" at the new index moves one more (from 5 to 4 to 3).
        TrainingDetailActivity.count--;
        // Reset so the screen opened next sets its own seek bar maximum.
        oneTimeOnly = 0;
        try {
            JSONObject json = new JSONObject(response);
            JSONArray jsonarray = json.getJSONArray("training_content");
            // If count is now -1, this read throws and the outer catch closes the screen without
            // opening another.
            JSONObject jsonobj = jsonarray.getJSONObject(TrainingDetailActivity.count);
            if (jsonobj.getString("content_type").equalsIgnoreCase("Poll")) {

                // Only the first element of the Poll's content_desc array is consulted for
                // show_result.
                JSONArray jsonarrayoptions = jsonarray.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                JSONObject content_descobj1 = jsonarrayoptions.getJSONObject(0);
                if (content_descobj1.getString("show_result").equalsIgnoreCase("0")) {
                    TrainingDetailActivity.count = TrainingDetailActivity.count - 1;

                    // Routes by the type found at the index after the extra step; an unmatched
                    // type starts nothing.
                    try {
                        JSONObject json2 = new JSONObject(response);
                        JSONArray jsonarray2 = json2.getJSONArray("training_content");
                        JSONObject jsonobj2 = jsonarray2.getJSONObject(TrainingDetailActivity.count);
                        if (jsonobj2.getString("content_type").equalsIgnoreCase("Video")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Survey")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        finish();
                    }
                } else {
                    // show_result is not "0", so jsonobj2 is the same Poll entry and the Poll
                    // branch is taken.
                    try {
                        JSONObject json2 = new JSONObject(response);
                        JSONArray jsonarray2 = json2.getJSONArray("training_content");
                        JSONObject jsonobj2 = jsonarray2.getJSONObject(TrainingDetailActivity.count);
                        if (jsonobj2.getString("content_type").equalsIgnoreCase("Video")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Survey")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        finish();
                    }
                }
            } else if (jsonobj.getString("content_type").equalsIgnoreCase("Quiz")) {

                // The Quiz test reads show_result from the first element of its content_desc
                // array, as for a Poll.
                JSONArray jsonarrayoptions = jsonarray.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                JSONObject content_descobj1 = jsonarrayoptions.getJSONObject(0);
                if (content_descobj1.getString("show_result").equalsIgnoreCase("0")) {
                    // One extra step for a Quiz, so from count 4 the item at 3 opens.
                    TrainingDetailActivity.count = TrainingDetailActivity.count - 1;

                    try {
                        JSONObject json2 = new JSONObject(response);
                        JSONArray jsonarray2 = json2.getJSONArray("training_content");
                        JSONObject jsonobj2 = jsonarray2.getJSONObject(TrainingDetailActivity.count);
                        if (jsonobj2.getString("content_type").equalsIgnoreCase("Video")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Survey")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        finish();
                    }
                } else {
                    // show_result is not "0", so the Quiz at this index is reopened through the
                    // Quiz branch.
                    try {
                        JSONObject json2 = new JSONObject(response);
                        JSONArray jsonarray2 = json2.getJSONArray("training_content");
                        JSONObject jsonobj2 = jsonarray2.getJSONObject(TrainingDetailActivity.count);
                        if (jsonobj2.getString("content_type").equalsIgnoreCase("Video")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Survey")) {
                            Intent intent = new Intent(TrainingAudioActivity.this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        finish();
                    }
                }
            } else {
                // Any other type at the lowered index opens directly after a single step back.
                try {
                    JSONObject json2 = new JSONObject(response);
                    JSONArray jsonarray2 = json2.getJSONArray("training_content");
                    JSONObject jsonobj2 = jsonarray2.getJSONObject(TrainingDetailActivity.count);
                    if (jsonobj2.getString("content_type").equalsIgnoreCase("Video")) {
                        Intent intent = new Intent(TrainingAudioActivity.this, TrainingVideoActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Poll")) {
                        Intent intent = new Intent(TrainingAudioActivity.this, TrainingLivePollActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Pdf")) {
                        Intent intent = new Intent(TrainingAudioActivity.this, TrainingPDFActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Image")) {
                        Intent intent = new Intent(TrainingAudioActivity.this, TrainingActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Quiz")) {
                        Intent intent = new Intent(TrainingAudioActivity.this, TrainingQuizActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Text")) {
                        Intent intent = new Intent(TrainingAudioActivity.this, TrainingTextActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Audio")) {
                        Intent intent = new Intent(TrainingAudioActivity.this, TrainingAudioActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                    } else if (jsonobj2.getString("content_type").equalsIgnoreCase("Survey")) {
                        Intent intent = new Intent(TrainingAudioActivity.this, TrainingSurveyActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    finish();
                }

            }

        } catch (Exception e) {
            // Logs any failure in the first read, such as a negative index or a non-array
            // content_desc, and closes the screen.
            e.printStackTrace();
            finish();
        }


    }

    /**
     * The order matters: the refresh loop is removed before the player is released, since
     * UpdateSongTime calls getCurrentPosition on it. A dialog left by a running SendAnalytics is
     * dismissed and cleared, so its onPostExecute later finds null and skips the dismiss.
     */
    @Override
    protected void onDestroy() {
        myHandler.removeCallbacks(UpdateSongTime);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Cleared after release so the null guards in the play and pause handlers skip the
            // released player.
            mediaPlayer = null;
        }
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = null;
        super.onDestroy();
    }

    /**
     * Posts one analytics record for this audio entry while a dialog blocks the screen. error
     * receives the reply's status and message its msg; both stay empty when there is no reply or
     * it cannot be parsed.
     */
    private class SendAnalytics extends AsyncTask<Void, Void, Void> {
        String error = "";
        String message = "";

        /**
         * Runs on the main thread before the request; a failure to build or show the dialog is
         * logged and the request still runs.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pDialog = new ProgressDialog(TrainingAudioActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
                pDialog.setMessage("Please wait...");
                // Not cancelable, so the user cannot dismiss it while the request is in flight.
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Builds the form fields from this screen's fields, makes a blocking POST through
         * ServiceHandler and parses the reply on the background thread.
         */
        @Override
        protected Void doInBackground(Void... arg0) {

            // The second call replaces the first, so background priority raised by one step is in
            // effect for this thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Six form fields: the event id, the access token, the fixed type "Audio", the entry's
            // content_id as post_id, the last-entry flag and the training id.
            params.add(new BasicNameValuePair("event_id", eventId));
            params.add(new BasicNameValuePair("api_access_token", access_token));
            params.add(new BasicNameValuePair("type", "Audio"));
            params.add(new BasicNameValuePair("post_id", post_id));
            params.add(new BasicNameValuePair("last_submit", lastsubmit));
            params.add(new BasicNameValuePair("training_id", training_id));

            // 2 selects a POST request
            String json = sh.makeServiceCall(trainingAnalyticsUrl, ServiceHandler.POST, params);
            // A null reply leaves error and message empty, so no completion toast follows.
            if (json != null) {
                try {
                    JSONObject jObj = new JSONObject(json);
                    // getString throws when status or msg is missing; the catch logs it and error
                    // keeps whatever value it held, "" when status itself was missing.
                    error = jObj.getString("status");
                    message = jObj.getString("msg");

                } catch (final Exception e) {
                    e.printStackTrace();

                }

            }
            // Returns nothing; onPostExecute reads the results from the error field.
            return null;
        }

        /**
         * Runs on the main thread after the request: closes the dialog if it still exists, then
         * shows the completion toast when it applies.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // onDestroy may already have dismissed and cleared the dialog, so the null test
                // avoids dismissing it twice.
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The toast appears only when this was the last entry and the reply's status is
            // "success", ignoring case; a failed, missing or unparsable reply shows nothing.
            if (lastsubmit.equalsIgnoreCase("1") && error.equalsIgnoreCase("success")) {
                Toast.makeText(TrainingAudioActivity.this, "Thank You,You have completed the training successfully", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
