/*
 * Shows one floor-plan image inside a zoomable WebView and logs a page-load event to Mixpanel with
 * the user's name, designation, email and city, read from static fields of MainActivity. onCreate
 * loads the fixed URL, shows a blocking progress dialog and installs a WebViewClient whose
 * onPageFinished removes that dialog. Tapping the back icon or its surrounding layout finishes the
 * activity with a slide animation. onDestroy flushes the queued analytics events.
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

public class FloorPlanActivity extends Activity implements View.OnClickListener{

	private ImageView back_edt_livepoll;
	private LinearLayout back_edt_livepoll_layout;

	private WebView browser;
	private ProgressDialog pDialog;
	private String url = "";
	MixpanelAPI mixpanel; 
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_poll);
		
		String projectToken = Constants.PROJECT_TOKEN; 
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);
		// A JSONException while building the properties is only logged, so the event is skipped
		// and the rest of onCreate still runs.
		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			mixpanel.track("Floor Plan Page Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}
		
		url = "http://eventapp.example/app/uploads/events/floorplan/images.png";

		System.out.println("TESTTTTT   :"+url);

		back_edt_livepoll = (ImageView) findViewById(R.id.back_edt_livepoll);
		back_edt_livepoll.setOnClickListener(this);

		back_edt_livepoll_layout = (LinearLayout) findViewById(R.id.back_edt_livepoll_layout);
		back_edt_livepoll_layout.setOnClickListener(this);

		browser = (WebView) findViewById(R.id.webview_livepoll);
		// JavaScript and zoom are enabled so the image can be pinched and panned, with on-screen
		// zoom buttons as well.
		browser.getSettings().setJavaScriptEnabled(true);
		browser.getSettings().setBuiltInZoomControls(true);
		browser.getSettings().setDisplayZoomControls(true);
		browser.getSettings().setSupportZoom(true);
		browser.loadUrl(url);

		pDialog = new ProgressDialog(FloorPlanActivity.this,
				R.style.Base_Theme_AppCompat_Dialog_Alert);
		pDialog.setMessage("Please wait...");
		// Because the dialog is not cancelable, the back key does not close it; it stays up until
		// onPageFinished dismisses it.
		pDialog.setCancelable(false);
		if (url != null) {
			pDialog.show();
		}

		browser.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {

				if (pDialog != null) {
					pDialog.dismiss();
					// Setting the field to null makes any later onPageFinished call, such as one
					// from further navigation in the view, skip the dismiss.
					pDialog = null;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The icon and its larger enclosing layout both close the page, so a tap on either one is
		// enough.
		if (v == back_edt_livepoll || v == back_edt_livepoll_layout) {
			finish();
			overridePendingTransition(R.anim.pull_in_left,
					R.anim.pull_out_right);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() {
		// Remember to flush your data before destroying the activity
		mixpanel.flush();
		super.onDestroy();
	}
}
