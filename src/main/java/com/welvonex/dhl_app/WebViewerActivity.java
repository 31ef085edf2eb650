/*
 * Opens the URL passed in the "path" intent extra inside a WebView, with a spinner dialog showing
 * while pages load. onCreate binds the views, sets up the WebView, and loads the URL only if
 * ConnectionDetector reports a connection; otherwise it shows a toast and leaves the view blank.
 * CustomWebViewClient sends the page start and page finish callbacks to showProgressBar and
 * hideProgressBar, which share the one dialog.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import com.welvonex.dhl_app.utility.ConnectionDetector;

public class WebViewerActivity extends Activity {
    WebView webView;
    private String pdfURL, exhibitor;
    private ConnectionDetector cd;
    ProgressDialog progressDialog;
    LinearLayout back_edt_notification_layout;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfviewer);

        cd = new ConnectionDetector(getApplicationContext());

        webView = (WebView) findViewById(R.id.webview);
        // Built once and reused for every page load; the dialog is shown and hidden only through
        // the two guarded helpers at the bottom.
        progressDialog = new ProgressDialog(this, R.style.Base_Theme_AppCompat_Dialog_Alert);
        progressDialog.setMessage("Loading......");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        back_edt_notification_layout = (LinearLayout) findViewById(R.id.back_edt_notification_layout);

        // The back row just closes this screen, returning to whichever activity started it.
        back_edt_notification_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // JavaScript and plugins are on so hosted document viewers can render; the transparent
        // background lets the layout show through before content arrives.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new CustomWebViewClient());

        // The caller must supply this extra; it is logged and trimmed below without a null check.
        pdfURL = getIntent().getStringExtra("path");

        Log.e("url", pdfURL);

        // With no connection the URL is never loaded, so no page callback fires and the dialog
        // stays hidden.
        if (cd.isConnectingToInternet()) {
            webView.loadUrl(pdfURL.trim());
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Inner (non-static) so it can reach the activity's dialog helpers.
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
     * Checks isShowing first so a finish callback with no matching start, or a repeated one, does
     * nothing.
     */
    private void hideProgressBar() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Checks isShowing first so redirects that fire onPageStarted several times show only one
     * dialog.
     */
    private void showProgressBar() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

}
