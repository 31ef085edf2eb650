package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.adapters.SpeakersListAdapter;
import com.welvonex.dhl_app.data.Speaker;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.SpeakerParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists speakers from the local database with a name search. Refresh pulls the list from the
 * service into the database and reloads it.
 */
public class SpeakerList_Activity extends Activity implements
		SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {

	SessionManagement session;
	private ProgressDialog pDialog;
	private ConnectionDetector cd;
	SwipeRefreshLayout swipeLayout;

	private Constants constant;
	MixpanelAPI mixpanel;
	String topMgmtFlag,eventId;


	private String accessToken;

	Typeface typeFace;

	// WebService Url for fetching speaker details.
	private String sperate_url;
	private ListView speakersList;
	private ArrayList<Speaker> speakerList = new ArrayList<Speaker>();
	private List<Speaker> speakersDBList;

	// Service Parser class
	private SpeakerParser speakerParser;

	// Variable for creating local Database
	private DBHelper welvonexDB;
	private SQLiteDatabase db;

	// Service Parser Adapter used for configuring speakers information in list
	// view
	private SpeakersListAdapter adapter;

	// Variable for storing edittext for speaker search functionality
	private EditText search_edit;
	private DBHelper dbHelper;
	LinearLayout back_agenda_speaker;
	ImageView back_img_speaker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speakerlist);


		//To Initialization Variable regarding Mixpanel
		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(this.getApplicationContext(), projectToken);

		constant = new Constants();

		try {

			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City",MainActivity.scity);

			mixpanel.track("Speaker List Activity Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}



		
		
		// Local database and internet connection checker
		dbHelper = new DBHelper(this);
		welvonexDB = new DBHelper(this);
		db = welvonexDB.getWritableDatabase();
		db = dbHelper.getWritableDatabase();
		cd = new ConnectionDetector(getApplicationContext());

		// Font for the search field

		typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/FuturaStd-Medium.ttf");

		session = new SessionManagement(getApplicationContext());

		accessToken = session.getAccessToken();
		topMgmtFlag= session.getSkipFlag();
		eventId=session.getEventId();

		// Selects web service url for fetching all speaker informations.
		sperate_url = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ Constants.SEPRATE_SPEAKER_LIST;

		// For refreshing list layout.
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container_speaker);
		swipeLayout.setEnabled(true);

		// To navigate onCLick Imageview and layout also of back layout and imageview.
		back_img_speaker = (ImageView) findViewById(R.id.back_img_speaker);
		back_img_speaker.setOnClickListener(this);

		back_agenda_speaker = (LinearLayout) findViewById(R.id.back_agenda_speaker);
		back_agenda_speaker.setOnClickListener(this);

		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.black);

		// Configuring speakerList listview.
		speakersList = (ListView) findViewById(R.id.speakers_list);
		speakersList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {

						// Only the flag value "1" opens speaker details. Any other value shows the
						// register alert.
						if(topMgmtFlag.equalsIgnoreCase("1")){

							// on selecting a single speaker from list we get details of speaker
							// which we select by passing specificspeakerID to speakerDetails class.

							Speaker specficspeakerdetails=speakersDBList.get(position);
							Intent speakerDetails = new Intent(
									SpeakerList_Activity.this,
									SpeakerDetailNew_Activity.class);

							speakerDetails.putExtra("fromActivity", "SpeakerList");

							// The Speaker is passed as an intent extra, so it must be Serializable
							// or Parcelable.
							speakerDetails.putExtra("SpecificSpeaker", specficspeakerdetails);
							startActivity(speakerDetails);
							overridePendingTransition(R.anim.slide_in,
									R.anim.slide_out);

						}else {


							// Unpaid users get an alert instead of speaker details
							AlertDialog.Builder builder = new AlertDialog.Builder(
									SpeakerList_Activity.this);
							builder.setMessage("Register to access more.")
									.setTitle("Unpaid User");

							builder.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										// OK only closes the dialog.
										public void onClick(
												DialogInterface dialog, int id) {

											// User clicked OK button
										}
									});

							AlertDialog dialog = builder.create();
							dialog.show();

						}




					}
				});

		// Setting adapter for speakerList.
		initSetter();
	}
	// Setting adapter for list from the local database and configuring speaker search.
	void initSetter() {
		// Initialising Database query for fetching speaker information's.
		if (dbHelper == null) {
			dbHelper = new DBHelper(this);
		}
		speakersDBList = new ArrayList<Speaker>();
		speakersDBList = dbHelper.getSpeakerDetails();

		// Initialising SpeakersListAdapter with speaker details
		adapter = new SpeakersListAdapter(this, speakersDBList);
		speakersList.setAdapter(adapter);
		search_edit = (EditText) findViewById(R.id.search_edit);
		search_edit.setTypeface(typeFace);
		// Adding text changed listener to edittext for filtering speaker list
		// according to search.
		search_edit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Reads the field's current text rather than s.
				String searchedtext = search_edit.getText().toString();
				// On text change check for emptiness of speaker name, if it is
				// empty then get all speaker else get speaker by its name
				
				if (searchedtext.equalsIgnoreCase("")
						|| searchedtext.equalsIgnoreCase(null)) {
					speakersDBList = dbHelper.getSpeakerDetails();
				} else {
					speakersDBList = dbHelper
							.getSearchSpeakerDetails(searchedtext);

					// Shows a toast on each change that matches nothing.
					if (speakersDBList.size() == 0) {
						Toast.makeText(SpeakerList_Activity.this,
								"No Speaker found", Toast.LENGTH_SHORT).show();
					}

				}
				adapter = new SpeakersListAdapter(SpeakerList_Activity.this,
						speakersDBList);
				speakersList.setAdapter(adapter);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {

			}
		});
	}

	// Pull to refresh: reloads speakers from service if online, else from local database.
	public void onRefresh() {

		// checking internet connection
		if (cd.isConnectingToInternet()) {

			new Seprate_SpeakerList().execute();

		} else {
			// When offline, the list is reloaded from the database so cached speakers still
			// appear.
			initSetter();
			swipeLayout.setRefreshing(false);
			Toast.makeText(SpeakerList_Activity.this, "No Internet Connection",
					Toast.LENGTH_LONG).show();
		}
	}



	// Getting speaker details from service for speakerList views and it will be configured in speakerList 
	// using SpeakersListAdapter class.
	private class Seprate_SpeakerList extends AsyncTask<Void, Void, Void> {

		JSONObject jsonObj = null;
		String status = "";
		String statusMsg="";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SpeakerList_Activity.this,R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			// lowers the priority of thread
			android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			
			// raises the priority of thread
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			List<NameValuePair> nameValueParis = new ArrayList<NameValuePair>();
			// The access token and event id from the session go with the request as name/value
			// pairs.
			nameValueParis.add(new BasicNameValuePair("api_access_token",accessToken));
			nameValueParis.add(new BasicNameValuePair("event_id",eventId));
			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(sperate_url, ServiceHandler.POST,nameValueParis);

			Log.d("Response: ", "> " + jsonStr);
			// Parsing the data by passing the service response in jsonStr to
			// serviceParser.

			if (jsonStr != null) {
				try {
					jsonObj = new JSONObject(jsonStr);

					status = jsonObj.getString("status");
					statusMsg = jsonObj.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// The status is compared case-insensitively, so "Success" also counts.
			if(status.equalsIgnoreCase("success")){
				speakerParser = new SpeakerParser();
				speakerList = speakerParser.Speaker_Parser(jsonStr);

				/*
				 * After parsing inserting the parsed data in local database
				 */
				welvonexDB.clearSpeakerTable();
				welvonexDB.insertSpeakerInfo(speakerList, welvonexDB.getWritableDatabase());
				welvonexDB.getReadableDatabase();
			}


			return null;
		}

		// For initialising service parser adpater with all speaker information.
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}
			

			// Stops the spinner whatever the status is.
			swipeLayout.setRefreshing(false);

			// refersh list layout when data parsing is done and after that it will create
			// new SpeakersListAdapter to set it to speakerList list view
			if(status.equalsIgnoreCase("success")){

				if (pDialog != null) {
					pDialog.dismiss();
					pDialog = null;
				}
				// Reloads from the database on the UI thread and rebinds the adapter.
				initSetter();

			}else
			if (status.equalsIgnoreCase("error")) {
				if (pDialog != null) {
					pDialog.dismiss();
					pDialog = null;
				}
			}




		}
	}




	@Override
	protected void onDestroy() {
		dbHelper.close();
		welvonexDB.close();
		super.onDestroy();
	}

	// To navigate on OnClick event of back Imageview and layout also.
	@Override
	public void onClick(View v) {

		if (v == back_agenda_speaker || v == back_img_speaker) {

			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}

	}
}
