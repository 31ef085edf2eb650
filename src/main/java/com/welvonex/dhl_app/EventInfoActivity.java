/*
 * Shows the details of one event. On create it either fetches the event info from a web service in
 * the background and replaces the local SQLite copy, or, when offline, reads whatever that table
 * already holds. In both paths initializeGUI binds the views, uiUpdate fills them from the first
 * cached row, and initilizeMap asks the map fragment for its map. The latitude, longitude and
 * eventLocation fields are shared by uiUpdate, both map click handlers and onMapReady, so those
 * handlers depend on uiUpdate having run first. Mixpanel tracking is sent on load and flushed on
 * destroy, and an App Indexing client is connected between onStart and onStop.
 */
package com.welvonex.dhl_app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.data.Events;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.EventInfoParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class EventInfoActivity extends FragmentActivity implements View.OnClickListener,
		OnMapReadyCallback {

	private LinearLayout back_edt_eventinfo_layout;
	private TextView event_info_heading2;
	private Typeface typeFace;
	/**
	 * Parsed start and end dates; each is set to null when the stored text does not match
	 * yyyy-MM-dd.
	 */
	private Date d, d1;
	/**
	 * ImageView Variable for the back button
	 */
	private ImageView back_edt_eventinfo;

	/**
	 * Initialize TextView Varible
	 */
	private TextView event_info_heading, event_desc, event_date, event_venue,
			event_email, event_website, event_sub, click_map_link;

	/**
	 * Decalaration of Variable for Session Managment SessionManagement Class
	 * Variable
	 */
	SessionManagement session;

	/**
	 * Declaration of variables Pass as a Post Method Webservices
	 */
	private String accessToken;
	String eventId;
	/**
	 * Full POST endpoint, built in onCreate from the web-service base, folder and event info path.
	 */
	private String sperate_url = "";

	/**
	 * These display values are filled only by uiUpdate from the first cached row and stay null
	 * while no row has been read.
	 */
	private String eventInfoHeading;
	private String eventDesc;
	private String eventDate;
	private String eventVenue;
	private String eventEmail;
	private String eventWebsite;
	private String eventSubHeading;
	private String eventLogoURL;
	private String event_info_head2;

	/**
	 * Boxed coordinates read by both geo-link handlers; they stay null until uiUpdate reads a
	 * cached row.
	 */
	private Double latitude, longitude;

	private GoogleMap googleMap;
	private Fragment mapFragment;
	/**
	 * The same coordinates as a LatLng; onMapReady adds the marker only when this is non-null.
	 */
	LatLng eventLocation;
	/**
	 * Declaration of Internet Connectivity detecter
	 */
	private ConnectionDetector cd;

	private ProgressDialog pDialog;

	/**
	 * ImageView Variable For Assigning View event_map_img
	 */
	private ImageView event_map_img, event_image_organizer;

	/**
	 * Declaration of Constatnts Class
	 */
	private Constants constant;

	private String uri;

	/**
	 * Declaration of EventInfoParser Class
	 */
	private EventInfoParser eventParser;

	/**
	 * Arraylist of Events parsed from the server response
	 */
	private ArrayList<Events> eventsList;

	/**
	 * Declration of database helper class
	 */
	private DBHelper welvonexDB;

	/**
	 * Declaration of database object
	 */
	private SQLiteDatabase db;

	/**
	 * Declaration of Array List for Get Event List From the Database
	 */
	private List<Events> eventsDBList;

	MixpanelAPI mixpanel;

	private GoogleApiClient client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_info);

		// Mixpanel Tracking Code Initialize
		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);

		eventsList = new ArrayList<Events>();

		constant = new Constants();
		cd = new ConnectionDetector(getApplicationContext());

		welvonexDB = new DBHelper(this);
		// Writable handle that the background task later passes to insertEventInfo.
		db = welvonexDB.getWritableDatabase();

		// User properties come from static fields on MainActivity; a JSONException is only logged,
		// and the track call is skipped.
		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			mixpanel.track("Event Info Page Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		/**
		 * Create a new instance of SessionManagement
		 */
		session = new SessionManagement(
				getApplicationContext());

		/**
		 * Read access token and event id from the session
		 */

		accessToken = session.getAccessToken();
		eventId = session.getEventId();
		sperate_url = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ Constants.SEPRATE_EVENT_INFO;

		/**
		 * check internet connection
		 */
		if (cd.isConnectingToInternet()) {
			/**
			 * Asynctask call for fetch data into server
			 */
			new Seprate_EventInfo().execute();
		} else {
			if (welvonexDB == null) {
				welvonexDB = new DBHelper(EventInfoActivity.this);
				db = welvonexDB.getReadableDatabase();
			}

			// Offline path: shows the last cached event info, and with an empty table uiUpdate
			// leaves every field null.
			eventsDBList = welvonexDB.getEventInfo();
			initializeGUI();
			try {
				initilizeMap();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// App Indexing API client
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

	}

	/**
	 * This Class Call the Asynctask for fetch data from server url this class
	 * are extend by asynctask.
	 * 
	 * Status Cheak if(status.equalsIgnoreCase("success")) if Success then store
	 * the parsed events into the database
	 */
	private class Seprate_EventInfo extends AsyncTask<Void, Void, Void> {
		/**
		 * status starts as "" so that a null response or a JSON error falls to the failure branch
		 * instead of throwing on equalsIgnoreCase.
		 */
		JSONObject jsonObj = null;
		String status = "";
		String statusMsg = "";

		/** When Asynctask Execution class are start This method call First */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(EventInfoActivity.this,
					R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			// Cancelling the dialog only hides it; the task keeps running and onPostExecute still
			// builds the UI.
			pDialog.setCancelable(true);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			// This call replaces the previous priority: BACKGROUND (10) plus MORE_FAVORABLE (-1)
			// gives 9, slightly more favourable than plain background.
			android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND
							+ android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
			// creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			// making a request to url and getting response
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("api_access_token", accessToken));
			params.add(new BasicNameValuePair("event_id", eventId));

			// Posts the access token and event id read from the session; the code below treats a
			// null result as no response.
			String jsonStr = sh.makeServiceCall(sperate_url, ServiceHandler.POST,
					params);
			Log.d("Response: ", "> " + jsonStr);

			if (jsonStr != null) {
				try {
					jsonObj = new JSONObject(jsonStr);
					// getString throws if "status" is absent, leaving status at ""; if only "msg"
					// is absent, status is kept and statusMsg stays empty.
					status = jsonObj.getString("status");
					statusMsg = jsonObj.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// Only a successful response replaces the cache: the table is cleared, the parsed list
			// inserted, then reread, so a failure keeps the old rows.
			if (status.equalsIgnoreCase("success")) {
				eventParser = new EventInfoParser();
				eventsList = eventParser.EventInfo_Parser(jsonStr);
				welvonexDB.clearEventInfoTable();
				welvonexDB.insertEventInfo(eventsList, db);
				eventsDBList = welvonexDB.getEventInfo();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed before the UI is built so it does not cover the filled
			// views.
			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}
			/**
			 * check status if success build the UI and the map
			 */
			if (status.equalsIgnoreCase("success")) {

				if (pDialog != null) {
					pDialog.dismiss();
					pDialog = null;
				}
				initializeGUI();
				try {
					initilizeMap();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {

				if (pDialog != null) {
					pDialog.dismiss();
					pDialog = null;
				}
				// After the toast the UI is still built from whatever the cache already holds, so
				// earlier data stays visible.
				Toast.makeText(getApplicationContext(),
						statusMsg.length() > 0 ? statusMsg : "Unable to load event info",
						Toast.LENGTH_SHORT).show();
				initializeGUI();
				try {
					initilizeMap();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Initialize UI Variable and Component
	 */
	private void initializeGUI() {

		/**
		 * Initialize TypeFace Variable
		 */
		typeFace = Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf");

		// Click listeners are attached here, so the back controls and map link do nothing until
		// one of the load paths has called initializeGUI.
		back_edt_eventinfo_layout = (LinearLayout) findViewById(R.id.back_edt_eventinfo_layout);
		back_edt_eventinfo_layout.setOnClickListener(this);

		event_info_heading2 = (TextView) findViewById(R.id.event_info_heading2);
		event_info_heading2.setTypeface(typeFace);

		back_edt_eventinfo = (ImageView) findViewById(R.id.back_edt_eventinfo);
		back_edt_eventinfo.setOnClickListener(this);

		/**
		 * Initialize Componetns and set to Font Style
		 */
		event_info_heading = (TextView) findViewById(R.id.event_info_heading);
		event_info_heading.setTypeface(typeFace);
		event_desc = (TextView) findViewById(R.id.event_desc);
		event_desc.setTypeface(typeFace);
		event_date = (TextView) findViewById(R.id.event_date);
		event_date.setTypeface(typeFace);
		event_venue = (TextView) findViewById(R.id.event_venue);
		event_venue.setTypeface(typeFace);
		event_email = (TextView) findViewById(R.id.event_email);
		event_email.setTypeface(typeFace);
		event_website = (TextView) findViewById(R.id.event_website);
		event_website.setTypeface(typeFace);
		event_sub = (TextView) findViewById(R.id.event_sub);
		event_sub.setTypeface(typeFace);

		event_image_organizer = (ImageView) findViewById(R.id.event_image_organizer);
		// Set INVISIBLE here; uiUpdate loads the logo into it without changing its visibility.
		event_image_organizer.setVisibility(View.INVISIBLE);

		click_map_link = (TextView) findViewById(R.id.click_map_link);
		click_map_link.setOnClickListener(this);

		// //// Get Event List
		if (welvonexDB == null) {
			welvonexDB = new DBHelper(EventInfoActivity.this);
			db = welvonexDB.getReadableDatabase();
		}

		// Rereads the table so the views match the current cache whichever path called this.
		eventsDBList = welvonexDB.getEventInfo();
		uiUpdate();

	}

	void uiUpdate() {
		// Only the first row is used; with an empty list the fields keep their earlier values and
		// the views show those.
		if (eventsDBList.size() > 0) {

			SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// A yyyy-MM-dd value is reformatted as dd MMM yyyy, with the month as its short
				// name such as Mar; text that fails to parse is shown unchanged.
				d = curFormater.parse(eventsDBList.get(0).getEvent_start());
			} catch (ParseException e) {
				e.printStackTrace();
				d = null;
			}

			// millis is used only when d is non-null; otherwise the raw stored string is
			// displayed.
			long millis = d != null ? d.getTime() : 0;
			String dateString = d != null ? new SimpleDateFormat("dd MMM yyyy")
					.format(new Date(millis)) : eventsDBList.get(0).getEvent_start();

			SimpleDateFormat curFormater1 = new SimpleDateFormat("yyyy-MM-dd");
			try {
				d1 = curFormater1.parse(eventsDBList.get(0).getEvent_end());
			} catch (ParseException e) {
				e.printStackTrace();
				d1 = null;
			}

			long millis1 = d1 != null ? d1.getTime() : 0;
			String dateString1 = d1 != null ? new SimpleDateFormat("dd MMM yyyy")
					.format(new Date(millis1)) : eventsDBList.get(0).getEvent_end();

			// GET DATA INTO THE ARRAYLIST
			eventInfoHeading = (eventsDBList.get(0)).getEvent_name();
			eventDesc = (eventsDBList.get(0)).getEvent_description();
			// Shown as "start - end", each half reformatted or raw as decided above.
			eventDate = dateString + " - " + dateString1;
			eventVenue = (eventsDBList.get(0)).getEvent_city();
			eventEmail = (eventsDBList.get(0)).getContact_email();
			eventWebsite = (eventsDBList.get(0)).getWebsite();

			eventSubHeading = (eventsDBList.get(0)).getEvent_location();
			event_info_head2 = (eventsDBList.get(0)).getXtra1();

			// parseDouble throws NumberFormatException for empty or non-numeric coordinate text,
			// and nothing in uiUpdate catches it.
			latitude = Double.parseDouble((eventsDBList.get(0)).getEvent_latitude());
			longitude = Double.parseDouble((eventsDBList.get(0))
					.getEvent_longitude());
			eventLocation = new LatLng(Double.parseDouble((eventsDBList.get(0))
					.getEvent_latitude()), Double.parseDouble((eventsDBList
					.get(0)).getEvent_longitude()));

			// Logo URL is the web-service base, then the logo path, then the stored file name of
			// the first row.
			eventLogoURL = constant.WEBSERVICE_URL
					+ constant.EVENT_LOGO_URL
					+ (eventsDBList.get(0)).getEvent_logo();
		}

		// SET DATA INTO THE COMPONENTS
		event_info_heading.setText(eventInfoHeading);
		event_desc.setText(eventDesc);
		event_date.setText(eventDate);
		event_venue.setText(eventVenue);

		event_info_heading2.setText(event_info_head2);

		event_email.setText(eventEmail);
		event_website.setText(eventWebsite);

		event_sub.setText(eventSubHeading);

		// Loads the logo URL into the organizer image through the app's Picasso wrapper.
		PicassoTrustAll.getInstance(EventInfoActivity.this).load(eventLogoURL)
		.into(event_image_organizer);
	}

	@Override
	public void onClick(View v) {
		// The back arrow and its surrounding layout both close the screen, using a slide
		// transition applied after finish.
		if (v == back_edt_eventinfo || v == back_edt_eventinfo_layout) {
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		} else if (v == click_map_link) {
			// Put in the URI containing geographic data
			String mapUrl = "geo:" + latitude + "," + longitude;

			// Append a string starting with ?q= to define a query
			// Here it's a (lat, long) pair
			String queryAppend = "?q="
					+ Uri.encode(latitude + "," + longitude + "()");

			// Append a zoom level from 0 to 23
			String zoomLevel = "&z=16";
			// For latitude 12.5 and longitude 77.25 this yields
			// geo:12.5,77.25?q=12.5%2C77.25()&z=16, because Uri.encode escapes the comma but keeps
			// the parentheses.
			Uri uri = Uri.parse(mapUrl + queryAppend + zoomLevel);
			Intent mapCall = new Intent(Intent.ACTION_VIEW, uri);

			startActivity(mapCall);

		}
	}

	/**
	 * Request the map from the map fragment
	 */

	private void initilizeMap() {

		SupportMapFragment map_fragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		// The map arrives later through onMapReady; both callers wrap this in try/catch, so a
		// missing fragment is only printed.
		map_fragment.getMapAsync(this);

	}

	@Override
	protected void onDestroy() {
		// Mixpanel Flush
		mixpanel.flush();
		super.onDestroy();
	}

	/**
	 * App Indexing API action for this page.
	 */
	public Action getIndexApiAction() {
		// Builds a completed VIEW action describing this page for App Indexing.
		Thing object = new Thing.Builder()
				.setName("EventInfo Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
				.build();
		return new Action.Builder(Action.TYPE_VIEW)
				.setObject(object)
				.setActionStatus(Action.STATUS_TYPE_COMPLETED)
				.build();
	}

	@Override
	public void onStart() {
		super.onStart();

		// Connected here and disconnected in onStop, so the client is only connected while the
		// activity is started.
		client.connect();

	}

	@Override
	public void onStop() {
		super.onStop();

		client.disconnect();
	}

	@Override
	public void onMapReady(GoogleMap map) {
		// A tap anywhere on the map opens the same geo URI as the map link, built from the stored
		// coordinates rather than the tapped point.
		map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

		@Override
				public void onMapClick(LatLng point) {
					// Create a Uri from an intent string. Use the result to
					// create an Intent.

					String mapUrl = "geo:" + String.valueOf(latitude) + ","
							+ String.valueOf(longitude);

					// Append a string starting with ?q= to define a query
					// Here it's a (lat, long) pair
					String queryAppend = "?q="
							+ Uri.encode(String.valueOf(latitude)
									+ ","
									+ String.valueOf(longitude)
									+ "()");

					// Append a zoom level from 0 to 23
					String zoomLevel = "&z=16";
					Uri uri = Uri.parse(mapUrl + queryAppend + zoomLevel);

					Intent mapCall = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(mapCall);
				}

			});

			if (eventLocation != null) {
				// Marks the venue, jumps the camera to zoom 15, then animates out to zoom 14 over
				// 2000 ms.
				map.addMarker(new MarkerOptions().position(eventLocation)).setVisible(
						true);
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(eventLocation, 15));
				map.animateCamera(CameraUpdateFactory.zoomTo(14), 2000, null);
			}

			// Hides the zoom controls, compass and my-location button, so the map stays a static
			// preview whose taps hand off to an external map app.
			UiSettings uiSettings = map.getUiSettings();
			uiSettings.setZoomControlsEnabled(false);
			uiSettings.setCompassEnabled(false);
			uiSettings.setMyLocationButtonEnabled(false);

			if (map == null) {
				Toast.makeText(getApplicationContext(),
						"Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
			}

	}
}
