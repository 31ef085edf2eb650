/*
 * Shows a grid of downloadable documents for one section, fetched from the endpoint URL and title
 * passed in the launching intent's "url" and "page" extras. onCreate reads those extras, derives
 * Tag from the URL, wires the views and analytics, and starts GetDownloadDetails when a connection
 * is available. That task posts the request off the main thread, parses the response into
 * downloadList, then binds a DownloadListAdapter on the main thread. Tapping a cell opens
 * PdfViewerActivity with a remote path built from downloadPdfUrl, Tag and the file name, and
 * swipe-to-refresh reruns the same fetch. A granted permission result instead runs
 * DownloadFileFromURL, which saves a file under EventDocs/Downloads on external storage.
 */
package com.welvonex.dhl_app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.adapters.DownloadListAdapter;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.data.Downloads;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.DownloadsParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadPdfActivity extends Activity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    String api_access_token;
    String userEmail;
    private ProgressDialog pDialog;
    ProgressDialog pDialogDownload;
    private GridView download_list;
	private DownloadListAdapter adapter;
    private DBHelper welvonexDB;
    private SQLiteDatabase db;
    /**
     * getDownloadUrl starts empty and is replaced by the intent's "url" extra; it is both the
     * listing endpoint and the source of Tag.
     */
    private String pdfName,getDownloadUrl="";
    private ConnectionDetector cd;

    private String title;
    private ImageView back_img_download;
    private LinearLayout back_download_layout;
    private DownloadsParser downloadParser;

    /**
     * Root for remote document paths: item clicks append Tag, a slash and the file name, while the
     * permission path appends pdfName directly.
     */
    String downloadPdfUrl = ApiConstant.baseUrl + "/uploads/pdf/";
    /**
     * Each fetch replaces this list rather than appending to it; the adapter and the item click
     * handler both index this same list, so grid positions match list positions.
     */
    private ArrayList<Downloads> downloadList = new ArrayList<>();
    SwipeRefreshLayout swipeLayout;
    SessionManagement session;
	MixpanelAPI mixpanel;
    Constants constant;
    /**
     * Remainder of the endpoint URL after removing ApiConstant.baseUrl1; used as the folder
     * segment in document paths and passed to the parser and the adapter.
     */
    String Tag;

    @Override
    @TargetApi(23)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_pdf);

        cd = new ConnectionDetector(getApplicationContext());

        try {
            // Any exception here, for example when there are no extras, is only printed, so the
            // fields keep whatever values were set before the failure and onCreate carries on.
            getDownloadUrl = getIntent().getExtras().getString("url");
            title=getIntent().getExtras().getString("page");
            // replaceAll treats baseUrl1 as a regular expression and removes every match; for a
            // url made of baseUrl1 followed by "agenda", Tag becomes "agenda".
            Tag = getDownloadUrl.replaceAll(ApiConstant.baseUrl1, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        welvonexDB = new DBHelper(DownloadPdfActivity.this);
        // The writable database is opened once here, and the helper is closed in onDestroy.
        db = welvonexDB.getWritableDatabase();

        constant = new Constants();

        String MIXPANEL_TOKEN = Constants.PROJECT_TOKEN;
        mixpanel = MixpanelAPI.getInstance(getApplicationContext(), MIXPANEL_TOKEN);
        try {
            JSONObject props = new JSONObject();
            // Profile values come from MainActivity's static fields; a JSONException only skips
            // this tracking event.
            props.put("Name", MainActivity.sname);
            props.put("Designation", MainActivity.sdesig);
            props.put("Email", MainActivity.semail);
            props.put("City", MainActivity.scity);
            mixpanel.track("Download Page Loaded", props);
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setEnabled(true);
        swipeLayout.setOnRefreshListener(this);

        back_img_download = (ImageView) findViewById(R.id.back_img_download);
        back_img_download.setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.txtTitle);
        textView.setText(title);

        back_download_layout = (LinearLayout) findViewById(R.id.back_download_layout);
        back_download_layout.setOnClickListener(this);



        download_list = (GridView) findViewById(R.id.download_list);
        download_list.setScrollingCacheEnabled(false);
        download_list.setAnimationCacheEnabled(false);


        // Without a connection the first load is skipped, and the grid stays empty until a refresh
        // succeeds.
        if (cd.isConnectingToInternet())
            new GetDownloadDetails().execute();
        download_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?>parent, View view,
                                    final int position, long id) {
                Intent intent = new Intent(DownloadPdfActivity.this,PdfViewerActivity.class);
                // With Tag "agenda" and file name "a.pdf", the viewer receives baseUrl +
                // "/uploads/pdf/agenda/a.pdf".
                intent.putExtra("path",downloadPdfUrl + Tag + "/" + downloadList.get(position).getFile_name());
                intent.putExtra("fileId",downloadList.get(position).getId());
                intent.putExtra("folderName",downloadList.get(position).getName());
                startActivity(intent);
            }

            private int checkSelfPermission(String permission) {
                return 0;
            }
        });


        session = new SessionManagement(getApplicationContext());

        HashMap<String, String> user = session.getUserDetails();

        api_access_token = session.getAccessToken();
        // The session email becomes the Firebase UserName property set below.
        userEmail = user.get("email");

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        String screenName = "Program";

        //Set any additional info (optional)
        Bundle bundle = new Bundle();
        bundle.putString("Screen", "Program");
        mFirebaseAnalytics.logEvent( FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Sessions count after 10000 ms (10 seconds) of engagement and time out after 1800000 ms
        // (30 minutes) of inactivity.
        mFirebaseAnalytics.setMinimumSessionDuration(10000);
        mFirebaseAnalytics.setSessionTimeoutDuration(1800000);
        // The Firebase user id is the session access token.
        mFirebaseAnalytics.setUserId(api_access_token);
        mFirebaseAnalytics.setUserProperty("UserName",userEmail);

        mFirebaseAnalytics.setCurrentScreen(this, screenName, getClass().getSimpleName());
    }



    @Override
    public void onClick(View v) {
        // Both the arrow image and its surrounding layout close the screen with a slide-out
        // animation.
        if (v == back_download_layout || v == back_img_download) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        }

    }


    @Override
    public void onRefresh() {
        // A refresh starts a new fetch whose onPostExecute stops the spinner; when offline, the
        // spinner is stopped here because no task will do it.
        if (cd.isConnectingToInternet()) {
            new GetDownloadDetails().execute();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
            swipeLayout.setRefreshing(false);
        }
    }
    //permission code


    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; an empty result array, which the platform can deliver
        // when the request is interrupted, leads to no download.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("TAG","Permission: "+permissions[0]+ "was "+grantResults[0]);

            // Downloads the remote file named by pdfName directly under downloadPdfUrl, without
            // the Tag folder that item clicks use, and saves it locally under the same name.
            new DownloadFileFromURL().execute(downloadPdfUrl+pdfName);
        }
    }

    @Override
    protected void onDestroy() {
        mixpanel.flush();
        welvonexDB.close();
        super.onDestroy();
        // Dismissing a showing dialog here keeps it from staying attached to the destroyed
        // activity; nulling it makes the fetch's onPostExecute skip it.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }


    }


    private class GetDownloadDetails extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(DownloadPdfActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            // POSTs with no parameters to the endpoint from the intent; the raw response string
            // goes straight to the parser together with Tag.
            String jsonStr = sh.makeServiceCall(getDownloadUrl, ServiceHandler.POST, params);

            Log.d("Response: ", "> " + jsonStr);


            downloadParser = new DownloadsParser();

            // Assigned on the background thread; the main thread reads it in onPostExecute, which
            // AsyncTask runs only after doInBackground returns.
            downloadList = downloadParser.DownloadsList_Parser(jsonStr,Tag);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog != null) {
                pDialog.dismiss();
                pDialog = null;
            }

            swipeLayout.setRefreshing(false);
            // A new adapter is built on every fetch so the grid reflects the replaced list.
            adapter = new DownloadListAdapter(DownloadPdfActivity.this, downloadList,Tag);
            download_list.setAdapter(adapter);
            // Shows the layout's android.R.id.empty view when the list has no items.
            download_list.setEmptyView(findViewById(android.R.id.empty));

            Log.d("Created URL : ", ">>>>> " + getDownloadUrl);


        }

    }

    /**
     * Background Async Task to download file
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialogDownload = new ProgressDialog(DownloadPdfActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialogDownload.setMessage("Downloading file. Please wait...");
            pDialogDownload.setIndeterminate(false);
            pDialogDownload.setMax(100);
            pDialogDownload.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                // This first connection supplies only the content length; the bytes are read
                // through a second connection opened by url.openStream().
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                File mFolder;
                mFolder = new File(Environment.getExternalStorageDirectory()
                        .toString() + "/EventDocs/Downloads");
                if (!mFolder.exists()) {
                    // Creates the missing parent folders before the output file is opened, since
                    // FileOutputStream does not create them.
                    mFolder.mkdirs();
                }
                // Output stream to write file
                output = new FileOutputStream(
                        Environment.getExternalStorageDirectory().toString()
                                + "/EventDocs/Downloads/" + pdfName);

                // Bytes are copied in 1024-byte chunks, and an existing file with the same name is
                // overwritten.
                byte data[] = new byte[1024];

                // total is a long so total * 100 cannot overflow; int arithmetic would overflow
                // for files above about 21 MB.
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    // the length is unknown (-1) when the server sends none
                    if (lenghtOfFile > 0) {
                        // Example: 512000 of 1024000 bytes gives 51200000 / 1024000 = 50 percent.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // Any failure is logged and reported to onPostExecute, which shows a failure
                // message.
                Log.e("Error: ", "Download failed", e);
                // This string is only a marker; onPostExecute treats any non-null result as a
                // failure.
                return "failed";
            } finally {
                // Runs after both success and failure; closing a stream that the try block already
                // closed has no effect under the Closeable contract, and close errors are ignored.
                try { if (output != null) output.close(); } catch (Exception ignored) { }
                try { if (input != null) input.close(); } catch (Exception ignored) { }
            }

            // A null result tells onPostExecute that the download succeeded.
            return null;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialogDownload.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         * **
         */
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            pDialogDownload.setProgress(0);
            pDialogDownload.dismiss();

            // Null means success in this task, so a non-null value reports the exception caught in
            // doInBackground.
            if (file_url != null) {
                Toast.makeText(DownloadPdfActivity.this, "Download failed", Toast.LENGTH_LONG).show();
                return;
            }

            // The message names the folder that doInBackground writes into.
            Toast.makeText(DownloadPdfActivity.this, "Download completed- check folder EventDocs/Downloads", Toast.LENGTH_LONG).show();


        }

    }

}
