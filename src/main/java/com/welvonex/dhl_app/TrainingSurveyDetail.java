/*
 * Shows one survey step of a training sequence in a WebView and then moves the user on to the next
 * step. The launching intent supplies the whole training JSON as "response" and the page address
 * as "url". The static TrainingDetailActivity.count is the index of the current item in the
 * "training_content" array. Pressing next posts an analytics record for this step when online,
 * increments that index and starts the activity matching the next item's content_type, handing on
 * the same JSON. Reading past the last item returns the user to MainActivity.
 */
package com.welvonex.dhl_app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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

public class TrainingSurveyDetail extends AppCompatActivity {
    WebView webView;

    Button btn_next;

    ConnectionDetector cd;
    private SQLiteDatabase db;
    private ProgressDialog pDialog;
    private Constants constant;
    private DBHelper welvonexDB;
    ImageView back_img_agenda;
    /**
     * Both values are fixed in onCreate and read later on the SendAnalytics background thread as
     * request parameters.
     */
    private String access_token,eventId;
    /**
     * lastsubmit is "1" when this step is the final item of training_content and "0" otherwise;
     * post_id and training_id come from the current item.
     */
    private String trainingAnalyticsUrl,lastsubmit,post_id,training_id;
    /**
     * Raw training JSON from the intent, parsed again on each use and passed unchanged to
     * whichever activity comes next.
     */
    String response;
    String url;
    private SessionManagement session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_survey_detail);
        Intent intent=getIntent();
        response=intent.getStringExtra("response");
        url=intent.getStringExtra("url");
        webView=(WebView)findViewById(R.id.webview);
        back_img_agenda=(ImageView)findViewById(R.id.back_img_agenda);
        btn_next=(Button)findViewById(R.id.btn_next);
        cd = new ConnectionDetector(getApplicationContext());
        constant = new Constants();
        session = new SessionManagement(this);
        welvonexDB = new DBHelper(this);
        db = welvonexDB.getReadableDatabase();
        access_token=welvonexDB.getUserProfile().getApi_access_token();
        cd = new ConnectionDetector(getApplicationContext());

        eventId = session.getEventId();

        // Endpoint for the analytics POST sent by SendAnalytics.
        trainingAnalyticsUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
                + constant.TRAINING_ANALYTICS;
        back_img_agenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        try{
            JSONObject obj = new JSONObject(response);
            JSONArray jsonArray = obj.getJSONArray("training_content");
            // The shared static index picks the current item, so the previous screen must have set
            // it to this step's position.
            JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);

            // Example: with 3 items and count 2, length 3 equals 2+1, so this is the last step and
            // lastsubmit becomes "1".
            if(jsonArray.length() == TrainingDetailActivity.count+1){
                lastsubmit="1";
                post_id=jsonObject.getString("content_id");
                training_id=jsonObject.getString("training_id");
            }
            else{
                lastsubmit = "0";
                post_id=jsonObject.getString("content_id");
                training_id=jsonObject.getString("training_id");
            }
            webView.getSettings().setLoadsImagesAutomatically(true);
            // The survey page is loaded with JavaScript enabled.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.loadUrl(url);
            // pDialog is shared by this page-load wait and by SendAnalytics; whichever finishes
            // first dismisses it and sets the field to null.
            pDialog = new ProgressDialog(this,
                    android.support.v7.appcompat.R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            // The wait dialog is only shown when a url was given, because with no url
            // onPageFinished may never fire to dismiss it.
            if(url!=null) {
                pDialog.show();
            }
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    if (pDialog != null) {
                        pDialog.dismiss();
                        pDialog = null;
                    }
                }
            });
        }


        catch (Exception e){
// Any parse or setup failure is only printed, so the page is not loaded and post_id and
// training_id stay null.
e.printStackTrace();
        }
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics post runs asynchronously and does not delay the navigation below;
                // when offline the step is skipped with only a toast.
                if (cd.isConnectingToInternet()) {
                    // Report this survey step to the analytics service
                    new SendAnalytics().execute();
                } else {
                    // Internet Connection is not present
                    Toast.makeText(TrainingSurveyDetail.this,
                            "No Internet Connection",
                            Toast.LENGTH_SHORT).show();
                }
                // The index advances before the next item is read, so the new activity finds its
                // own item at the updated count.
                TrainingDetailActivity.count=TrainingDetailActivity.count+1;
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray jsonArray = obj.getJSONArray("training_content");
                    // Past the end of the array this throws JSONException, which the catch below
                    // handles as the end of the training.
                    JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);

                    // content_type is matched without regard to case; a type matching none of the
                    // branches starts nothing, leaving this screen open with count already
                    // advanced.
                    if(jsonObject.getString("content_type").equalsIgnoreCase("Video")) {

                        Intent intent=new Intent(TrainingSurveyDetail.this,TrainingVideoActivity.class);
                        intent.putExtra("response",response);
                        startActivity(intent);
                        finish();

                    }
                    else if(jsonObject.getString("content_type").equalsIgnoreCase("Poll")) {
                        Intent intent=new Intent(TrainingSurveyDetail.this,TrainingLivePollActivity.class);
                        intent.putExtra("response",response);
                        startActivity(intent);
                        finish();

                    }
                    else if(jsonObject.getString("content_type").equalsIgnoreCase("Pdf")) {
                        Intent intent=new Intent(TrainingSurveyDetail.this,TrainingPDFActivity.class);
                        intent.putExtra("response",response);
                        startActivity(intent);
                        finish();

                    }
                    else if(jsonObject.getString("content_type").equalsIgnoreCase("Image")) {
                        Intent intent=new Intent(TrainingSurveyDetail.this,TrainingActivity.class);
                        intent.putExtra("response",response);
                        startActivity(intent);
                        finish();
                    }
                    else if(jsonObject.getString("content_type").equalsIgnoreCase("Quiz")) {
                        Intent intent=new Intent(TrainingSurveyDetail.this,TrainingQuizActivity.class);
                        intent.putExtra("response",response);
                        startActivity(intent);
                        finish();
                    }
                    else if(jsonObject.getString("content_type").equalsIgnoreCase("Text")) {
                        Intent intent=new Intent(TrainingSurveyDetail.this,TrainingTextActivity.class);
                        intent.putExtra("response",response);
                        startActivity(intent);
                        finish();
                    }
                    else if(jsonObject.getString("content_type").equalsIgnoreCase("Audio")) {
                        Intent intent=new Intent(TrainingSurveyDetail.this,TrainingAudioActivity.class);
                        intent.putExtra("response",response);
                        startActivity(intent);
                        finish();
                    }
                   else if(jsonObject.getString("content_type").equalsIgnoreCase("Survey")) {
                        Intent intent=new Intent(TrainingSurveyDetail.this,TrainingSurveyActivity.class);
                        intent.putExtra("response",response);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached when the next item is missing, for example count 3 in a 3-item
                    // array, and returns to the main screen with MainFragment.flag set to 1.
                    Intent intent=new Intent(TrainingSurveyDetail.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                    MainFragment.flag=1;

                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-visible dialog from outliving the activity's window.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = null;
        super.onDestroy();
    }
    /**
     * Async task class to post the survey step to the training analytics service
     * */
    private class SendAnalytics extends AsyncTask<Void, Void, Void> {

        /**
         * Holds the response "status"; it stays empty when the call returns null or parsing fails,
         * so no success toast is shown.
         */
        String error = "";
        String message= "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try{
                // Showing progress dialog
                pDialog = new ProgressDialog(TrainingSurveyDetail.this,
                        android.support.v7.appcompat.R.style.Base_Theme_AppCompat_Dialog_Alert);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The second call replaces the first, leaving the thread one step more favorable than
            // plain background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("event_id", eventId));
            nameValuePairs.add(new BasicNameValuePair("api_access_token", access_token));
            nameValuePairs.add(new BasicNameValuePair("type", "Survey"));
            nameValuePairs.add(new BasicNameValuePair("post_id", post_id));
            // Tells the service whether this is the final step of the training.
            nameValuePairs.add(new BasicNameValuePair("last_submit", lastsubmit));
            nameValuePairs.add(new BasicNameValuePair("training_id", training_id));

            String jsonStr = sh.makeServiceCall(trainingAnalyticsUrl, ServiceHandler.POST,
                    nameValuePairs);

            if (jsonStr != null) {
                try {
                    JSONObject jsonobj = new JSONObject(jsonStr);
                    error = jsonobj.getString("status");
                    message = jsonobj.getString("msg");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The completion toast appears only for the last step and only when the service's
            // status equals "success" ignoring case.
            if (lastsubmit.equalsIgnoreCase("1")) {
                if (error.equalsIgnoreCase("success")) {
                    Toast.makeText(TrainingSurveyDetail.this, "Thank You,You have completed the training successfully", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
