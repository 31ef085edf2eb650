/*
 * Shows one survey page in a WebView. Its address comes from the "surveyUrl" extra that the survey
 * list puts in the launching Intent. After logging a "Survey Page Loaded" analytics event,
 * onCreate loads the page with JavaScript enabled and a transparent background. It then shows a
 * non-cancelable progress dialog, which the WebViewClient dismisses once a page finishes. The back
 * controls finish with a slide animation, and onDestroy flushes analytics and dismisses the dialog
 * if no page ever finished.
 */
package com.welvonex.dhl_app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.data.Events;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.utility.Constants;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveyActivity extends Activity implements View.OnClickListener {

	private ImageView back_edt_survey;
	private LinearLayout back_edt_survey_layout;
	private WebView browser;
	private ProgressDialog pDialog, pDialogDownload;
	private String url = " ";
	MixpanelAPI mixpanel;
	TextView emptytext;
	private DBHelper welvonexDB;
	private SQLiteDatabase db;
	private List<Events> eventsDBList;
	LinearLayout linempty;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_survey);
		// Tracking Mixpanel
		mixpanel = MixpanelAPI.getInstance(this.getApplicationContext(),
				Constants.PROJECT_TOKEN);

		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);

			mixpanel.track("Survey Page Loaded", props);

		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}
	
		// getExtras returns null when the Intent carries no extras, so this screen must be
		// launched with the "surveyUrl" extra; if only the key is absent, url becomes null.
		url = getIntent().getExtras().getString("surveyUrl");

		back_edt_survey = (ImageView) findViewById(R.id.back_edt_survey);
		back_edt_survey.setOnClickListener(this);
		back_edt_survey_layout = (LinearLayout) findViewById(R.id.back_edt_survey_layout);
		back_edt_survey_layout.setOnClickListener(this);

		browser = (WebView) findViewById(R.id.webviewSponsors);

		browser.getSettings().setLoadsImagesAutomatically(true);
		browser.getSettings().setJavaScriptEnabled(true);
		browser.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// A transparent background lets the activity's own layout show through behind pages that
		// do not paint their own background.
		browser.setBackgroundColor(Color.TRANSPARENT);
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
					// Clearing the field makes later page loads inside the survey skip the
					// dismiss, and tells onDestroy that nothing is left to close.
					pDialog = null;
				}
			}
		});
	}

	@Override
	public void onClick(View arg0) {

		if (arg0 == back_edt_survey || arg0 == back_edt_survey_layout) {

			finish();
			overridePendingTransition(R.anim.pull_in_left,
					R.anim.pull_out_right);
		}

	}

	@Override
	protected void onDestroy() {

		mixpanel.flush();
		super.onDestroy();

		// The dialog is still set if no page finished before destruction; dismissing it keeps a
		// dialog window from outliving the activity.
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
		
	}
}
