/*
 * Displays a PDF whose URL arrives in the intent's "path" extra by loading Google Docs' embedded
 * viewer into a WebView, or shows a toast when there is no connection. Before loading, it sends a
 * user-activity report only when both the "fileId" extra and the stored "page_id" preference are
 * non-empty and not "0". It also logs a Firebase Analytics content-selection event and sets the
 * analytics user from the session. The back layout and the back key both just finish the activity.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvonex.dhl_app.network.GetUserActivityReport;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.HashMap;

public class PdfViewerActivity extends Activity {
    WebView webView;
    private String pdfURL;
    ProgressDialog progressDialog;
    LinearLayout back_edt_notification_layout;
    private ConnectionDetector cd;
    private String fileId = "";
    private String type = "";
    String access_token, eventId;
    SessionManagement session;
    private String folderName;
    private String exhibitor;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.welvonex.dhl_app.R.layout.activity_pdfviewer);
        cd = new ConnectionDetector(getApplicationContext());
        webView = (WebView) findViewById(com.welvonex.dhl_app.R.id.webview);
        // Spinner-style dialog with the alert dialog theme; it is hidden whenever a page finishes
        // loading.
        progressDialog = new ProgressDialog(this, com.welvonex.dhl_app.R.style.Base_Theme_AppCompat_Dialog_Alert);
        progressDialog.setMessage("Loading......");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);


        back_edt_notification_layout = (LinearLayout) findViewById(com.welvonex.dhl_app.R.id.back_edt_notification_layout);
        back_edt_notification_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // JavaScript is enabled so the loaded viewer page can run its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setBuiltInZoomControls(true);
        // The app cache lives in the app's cache directory, and LOAD_DEFAULT lets the WebView use
        // cached content according to normal HTTP caching rules.
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getPath());
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClient() {
            boolean checkhasOnPageStarted = false;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                checkhasOnPageStarted = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgressBar();
                // The embedded viewer sometimes comes back blank; retry until it has a title
                if (view.getTitle().equals(""))
                    view.reload();
            }


        });

        // The caller must supply "path"; it is logged and trimmed below without a null check.
        pdfURL = getIntent().getStringExtra("path");
        folderName = getIntent().getStringExtra("folderName");
        // for user activity
        fileId = getIntent().getStringExtra("fileId");
        // getStringExtra returns null for a missing extra, so the null is turned into "" just
        // after, which the isEmpty test further down needs.
        try{
            type = getIntent().getStringExtra("type");
        }catch (Exception e){
            type = "";
            e.printStackTrace();
        }
        if (type == null) {
            type = "";
        }
        // Get access_token and event id from the session
        session = new SessionManagement(getApplicationContext());
        access_token = session.getAccessToken();
        eventId = session.getEventId();
        // page_id defaults to "" when the preference was never stored, so it is never null here.
        SharedPreferences sharedPreferences = getSharedPreferences("Page", Context.MODE_PRIVATE);
        String page_id = sharedPreferences.getString("page_id", "");

        // For example, page_id "8" with no "type" extra reports the file as type "content".
        if (page_id.equalsIgnoreCase("8") && type.isEmpty()){
            type = "content";
        }
        // Calling User Activity Report only when file_id and page_id are set
        if (fileId != null && !fileId.equals("") && !fileId.equals("0")) {
            if (page_id != null && !page_id.equals("") && !page_id.equals("0")) {
                // The report is sent with the fixed value "1" plus the session's event id and
                // access token.
                GetUserActivityReport getUserActivityReport = new GetUserActivityReport(PdfViewerActivity.this, eventId, access_token, "1", page_id, fileId, type);
                getUserActivityReport.userActivityReport();
            }
        }


        Log.e("url", pdfURL);

        if (cd.isConnectingToInternet())
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(pdfURL.trim()));
        else
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();

        /*Firebase Analytics*/
        final SessionManagement analyticsSession = new SessionManagement(this.getApplicationContext());
        String accessToken = analyticsSession.getAccessToken();
        HashMap<String, String> user = analyticsSession.getUserDetails();
        String email = user.get("email");


        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle itemBundle = new Bundle();
        // folderName comes from the "folderName" extra and may be null if it was not passed.
        itemBundle.putString("Screen", "View PDF");
        itemBundle.putString("ProgramName", folderName);

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, itemBundle);

        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
        // Sessions count only after 10000 ms (10 s) of use and time out after 3600000 ms (one
        // hour) idle.
        FirebaseAnalytics.getInstance(this).setMinimumSessionDuration(10000);
        FirebaseAnalytics.getInstance(this).setSessionTimeoutDuration(3600000);

        // The analytics user id is the session access token, and the UserName property is the
        // stored email.
        FirebaseAnalytics.getInstance(this).setUserId(accessToken);
        FirebaseAnalytics.getInstance(this).setUserProperty("UserName", email);
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "PDFView", getClass().getSimpleName());
    }

    /**
     * Shows the progress dialog when a page starts, hides it when the page finishes, and reloads a
     * page whose title is empty.
     */
    public class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgressBar();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideProgressBar();
            if (view.getTitle().equals(""))
                view.reload();
        }
    }


    /**
     * Any exception from dismiss, for example when the activity's window is already gone, is
     * swallowed so a late callback cannot crash the screen.
     */
    private void hideProgressBar() {
        try {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {

        }
    }

    private void showProgressBar() {
        try {
            if (!progressDialog.isShowing())
                progressDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Same effect as tapping the back layout.
     */
    @Override
    public void onBackPressed() {
            finish();
    }
}
