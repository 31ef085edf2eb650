/*
 * Shows one training item of kind Image. It reads the training JSON passed in the "response"
 * extra, takes the entry of "training_content" at the shared static index
 * TrainingDetailActivity.count, renders that entry's "content_desc" as HTML and loads its media
 * image. The next button posts an analytics record in a background SendAnalytics task, moves the
 * index forward and opens the screen that matches the next item's "content_type", passing on the
 * same JSON. The on-screen back icon and the system back key move the index backward, skip a Poll
 * or Quiz whose first "content_desc" entry has "show_result" of "0", and open that item's screen.
 * Every step changes the static index before the next screen starts, because a screen started here
 * finds its item through that index, as this one does in onCreate.
 */
package com.welvonex.dhl_app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.fragments.MainFragment;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each Image item gets its own instance of this class. Moving to another Image entry starts a
 * fresh TrainingActivity and finishes this one, so the per-item fields below are filled once in
 * onCreate and are not refreshed afterwards.
 */
public class TrainingActivity extends AppCompatActivity {
    /**
     * The WebView renders the current item's content_desc HTML. It is configured in onCreate only
     * after the item has been parsed successfully.
     */
    @SuppressLint("SetJavaScriptEnabled")
    WebView webView;
    /**
     * back_img_agenda is the on-screen back control, and its listener repeats the routing of
     * onBackPressed. imag_sale receives the media image requested through PicassoTrustAll.
     */
    ImageView back_img_agenda, imag_sale;

    /**
     * A readable handle opened in onCreate and closed in onDestroy.
     */
    private SQLiteDatabase db;
    private Constants constant;
    private DBHelper welvonexDB;
    /**
     * This dialog belongs to SendAnalytics. It is created in onPreExecute, then dismissed and set
     * to null in onPostExecute. onDestroy also dismisses it if the activity ends first.
     */
    private ProgressDialog pDialog;
    /**
     * response is the raw training JSON from the intent. It is parsed again on every navigation
     * and handed unchanged to whichever screen comes next. access_token comes from the stored user
     * profile and eventId from the session, and both go into the analytics post.
     */
    String access_token, eventId, response, Image;
    Button btn_next;
    /**
     * The full analytics endpoint, assembled in onCreate from three Constants parts.
     */
    String trainingAnalyticsUrl = "";
    /**
     * post_id and training_id identify the current item, and lastsubmit is the "1"/"0" last-item
     * flag. All three are filled in onCreate and sent by SendAnalytics. They stay null when
     * parsing the item fails.
     */
    String post_id, training_id, lastsubmit;

    SessionManagement session;
    /**
     * Hidden as soon as the image request is issued. It stays visible only when parsing fails
     * before that point.
     */
    ProgressBar progressView;
    String image_url;
    /**
     * A spinner dialog driven by CustomWebViewClient while the WebView loads its HTML. It is
     * separate from pDialog, which covers the analytics upload.
     */
    ProgressDialog progressDialog;

    /**
     * Checked by the next button. Without a connection the analytics post is skipped, but
     * navigation still goes ahead.
     */
    ConnectionDetector cd;

