/*
 * Shows one PDF item from a training sequence and moves the learner forward or back through that
 * sequence. The whole sequence arrives as a JSON string in the "response" extra, and the static
 * index TrainingDetailActivity.count picks the current entry of its training_content array.
 * onCreate loads that entry's file into a WebView through an online document viewer and records
 * whether it is the final entry. The next button sends a view record through SendAnalytics, raises
 * count and opens the screen for the next entry's content_type. The header back control and system
 * back lower count, stepping over one extra entry when it is a Poll or Quiz whose show_result is
 * "0". Every move passes the same JSON on and finishes this screen, so the screen opened next gets
 * its position only through count.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Which item is shown depends only on the value TrainingDetailActivity.count holds when onCreate
 * runs; the intent carries the full JSON and nothing that marks a position in it.
 */
public class TrainingPDFActivity extends Activity {
    Button btn_next;
    /**
     * post_id, training_id and lastsubmit are filled in onCreate from the current item and sent
     * later by SendAnalytics. response keeps the raw JSON string so each navigation handler can
     * parse it again and hand it on unchanged.
     */
    String eventId, trainingAnalyticsUrl, access_token,post_id,training_id,lastsubmit,response;
    SessionManagement session;

    /**
     * pdfURL is the file's address on the app's own server, built in onCreate from
     * ApiConstant.baseUrl, a fixed uploads path and the item's content_name.
     */
    private String exhibitor, pdfURL;
    /**
     * Checked before the page load and again before each analytics post; it is assigned inside the
     * JSON try block in onCreate.
     */
    private ConnectionDetector cd;
    private SQLiteDatabase db;
    private DBHelper welvonexDB;
    private Constants constant;
    ImageView back_img_agenda;
    /**
     * pDialog belongs to SendAnalytics and is null whenever no post is running, while
     * progressDialog below belongs to page loading, so the two can be on screen at different times
     * without touching each other.
     */
    private ProgressDialog pDialog;
    LinearLayout back_edt_notification_layout;
    /**
     * Shown and hidden by CustomWebViewClient as the viewer page starts and finishes loading.
     */
    ProgressDialog progressDialog;

