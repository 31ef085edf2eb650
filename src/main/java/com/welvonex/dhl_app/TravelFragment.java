/*
 * A travel screen that shows the signed-in user's hotel name from the local profile and a grid of
 * travel gallery images from the web service. On creation it sends a Mixpanel event with the
 * user's name, designation, email and city read from static fields on MainActivity. When a
 * connection is present, GetGalleryDetails posts the session access token to the travel gallery
 * endpoint in the background, parses the reply with TravelParser and binds the result to the grid
 * through CustomGrid in "travel" mode. Tapping an image records another Mixpanel event and opens
 * GalleryDetailActivity for that file.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.adapters.CustomGrid;
import com.welvonex.dhl_app.data.Gallery;
import com.welvonex.dhl_app.data.UserProfile;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.TravelParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelFragment extends Activity implements View.OnClickListener {

	private String getGalleryUrl = "";
	private ProgressDialog pDialog;
	GridView grid;
	private CustomGrid adapter;
	private TravelParser galleryParser;
	private DBHelper welvonexDB;
	private UserProfile userData;
	private SQLiteDatabase db;
	private List<Gallery> galleryList = new ArrayList<Gallery>();
	private ArrayList<Gallery> galleryImageList = new ArrayList<Gallery>();
	private ArrayList<Gallery> galleryDBList;
	String accessToken;
	SessionManagement session;
	private ConnectionDetector cd;
	private ImageView back_img_travel;
	private LinearLayout back_edt_travel;
	TextView room_detail_txt,room_mate_txt;
	Constants constant;
    MixpanelAPI mixpanel;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_fragment);

		cd = new ConnectionDetector(getApplicationContext());
		welvonexDB = new DBHelper(this);
		db = welvonexDB.getWritableDatabase();
		db.close();
		session = new SessionManagement(this);
		accessToken = session.getAccessToken();

		constant = new Constants();
		getGalleryUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.TRAVEL_GALLERY_URL;
        
        /* MixPanel Integration */
        mixpanel = MixpanelAPI.getInstance(this, Constants.PROJECT_TOKEN);
        
        try {
        	
        	String title_main = "Travel Page Loaded";
	        
	        
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			
			// The event name is fixed, while the properties identify the current user.
			mixpanel.track(title_main, props);
			
		} catch (JSONException e) {
		    Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}
		
		back_img_travel = (ImageView) findViewById(R.id.back_img_travel);
		back_img_travel.setOnClickListener(this);
		back_edt_travel = (LinearLayout) findViewById(R.id.back_edt_travel);
		back_edt_travel.setOnClickListener(this);
		welvonexDB = new DBHelper(this);
		galleryDBList = new ArrayList<Gallery>();
		userData = welvonexDB.getUserProfile();
		room_detail_txt=(TextView)findViewById(R.id.room_detail_txt);
		// The profile's room detail is shown as the hotel name, with "N/A" when it is null.
		if (userData.getRoom_detail() != null) {
			room_detail_txt.setText("Hotel Name: " + userData.getRoom_detail());
		} else {
			room_detail_txt.setText("Hotel Name: N/A");
		}

		room_mate_txt=(TextView)findViewById(R.id.room_mate_txt);
		
		grid = (GridView) findViewById(R.id.gridview);
		
		// When offline no request is made and no adapter is set, so the grid has no items to
		// click.
		if (cd.isConnectingToInternet()) {
			// Calling async task to get json
			new GetGalleryDetails().execute();
		}
		 
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// adapter is only assigned in onPostExecute, and the grid has no items before
				// that, so a click always finds a bound adapter.
				Gallery specificGallery = adapter.getImageFromList(position);

				
				// Each image gets its own event name built from the gallery item's name.
				String title = "Gallery Image View - "+specificGallery.getName();
				
				try {

					JSONObject props = new JSONObject();
					props.put("Name", MainActivity.sname);
					props.put("Designation", MainActivity.sdesig);
					props.put("Email", MainActivity.semail);
					props.put("City", MainActivity.scity);
					
					mixpanel.track(title, props);
					
				} catch (JSONException e) {
				    Log.e("MYAPP", "Unable to add properties to JSONObject", e);
				}
				
				Intent in = new Intent(TravelFragment.this,
						GalleryDetailActivity.class);
				// The file name and title identify the image to display; Checkflag "gallery" is
				// passed to the detail screen along with them.
				in.putExtra("specificImageName", specificGallery.getFile_name());
				in.putExtra("specificImageTitle", specificGallery.getName());
				in.putExtra("Checkflag", "gallery");
				startActivity(in);
			}
		});
	}

	@Override
	public void onClick(View v) {

		// Both the back arrow and its surrounding layout close the screen with a slide-out
		// transition.
		if (v == back_edt_travel || v == back_img_travel) {
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}

	}

	/**
	 * Async task class to get json by making HTTP call
	 * */
	private class GetGalleryDetails extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(TravelFragment.this,
					android.support.v7.appcompat.R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			// Unlike the survey screen, this dialog can be dismissed with back; the request still
			// finishes and the grid is still filled afterwards.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("api_access_token",
					accessToken));
			String jsonStr = sh.makeServiceCall(getGalleryUrl,
					ServiceHandler.POST, nameValuePairs);
			Log.d("Response: ", "> " + jsonStr);

			galleryParser = new TravelParser();
			// The parsed list replaces galleryImageList, which onPostExecute then reads on the UI
			// thread.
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

			/**
			 * Updating parsed JSON data into the grid
			 * */
			adapter = new CustomGrid(TravelFragment.this, galleryImageList,"travel");
			grid.setAdapter(adapter);
			// The layout's empty view is shown whenever the parsed list has no items.
			grid.setEmptyView(findViewById(android.R.id.empty)); 
			Log.d("Created URL : ", ">>>>> " + getGalleryUrl);
		}

	}

   
}