    /**
     * Ties the loading dialog to WebView page loads: a page start shows it and a page finish hides
     * it.
     */
    public class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The dialog goes up as soon as the WebView begins loading the item's HTML.
            showProgressBar();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Removed once the HTML has finished loading, leaving the content visible.
            hideProgressBar();
        }
    }

    /**
     * Dismisses only when the dialog is showing, so a finish event without a matching start does
     * nothing.
     */
    private void hideProgressBar() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows only when the dialog is hidden, so repeated page starts leave a single dialog on
     * screen.
     */
    private void showProgressBar() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Runs in a fixed order: it creates helpers and views, registers the back listener, parses the
     * current item and fills the WebView and image, then registers the next listener. The next
     * listener is registered after the parsing try block, so the button works even when the item
     * fails to parse.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training);
        session = new SessionManagement(this);
        welvonexDB = new DBHelper(this);
        // The handle is kept in db so that onDestroy can close it.
        db = welvonexDB.getReadableDatabase();
        constant = new Constants();
        // The token is read once here and reused by every SendAnalytics post from this screen.
        access_token = welvonexDB.getUserProfile().getApi_access_token();

        cd = new ConnectionDetector(getApplicationContext());

        eventId = session.getEventId();
        // Plain string concatenation with no separator added between base URL, folder and endpoint
        // name, so the Constants values must carry their own slashes.
        trainingAnalyticsUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.TRAINING_ANALYTICS;
        back_img_agenda = (ImageView) findViewById(R.id.back_img_agenda);
        imag_sale = (ImageView) findViewById(R.id.imag_sale);
        webView = (WebView) findViewById(R.id.webView);
        btn_next = (Button) findViewById(R.id.btn_next);
        progressView = (ProgressBar) findViewById(R.id.progressView);
        // Created here but not shown. CustomWebViewClient shows it once the WebView starts
        // loading.
        progressDialog = new ProgressDialog(this, R.style.Base_Theme_AppCompat_Dialog_Alert);
        progressDialog.setMessage("Loading......");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        constant = new Constants();
        // The on-screen back control uses the same routing as onBackPressed but skips the default
        // back handling. The screen therefore closes only through finish() on a route or on an
        // error.
        back_img_agenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The shared index steps back first, and the item at the new position decides
                // where to go. For example, on item 3 the index becomes 2.
                TrainingDetailActivity.count = TrainingDetailActivity.count - 1;

                try {
                    // response is read when the icon is tapped, by which time onCreate has already
                    // filled it from the intent.
                    JSONObject check_object = new JSONObject(response);

                    JSONArray jsonArray = check_object.getJSONArray("training_content");

                    // Going back from the first item gives index -1. getJSONObject then throws,
                    // the outer catch logs the error, and the screen closes.
                    JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);

                    // A Poll or Quiz directly behind this item may be skipped, depending on its
                    // show_result flag.
                    if (jsonObject.getString("content_type").equalsIgnoreCase("Poll")) {
                        // For Poll and Quiz items content_desc is an array, and its first entry
                        // carries the show_result flag. If content_desc is not an array or is
                        // empty, the exception reaches the outer catch and the screen closes.
                        JSONArray jsonArray1 = jsonArray.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                        // getString also turns a numeric 0 into "0", so either form counts as
                        // hidden results. Any other value keeps the poll as the target.
                        if (jsonArray1.getJSONObject(0).getString("show_result").equalsIgnoreCase("0")) {

                            // A poll with hidden results is skipped by stepping back once more.
                            // For example, on item 3 with item 2 being such a poll, the index ends
                            // at 1 and item 1's type picks the screen.
                            TrainingDetailActivity.count = TrainingDetailActivity.count - 1;

                            try {
                                JSONObject check_object1 = new JSONObject(response);

                                JSONArray jsonArray2 = check_object1.getJSONArray("training_content");

                                // Reads the item at the index left after the extra step. If that
                                // step went below 0, the JSONException is caught below and the
                                // screen closes.
                                JSONObject jsonObject1 = jsonArray.getJSONObject(TrainingDetailActivity.count);
                                // Every route in this class uses the same dispatch table. Video,
                                // Poll, Pdf, Image, Quiz, Text, Audio and Survey each map to one
                                // activity, which receives the full JSON. An unknown type starts
                                // nothing, and this screen stays open with the index already
                                // moved.
                                if (jsonObject1.getString("content_type").equalsIgnoreCase("Video")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingVideoActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Poll")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingLivePollActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Pdf")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingPDFActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Image")) {
                                    // An Image item reopens this same class, and the new instance
                                    // loads its item from the updated index.
                                    Intent i = new Intent(TrainingActivity.this, TrainingActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Quiz")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingQuizActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Text")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingTextActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Audio")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingAudioActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    // Only the Audio route turns off the transition animation.
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Survey")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingSurveyActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                }


                            } catch (JSONException e1) {
                                // A JSON error in this inner lookup closes the screen without
                                // starting another one.
                                e1.printStackTrace();

                                finish();
                            }
                        } else {
                            // A poll that shows its results stays the destination, so the index
                            // keeps its single step back.
                            try {
                                JSONObject check_object1 = new JSONObject(response);

                                JSONArray jsonArray2 = check_object1.getJSONArray("training_content");

                                JSONObject jsonObject1 = jsonArray.getJSONObject(TrainingDetailActivity.count);
                                if (jsonObject1.getString("content_type").equalsIgnoreCase("Video")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingVideoActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Poll")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingLivePollActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Pdf")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingPDFActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Image")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Quiz")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingQuizActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Text")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingTextActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Audio")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingAudioActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Survey")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingSurveyActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                }


                            } catch (JSONException e1) {
                                e1.printStackTrace();

                                finish();
                            }
                        }
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Quiz")) {
                        // Quiz items follow the same show_result rule as Poll, read from the first
                        // content_desc entry.
                        JSONArray jsonArray1 = jsonArray.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                        if (jsonArray1.getJSONObject(0).getString("show_result").equalsIgnoreCase("0")) {

                            // A quiz with hidden results is skipped the same way, by a second step
                            // back. If that step reaches -1, the inner catch closes the screen.
                            TrainingDetailActivity.count = TrainingDetailActivity.count - 1;

                            try {
                                JSONObject check_object1 = new JSONObject(response);

                                JSONArray jsonArray2 = check_object1.getJSONArray("training_content");

                                JSONObject jsonObject1 = jsonArray.getJSONObject(TrainingDetailActivity.count);
                                if (jsonObject1.getString("content_type").equalsIgnoreCase("Video")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingVideoActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Poll")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingLivePollActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Pdf")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingPDFActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Image")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Quiz")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingQuizActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Text")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingTextActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Audio")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingAudioActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Survey")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingSurveyActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                }


                            } catch (JSONException e1) {
                                e1.printStackTrace();

                                finish();
                            }
                        } else {
                            // A quiz whose results are shown remains the destination after the
                            // single step.
                            try {
                                JSONObject check_object1 = new JSONObject(response);

                                JSONArray jsonArray2 = check_object1.getJSONArray("training_content");

                                JSONObject jsonObject1 = jsonArray.getJSONObject(TrainingDetailActivity.count);
                                if (jsonObject1.getString("content_type").equalsIgnoreCase("Video")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingVideoActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Poll")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingLivePollActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Pdf")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingPDFActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Image")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Quiz")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingQuizActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Text")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingTextActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Audio")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingAudioActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Survey")) {
                                    Intent i = new Intent(TrainingActivity.this, TrainingSurveyActivity.class);
                                    i.putExtra("response", response);
                                    startActivity(i);
                                    finish();
                                }


                            } catch (JSONException e1) {
                                e1.printStackTrace();

                                finish();
                            }
                        }
                    } else {

                        // Any other item type directly behind this one is opened after the single
                        // step back.
                        try {
                            JSONObject check_object1 = new JSONObject(response);

                            JSONArray jsonArray2 = check_object1.getJSONArray("training_content");

                            JSONObject jsonObject1 = jsonArray.getJSONObject(TrainingDetailActivity.count);
                            if (jsonObject1.getString("content_type").equalsIgnoreCase("Video")) {
                                Intent i = new Intent(TrainingActivity.this, TrainingVideoActivity.class);
                                i.putExtra("response", response);
                                startActivity(i);
                                finish();
                            } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Poll")) {
                                Intent i = new Intent(TrainingActivity.this, TrainingLivePollActivity.class);
                                i.putExtra("response", response);
                                startActivity(i);
                                finish();
                            } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Pdf")) {
                                Intent i = new Intent(TrainingActivity.this, TrainingPDFActivity.class);
                                i.putExtra("response", response);
                                startActivity(i);
                                finish();
                            } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Image")) {
                                Intent i = new Intent(TrainingActivity.this, TrainingActivity.class);
                                i.putExtra("response", response);
                                startActivity(i);
                                finish();
                            } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Quiz")) {
                                Intent i = new Intent(TrainingActivity.this, TrainingQuizActivity.class);
                                i.putExtra("response", response);
                                startActivity(i);
                                finish();
                            } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Text")) {
                                Intent i = new Intent(TrainingActivity.this, TrainingTextActivity.class);
                                i.putExtra("response", response);
                                startActivity(i);
                                finish();
                            } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Audio")) {
                                Intent i = new Intent(TrainingActivity.this, TrainingAudioActivity.class);
                                i.putExtra("response", response);
                                startActivity(i);
                                overridePendingTransition(0, 0);
                                finish();
                            } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Survey")) {
                                Intent i = new Intent(TrainingActivity.this, TrainingSurveyActivity.class);
                                i.putExtra("response", response);
                                startActivity(i);
                                finish();
                            }


                        } catch (JSONException e1) {
                            e1.printStackTrace();

                            finish();
                        }
                    }
                } catch (Exception e) {
                    // Catches anything thrown at the first lookup, such as an index below 0 or a
                    // content_desc that is not an array, and closes the screen.
                    e.printStackTrace();

                    finish();
                }
            }
        });

        constant = new Constants();
        // The intent's JSON becomes the response field, which both listeners and onBackPressed
        // read later.
        response = getIntent().getStringExtra("response");
        try {
            JSONObject check_object = new JSONObject(response);

            JSONArray jsonArray = check_object.getJSONArray("training_content");

            // The index into training_content comes from the shared static counter moved by the
            // previous screen. An out-of-range index throws here and skips everything up to the
            // catch.
            JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);
            // The item is the last one when the index equals length minus one. For example, with 5
            // items, index 4 gives lastsubmit "1" and index 3 gives "0".
            if (jsonArray.length() == (TrainingDetailActivity.count + 1)) {
                lastsubmit = "1";
                // Both branches read content_id and training_id, and only the flag differs.
                post_id = jsonObject.getString("content_id");
                training_id = jsonObject.getString("training_id");
            } else {
                lastsubmit = "0";
                post_id = jsonObject.getString("content_id");
                training_id = jsonObject.getString("training_id");
            }

            // JavaScript is enabled so that scripts inside content_desc can run.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            // Built-in zoom lets the user pinch the HTML. The default font size of 12 and the
            // transparent background let the text sit over the layout behind it.
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDefaultFontSize(12);
            webView.setBackgroundColor(Color.TRANSPARENT);

            // The client must be set before loading so that the first page start already shows the
            // dialog.
            webView.setWebViewClient(new CustomWebViewClient());
            // A null base URL gives the page an about:blank origin, so relative links or images
            // inside content_desc have nothing useful to resolve against.
            webView.loadDataWithBaseURL(null, jsonObject.getString("content_desc"), "text/html", "utf-8", null);
            // The media file URL is ApiConstant.baseUrl plus "uploads/training_media/" plus
            // content_name. If content_name is missing, the JSONException is caught after the HTML
            // has started loading, so the text shows but no image is requested.
            image_url = ApiConstant.baseUrl + "uploads/training_media/" + jsonObject.getString("content_name");

            // Loading image in background using Picasso
            if (Image != null) {
                // Both branches issue the same request, using the gallery drawable as placeholder,
                // and then hide progressView.
                PicassoTrustAll.getInstance(this).load(image_url).placeholder(R.drawable.gallery).into(imag_sale);
                progressView.setVisibility(View.GONE);
            } else {
                PicassoTrustAll.getInstance(this).load(image_url).placeholder(R.drawable.gallery).into(imag_sale);
                progressView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // Parse errors are only logged. The screen stays open with an empty WebView or image,
            // and the next button still works.
            e.printStackTrace();
        }

        // The next button records the view, advances the index by one and opens the next item's
        // screen.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The analytics post runs asynchronously with the fields parsed in onCreate, and
                // the navigation below does not wait for it.
                if (cd.isConnectingToInternet()) {
                    new SendAnalytics().execute();
                } else {
                    Toast t = Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT);
                    t.show();
                }
                // The index moves forward even when no analytics were sent.
                TrainingDetailActivity.count = TrainingDetailActivity.count + 1;

                try {
                    JSONObject check_object = new JSONObject(response);

                    JSONArray jsonArray = check_object.getJSONArray("training_content");

                    // Past the end this lookup throws, and the catch below sends the user to
                    // MainActivity. For example, with 5 items, index 4 becomes 5 and
                    // getJSONObject(5) fails.
                    JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);

                    if (jsonObject.getString("content_type").equalsIgnoreCase("Video")) {
                        Intent i = new Intent(TrainingActivity.this, TrainingVideoActivity.class);
                        i.putExtra("response", response);
                        startActivity(i);
                        finish();
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Poll")) {
                        Intent i = new Intent(TrainingActivity.this, TrainingLivePollActivity.class);
                        i.putExtra("response", response);
                        startActivity(i);
                        finish();
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Pdf")) {
                        Intent i = new Intent(TrainingActivity.this, TrainingPDFActivity.class);
                        i.putExtra("response", response);
                        startActivity(i);
                        finish();
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Image")) {
                        // Another Image item: a fresh TrainingActivity loads it from the advanced
                        // index.
                        Intent i = new Intent(TrainingActivity.this, TrainingActivity.class);
                        i.putExtra("response", response);
                        startActivity(i);
                        finish();
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Quiz")) {
                        Intent i = new Intent(TrainingActivity.this, TrainingQuizActivity.class);
                        i.putExtra("response", response);
                        startActivity(i);
                        finish();
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Text")) {
                        Intent i = new Intent(TrainingActivity.this, TrainingTextActivity.class);
                        i.putExtra("response", response);
                        startActivity(i);
                        finish();
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Audio")) {
                        Intent i = new Intent(TrainingActivity.this, TrainingAudioActivity.class);
                        i.putExtra("response", response);
                        startActivity(i);
                        overridePendingTransition(0, 0);
                        finish();
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Survey")) {
                        Intent i = new Intent(TrainingActivity.this, TrainingSurveyActivity.class);
                        i.putExtra("response", response);
                        startActivity(i);
                        finish();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // At the end of the training, or on any parse error here, the user goes to
                    // MainActivity, this screen finishes and MainFragment.flag is set to 1.
                    Intent i = new Intent(TrainingActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                    MainFragment.flag = 1;
                }
            }
        });
    }

    /**
     * Can run right after the next button's finish() while SendAnalytics is still working, so that
     * task's dialog is handled here as well.
     */
    @Override
    protected void onDestroy() {
        // Dismissing dialogs that are still showing before the window goes away avoids a
        // leaked-window error.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        // Closes the readable handle opened in onCreate.
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

    /**
     * The system back key uses the same backward routing as the back icon, after the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        // The default back handling runs first and by default finishes this screen. The routing
        // below then starts the previous item's screen.
        super.onBackPressed();

        // The index steps back exactly as in the back icon listener. From the first item it
        // becomes -1, and the lookup fails into the outer catch.
        TrainingDetailActivity.count = TrainingDetailActivity.count - 1;

        try {
            JSONObject check_object = new JSONObject(response);

            JSONArray jsonArray = check_object.getJSONArray("training_content");

            JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);

            // For a Poll directly behind this item, the show_result of its first content_desc
            // entry decides whether it is skipped.
            if (jsonObject.getString("content_type").equalsIgnoreCase("Poll")) {
                JSONArray jsonArray1 = jsonArray.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                if (jsonArray1.getJSONObject(0).getString("show_result").equalsIgnoreCase("0")) {

                    // A poll with hidden results is skipped by a second decrement. For example,
                    // from item 4 with item 3 being such a poll, the index ends at 2.
                    TrainingDetailActivity.count = TrainingDetailActivity.count - 1;

                    try {
                        JSONObject check_object1 = new JSONObject(response);

                        JSONArray jsonArray2 = check_object1.getJSONArray("training_content");

                        JSONObject jsonObject1 = jsonArray.getJSONObject(TrainingDetailActivity.count);
                        if (jsonObject1.getString("content_type").equalsIgnoreCase("Video")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingVideoActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Poll")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingLivePollActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Pdf")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingPDFActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Image")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Quiz")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingQuizActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Text")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingTextActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Audio")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingAudioActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Survey")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingSurveyActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        }


                    } catch (JSONException e1) {
                        e1.printStackTrace();

                        finish();
                    }
                } else {
                    // A poll with visible results is reopened at the single-step index.
                    try {
                        JSONObject check_object1 = new JSONObject(response);

                        JSONArray jsonArray2 = check_object1.getJSONArray("training_content");

                        JSONObject jsonObject1 = jsonArray.getJSONObject(TrainingDetailActivity.count);
                        if (jsonObject1.getString("content_type").equalsIgnoreCase("Video")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingVideoActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Poll")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingLivePollActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Pdf")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingPDFActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Image")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Quiz")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingQuizActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Text")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingTextActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Audio")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingAudioActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Survey")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingSurveyActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        }


                    } catch (JSONException e1) {
                        e1.printStackTrace();

                        finish();
                    }
                }
            } else if (jsonObject.getString("content_type").equalsIgnoreCase("Quiz")) {
                // Quiz items use the same test on the show_result of the first content_desc entry.
                JSONArray jsonArray1 = jsonArray.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                if (jsonArray1.getJSONObject(0).getString("show_result").equalsIgnoreCase("0")) {

                    // A second decrement skips a quiz whose results are hidden. If the index
                    // reaches -1, the inner catch closes the screen.
                    TrainingDetailActivity.count = TrainingDetailActivity.count - 1;

                    try {
                        JSONObject check_object1 = new JSONObject(response);

                        JSONArray jsonArray2 = check_object1.getJSONArray("training_content");

                        JSONObject jsonObject1 = jsonArray.getJSONObject(TrainingDetailActivity.count);
                        if (jsonObject1.getString("content_type").equalsIgnoreCase("Video")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingVideoActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Poll")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingLivePollActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Pdf")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingPDFActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Image")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Quiz")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingQuizActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Text")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingTextActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Audio")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingAudioActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Survey")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingSurveyActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        }


                    } catch (JSONException e1) {
                        e1.printStackTrace();

                        finish();
                    }
                } else {
                    // A quiz that shows its results stays the destination.
                    try {
                        JSONObject check_object1 = new JSONObject(response);

                        JSONArray jsonArray2 = check_object1.getJSONArray("training_content");

                        JSONObject jsonObject1 = jsonArray.getJSONObject(TrainingDetailActivity.count);
                        if (jsonObject1.getString("content_type").equalsIgnoreCase("Video")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingVideoActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Poll")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingLivePollActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Pdf")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingPDFActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Image")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Quiz")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingQuizActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Text")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingTextActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Audio")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingAudioActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Survey")) {
                            Intent i = new Intent(TrainingActivity.this, TrainingSurveyActivity.class);
                            i.putExtra("response", response);
                            startActivity(i);
                            finish();
                        }


                    } catch (JSONException e1) {
                        e1.printStackTrace();

                        finish();
                    }
                }
            } else {

                // Items of any other type are opened directly at the single-step index.
                try {
                    JSONObject check_object1 = new JSONObject(response);

                    JSONArray jsonArray2 = check_object1.getJSONArray("training_content");

                    JSONObject jsonObject1 = jsonArray.getJSONObject(TrainingDetailActivity.count);
                    if (jsonObject1.getString("content_type").equalsIgnoreCase("Video")) {
                        Intent i = new Intent(TrainingActivity.this, TrainingVideoActivity.class);
                        i.putExtra("response", response);
                        startActivity(i);
                        finish();
                    } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Poll")) {
                        Intent i = new Intent(TrainingActivity.this, TrainingLivePollActivity.class);
                        i.putExtra("response", response);
                        startActivity(i);
                        finish();
                    } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Pdf")) {
                        Intent i = new Intent(TrainingActivity.this, TrainingPDFActivity.class);
                        i.putExtra("response", response);
                        startActivity(i);
                        finish();
                    } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Image")) {
                        Intent i = new Intent(TrainingActivity.this, TrainingActivity.class);
                        i.putExtra("response", response);
                        startActivity(i);
                        finish();
                    } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Quiz")) {
                        Intent i = new Intent(TrainingActivity.this, TrainingQuizActivity.class);
                        i.putExtra("response", response);
                        startActivity(i);
                        finish();
                    } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Text")) {
                        Intent i = new Intent(TrainingActivity.this, TrainingTextActivity.class);
                        i.putExtra("response", response);
                        startActivity(i);
                        finish();
                    } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Audio")) {
                        Intent i = new Intent(TrainingActivity.this, TrainingAudioActivity.class);
                        i.putExtra("response", response);
                        startActivity(i);
                        overridePendingTransition(0, 0);
                        finish();
                    } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Survey")) {
                        Intent i = new Intent(TrainingActivity.this, TrainingSurveyActivity.class);
                        i.putExtra("response", response);
                        startActivity(i);
                        finish();
                    }


                } catch (JSONException e1) {
                    e1.printStackTrace();

                    finish();
                }
            }
        } catch (Exception e) {
            // Any failure in the lookup is logged, and the screen finishes.
            e.printStackTrace();

            finish();
        }


    }

    /**
     * Async task class to send training analytics by making HTTP call
     */
    private class SendAnalytics extends AsyncTask<Void, Void, Void> {
        /**
         * Hold the status and msg values from the server reply. They stay empty when the call
         * returns null or the reply does not parse, and then no completion toast appears.
         */
        private String error = "", message = "";

        /**
         * Shows a dialog that cannot be cancelled while the post runs, covering the screen on the
         * main thread.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            try {
                // Any error while building or showing the dialog is only logged, and the upload
                // still runs.
                pDialog = new ProgressDialog(TrainingActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs off the main thread: it builds the form pairs, posts them and parses the reply into
         * the task's fields.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            // The second call overrides the first. THREAD_PRIORITY_BACKGROUND (10) plus
            // THREAD_PRIORITY_MORE_FAVORABLE (-1) gives 9, one step more favorable than plain
            // background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // These are the form fields of the post. type is fixed to "Image" for this screen, and
            // post_id carries the item's content_id.
            nameValuePairs.add(new BasicNameValuePair("event_id", eventId));
            nameValuePairs.add(new BasicNameValuePair("api_access_token", access_token));
            nameValuePairs.add(new BasicNameValuePair("type", "Image"));
            nameValuePairs.add(new BasicNameValuePair("post_id", post_id));
            // last_submit is "1" only for the final item, as set in onCreate.
            nameValuePairs.add(new BasicNameValuePair("last_submit", lastsubmit));
            nameValuePairs.add(new BasicNameValuePair("training_id", training_id));
            // The pairs are sent as a ServiceHandler.POST request to the analytics endpoint. A
            // null reply skips parsing and leaves error and message empty.
            String responses = sh.makeServiceCall(trainingAnalyticsUrl, ServiceHandler.POST, nameValuePairs);
            if (responses != null) {
                try {
                    JSONObject check_object = new JSONObject(responses);

                    // status is read before msg, so when only msg is missing, error keeps the
                    // status and the exception is just logged.
                    error = check_object.getString("status");
                    message = check_object.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            // Results travel through the error and message fields, not through the return value.
            return null;
        }

        /**
         * Dismisses the dialog, then thanks the user only when this was the final item and the
         * server answered status "success", compared without regard to case.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                    // Set to null so that the check in onDestroy skips a dialog that is already
                    // gone.
                    pDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("1".equalsIgnoreCase(lastsubmit)) {
                if (error.equalsIgnoreCase("success")) {
                    Toast.makeText(TrainingActivity.this, "Thank You,You have completed the training successfully", Toast.LENGTH_SHORT).show();
                }
            }


        }


    }
}
