/*
 * Lists the event's gallery images in a grid in which each folder appears as a single tile. With a
 * connection, GetGalleryDetails posts the session's access token and event id to the gallery
 * endpoint off the UI thread. On a success status it replaces the cached gallery table, and in
 * every case it then builds the grid from the database. Offline, the grid is built straight from
 * the cached rows. Both paths run the same folder-collapsing loop and give CustomGridTest the full
 * row list and the collapsed list. onDestroy cancels the task, dismisses the dialog and closes the
 * database.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.adapters.CustomGridTest;
import com.welvonex.dhl_app.data.Gallery;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.GalleryParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryActivity extends Activity implements View.OnClickListener {

	private String getGalleryUrl = "";

	private ImageView back_edt_gallery;

	private LinearLayout back_edt_gallery_layout;

	/**
	 * The field is static, so the reference can outlive this instance; onDestroy clears it only
	 * while it still belongs to this activity.
	 */
	public static GridView grid;
	private SessionManagement session;

	private String accessToken;
	private String event_id;
	private ProgressDialog pDialog;

	Constants constant;

	private CustomGridTest adapter;

	private GalleryParser galleryParser;
	private List<Gallery> galleryList = new ArrayList<Gallery>();
	private List<Gallery> galleryDBList;

	private SQLiteDatabase db;
	private DBHelper welvonexDB;

	private ArrayList<Gallery> galleryImageList = new ArrayList<Gallery>();
	private ConnectionDetector cd;
	private GetGalleryDetails galleryTask;
	
	//**************　Mixpanel AUDITING ***********//
	MixpanelAPI mixpanel;

	/**
	 * Holds the folder name of the last row kept by the collapsing loop, and is compared against
	 * each new named row.
	 */
	String foldername = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		cd = new ConnectionDetector(getApplicationContext());
		welvonexDB = new DBHelper(GalleryActivity.this);
		db = welvonexDB.getWritableDatabase();

		constant = new Constants();

		session = new SessionManagement(GalleryActivity.this.getApplicationContext());

		accessToken = session.getAccessToken();
		event_id = session.getEventId();
		getGalleryUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.GALLERY_URL; 
		
		//**************　Mixpanel AUDITING ***********//
		String projectToken = Constants.PROJECT_TOKEN; 
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);

		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			props.put("EventId", event_id);
			mixpanel.track("Event Info Page Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		welvonexDB = new DBHelper(GalleryActivity.this);
		galleryDBList = new ArrayList<Gallery>();

		back_edt_gallery = (ImageView) findViewById(R.id.back_edt_gallery);
		back_edt_gallery.setOnClickListener(this);
		
		back_edt_gallery_layout = (LinearLayout) findViewById(R.id.back_edt_gallery_layout);
		back_edt_gallery_layout.setOnClickListener(this);



		grid = (GridView) findViewById(R.id.gridview);

		// With no connection the task is never started, so pDialog stays null and onDestroy skips
		// the dismiss.
		boolean isInternetPresent = cd.isConnectingToInternet(); 

		if (isInternetPresent) {

			galleryTask = new GetGalleryDetails();
			galleryTask.execute();

		} else {
			galleryDBList = welvonexDB.getGalleryList(); 
			List<Gallery> galleryTempList = new ArrayList<Gallery>();

			// Rows with no folder (null or the literal "null") each become their own tile. A named
			// row is kept only if its folder has no '/' and differs, ignoring case, from the last
			// kept folder. For folders A, A, a, B/x, null, B the result is A, the null row, then
			// B: the second A and the a match the last kept name, and B/x contains a slash. Only
			// the last kept name is compared, so a folder that reappears after another one, as in
			// A, B, A, gets a second tile.
			for (int i = 0; i < galleryDBList.size(); i++) { 
				
				String folder_name = galleryDBList.get(i).getFolder_name();
				
				if(folder_name == null || folder_name.equals("null")) {

					galleryTempList.add(galleryDBList.get(i));
				}
				else if(!folder_name.equalsIgnoreCase(foldername) && !folder_name.contains("/")) {

					foldername = galleryDBList.get(i).getFolder_name();
					galleryTempList.add(galleryDBList.get(i));

				} 
			}
			adapter = new CustomGridTest(GalleryActivity.this, galleryDBList,galleryTempList,"gallery");
			grid.setAdapter(adapter);
		} 

	}

	@Override
	public void onClick(View v) {
		if(v == back_edt_gallery || v== back_edt_gallery_layout)
		{
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}
	}

	@Override
	protected void onDestroy() {
		if (galleryTask != null) {
			// Cancelling stops onPostExecute from running, because that method touches the grid
			// and the database, which are released below.
			galleryTask.cancel(true);
		}
		if (pDialog != null) {
			// Dismissing the dialog here keeps it from staying attached to a destroyed activity.
			pDialog.dismiss();
			pDialog = null;
		}
		// Another GalleryActivity may already have set the static grid, so only this instance's
		// own view is dropped.
		if (grid != null && grid.getContext() == this) {
			grid = null;
		}
		if (db != null) {
			db.close();
		}
		welvonexDB.close();
		super.onDestroy();
	}


	private class GetGalleryDetails extends AsyncTask<Void, Void, Void> {
		/**
		 * Stays false unless the response parses as JSON with a status of "success" in any case; a
		 * null or malformed response is caught and leaves it false.
		 */
		boolean listed;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(GalleryActivity.this,
					R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			// Because the dialog is not cancelable, the grid can't be used until onPostExecute or
			// onDestroy dismisses it.
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			List<NameValuePair> param = new ArrayList<NameValuePair>();

			param.add(new BasicNameValuePair("api_access_token", accessToken));
			param.add(new BasicNameValuePair("event_id", event_id));

			// request method code 2
			String jsonStr = sh.makeServiceCall(getGalleryUrl,
					ServiceHandler.POST, param);

			Log.d("Response: ", "> " + jsonStr);

			galleryParser = new GalleryParser();
			// The parsed list is written to the database only if the status check below sets
			// listed to true.
			galleryImageList = galleryParser.Gallery_Parser(jsonStr); 
			try {
				listed = new JSONObject(jsonStr).getString("status").equalsIgnoreCase("success");
			} catch (Exception e) {
				e.printStackTrace();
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

			// The table is emptied before the insert, so the grid shows exactly the latest
			// response. If the fetch failed, the cached rows are kept.
			if (listed) {
				welvonexDB.clearGalleryTable();

				welvonexDB.insertGalleryData(galleryImageList, db);
			}
			// The grid is always rebuilt from the database, so after a failed fetch it shows the
			// previously cached rows.
			galleryDBList = welvonexDB.getGalleryList(); 
			
			List<Gallery> galleryTempList = new ArrayList<Gallery>();

			for (int i = 0; i < galleryDBList.size(); i++) { 
				
				String folder_name = galleryDBList.get(i).getFolder_name();
				
				if(folder_name == null || folder_name.equals("null")) {

					galleryTempList.add(galleryDBList.get(i));
				} else if(!folder_name.equalsIgnoreCase(foldername) && !folder_name.contains("/")) {

					foldername = galleryDBList.get(i).getFolder_name();
					galleryTempList.add(galleryDBList.get(i));

				} 
			}
			adapter = new CustomGridTest(GalleryActivity.this, galleryDBList,galleryTempList,"gallery");
			grid.setAdapter(adapter);

			// When there are no rows, the grid shows the layout's android.R.id.empty view instead.
			grid.setEmptyView(findViewById(android.R.id.empty));
			Log.d("Created URL : ", ">>>>> " + getGalleryUrl);
		}
	}
	
}
