/*
 * Offers five buttons that each download one fixed PDF URL into EventDocs/Downloads on external
 * storage, under the names test1 to test5. onCreate logs a Mixpanel page-load event and calls
 * initializeGUI, which wires the back controls and the buttons and assigns the URLs. onClick sets
 * the shared pdfName field and starts DownloadFileFromURL, whose background step reads pdfName
 * when it opens the output file. The task and onDestroy share pDialogDownload: onDestroy dismisses
 * it and sets it to null, and the task's main-thread callbacks check for null before touching it.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.utility.Constants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadsActivity extends Activity implements View.OnClickListener {

    private DBHelper dbHelper;
    Button btn_pdf1, btn_pdf2, btn_pdf3, btn_pdf4, btn_pdf5;
    /**
     * These start empty and are filled by initializeGUI and onClick; the download task reads
     * pdfName when it opens the output file.
     */
    String file_url1 = "", file_url2 = "", file_url3 = "", file_url4 = "", file_url5 = "", pdfName = "", access_token = "";
    private ImageView back_edt_download;
    private LinearLayout back_edt_download_layout;
    ProgressDialog pDialogDownload;
    public static final int progress_bar_type = 0;
    MixpanelAPI mixpanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);

        String MIXPANEL_TOKEN = Constants.PROJECT_TOKEN;
        mixpanel = MixpanelAPI.getInstance(getApplicationContext(), MIXPANEL_TOKEN);
        try {
            JSONObject props = new JSONObject();
            props.put("Name", MainActivity.sname);
            props.put("Designation", MainActivity.sdesig);
            props.put("Email", MainActivity.semail);
            props.put("City", MainActivity.scity);
            // Profile values come from MainActivity's static fields; a JSONException only skips
            // this event.
            mixpanel.track("Download Page Loaded", props);
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }

        // Must run after setContentView, because initializeGUI looks up views in that layout.
        initializeGUI();
        Toast.makeText(DownloadsActivity.this, "TODO", Toast.LENGTH_SHORT).show();
    }

    /*********************************************************************************
     ***************************** private methods **********************************
     *********************************************************************************/
    private void initializeGUI() {
        back_edt_download = (ImageView) findViewById(R.id.back_edt_download);
        back_edt_download.setOnClickListener(this);
        back_edt_download_layout = (LinearLayout) findViewById(R.id.back_edt_download_layout);
        back_edt_download_layout.setOnClickListener(this);

        btn_pdf1 = (Button) findViewById(R.id.btn_pdf1);
        btn_pdf2 = (Button) findViewById(R.id.btn_pdf2);
        btn_pdf3 = (Button) findViewById(R.id.btn_pdf3);
        btn_pdf4 = (Button) findViewById(R.id.btn_pdf4);
        btn_pdf5 = (Button) findViewById(R.id.btn_pdf5);

        btn_pdf1.setOnClickListener(this);
        btn_pdf2.setOnClickListener(this);
        btn_pdf3.setOnClickListener(this);
        btn_pdf4.setOnClickListener(this);
        btn_pdf5.setOnClickListener(this);

        // Each URL pairs with the button of the same number in onClick.
        file_url1 = "http://events.example/client/event/download_session/11/docs_ER.pdf";
        file_url2 = "http://events.example/client/event/download_session/11/docs_ER.pdf";
        file_url3 = "http://events.example/client/event/download_session/11/docs_learning.pdf";
        file_url4 = "http://events.example/client/event/download_session/11/docs_labor_laws.pdf";
        file_url5 = "http://events.example/client/event/download_session/11/docs_others.pdf";
    }

    /*********************************************************************************
     ******************************* Click Events ***********************************
     ********************************************************************************/
    @Override
    public void onClick(View v) {
        // There is no return after finish, but neither back view is one of the buttons, so none of
        // the download branches below can match.
        if (v == back_edt_download || v == back_edt_download_layout) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        }

        if (v == btn_pdf1) {
            // pdfName is set before execute so the background step uses this name; the file is
            // saved without an extension, as test1.
            pdfName = "test1";
            new DownloadFileFromURL().execute(file_url1);
        } else if (v == btn_pdf2) {

            pdfName = "test2";
            new DownloadFileFromURL().execute(file_url2);
        } else if (v == btn_pdf3) {

            pdfName = "test3";
            new DownloadFileFromURL().execute(file_url3);
        } else if (v == btn_pdf4) {

            pdfName = "test4";
            new DownloadFileFromURL().execute(file_url4);
        } else if (v == btn_pdf5) {

            pdfName = "test5";
            new DownloadFileFromURL().execute(file_url5);
        }

    }

    @Override
    public void onDestroy() {
        // Flushing sends queued Mixpanel events before the screen goes away.
        mixpanel.flush();
        // Setting the dialog to null is what lets the task's onProgressUpdate and onPostExecute
        // skip it after the screen closes.
        if (pDialogDownload != null) {
            pDialogDownload.dismiss();
            pDialogDownload = null;
        }
        super.onDestroy();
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
            pDialogDownload = new ProgressDialog(DownloadsActivity.this);
            pDialogDownload.setMessage("Downloading file. Please wait...");
            pDialogDownload.setIndeterminate(false);
            pDialogDownload.setMax(100);
            // The horizontal style shows the 0 to 100 percentage from onProgressUpdate; being
            // cancelable, the dialog can be dismissed with back while the download keeps running.
            pDialogDownload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialogDownload.setCancelable(true);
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
                // This connection supplies only the content length; the data is read through a
                // second connection opened by url.openStream().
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
                    // Creates the missing parent folders, which FileOutputStream does not do.
                    mFolder.mkdirs();
                }
                // Output stream to write file
                output = new FileOutputStream(
                        Environment.getExternalStorageDirectory().toString()
                                + "/EventDocs/Downloads/" + pdfName);

                // Copies in 1024-byte chunks, and an existing file with the same name is
                // overwritten.
                byte data[] = new byte[1024];

                // A long total keeps total * 100 from overflowing on files above about 21 MB.
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    // the length is unknown (-1) when the server sends none
                    if (lenghtOfFile > 0) {
                        // Example: 300000 of 1200000 bytes gives 30000000 / 1200000 = 25 percent;
                        // when the server sends no length the value is -1, no progress is
                        // published and the bar stays at 0.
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
                // Success returns the source URL; the finally block still runs before the method
                // returns.
                return f_url[0];

            } catch (Exception e) {
                // Errors are logged, and onPostExecute receives null for them.
                Log.e("Error: ", "Download failed", e);
            } finally {
                // After success this second close has no effect under the Closeable contract;
                // after a failure it releases whatever streams were opened.
                try {
                    if (output != null) output.close();
                } catch (IOException ignored) {
                }
                try {
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
            }

            // Reached only after an exception, so null means failure here, the opposite of the
            // convention in DownloadPdfActivity's task.
            return null;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage; onDestroy clears the dialog if the screen has closed
            if (pDialogDownload != null)
                pDialogDownload.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded, unless onDestroy has closed it
            if (pDialogDownload != null) {
                pDialogDownload.setProgress(0);
                pDialogDownload.dismiss();
            }

            // Any non-null result is the URL that doInBackground returns on success.
            if (file_url != null) {
                Toast.makeText(DownloadsActivity.this, "Download completed- check folder EventDocs/Downloads", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DownloadsActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
            }


        }

    }


}
