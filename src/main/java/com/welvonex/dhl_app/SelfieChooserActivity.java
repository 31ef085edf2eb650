/*
 * Shows two selfie contest choices that open SelfieContest or SelfieContest2, and labels them with
 * titles fetched from the selfie-title service. onCreate reads the event id and access token from
 * SessionManagement and builds the endpoint. It starts getSelfie only when ConnectionDetector
 * reports a connection; otherwise it shows a toast and the labels keep their layout text.
 * getSelfie stores the two titles in fields during the background step and writes them to the text
 * views in onPostExecute.
 */
package com.welvonex.dhl_app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfieChooserActivity extends AppCompatActivity {

LinearLayout llAudio,llVideo;
	TextView txtVideo,txtAudio;
	private Constants constant;
	SessionManagement session;
	String eventId, sperate_url, accessToken;
	ConnectionDetector cd;
	private ProgressDialog pDialog;
	LinearLayout  back_edt_gallery_layout;
	/**
	 * Default to empty strings, so a failed or non-success response blanks both labels.
	 */
	String title1="",title2="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selfie_chooser);
		constant = new Constants();
		session = new SessionManagement(SelfieChooserActivity.this);


		eventId = session.getEventId();
		accessToken = session.getAccessToken();
		cd = new ConnectionDetector(SelfieChooserActivity.this);
		sperate_url = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + Constants.SELFIE_TITLE;

		llAudio = (LinearLayout) findViewById(R.id.llAudio);
		llVideo = (LinearLayout) findViewById(R.id.llVideo);
		txtVideo = (TextView) findViewById(R.id.txtVideo);
		txtAudio = (TextView) findViewById(R.id.txtAudio);
		back_edt_gallery_layout =(LinearLayout) findViewById(R.id.back_edt_gallery_layout) ;

		// The first panel, labelled with selfie1_name, opens SelfieContest.
		llAudio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelfieChooserActivity.this, SelfieContest.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// The second panel, labelled with selfie2_name, opens SelfieContest2.
		llVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelfieChooserActivity.this, SelfieContest2.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		back_edt_gallery_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		if (cd.isConnectingToInternet()) {
			new getSelfie().execute();
		} else {
			Toast.makeText(getApplicationContext(), "No internet Connection", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Async task class to get json by making HTTP call
	 **/
	private class getSelfie extends AsyncTask<Void, Void, Void> {
		JSONObject jsonObj = null;

		/**
		 * Before starting background thread Show Progress Dialog
		 */
		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Any exception while building or showing the dialog is printed, and the task still
			// runs.
			try {
				// Showing progress dialog
				pDialog = new ProgressDialog(SelfieChooserActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
				pDialog.setMessage("Please wait...");
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		/**
		 * Getting the selfie contest titles JSON
		 */

		protected Void doInBackground(Void... arg0) {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			// The second call overrides the first: THREAD_PRIORITY_BACKGROUND (10) plus
			// THREAD_PRIORITY_MORE_FAVORABLE (-1) gives 9, one step above plain background
			// priority.
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
			List<NameValuePair> parameter = new ArrayList<NameValuePair>();
			parameter.add(new BasicNameValuePair("api_access_token",
					accessToken));
			parameter.add(new BasicNameValuePair("event_id", eventId));

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(sperate_url,
					ServiceHandler.POST, parameter);

			Log.i("android", "response is " + jsonStr);
			// A null response skips parsing and leaves both titles empty.
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					String status = jsonObj.getString("status");
					if (status.equalsIgnoreCase("success")) {

						// getJSONObject and getString throw JSONException on a missing key rather
						// than returning null; the catch then keeps any title already set, so a
						// response lacking selfie2_name still shows selfie1_name.
						JSONObject interaction = jsonObj.getJSONObject("selfie_title");
						if (interaction != null) {
							 title1 = interaction.getString("selfie1_name");
							 title2 = interaction.getString("selfie2_name");


						}



					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// Labels are set even when the fetch failed, which replaces the layout text with
				// empty strings.
				txtAudio.setText(title1);
				txtVideo.setText(title2);
				// Dismiss the progress dialog
				if (pDialog != null) {
					pDialog.dismiss();
					pDialog = null;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
