/*
 * Shows a fixed sponsors web page in a WebView and logs a "Sponsors Page Loaded" analytics event
 * tagged with the user details held in MainActivity's static fields. onCreate starts the page load
 * and then shows a non-cancelable progress dialog, which the WebViewClient's onPageFinished
 * callback dismisses and clears. Tapping the back icon or its surrounding layout finishes the
 * activity, and onDestroy flushes queued analytics events.
 */
package com.welvonex.dhl_app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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

public class SponsorsActivity extends Activity implements View.OnClickListener {

	private ImageView back_edt_livepoll;
	private LinearLayout back_edt_livepoll_layout;

	private WebView browser;
	private ProgressDialog pDialog;
	private String url = "";
	MixpanelAPI mixpanel;

	@SuppressWarnings("static-access")
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_poll);

		// Tracking Mixpanel
		mixpanel = MixpanelAPI.getInstance(this.getApplicationContext(),
				Constants.PROJECT_TOKEN);

		// A JSONException from put is only logged, so failing to build the properties skips the
		// tracking event but the page still loads.
		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);

			mixpanel.track("Sponsors Page Loaded", props);

		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		// Set Sponsors Url
		url = "http://sponsors-portal.example/event/sponsors.php";
		System.out.println("TESTTTTT   :"+url);
		back_edt_livepoll = (ImageView) findViewById(R.id.back_edt_livepoll);
		back_edt_livepoll.setOnClickListener(this);
		back_edt_livepoll_layout = (LinearLayout)findViewById(R.id.back_edt_livepoll_layout);
		back_edt_livepoll_layout.setOnClickListener(this);

		browser = (WebView) findViewById(R.id.webview_livepoll);

		browser.getSettings().setLoadsImagesAutomatically(true);
		browser.getSettings().setJavaScriptEnabled(true);
		browser.loadUrl(url);

		pDialog = new ProgressDialog(this,
				R.style.Base_Theme_AppCompat_Dialog_Alert);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		if (url != null) {
			pDialog.show();
		}

		browser.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {

				if (pDialog != null) {
					pDialog.dismiss();
					// Nulling the field makes later onPageFinished calls, such as redirects or
					// links followed inside the page, skip the dismiss.
					pDialog = null;
				}
			}
		});

	}

	@Override
	public void onClick(View arg0) {

		if (arg0 == back_edt_livepoll || arg0 == back_edt_livepoll_layout) {
			finish();
		}

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {

		// Flushing here sends events queued by track, including the load event, before the
		// activity goes away.
		mixpanel.flush();

		super.onDestroy();
	}
}