    WebView webView;
    /**
     * Marks onCreate as needing API level 16 or higher for the platform's lint checks.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies btn_next, back_img_agenda, back_edt_notification_layout and the
        // webview, all looked up by id in this method.
        this.setContentView(R.layout.training_pdf_activity);

        btn_next = (Button) findViewById(R.id.btn_next);
        back_img_agenda = (ImageView) findViewById(R.id.back_img_agenda);
        back_edt_notification_layout = (LinearLayout) findViewById(R.id.back_edt_notification_layout);

        constant = new Constants();
        session = new SessionManagement(this);
        welvonexDB = new DBHelper(this);
        db = welvonexDB.getReadableDatabase();
        constant = new Constants();
        // The API token comes from the user profile stored through DBHelper and goes out as
        // api_access_token with every analytics post.
        access_token = welvonexDB.getUserProfile().getApi_access_token();

        // The session's event id is sent as event_id with each analytics post.
        eventId = session.getEventId();
        // Endpoint for SendAnalytics, joined from three Constants fields with no separator added,
        // so any slashes have to be part of the constants themselves.
        trainingAnalyticsUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
                + constant.TRAINING_ANALYTICS;
        // Header back control. The listener reads the response field at click time; onCreate
        // assigns that field further down, before any click can be delivered, so the JSON is in
        // place by then.
        back_edt_notification_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // count is lowered before anything is parsed, so every path below, including the
                // ones that fail and close the screen, leaves it changed. From item 0 it becomes
                // -1, the lookup just below throws and the outer catch closes this screen.
                TrainingDetailActivity.count--;
                try {
                    // The item now at count decides whether a second step back is needed.
                    JSONObject jobj = new JSONObject(response);
                    JSONArray training_content = jobj.getJSONArray("training_content");
                    JSONObject content = training_content.getJSONObject(TrainingDetailActivity.count);
                    String type = content.getString("content_type");
                    // show_result is read only for Poll and Quiz items, from the first entry of
                    // their content_desc array. A missing array, an empty array or a missing key
                    // throws here, and the outer catch closes this screen.
                    if (type.equalsIgnoreCase("Poll")){
                        JSONArray content_desc = training_content.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                        String poll_show = content_desc.getJSONObject(0).getString("show_result");
                        // show_result "0" moves count back one more, two steps in all from where
                        // this screen started. For example, on item 5 with item 4 a Poll whose
                        // show_result is "0", count goes 5, then 4, then 3. Item 3 opens, and
                        // item 4 is skipped.
                        if (poll_show.equalsIgnoreCase("0")) {
                            // If no item comes before, count goes negative. The lookup
                            // then throws, and the inner catch closes this screen with count left
                            // negative.
                            TrainingDetailActivity.count -= 1;
                            // Both branches from here end in the same dispatch: the item at count
                            // picks the screen to open, and that screen receives the identical
                            // JSON string.
                            try {
                                JSONObject jobj_nxt = new JSONObject(response);
                                JSONArray training_content_nxt = jobj_nxt.getJSONArray("training_content");
                                JSONObject content_nxt = training_content_nxt.getJSONObject(TrainingDetailActivity.count);
                                String type_nxt = content_nxt.getString("content_type");
                                // Type names match without regard to case. Video, Poll, Pdf,
                                // Image, Quiz, Text, Audio and Survey each open their own screen;
                                // Poll opens TrainingLivePollActivity and Image opens
                                // TrainingActivity. A type matching none of the eight opens
                                // nothing, and this screen stays open with count already lowered.
                                if (type_nxt.equalsIgnoreCase("Video")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingVideoActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Poll")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Pdf")) {
                                    // A Pdf item starts a fresh copy of this activity, which reads
                                    // count again in its own onCreate and shows that item.
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Image")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Quiz")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Text")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Audio")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    // Of the eight types, only Audio turns off the transition
                                    // animation, here and in every other dispatch in this class.
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Survey")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                finish();
                            }
                        }else {
                            try {
                                JSONObject jobj_nxt = new JSONObject(response);
                                JSONArray training_content_nxt = jobj_nxt.getJSONArray("training_content");
                                JSONObject content_nxt = training_content_nxt.getJSONObject(TrainingDetailActivity.count);
                                String type_nxt = content_nxt.getString("content_type");
                                if (type_nxt.equalsIgnoreCase("Video")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingVideoActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Poll")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Pdf")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Image")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Quiz")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Text")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Audio")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Survey")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                finish();
                            }
                        }
                    }else if (type.equalsIgnoreCase("Quiz")){
                        JSONArray content_desc = training_content.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                        String quiz_show = content_desc.getJSONObject(0).getString("show_result");
                        if (quiz_show.equalsIgnoreCase("0")){
                            // Example: on item 3 with a Quiz at 2 whose show_result is "0", count
                            // goes 3, then 2, then 1, and item 1 opens while the quiz is stepped
                            // over.
                            TrainingDetailActivity.count -= 1;
                            try {
                                JSONObject jobj_nxt = new JSONObject(response);
                                JSONArray training_content_nxt = jobj_nxt.getJSONArray("training_content");
                                JSONObject content_nxt = training_content_nxt.getJSONObject(TrainingDetailActivity.count);
                                String type_nxt = content_nxt.getString("content_type");
                                if (type_nxt.equalsIgnoreCase("Video")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingVideoActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Poll")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Pdf")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Image")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Quiz")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Text")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Audio")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Survey")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                finish();
                            }
                        }else {
                            // show_result other than "0": the quiz one step back is itself opened
                            // again.
                            try {
                                JSONObject jobj_nxt = new JSONObject(response);
                                JSONArray training_content_nxt = jobj_nxt.getJSONArray("training_content");
                                JSONObject content_nxt = training_content_nxt.getJSONObject(TrainingDetailActivity.count);
                                String type_nxt = content_nxt.getString("content_type");
                                if (type_nxt.equalsIgnoreCase("Video")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingVideoActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Poll")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Pdf")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Image")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Quiz")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Text")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Audio")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (type_nxt.equalsIgnoreCase("Survey")) {
                                    Intent intent = new Intent(TrainingPDFActivity.this, TrainingSurveyActivity.class);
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
                        try {
                            JSONObject jobj_nxt = new JSONObject(response);
                            JSONArray training_content_nxt = jobj_nxt.getJSONArray("training_content");
                            JSONObject content_nxt = training_content_nxt.getJSONObject(TrainingDetailActivity.count);
                            String type_nxt = content_nxt.getString("content_type");
                            if (type_nxt.equalsIgnoreCase("Video")) {
                                Intent intent = new Intent(TrainingPDFActivity.this, TrainingVideoActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (type_nxt.equalsIgnoreCase("Poll")) {
                                Intent intent = new Intent(TrainingPDFActivity.this, TrainingLivePollActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (type_nxt.equalsIgnoreCase("Pdf")) {
                                Intent intent = new Intent(TrainingPDFActivity.this, TrainingPDFActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (type_nxt.equalsIgnoreCase("Image")) {
                                Intent intent = new Intent(TrainingPDFActivity.this, TrainingActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (type_nxt.equalsIgnoreCase("Quiz")) {
                                Intent intent = new Intent(TrainingPDFActivity.this, TrainingQuizActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (type_nxt.equalsIgnoreCase("Text")) {
                                Intent intent = new Intent(TrainingPDFActivity.this, TrainingTextActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (type_nxt.equalsIgnoreCase("Audio")) {
                                Intent intent = new Intent(TrainingPDFActivity.this, TrainingAudioActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                finish();
                            } else if (type_nxt.equalsIgnoreCase("Survey")) {
                                Intent intent = new Intent(TrainingPDFActivity.this, TrainingSurveyActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            finish();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    finish();

                }

            }
        });

        // The JSON travels between screens as a string extra, and every handler in this class
        // parses this same string again rather than keeping parsed objects.
        response = getIntent().getStringExtra("response");
        try {
            JSONObject jobj = new JSONObject(response);
            JSONArray training_content = jobj.getJSONArray("training_content");
            // The item shown is the one at the shared index. A count outside 0 to length-1 throws
            // here; the catch below only logs, so nothing is loaded into the WebView.
            JSONObject content = training_content.getJSONObject(TrainingDetailActivity.count);
            int set = training_content.length();
            int count_set = TrainingDetailActivity.count + 1;
            // Marks the final item. For example, with 4 items and count 3, count_set is 4 and
            // equals the length, so lastsubmit is "1"; with count 2 it stays "0".
            if (set == count_set){
                lastsubmit = "1";
                // content_id and training_id are read the same way in both branches; only
                // lastsubmit differs between them.
                post_id = content.getString("content_id");
                training_id = content.getString("training_id");
            }else {
                lastsubmit = "0";
                post_id = content.getString("content_id");
                training_id = content.getString("training_id");
            }
            // content_name is joined onto the uploads path as it stands; the complete address is
            // encoded later, when it is placed in the viewer URL.
            String pdf = content.getString("content_name");
            pdfURL = ApiConstant.baseUrl + "uploads/training_media/" + pdf;

            cd = new ConnectionDetector(getApplicationContext());
            webView = (WebView) findViewById(R.id.webview);
            // One styled dialog is built here and reused for every page load; the WebView client
            // shows and hides it.
            progressDialog = new ProgressDialog(this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            progressDialog.setMessage("Loading......");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            WebSettings webSettings = webView.getSettings();
            // JavaScript, plugin state and built-in zoom are set for the viewer page; built-in
            // zoom lets the reader pinch into the document.
            webSettings.setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setAppCacheEnabled(true);
            // Get the cache directory
            String storageDirectory = getApplicationContext().getCacheDir().getPath();
            // Configure the WebView to use this directory
            webView.getSettings().setAppCachePath(storageDirectory);
            // LOAD_DEFAULT uses cached resources while they are still valid and goes to the
            // network otherwise.
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // Transparent, so the layout's own background shows until the viewer draws.
            webView.setBackgroundColor(Color.TRANSPARENT);

            // The client is installed before loadUrl, so the very first page start already raises
            // the loading dialog; with a client set, links followed inside the viewer also load in
            // this WebView.
            webView.setWebViewClient(new CustomWebViewClient());
            // Offline, the page is never requested and the loading dialog never appears; the user
            // only sees a toast, and the next and back controls still work.
            if (cd.isConnectingToInternet()) {
                // The PDF is rendered through the Google Docs viewer
                webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(pdfURL.trim()));
            } else {

                Toast.makeText(getApplicationContext(), "No Internet Connection",
                        Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }



        // Next control: posts a view record for this item when online, then moves forward whether
        // or not the post was sent.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cd.isConnectingToInternet()) {
                    // The task starts before this screen finishes further down, so its network
                    // call keeps running while the screen closes; onDestroy and onPostExecute both
                    // check pDialog for null before dismissing it.
                    new SendAnalytics().execute();
                } else {

                    Toast.makeText(getApplicationContext(),
                            "No Internet Connection", Toast.LENGTH_SHORT).show();

                }
                // Forward movement is always exactly one item; unlike the back handlers, it does
                // not step over Poll or Quiz items whose show_result is "0".
                TrainingDetailActivity.count++;
                try
                {
                    JSONObject jobj = new JSONObject(response);
                    JSONArray training_content = jobj.getJSONArray("training_content");
                    // Example: on a 4-item list at count 3, count becomes 4 and this lookup
                    // throws, which the catch below treats as the end of the training.
                    JSONObject content = training_content.getJSONObject(TrainingDetailActivity.count);
                    String type = content.getString("content_type");
                    // Same type-to-screen table as the back handlers, with the same
                    // case-insensitive match. An unknown type leaves this screen open with count
                    // already raised.
                    if (type.equalsIgnoreCase("Video")) {
                        Intent intent = new Intent(TrainingPDFActivity.this, TrainingVideoActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();

                    } else if (type.equalsIgnoreCase("Poll")) {
                        Intent intent = new Intent(TrainingPDFActivity.this, TrainingLivePollActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();

                    } else if (type.equalsIgnoreCase("Pdf")) {
                        Intent intent = new Intent(TrainingPDFActivity.this, TrainingPDFActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();

                    } else if (type.equalsIgnoreCase("Quiz")) {

                        Intent intent = new Intent(TrainingPDFActivity.this, TrainingQuizActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();

                    } else if (type.equalsIgnoreCase("Image")) {

                        Intent intent = new Intent(TrainingPDFActivity.this, TrainingActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();

                    } else if (type.equalsIgnoreCase("Text")) {

                        Intent intent = new Intent(TrainingPDFActivity.this, TrainingTextActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();

                    } else if (type.equalsIgnoreCase("Audio")) {

                        Intent intent = new Intent(TrainingPDFActivity.this, TrainingAudioActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                    } else if (type.equalsIgnoreCase("Survey")) {

                        Intent intent = new Intent(TrainingPDFActivity.this, TrainingSurveyActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();

                    }
                } catch (JSONException e) {
                    // Any JSONException in this block ends up here, not only running past the end;
                    // an item without content_type also returns the user to the main screen.
                    e.printStackTrace();
                    // Past the last item: go back to the main screen
                    Intent intent = new Intent(TrainingPDFActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    // Sets the static MainFragment.flag to 1 after MainActivity has been started
                    // and this screen finished.
                    MainFragment.flag = 1;
                }
            }
        });


    }

    /**
     * Ties the loading dialog to the WebView's page lifecycle: shown when a page starts, dismissed
     * when it finishes.
     */
    public class CustomWebViewClient extends WebViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Repeated page starts do nothing extra, because showProgressBar only shows the dialog
            // while it is hidden.
            showProgressBar();

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // A finish with no matching start does nothing, since hideProgressBar only dismisses a
            // dialog that is showing.
            hideProgressBar();
        }
    }

    private void hideProgressBar() {

        if (progressDialog.isShowing()) {

            progressDialog.dismiss();
        }
    }

    private void showProgressBar() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * System back follows the same rules as the header back control: one step back, or two when
     * a Poll or Quiz with show_result "0" sits one step back.
     */
    @Override
    public void onBackPressed() {
        // For a plain Activity the default handling finishes it first; the rest of the method
        // still runs, lowering count and opening the earlier item's screen, so the finish calls
        // below add nothing further.
        super.onBackPressed();
        // Lowered before parsing, as in the header handler. From item 0 the index becomes -1, the
        // lookup throws and the outer catch closes the screen.
        TrainingDetailActivity.count--;
        try {
            JSONObject jobj = new JSONObject(response);
            JSONArray training_content = jobj.getJSONArray("training_content");
            JSONObject content = training_content.getJSONObject(TrainingDetailActivity.count);
            String type = content.getString("content_type");
            if (type.equalsIgnoreCase("Poll")){
                JSONArray content_desc = training_content.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                String poll_show = content_desc.getJSONObject(0).getString("show_result");
                if (poll_show.equalsIgnoreCase("0")) {
                    // Same skip as in the header handler. For example, from item 5 with a
                    // hidden-result item at 4, count goes to 3.
                    TrainingDetailActivity.count -= 1;
                    try {
                        JSONObject jobj_nxt = new JSONObject(response);
                        JSONArray training_content_nxt = jobj_nxt.getJSONArray("training_content");
                        JSONObject content_nxt = training_content_nxt.getJSONObject(TrainingDetailActivity.count);
                        String type_nxt = content_nxt.getString("content_type");
                        // Same table as in the header handler; intents here are built with this,
                        // which is the same object as TrainingPDFActivity.this in that handler.
                        if (type_nxt.equalsIgnoreCase("Video")) {
                            Intent intent = new Intent(this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Survey")) {
                            Intent intent = new Intent(this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        finish();
                    }
                }else {
                    // show_result other than "0": the poll one step back is opened again.
                    try {
                        JSONObject jobj_nxt = new JSONObject(response);
                        JSONArray training_content_nxt = jobj_nxt.getJSONArray("training_content");
                        JSONObject content_nxt = training_content_nxt.getJSONObject(TrainingDetailActivity.count);
                        String type_nxt = content_nxt.getString("content_type");
                        if (type_nxt.equalsIgnoreCase("Video")) {
                            Intent intent = new Intent(this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Survey")) {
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
            }else if (type.equalsIgnoreCase("Quiz")){
                JSONArray content_desc = training_content.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                String quiz_show = content_desc.getJSONObject(0).getString("show_result");
                if (quiz_show.equalsIgnoreCase("0")){
                    // Example: from item 6 with a Quiz at 5 whose show_result is "0", count goes
                    // 6, 5, 4 and item 4 opens.
                    TrainingDetailActivity.count -= 1;
                    try {
                        JSONObject jobj_nxt = new JSONObject(response);
                        JSONArray training_content_nxt = jobj_nxt.getJSONArray("training_content");
                        JSONObject content_nxt = training_content_nxt.getJSONObject(TrainingDetailActivity.count);
                        String type_nxt = content_nxt.getString("content_type");
                        if (type_nxt.equalsIgnoreCase("Video")) {
                            Intent intent = new Intent(this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Survey")) {
                            Intent intent = new Intent(this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        finish();
                    }
                }else {
                    // show_result other than "0": the quiz one step back is opened again.
                    try {
                        JSONObject jobj_nxt = new JSONObject(response);
                        JSONArray training_content_nxt = jobj_nxt.getJSONArray("training_content");
                        JSONObject content_nxt = training_content_nxt.getJSONObject(TrainingDetailActivity.count);
                        String type_nxt = content_nxt.getString("content_type");
                        if (type_nxt.equalsIgnoreCase("Video")) {
                            Intent intent = new Intent(this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (type_nxt.equalsIgnoreCase("Survey")) {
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
            }else {
                // Any type other than Poll or Quiz one step back opens directly.
                try {
                    JSONObject jobj_nxt = new JSONObject(response);
                    JSONArray training_content_nxt = jobj_nxt.getJSONArray("training_content");
                    JSONObject content_nxt = training_content_nxt.getJSONObject(TrainingDetailActivity.count);
                    String type_nxt = content_nxt.getString("content_type");
                    if (type_nxt.equalsIgnoreCase("Video")) {
                        Intent intent = new Intent(this, TrainingVideoActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (type_nxt.equalsIgnoreCase("Poll")) {
                        Intent intent = new Intent(this, TrainingLivePollActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (type_nxt.equalsIgnoreCase("Pdf")) {
                        Intent intent = new Intent(this, TrainingPDFActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (type_nxt.equalsIgnoreCase("Image")) {
                        Intent intent = new Intent(this, TrainingActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (type_nxt.equalsIgnoreCase("Quiz")) {
                        Intent intent = new Intent(this, TrainingQuizActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (type_nxt.equalsIgnoreCase("Text")) {
                        Intent intent = new Intent(this, TrainingTextActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (type_nxt.equalsIgnoreCase("Audio")) {
                        Intent intent = new Intent(this, TrainingAudioActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                    } else if (type_nxt.equalsIgnoreCase("Survey")) {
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
        }catch (Exception e){
            e.printStackTrace();
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
        welvonexDB.close();
        super.onDestroy();
    }

    /**
     * Posts a view record for this PDF item to trainingAnalyticsUrl. On the last item, a "success" status
     * shows a completion toast; every other outcome is silent.
     */
    private class SendAnalytics extends AsyncTask<Void, Void, Void> {

        /**
         * error holds the server's status field, not an error text. It stays empty when the call
         * returns no body or the reply cannot be parsed, and then no toast appears.
         */
        String message = "";
        String error = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Any exception while building or showing the dialog is only logged, and the post
            // still goes ahead.
            try {

                // Stored in the activity field pDialog, separate from the page-loading
                // progressDialog. It is not cancelable, so it stays until onPostExecute or until
                // this screen is destroyed.
                pDialog = new ProgressDialog(TrainingPDFActivity.this,R.style.Base_Theme_AppCompat_Dialog_Alert);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();

            }

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // The second call replaces the first, so the thread runs one
            // THREAD_PRIORITY_MORE_FAVORABLE step above background priority.
            android.os.Process
                    .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            android.os.Process
                    .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // ServiceHandler performs the HTTP request; the null check further down covers a call
            // that returns no body.
            ServiceHandler sh = new ServiceHandler();

            // Form fields for the post. type is always "Pdf" here, whatever the item's own
            // content_type, and last_submit carries the lastsubmit flag worked out in onCreate.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("event_id", eventId));
            nameValuePairs.add(new BasicNameValuePair("api_access_token", access_token));
            nameValuePairs.add(new BasicNameValuePair("type", "Pdf"));
            nameValuePairs.add(new BasicNameValuePair("post_id", post_id));
            nameValuePairs.add(new BasicNameValuePair("last_submit", lastsubmit));
            nameValuePairs.add(new BasicNameValuePair("training_id", training_id));

            // A blocking POST on this worker thread; the reply is parsed below as a JSON object
            // with status and msg fields.
            String jsonStr = sh.makeServiceCall(
                    trainingAnalyticsUrl, ServiceHandler.POST, nameValuePairs);

            if (jsonStr != null) {

                try {

                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // status is read before msg, so if only msg is missing, error is already set
                    // and the completion toast can still appear.
                    error = jsonObj.getString("status");
                    message = jsonObj.getString("msg");

                } catch (Exception ex) {
                    // A reply that is not JSON, or that lacks status, leaves error empty, so
                    // onPostExecute shows nothing.
                    ex.printStackTrace();

                }

            }

            // The outcome is carried back in the message and error fields, not in the return
            // value.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            try {

                // pDialog is null here when onDestroy has already dismissed it.
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }

            } catch (Exception ex) {

                ex.printStackTrace();

            }
            // Only the post for the final item can bring up the completion toast. lastsubmit was
            // fixed in onCreate, so it reflects the item this screen showed, not the count after
            // next was pressed; on a 3-item list it is "1" only while count is 2.
            if (lastsubmit.equalsIgnoreCase("1")){
                // status is compared without regard to case, so "success" and "SUCCESS" both
                // count; any other value, or an empty one, shows nothing.
                if (error.equalsIgnoreCase("success")) {
                    Toast.makeText(TrainingPDFActivity.this,"Thank You,You have completed the training successfully",Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
