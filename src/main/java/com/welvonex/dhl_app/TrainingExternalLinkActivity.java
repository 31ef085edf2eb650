/*
 * Shows an external training link inside a WebView and lets the user mark the training complete by
 * posting an analytics record. The link and training id come from Intent extras, the token from
 * the stored user profile and the event id from the session. A spinner shown while the link loads
 * is dismissed on the first page-finish callback. The submit button runs SendAnalytics, which
 * closes the screen with a thank-you toast on success and otherwise shows the server's message or
 * a generic error.
 */
package com.welvonex.dhl_app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TrainingExternalLinkActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView back_edt_survey;
    private LinearLayout back_edt_survey_layout;
    String access_token;
    private WebView browser;
    String external_link,training_id;
    SessionManagement session;
    ConnectionDetector cd;
    /**
     * lastsubmit stays "1" here; it is sent as last_submit and checked before the success toast.
     */
    String eventId,trainingAnalyticsUrl="",lastsubmit="1";
    Constants constant;
    private ProgressDialog pDialog;
    private SQLiteDatabase db;
    private DBHelper welvonexDB;
    Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_external_link);

        // Back navigation
        back_edt_survey = (ImageView) findViewById(R.id.back_edt_survey);
        back_edt_survey.setOnClickListener(this);
        back_edt_survey_layout = (LinearLayout) findViewById(R.id.back_edt_survey_layout);
        back_edt_survey_layout.setOnClickListener(this);


        browser = (WebView) findViewById(R.id.webviewSponsors);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        constant = new Constants();
        cd = new ConnectionDetector(getApplicationContext());
        session = new SessionManagement(TrainingExternalLinkActivity.this);

        // SQLite database handler
        welvonexDB = new DBHelper(TrainingExternalLinkActivity.this);
        db = welvonexDB.getReadableDatabase();

        access_token = welvonexDB.getUserProfile().getApi_access_token();

        eventId = session.getEventId();

        Intent i = getIntent();
        external_link = i.getStringExtra("external_link");
        training_id = i.getStringExtra("training_id");

        browser.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        browser.setBackgroundColor(Color.TRANSPARENT);
        browser.getSettings().setBuiltInZoomControls(true);
        browser.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport starts the page zoomed out to fit the screen
        // width.
        browser.getSettings().setLoadWithOverviewMode(true);
        browser.getSettings().setUseWideViewPort(true);
        browser.loadUrl(external_link);
        trainingAnalyticsUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.TRAINING_ANALYTICS;

        pDialog = new ProgressDialog(TrainingExternalLinkActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        // The spinner is shown only when a link was passed, so a missing extra leaves no dialog
        // waiting for a page finish.
        if (external_link != null)
        {
            pDialog.show();
        }


        // onPageFinished can fire more than once, for example on redirects; nulling pDialog makes
        // the later calls no-ops. Because pDialog is shared with SendAnalytics, a page finish
        // during a submission also dismisses that task's dialog.
        browser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }


            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendAnalytics sendAnalytics = new SendAnalytics();
                sendAnalytics.execute();
            }
        });

    }
    /**
     * Sends any URL with a host to an external app through ACTION_VIEW and returns true so the
     * WebView does not load it. Hostless URLs return false and stay inside the view.
     */
    public class MyAppWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            // URLs without a host stay in the WebView
            if (uri.getHost() == null || uri.getHost().length() == 0)
            {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            view.getContext().startActivity(intent);
            return true;
        }
    }


    /**
     * The activity itself listens for clicks on both the back icon and its surrounding layout, so
     * tapping either one closes the screen.
     */
    @Override
    public void onClick(View view)
    {
        // Back navigation
        if (view == back_edt_survey
                || view == back_edt_survey_layout) {
            finish();
            // Called right after finish() so the slide-out animation replaces the default exit
            // transition.
            overridePendingTransition(R.anim.pull_in_left,
                    R.anim.pull_out_right);
        }
    }


    /**
     * Posts the completion record for this training. The parsed status decides whether the screen
     * closes or shows an error toast.
     */
    private class SendAnalytics extends AsyncTask<Void, Void, Void> {


        /**
         * error receives the server's "status" and message its "msg"; both stay empty if the
         * request returns null or parsing throws.
         */
        String message = "", error = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pDialog = new ProgressDialog(TrainingExternalLinkActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            ServiceHandler sh = new ServiceHandler();
            // Building post parameters
            // key and value pair
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("event_id", eventId));
            nameValuePair.add(new BasicNameValuePair("api_access_token", access_token));
            nameValuePair.add(new BasicNameValuePair("type", "external_link"));
            // The training id is sent both as post_id and as training_id.
            nameValuePair.add(new BasicNameValuePair("post_id", training_id));
            nameValuePair.add(new BasicNameValuePair("last_submit", lastsubmit));
            nameValuePair.add(new BasicNameValuePair("training_id", training_id));
            String jsonStr = sh.makeServiceCall(trainingAnalyticsUrl, ServiceHandler.POST, nameValuePair);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    error = jsonObj.getString("status");
                    message = jsonObj.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Only a status of "success", ignoring case, closes the screen.
            if ((lastsubmit.equalsIgnoreCase("1")) && (error.equalsIgnoreCase("success"))) {
                Toast.makeText(TrainingExternalLinkActivity.this, "Thank You,You have completed the training successfully", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // Shows the server's "msg" when one was parsed, otherwise a generic error; the
                // screen stays open so the user can submit again.
                Toast.makeText(TrainingExternalLinkActivity.this, message.length() > 0 ? message : "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
