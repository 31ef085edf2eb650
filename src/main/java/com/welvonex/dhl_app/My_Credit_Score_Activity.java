/*
 * Loads a web page in a WebView whose address comes from the first entry of a menu list fetched
 * from the server. When a connection is reported, onCreate starts GetMenuDetails and shows a
 * page-loading dialog; when offline, it shows a No Network toast instead. GetMenuDetails fetches
 * and parses the menu, replaces the stored menu table, reads it back and keeps the first row's
 * URL, which its onPostExecute loads. The page-loading dialog is dismissed by onPageFinished or,
 * when no URL was found, by onPostExecute.
 */
package com.welvonex.dhl_app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.data.MenuList;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.MenuParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class My_Credit_Score_Activity extends Activity implements View.OnClickListener{
	/**
	 * pDialog covers the page load and pDialog1 covers the menu request. Each is set to null once
	 * dismissed so that later dismiss checks skip it.
	 */
	private ProgressDialog pDialog,pDialogDownload,pDialog1;
	Constants constant;
	private ConnectionDetector cd;
	private ImageView back_edt_survey;
	private WebView browser;
	private LinearLayout back_edt_survey_layout;

	private DBHelper welvonexDB;
	private SQLiteDatabase db;
	private String getMenuUrl;
	private MenuParser menuParser;
	private ArrayList<MenuList> menuList = new ArrayList<MenuList>();
	private List<MenuList> eventsDBList;
	/**
	 * Starts empty so that, when no menu row is stored, the length check in onPostExecute skips
	 * loading.
	 */
	private String url = "";
	
	// Mixpanel Analytics
	MixpanelAPI mixpanel;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survey);
		
		// Mixpanel Integration
		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(
				getApplicationContext(), projectToken);
		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			mixpanel.track("My Credit Score Page Loaded", props);
			
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		} 

		back_edt_survey = (ImageView) findViewById(R.id.back_edt_survey);
		back_edt_survey.setOnClickListener(this);

		back_edt_survey_layout = (LinearLayout) findViewById(R.id.back_edt_survey_layout);
		back_edt_survey_layout.setOnClickListener(this);

		browser=(WebView) findViewById(R.id.webviewSponsors);


		cd = new ConnectionDetector(getApplicationContext());

		welvonexDB = new DBHelper(this);
		db = welvonexDB.getWritableDatabase();

		constant = new Constants();
		getMenuUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.GET_MENU_LIST;

		
		if (cd.isConnectingToInternet()) {
			// AsyncTask runs onPreExecute synchronously inside execute, so the request dialog
			// appears before the page dialog below.
			new GetMenuDetails().execute();
		} else {
			Toast.makeText(getApplicationContext(), "No Network",
					Toast.LENGTH_SHORT).show();
			
		}

		
		
		browser.getSettings().setLoadsImagesAutomatically(true);
		// JavaScript is enabled for the loaded page, and the annotation on onCreate suppresses the
		// matching lint warning.
		browser.getSettings().setJavaScriptEnabled(true);

		browser.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);

		// Shown only when online, since offline no page is loaded. It stays up until the first
		// page finishes.
		if(cd.isConnectingToInternet()){
			pDialog.show();
		}

		browser.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView currentView, String currentURL) {

				
				// The null check and reset are needed because onPostExecute may already have
				// dismissed this dialog, and because every later page load calls this method
				// again.
				if (pDialog != null) {
					pDialog.dismiss();
					pDialog = null; 
				}

			}
		});

	}


	@Override
	public void onClick(View v) {

		if (v == back_edt_survey || v== back_edt_survey_layout) {
			finish();
			// The slide animation replaces the default close transition.
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}



	}
	
	private class GetMenuDetails extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog1 = new ProgressDialog(My_Credit_Score_Activity.this);
			pDialog1.setMessage("Please wait...");
			pDialog1.setCancelable(false);
			pDialog1.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// No parameters are sent with this request.
			String jsonStr = sh.makeServiceCall(getMenuUrl, ServiceHandler.POST,
					params);

			Log.d("Response: ", "> " + jsonStr);

			menuParser = new MenuParser();
			menuList = menuParser.Menu_Parser(jsonStr);

			// This runs on the background thread. The stored menu rows are replaced by the parsed
			// list and then read back, so url comes from the database copy rather than from
			// menuList directly.
			welvonexDB.clearMenuTable();
			welvonexDB.insertMenuData(menuList, welvonexDB.getWritableDatabase());

			db = welvonexDB.getReadableDatabase();

			eventsDBList = welvonexDB.getMenuList();

			// Only the first row's URL is used, when at least one stored menu row exists.
			if (!eventsDBList.isEmpty()) {
				url = eventsDBList.get(0).getUrl();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			 
			// Dismiss the progress dialog
			if (pDialog1 != null) {
				pDialog1.dismiss();
				pDialog1 = null;
			}

			// url is set in doInBackground when a menu row exists, which AsyncTask completes
			// before calling onPostExecute.
			if (url.length() > 0) {
				browser.loadUrl(url);
			} else if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}

			Log.d("Created URL : ", ">>>>> " + getMenuUrl);
		}

	}
	
	@Override
	protected void onDestroy() {

		// mixpanel flush
		mixpanel.flush();
		welvonexDB.close();
		super.onDestroy();
	
	}
	
	
}
