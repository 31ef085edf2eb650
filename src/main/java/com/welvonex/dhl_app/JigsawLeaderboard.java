/*
 * Shows the leaderboard for one jigsaw image and launches the puzzle for it. onCreate reads
 * image_name from the intent, builds the leaderboard URL from Constants and takes the token and
 * event id from SessionManagement. onResume runs getLeaderList, which POSTs those three values off
 * the main thread, parses the reply into leaders and shows it through LeaderAdapter. Because the
 * fetch starts in onResume, the board reloads whenever the screen returns to the front, such as
 * after the puzzle closes.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonex.dhl_app.adapters.LeaderAdapter;
import com.welvonex.dhl_app.data.Leader;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.JigaweLeader;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class JigsawLeaderboard extends Activity {
	private ProgressDialog pDialog;
	private SessionManagement session;
	private Constants constant;
	RecyclerView rlLeaderboard;
	String image_name = "", sperate_url = "";
	private String accessToken, event_id;
	List<Leader> leaders=new ArrayList<>();
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jigsaw_leaderboard);
		// getExtras() must be non-null here; this field is the value the background request sends.
		image_name = getIntent().getExtras().getString("image_name");


		final TextView txtPlay = (TextView) findViewById(R.id.txtPlay);
		TextView txtLeaderboard = (TextView) findViewById(R.id.txtLeaderborad);
		ImageView imgPlay=(ImageView)findViewById(R.id.imgPlay);
		Typeface face=Typeface.createFromAsset(getAssets(),"fonts/FuturaStd-Medium.ttf");
		session = new SessionManagement(
				getApplicationContext());
		event_id = session.getEventId();
		accessToken = session.getAccessToken();
		constant = new Constants();
		sperate_url = constant.WEBSERVICE_URL
				+ constant.WEBSERVICE_FOLDER + Constants.JIGSAW_LEADER;
		// This final local shadows the field inside onCreate so the click listeners can capture
		// it; both hold the same extra.
		final String image_name = getIntent().getExtras().getString("image_name");

		txtPlay.setTypeface(face);
		txtLeaderboard.setTypeface(face);
		rlLeaderboard=(RecyclerView) findViewById(R.id.rlLeaderboard);
		rlLeaderboard.setLayoutManager(new LinearLayoutManager(this));

		LinearLayout back_edt_gallery_layout = (LinearLayout) findViewById(R.id.back_edt_gallery_layout);
		back_edt_gallery_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JigsawLeaderboard.this.finish();
			}
		});

		txtPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent leader = new Intent(JigsawLeaderboard.this, PuzzleActivity.class);
				// Every incoming extra is forwarded, then image_name is put again under the same
				// key with the same value.
				leader.putExtras(getIntent().getExtras());
				leader.putExtra("image_name", image_name);
				startActivity(leader);
			}
		});
		imgPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent leader = new Intent(JigsawLeaderboard.this, PuzzleActivity.class);
				leader.putExtras(getIntent().getExtras());
				leader.putExtra("image_name", image_name);
				startActivity(leader);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		ConnectionDetector connectionDetector=new ConnectionDetector(JigsawLeaderboard.this);
		// Without a connection only a toast appears, and whatever list is already on screen stays
		// as it was.
		if(connectionDetector.isConnectingToInternet()){
			new getLeaderList().execute();
		}
		else {
			Toast.makeText(getBaseContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker; the
	 * parsed rows travel through the leaders field, not through the task's result type.
	 */
	private class getLeaderList extends AsyncTask<Void, Void, Void> {


		JSONObject jsonObj = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				pDialog = new ProgressDialog(JigsawLeaderboard.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
				pDialog.setMessage("Please wait...");
				pDialog.setCancelable(false);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			// This second call replaces the first: BACKGROUND (10) plus MORE_FAVORABLE (-1) gives
			// 9, one step more favorable than plain background priority.
			android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			List<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("api_access_token", accessToken));
			params.add(new BasicNameValuePair("event_id", event_id));
			params.add(new BasicNameValuePair("image_name", image_name));

			// Making a request to url and getting response (2 = POST)
			String jsonStr = sh.makeServiceCall(sperate_url, ServiceHandler.POST, params);

			Log.i("android", "response is " + jsonStr);

			if (jsonStr != null) {
				try {

					// Building a JSONObject first makes a reply that is not JSON throw before the
					// parser runs; in that case, or when the reply is null, leaders keeps its
					// previous value, at first an empty list.
					jsonObj = new JSONObject(jsonStr);
					JigaweLeader leaderParser=new JigaweLeader();
					leaders=leaderParser.LeaderboardList(jsonStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				// pDialog is null if creating it threw; it is cleared after dismissal so the next
				// task makes its own dialog.
				if (pDialog != null) {
					pDialog.dismiss();
					pDialog = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A new adapter is built on each run, so the list shows whatever leaders holds when
			// the task finishes.
			LeaderAdapter adapter=new LeaderAdapter(leaders,JigsawLeaderboard.this);
			rlLeaderboard.setAdapter(adapter);

		}
	}

}
