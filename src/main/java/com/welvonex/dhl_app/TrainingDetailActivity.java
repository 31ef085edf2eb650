/*
 * Shows one training item (title, banner image and an HTML description) and starts its content
 * when the start button is tapped. The item's fields come from Intent extras, the access token
 * from the stored user profile and the event id from the session. With no external link, a
 * background POST fetches the training's content list and opens a screen chosen by the first
 * item's content type, handing it the raw JSON. With an external link, the link opens in a browser
 * and a completion record is posted; a "success" status closes this screen with a thank-you toast.
 * Both background tasks put their blocking spinner in the shared pDialog field.
 */
package com.welvonex.dhl_app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.fragments.MainFragment;
import com.welvonex.dhl_app.network.ServiceHandler;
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

public class TrainingDetailActivity extends AppCompatActivity {
    String access_token;
    String eventId;
    String training_id;
    String image_url, Image, Desc, external_link, name;
    WebView webView;
    ProgressBar progressView;
    LinearLayout back_agenda_detail;
    TextView txt_title;
    ImageView back_img_agenda, imag_sale;
    Button btn_start;
    SessionManagement session;
    private SQLiteDatabase db;
    private DBHelper welvonexDB;
    String notifiUrl = "";
    private ProgressDialog pDialog;
    private Constants constant;
    /**
     * Index into the fetched training_content array; FetchWallNotification resets it to 0 before
     * reading, so only the first content item decides which screen opens. It is static, so all
     * instances share it.
     */
    public static int count;
    ProgressDialog progressDialog;
    String pdfURL;
    String analytics = "";
    /**
     * Sent as last_submit in the analytics request and also checked before the success toast; this
     * class never reassigns it.
     */
    String lastsubmit = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_detail);

        welvonexDB = new DBHelper(TrainingDetailActivity.this);
        db = welvonexDB.getReadableDatabase();

        session = new SessionManagement(TrainingDetailActivity.this);

        // Read once here and reused by both background requests below.
        access_token = welvonexDB.getUserProfile().getApi_access_token();
        eventId = session.getEventId();

        back_agenda_detail = (LinearLayout) findViewById(R.id.back_agenda_detail);
        back_img_agenda = (ImageView) findViewById(R.id.back_img_agenda);

        imag_sale = (ImageView) findViewById(R.id.imag_sale);
        webView = (WebView) findViewById(R.id.webView);
        btn_start = (Button) findViewById(R.id.btn_start);
        progressView = (ProgressBar) findViewById(R.id.progressView);
        txt_title = (TextView) findViewById(R.id.txt_title);

        // Separate from pDialog: this dialog is shown and hidden only by CustomWebViewClient while
        // the description HTML loads.
        progressDialog = new ProgressDialog(TrainingDetailActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
        progressDialog.setMessage("Loading......");
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);



        constant = new Constants();
        // notifiUrl is the endpoint that returns the training content list; analytics is the
        // endpoint that records completion of an external link.
        notifiUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.TRAINING_CONTENT;
        analytics = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.TRAINING_ANALYTICS;

        // Back button closes the screen
        back_img_agenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        constant = new Constants();

        Intent i = getIntent();
        Image = i.getStringExtra("Image");
        Desc = i.getStringExtra("Desc");
        training_id = i.getStringExtra("training_id");
        name = i.getStringExtra("name");
        external_link = i.getStringExtra("external_link");
        txt_title.setText(name);

        // The file name from the extra is appended to the upload folder, e.g. Image "a.png" gives
        // baseUrl + "uploads/training_media/a.png".
        image_url = ApiConstant.baseUrl + "uploads/training_media/" + Image;

        if (Image != null) {
            // Picasso shows the gallery placeholder until the image arrives; the spinner is hidden
            // right away rather than when the image finishes loading.
            PicassoTrustAll.getInstance(this)
                    .load(image_url)
                    .placeholder(R.drawable.gallery)
                    .into(imag_sale);
            progressView.setVisibility(View.GONE);
        } else {
            PicassoTrustAll.getInstance(this)
                    .load(image_url)
                    .placeholder(R.drawable.gallery)
                    .into(imag_sale);
            progressView.setVisibility(View.GONE);
        }


        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDefaultFontSize(12);
        webView.setBackgroundColor(Color.TRANSPARENT);

        // The client has to be set before the load call so that the page-start and page-finish
        // callbacks fire for the description.
        webView.setWebViewClient(new CustomWebViewClient());
        // A null base URL means Desc is rendered as a standalone HTML string, so relative links
        // inside it have nothing to resolve against.
        webView.loadDataWithBaseURL(null, Desc, "text/html", "utf-8", null);



        btn_start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Any exception in the branch below, such as no app being able to handle the link,
                // falls back to fetching the in-app content.
                try
                {
                    // A missing external_link extra means the training is served in-app; any
                    // non-null value, even an empty one, takes the browser path.
                    if (external_link == null)
                    {
                        FetchWallNotification fetchWallNotification = new FetchWallNotification();
                        fetchWallNotification.execute();


                    }
                    else
                    {

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(external_link));
                        startActivity(intent);
                        // The completion record is posted as soon as the browser is launched,
                        // without waiting for the user to return.
                        SendAnalytics sendAnalytics = new SendAnalytics();
                        sendAnalytics.execute();
                    }
                }
                catch(Exception e)
                {
                    FetchWallNotification fetchWallNotification = new FetchWallNotification();
                    fetchWallNotification.execute();
                }



            }
        });


    }

    /**
     * Guarded so that repeated page-finish callbacks do not dismiss a dialog that is already
     * closed.
     */
    private void hideProgressBar() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Guarded so that redirects or repeated page-start callbacks do not stack a second show on the
     * same dialog.
     */
    private void showProgressBar() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Posts the token and training id, then routes to the screen for the first content item's
     * type. A missing or unparsable response opens MainActivity instead.
     */
    private class FetchWallNotification extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pDialog = new ProgressDialog(TrainingDetailActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
                pDialog.setMessage("Please wait...");
                // Not cancelable, so the user cannot dismiss the spinner while the request is in
                // flight.
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // The second call overrides the first: BACKGROUND (10) plus MORE_FAVORABLE (-1) gives
            // priority 9, slightly above plain background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api_access_token", access_token));
            params.add(new BasicNameValuePair("training_id", training_id));
            String jsonStr = sh.makeServiceCall(notifiUrl, ServiceHandler.POST, params);
            try {
                count = 0;
                // A null response is turned into a JSONException so it takes the same fallback
                // path as malformed JSON.
                if (jsonStr == null) throw new JSONException("Empty response");
                JSONObject jObject = new JSONObject(jsonStr);
                // Expects {"training_content":[{"content_type":...},...]}; a missing key or an
                // empty array throws JSONException and leads to the MainActivity fallback.
                JSONArray content = jObject.getJSONArray("training_content");
                JSONObject data = content.getJSONObject(count);
                String content_type = data.getString("content_type");
                // Types are matched ignoring case; a type not listed here opens nothing, and the
                // spinner simply closes in onPostExecute. Every target screen receives the full
                // response string under "response".
                if (content_type.equalsIgnoreCase("Video")) {
                    Intent intent = new Intent(TrainingDetailActivity.this, TrainingVideoActivity.class);
                    intent.putExtra("response", jsonStr);
                    startActivity(intent);
                } else if (content_type.equalsIgnoreCase("Poll")) {
                    Intent intent = new Intent(TrainingDetailActivity.this, TrainingLivePollActivity.class);
                    intent.putExtra("response", jsonStr);
                    startActivity(intent);
                } else if (content_type.equalsIgnoreCase("Pdf")) {
                    Intent intent = new Intent(TrainingDetailActivity.this, TrainingPDFActivity.class);
                    intent.putExtra("response", jsonStr);
                    startActivity(intent);
                } else if (content_type.equalsIgnoreCase("Image")) {
                    Intent intent = new Intent(TrainingDetailActivity.this, TrainingActivity.class);
                    intent.putExtra("response", jsonStr);
                    startActivity(intent);
                } else if (content_type.equalsIgnoreCase("Quiz")) {
                    Intent intent = new Intent(TrainingDetailActivity.this, TrainingQuizActivity.class);
                    intent.putExtra("response", jsonStr);
                    startActivity(intent);
                } else if (content_type.equalsIgnoreCase("Text")) {
                    Intent intent = new Intent(TrainingDetailActivity.this, TrainingTextActivity.class);
                    intent.putExtra("response", jsonStr);
                    startActivity(intent);
                } else if (content_type.equalsIgnoreCase("Audio")) {
                    Intent intent = new Intent(TrainingDetailActivity.this, TrainingAudioActivity.class);
                    intent.putExtra("response", jsonStr);
                    startActivity(intent);
                }  else if (content_type.equalsIgnoreCase("Survey")) {
                    Intent intent = new Intent(TrainingDetailActivity.this, TrainingSurveyActivity.class);
                    intent.putExtra("response", jsonStr);
                    startActivity(intent);
                    // Only the Survey route also closes this screen.
                    finish();
                }


            } catch (JSONException e) {
                e.printStackTrace();
                Intent intent = new Intent(TrainingDetailActivity.this, MainActivity.class);
                startActivity(intent);
                // Set together with the MainActivity launch on every failure path of this task.
                MainFragment.flag = 1;

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog != null) {
                // Nulled after dismissal so that a later task, or SendAnalytics, builds a fresh
                // dialog.
                pDialog.dismiss();
                pDialog = null;
            }


        }
    }

    /**
     * Records that the external link was opened. The status and message it parses decide whether
     * the screen closes.
     */
    private class SendAnalytics extends AsyncTask<Void, Void, Void> {


        /**
         * error actually holds the server's "status" value and message holds "msg". Both stay
         * empty when the request returns null or parsing throws, so the success check below then
         * fails.
         */
        String message = "", error = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pDialog = new ProgressDialog(TrainingDetailActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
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
            // The training id is sent twice, as post_id and as training_id, with type fixed to
            // "external_link".
            nameValuePair.add(new BasicNameValuePair("post_id", training_id));
            nameValuePair.add(new BasicNameValuePair("last_submit", lastsubmit));
            nameValuePair.add(new BasicNameValuePair("training_id", training_id));
            String jsonStr = sh.makeServiceCall(analytics, ServiceHandler.POST, nameValuePair);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // getString throws if a key is missing. If "status" is present but "msg" is
                    // not, error keeps the status that was already read.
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


            // Succeeds only when status equals "success" ignoring case; on any other result this
            // class shows nothing and stays open.
            if ((lastsubmit.equalsIgnoreCase("1")) && (error.equalsIgnoreCase("success"))) {
                Toast.makeText(TrainingDetailActivity.this, "Thank You,You have completed the training successfully", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
