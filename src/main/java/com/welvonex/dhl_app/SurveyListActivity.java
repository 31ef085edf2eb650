/*
 * Lists the surveys available to the user and opens the chosen one in SurveyActivity. With a
 * connection, GetSurveyDetails posts the stored API access token to the survey list endpoint,
 * parses the reply with SurveyParser and replaces the local survey table with the result, then
 * shows the table's rows. When offline, the rows already stored in the database are shown
 * directly. In both paths the adapter is built from the database, not from the raw response.
 * onDestroy flushes analytics, dismisses a showing dialog and closes the database handles.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.adapters.SurveysListAdapter;
import com.welvonex.dhl_app.data.Survey;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.SurveyParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyListActivity extends Activity implements View.OnClickListener{

    private SurveysListAdapter adapter;
    private ProgressDialog pDialog;
	private ConnectionDetector cd;
	MixpanelAPI mixpanel;
	private ListView surveyList;

	// DB Class to perform DB related operations
	private DBHelper dbHelper;
	private DBHelper welvonexDB;
	private List<Survey> surveyDBList;

	private SQLiteDatabase db;
	private ImageView back_img_videos;
	private LinearLayout back_videos_layout;
	
	private String getSurveyUrl = "";
	String access_token;
	Constants constant;
	// JSON parser class
	private SurveyParser surveyParser;
	// Array List for ListView Row Items

	private ArrayList<Survey> surveysList = new ArrayList<Survey>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_surveylist);
		// Checking the Internet
				cd = new ConnectionDetector(getApplicationContext());
				welvonexDB = new DBHelper(this);
				db = welvonexDB.getWritableDatabase();
				// The token read from the stored user profile is what GetSurveyDetails sends as
				// api_access_token with each list request.
				access_token = welvonexDB.getUserProfile().getApi_access_token();
				constant = new Constants();
				getSurveyUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
									+ constant.GET_SURVEY_LIST;
		// Tracking Mixpanel
		mixpanel = MixpanelAPI.getInstance(this.getApplicationContext(),
				Constants.PROJECT_TOKEN);

		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);

			mixpanel.track("Surveys Page Loaded", props);

		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		// Get ListView object from xml
		surveyList = (ListView) findViewById(R.id.video_list);
		
		dbHelper = new DBHelper(this);
		surveyDBList = new ArrayList<Survey>();

		back_img_videos = (ImageView) findViewById(R.id.back_img_videos);
		back_img_videos.setOnClickListener(this);
		back_videos_layout = (LinearLayout) findViewById(R.id.back_videos_layout);
		back_videos_layout.setOnClickListener(this);
		
		
		surveyList.setScrollingCacheEnabled(false);
		surveyList.setAnimationCacheEnabled(false);
		// When offline, no request is made and the list shows whatever the last successful fetch
		// stored.
		if (cd.isConnectingToInternet()) {
			new GetSurveyDetails().execute();
		} else {
			// Get List from Database
			surveyDBList = dbHelper.getSurveyList();
			adapter = new SurveysListAdapter(SurveyListActivity.this,surveyDBList);
			// Set Adapter
			surveyList.setAdapter(adapter);
		}

		// ListView Item Click Listener

		surveyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Get survey URL of the selected row
				String survey_url = adapter.getSurveyFromList(position)
						.getSurvey_url();
				Intent launchNextActivity;

				launchNextActivity = new Intent(SurveyListActivity.this,
						SurveyActivity.class);

				launchNextActivity.putExtra("surveyUrl", survey_url);

				startActivity(launchNextActivity);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

			}
		});

	}

	@Override
	public void onClick(View arg0) {

		if (arg0 == back_videos_layout || arg0 == back_img_videos) {
			finish();
			overridePendingTransition(R.anim.pull_in_left,
					R.anim.pull_out_right);

		}
	}

	@Override
	protected void onDestroy() {

		mixpanel.flush();
		if (pDialog != null && pDialog.isShowing()) {

			pDialog.dismiss();
			pDialog = null;
		}
		// Closing db here is why onPostExecute checks db.isOpen: a task finishing after
		// destruction returns before touching the database.
		db.close();
		welvonexDB.close();
		dbHelper.close();
		super.onDestroy();
	}
	
	/**
	 * Async task class to get json by making HTTP call
	 * */

	private class GetSurveyDetails extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(SurveyListActivity.this,
					R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("api_access_token", access_token));
			String jsonStr = sh.makeServiceCall(getSurveyUrl,
					ServiceHandler.POST, params);

			Log.d("Response: ", "> " + jsonStr);
			surveyParser = new SurveyParser();
			// A null response leaves surveysList null, so onPostExecute keeps the stored table and
			// shows the last saved surveys.
			surveysList = jsonStr == null ? null : surveyParser.Survey_Parser(jsonStr);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			// Dismiss the progress dialog
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
				pDialog = null;
			}

			// Guards against the activity having been destroyed while the request was running,
			// since onDestroy closes db.
			if (!db.isOpen()) {
				return;
			}
			// The table is cleared only when surveysList is non-null, so a failed request never
			// wipes the stored surveys, while an empty parsed list does clear it.
			if (surveysList != null) {
				welvonexDB.clearSurveyTable();
				welvonexDB.insertSurveyData(surveysList, db);
			}
			
			surveyDBList = welvonexDB.getSurveyList();
			adapter = new SurveysListAdapter(SurveyListActivity.this,surveyDBList);
			// Set Adapter
			surveyList.setAdapter(adapter);
			// When the table has no rows, the layout's android.R.id.empty view is shown in place
			// of the list.
			surveyList.setEmptyView(findViewById(android.R.id.empty));
			
			Log.d("Created URL : ", ">>>>> " + getSurveyUrl);

		}
	}
}
