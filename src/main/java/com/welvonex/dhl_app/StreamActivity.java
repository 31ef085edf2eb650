/*
 * Plays a live event video stream whose address is fetched from the web service at launch.
 * onCreate logs an analytics event, builds the service URL from Constants and starts
 * Seprate_LiveStreaming. That task posts an empty parameter list in the background and copies
 * live_streaming_url, status and msg from the JSON reply into fields. On success with a non-empty
 * URL, onPostExecute calls videoContainer, which attaches a MediaController, sets the video URI
 * and starts playback once the player is prepared; an empty URL shows "Coming soon" and closes the
 * screen. The pDialog field is shared: the task's wait dialog is dismissed and replaced by a
 * buffering dialog.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.utility.Constants;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamActivity extends Activity implements View.OnClickListener {

	private ImageView back_edt_live;
	private LinearLayout back_edt_liveLayout;
	/**
	 * Stays empty until the background task stores the URL from the reply; videoContainer parses
	 * whatever is held here.
	 */
	String VideoURL = "";
	private String sperate_url;
	MixpanelAPI mixpanel;
	ProgressDialog pDialog ;
	VideoView videoview;
	Constants constants;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_stream);
		
		
		// Tracking Mixpanel
		mixpanel = MixpanelAPI.getInstance(this.getApplicationContext(),
				Constants.PROJECT_TOKEN);
		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			mixpanel.track("Live Stream Page Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		
		videoview = (VideoView) findViewById(R.id.VideoView);
		back_edt_liveLayout = (LinearLayout) findViewById(R.id.back_edt_live_layout);
		back_edt_liveLayout.setOnClickListener(this);
		back_edt_live = (ImageView) findViewById(R.id.back_edt_live);
		back_edt_live.setOnClickListener(this);
		constants = new Constants();
		// The service address is the base URL, folder and endpoint path from Constants joined in
		// that order.
		sperate_url = constants.WEBSERVICE_URL + constants.WEBSERVICE_FOLDER
				+ constants.SEPATE_LIVE_STREAMING;

		new Seprate_LiveStreaming().execute();
	}

	@SuppressWarnings("static-access")
	private void videoContainer() {

		// This dialog is cancelable, so the user can close it if buffering stalls; the prepared
		// callback also dismisses it.
		pDialog = new ProgressDialog(StreamActivity.this);
		pDialog.setTitle("Event Live Streaming");
		pDialog.setMessage("Buffering...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(true);
		pDialog.show();
		try {
			// Start the MediaController
			MediaController mediacontroller = new MediaController(
					StreamActivity.this);
			mediacontroller.setAnchorView(videoview);
			// Play video
			Uri video = Uri.parse(VideoURL);

			videoview.setMediaController(mediacontroller);
			videoview.setVideoURI(video);

		} catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}

		videoview.requestFocus();
		// Playback starts only once the player reports it is prepared, which is also when the
		// buffering dialog closes.
		videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {

				pDialog.dismiss();
				videoview.start();
			}
		});
	}

	@Override
	public void onClick(View arg0) {

		if (arg0 == back_edt_live || arg0 == back_edt_liveLayout) {

			finish();
			overridePendingTransition(R.anim.pull_in_left,
					R.anim.pull_out_right);

		}

	}

	private class Seprate_LiveStreaming extends AsyncTask<Void, Void, Void> {

		JSONObject jsonObj = null;
		/**
		 * These start empty rather than null, so the equalsIgnoreCase checks in onPostExecute
		 * still work when the call returns null or the reply cannot be parsed.
		 */
		String status = "", statusMsg = "";

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// Showing progress dialog
			pDialog = new ProgressDialog(StreamActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

			ServiceHandler sh = new ServiceHandler();
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

			String jsonStr = sh.makeServiceCall(sperate_url,
					ServiceHandler.POST, params);

			Log.d("Response: ", "> " + jsonStr);

			// get data
			if (jsonStr != null) {

				try {
					jsonObj = new JSONObject(jsonStr);
					// getString throws on a missing key, so fields read after the missing one keep
					// their earlier values; for example, a reply without live_streaming_url leaves
					// status empty and ends in the generic failure toast.
					VideoURL =  jsonObj.getString("live_streaming_url");
					status =  jsonObj.getString("status");
					statusMsg =  jsonObj.getString("msg");

				} catch (JSONException e) {

					e.printStackTrace();
				}

			} 
			
			if(status.equalsIgnoreCase("success")){
					
			}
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
			// There are three outcomes: "success" plays the stream or reports it as coming soon,
			// "error" shows the server's msg, and anything else, including an empty status, shows
			// a generic failure message.
			if (status.equalsIgnoreCase("success")) {
				if (pDialog != null) {
					pDialog.dismiss();
					pDialog = null;
				}
				// A success reply with an empty URL is treated as a stream that is not yet
				// available, so the screen closes instead of trying to play.
				if(VideoURL.equalsIgnoreCase("")){
					Toast.makeText(getBaseContext(), "Coming soon",Toast.LENGTH_LONG).show();
					finish();
				}else{
				videoContainer();}
			} else if (status.equalsIgnoreCase("error")) {
				if (pDialog != null) {
					pDialog.dismiss();
					pDialog = null;
				}
				Toast.makeText(getBaseContext(), "" + statusMsg,
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getBaseContext(), "Unable to load live stream",
						Toast.LENGTH_LONG).show();
			}

		}

	}


}
