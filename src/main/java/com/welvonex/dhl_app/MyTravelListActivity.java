/*
 * Shows the list of travel entries for the session's event and opens a tapped entry in a PDF
 * viewer. onCreate reads the stored profile and session values and builds the service URLs. Only
 * when a connection is reported does it start a two-step chain: GetProfileDetails refreshes the
 * cached profile, and its onPostExecute then starts GetGalleryDetails, which fetches the entries
 * and binds them to the ListView. The database handle opened in onCreate is shared by both tasks
 * and closed in onDestroy.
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
import android.widget.TextView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.adapters.MyTravelAdapter;
import com.welvonex.dhl_app.data.Gallery;
import com.welvonex.dhl_app.data.UserProfile;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.TravelParser;
import com.welvonex.dhl_app.parsers.UserProfileParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTravelListActivity extends Activity implements View.OnClickListener {

	TextView hotel_name,room_no;
	private ImageView back_img_mytravel;
	private LinearLayout back_mytravel_layout;
	Constants constant;
	private SessionManagement session;
	private ConnectionDetector cd;
	private DBHelper dbHelper;
	private ProgressDialog pDialog;
	private String profile_url;
	private String EventId;

	private DBHelper welvonexDB;
	private SQLiteDatabase db;

	private String getGalleryUrl = "";
	private String accesstoken;
	String accessToken, eventId;

	private ArrayList<Gallery> galleryDBList;
	private List<Gallery> galleryList = new ArrayList<Gallery>();
	/**
	 * Replaced wholesale by the parser result in GetGalleryDetails, and it is the list that both
	 * the adapter and the click handler read.
	 */
	private ArrayList<Gallery> galleryImageList = new ArrayList<Gallery>();

	private UserProfile userData;
	private UserProfileParser userParser;

	private ListView galleryListView;
	private MyTravelAdapter adapter;

	private TravelParser galleryParser;
	
	// Mixpanel Analytics
	MixpanelAPI mixpanel;
	private String viewPDfUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_travel_list);

		cd = new ConnectionDetector(getApplicationContext());

		welvonexDB = new DBHelper(this);
		// Kept open for the activity's lifetime. GetProfileDetails writes through this handle and
		// first checks that it is still open, and onDestroy closes it.
		db = welvonexDB.getWritableDatabase();

		// This is the profile cached from an earlier run, and it is used until GetProfileDetails
		// replaces it.
		userData = welvonexDB.getUserProfile();

		session = new SessionManagement(getApplicationContext());
		
		// Both session values are read once here, and every request in the two tasks sends these
		// copies.
		eventId = session.getEventId();
		accessToken = session.getAccessToken();

		constant = new Constants();
		profile_url = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.EDIT_PROFILE_SEPRATE;

		getGalleryUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.TRAVEL_GALLERY_URL;
		
		// Base for PDF links, to which the click handler appends a file name directly. For a file
		// name of report.pdf, the viewer gets this base followed by report.pdf, with no separator
		// added.
		viewPDfUrl= constant.WEBSERVICE_URL + constant.TRAVEL_LIST;
		
		// Mixpanel Integration
		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(
				getApplicationContext(), projectToken);
		// Event properties come from static fields on MainActivity. A JSONException only skips the
		// tracking call, and the screen still loads.
		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			mixpanel.track("My Travel Page Loaded", props);
			
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		dbHelper = new DBHelper(this);
		back_img_mytravel = (ImageView) findViewById(R.id.back_img_mytravel);
		back_img_mytravel.setOnClickListener(this);
		back_mytravel_layout = (LinearLayout) findViewById(R.id.back_mytravel_layout);
		back_mytravel_layout.setOnClickListener(this);
		
		galleryListView = (ListView) findViewById(R.id.gallery_list);
		galleryListView.setScrollingCacheEnabled(false);
		galleryListView.setAnimationCacheEnabled(false);
		
		// When offline, neither task runs, so no adapter is set and the list stays empty for this
		// visit.
		if (cd.isConnectingToInternet()) {
			new GetProfileDetails().execute();
		}
		
		galleryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
           
           Intent getCandViewDetail = new Intent(MyTravelListActivity.this, PdfViewerActivity.class);
           // position indexes galleryImageList, the same list the adapter was built from, so the
           // tapped row and the entry match.
           String url = viewPDfUrl + galleryImageList.get(position).getFile_name();
           getCandViewDetail.putExtra("path", url);
           startActivity(getCandViewDetail);

        }
      });
		

	}

	

	@Override
	public void onClick(View view) {

		if (view == back_mytravel_layout || view == back_img_mytravel) {

			finish();

		}

	}

	@Override
	protected void onDestroy() {

		// mixpanel flush
		mixpanel.flush();
		// onPostExecute of GetProfileDetails checks for this close. A profile response that
		// arrives after the screen is gone therefore writes nothing and never starts the gallery
		// fetch.
		db.close();
		welvonexDB.close();
		super.onDestroy();
	
	}
	
	
	/**
	 * First step of the chain. Its result is handed from the background thread to the UI thread
	 * through the userData field.
	 */
	private class GetProfileDetails extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Preparing progress dialog (not shown)
			pDialog = new ProgressDialog(MyTravelListActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("api_access_token",
					accessToken));
			String jsonStr = sh.makeServiceCall(profile_url, ServiceHandler.POST, params);

			Log.d("Response: ", "> " + jsonStr);

			userParser = new UserProfileParser();
			// Parsing runs off the main thread, and the parsed profile is only written to the
			// database in onPostExecute.
			userData = userParser.UserData_Parser(jsonStr);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (!db.isOpen()) {
				return;
			}

			// The table is cleared before the insert so it holds only the freshly parsed profile.
			// userData is then reloaded from the table so the field matches what was stored.
			welvonexDB.clearUserProfileTable();
			welvonexDB.insertUserData(userData, db);

			userData = welvonexDB.getUserProfile();


			// The gallery request starts only after the profile is saved, so the two network calls
			// never overlap.
			new GetGalleryDetails().execute();

			Log.d("Created URL : ", ">>>>> " + profile_url);
		}

	}
	

	private class GetGalleryDetails extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Preparing progress dialog (not shown)
			pDialog = new ProgressDialog(MyTravelListActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(true);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("api_access_token",
					accessToken));
			params.add(new BasicNameValuePair("event_id", eventId));
			String jsonStr = sh.makeServiceCall(getGalleryUrl, ServiceHandler.POST, params);

			Log.d("Response: ", "> " + jsonStr);

			galleryParser = new TravelParser();
			// The parser's list replaces the field outright, and the adapter built in
			// onPostExecute wraps this new object.
			galleryImageList = galleryParser.Gallery_Parser(jsonStr);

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

			// A new adapter is created on each run rather than updating an existing one.
			adapter = new MyTravelAdapter(MyTravelListActivity.this,
					galleryImageList);
			galleryListView.setAdapter(adapter);
			// When there are no parsed entries, the view with id android.R.id.empty is shown in
			// place of the list.
			galleryListView.setEmptyView(findViewById(android.R.id.empty));
			
			Log.d("Created URL : ", ">>>>> " + getGalleryUrl);
		}

	}

}
