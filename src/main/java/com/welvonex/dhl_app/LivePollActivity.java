/*
 * Shows a live poll web page whose address comes from the pollUrl intent extra, in a WebView with
 * JavaScript enabled. A blocking dialog stays up until the page first finishes loading. Creation
 * sends a Mixpanel event carrying user details read from MainActivity's static fields. The
 * on-screen back controls reopen PollActivity, while the system back key only closes this screen.
 */
package com.welvonex.dhl_app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.utility.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class LivePollActivity extends Activity implements View.OnClickListener {
    private ImageView back_edt_livepoll;
    private WebView browser;
    private ProgressDialog pDialog;

    MixpanelAPI mixpanel;
    private String url="";
    private LinearLayout back_edt_livepoll_layout;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_poll);

        String projectToken = Constants.PROJECT_TOKEN;
        mixpanel = MixpanelAPI.getInstance(this.getApplicationContext(),
                projectToken);

        // If any put fails, the JSONException skips the track call, so no event is sent.
        try {
            JSONObject props = new JSONObject();
            props.put("Name", MainActivity.sname);
            props.put("Designation", MainActivity.sdesig);
            props.put("Email", MainActivity.semail);
            props.put("City", MainActivity.scity);
            mixpanel.track("Live Poll Page Loaded", props);

        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }

        // Throws NullPointerException when the intent has no extras at all.
        url = getIntent().getExtras().getString("pollUrl");
        System.out.println("TESTTTTT   :"+ url);

        back_edt_livepoll = (ImageView) findViewById(R.id.back_edt_livepoll);
        back_edt_livepoll.setOnClickListener(this);

        back_edt_livepoll_layout = (LinearLayout) findViewById(R.id.back_edt_livepoll_layout);
        back_edt_livepoll_layout.setOnClickListener(this);

        browser = (WebView) findViewById(R.id.webview_livepoll);
        browser.getSettings().setLoadsImagesAutomatically(true);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        browser.loadUrl(url);

        pDialog = new ProgressDialog(LivePollActivity.this,R.style.Base_Theme_AppCompat_Dialog_Alert);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        // The dialog is shown only for a non-null address.
        if (url != null) {
            pDialog.show();
        }

        browser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire more than once; nulling the dialog makes later calls do
                // nothing.
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            }
        });

    }

    @Override
    public void onClick(View view) {

        // Finishes and starts a fresh PollActivity, unlike the system back key, which only
        // finishes.
        if (view == back_edt_livepoll || view == back_edt_livepoll_layout) {
            finish();
            Intent in = new Intent(LivePollActivity.this, PollActivity.class);
            startActivity(in);
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Sends queued Mixpanel events before the activity goes away.
        mixpanel.flush();
        super.onDestroy();
    }

}
