/*
 * Lists PDF documents fetched from a web service and opens the chosen one in a viewer. onCreate
 * reads the "url" and "page_id" extras, derives Tag from the url, logs an analytics event, wires
 * the back controls and pull-to-refresh, and starts GetDownloadDetails when online; onRefresh runs
 * the same fetch. GetDownloadDetails posts to the url on a background thread, replaces
 * downloadList with the parsed result, then rebinds a fresh adapter on the UI thread. Item taps
 * build a PDF path from downloadPdfUrl, Tag and the item's file name. A granted permission result
 * starts DownloadFileFromURL, which streams a file into external storage while a dialog shows
 * percent progress.
 */
package com.welvonex.dhl_app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.adapters.DownloadListAdapterNew;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.data.Downloads;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.DownloadsCorporateCommunicationParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SideMenuPDFActivity extends Activity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {

	private ListView download_list;
	private ProgressDialog pDialog;
	ProgressDialog pDialogDownload;
	private ConnectionDetector cd;
	/**
	 * Replaced as a whole by each fetch; item clicks index into it by list position, so it must
	 * hold the same items the adapter shows.
	 */
	private ArrayList<Downloads> downloadList = new ArrayList<Downloads>();
	private SQLiteDatabase db;
	private DBHelper welvonexDB;
	private DownloadListAdapterNew adapter;
	private DownloadsCorporateCommunicationParser downloadParser;
	private ImageView back_img_download;
	private LinearLayout back_download_layout;

	/**
	 * Serves both as the POST target and as the source of Tag; it stays empty if the intent
	 * carries no extras.
	 */
	private String getDownloadUrl = "";
	private String page_id="";
	/**
	 * The request url with baseUrl1 removed; it is used as a folder segment in viewer paths and
	 * passed to the parser.
	 */
	String Tag;
	private String pdfName;

	/**
	 * Base folder for PDF files on the server; per-item paths append Tag and a file name to it.
	 */
	String downloadPdfUrl=ApiConstant.baseUrl+"uploads/pdf/";
	SwipeRefreshLayout swipeLayout;
	Constants constant;
	MixpanelAPI mixpanel;



	@Override
	@TargetApi(Build.VERSION_CODES.M)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sidepdf);


		cd = new ConnectionDetector(
				getApplicationContext());
		try {

			// If the intent has no extras this throws, the catch below logs it, and the fields
			// keep their defaults (Tag stays null).
			getDownloadUrl = this.getIntent().getExtras().getString("url");
			page_id=this.getIntent().getExtras().getString("page_id");
			// replaceAll treats baseUrl1 as a regular expression and removes every match.
			Tag = getDownloadUrl.replaceAll(ApiConstant.baseUrl1, "");

		}catch (Exception e){
			e.printStackTrace();
		}



		// For creating required database and tables
		welvonexDB = new DBHelper(this);
		// The helper is closed in onDestroy.
		db = welvonexDB.getWritableDatabase();

		constant = new Constants();
		String projectToken = Constants.PROJECT_TOKEN;
		// The same instance is flushed in onDestroy.
		mixpanel = MixpanelAPI.getInstance(this.getApplicationContext(), projectToken);

		try {

			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City",MainActivity.scity);
			// The user properties come from static fields of MainActivity.
			mixpanel.track("Download Page Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		// Pull-to-refresh for the download list
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setEnabled(true);
		swipeLayout.setOnRefreshListener(this);


		// To navigate back to previous page, we click on imageview and layout also.
		back_img_download = (ImageView)findViewById(R.id.back_img_download);
		back_img_download.setOnClickListener(this);
		back_download_layout = (LinearLayout) findViewById(R.id.back_download_layout);
		back_download_layout.setOnClickListener(this);

		// For initializing widgets and listener of download list.
		download_list = (ListView) findViewById(R.id.download_list);
		download_list.setScrollingCacheEnabled(false);
		download_list.setAnimationCacheEnabled(false);

		// Getting download list from webservice if network available.
		if (cd.isConnectingToInternet()) {
			// When offline at launch no adapter is set; the list fills only after a later
			// pull-to-refresh while online.
			new GetDownloadDetails().execute();
		}

		download_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// On item click of download list it will navigate to PdfViewerActivity screen.
					Intent corporteIntent = new Intent(SideMenuPDFActivity.this,
							PdfViewerActivity.class);

					// With Tag "events" and file name "a.pdf", the path ends in
					// "uploads/pdf/events/a.pdf".
					corporteIntent.putExtra("path",downloadPdfUrl+Tag+"/"+ downloadList.get(position).getFile_name());
					corporteIntent.putExtra("type","pdf");
					corporteIntent.putExtra("fileId",downloadList.get(position).getId());
					startActivity(corporteIntent);

				}

			private int checkSelfPermission(String permission) {
				return 0;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// To navigate back to previous page, we click on imageview and layout also.
		if (v == back_download_layout || v == back_img_download) {

			// overridePendingTransition must follow finish so the exit slides out to the right.
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}

	}

	@Override
	public void onRefresh() {

		// Refreshing download list if network available
		if (cd.isConnectingToInternet()) {
			new GetDownloadDetails().execute();

		} else {

				// Displaying no internet connection message if network not available.
			Toast.makeText(getApplicationContext(),
					"No Internet Connection", Toast.LENGTH_LONG).show();
			// No task runs in this branch, so the spinner has to be stopped here.
			swipeLayout.setRefreshing(false);
		}
	}

	// Fetches the download list from webservice.
	private class GetDownloadDetails extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new non-cancelable dialog is created on each run; onPostExecute dismisses it and
			// clears the field.
			pDialog = new ProgressDialog(SideMenuPDFActivity.this,R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			ArrayList<NameValuePair> nameValueParis = new ArrayList<NameValuePair>();
			// The request is a POST with no parameters; the raw response, which may be null, is
			// handed to the parser unchanged.
			String jsonStr = sh.makeServiceCall(getDownloadUrl,
					ServiceHandler.POST, nameValueParis);

			Log.d("Response: ", "> " + jsonStr);
			downloadParser = new DownloadsCorporateCommunicationParser();
			// Runs off the UI thread; onPostExecute builds a new adapter from the list assigned
			// here.
			downloadList = downloadParser.DownloadsList_Parser(jsonStr,Tag);

			return null;
		}

		// After fetching data from webservice, refresh the list adapter.
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Dismissing the progress dialog
			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}

			swipeLayout.setRefreshing(false);
			// A new adapter is built on every fetch instead of notifying the old one.
			adapter = new DownloadListAdapterNew(SideMenuPDFActivity.this, downloadList);
			download_list.setAdapter(adapter);
			// The android.R.id.empty view is shown whenever the list has no items.
			download_list.setEmptyView(findViewById(android.R.id.empty));
			Log.d("Created URL : ", ">>>>> " + getDownloadUrl);
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// After granting permission for external storage we start downloading the file.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only the first result is checked, whatever the request code.
		if (grantResults[0]== PackageManager.PERMISSION_GRANTED){

			Log.v("TAG", "Permission: " + permissions[0]+ "was " + grantResults[0]);
			// This url is downloadPdfUrl plus pdfName, without the Tag folder that viewer paths
			// use.
			new DownloadFileFromURL().execute(downloadPdfUrl+pdfName);
		}


	}


	class DownloadFileFromURL extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialogDownload = new ProgressDialog(SideMenuPDFActivity.this,R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialogDownload.setMessage("Downloading file. Please wait...");
			pDialogDownload.setIndeterminate(false);
			// The maximum of 100 matches the whole-percent values sent by publishProgress.
			pDialogDownload.setMax(100);
			pDialogDownload.show();
		}

		/**
		 * Downloading file in background thread
		 * */
		@Override
		protected String doInBackground(String... f_url) {
			int count;
			InputStream input = null;
			OutputStream output = null;
			try {
				URL url = new URL(f_url[0]);
				URLConnection connection = url.openConnection();
				// This connection only supplies the content length; the bytes are read through a
				// second stream opened by url.openStream().
				connection.connect();
				// this will be useful so that you can show a tipical 0-100%
				// progress bar
				int lenghtOfFile = connection.getContentLength();

				// download the file
				input = new BufferedInputStream(url.openStream(),
						8192);


				// Files go to CII-CFO/Downloads under external storage; mkdirs also creates
				// CII-CFO when it is missing.
				File myDir = new File(Environment.getExternalStorageDirectory().toString()+"/CII-CFO/Downloads");

				if(!myDir.exists()){
					myDir.mkdirs();
				}
				// Output stream
				output = new FileOutputStream(Environment
						.getExternalStorageDirectory().toString()
						+ "/CII-CFO/Downloads/"+pdfName);

				byte data[] = new byte[1024];

				long total = 0;

				// read returns -1 at end of stream and otherwise fills at most the 1024-byte
				// buffer.
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....

					if (lenghtOfFile > 0) {
						// total is a long, so total*100 cannot overflow; 512 bytes of 2048 gives
						// 25. When the length is unknown (-1) no progress is published.
						publishProgress(""+(int)((total*100)/lenghtOfFile));
					}

					// writing data to file
					output.write(data, 0, count);
				}

				// flushing output and closing the streams
				output.flush();
				output.close();
				input.close();
				// Returning the url tells onPostExecute the download succeeded.
				return f_url[0];

			} catch (Exception e) {
				// Failures are logged, and onPostExecute receives null for them.
				Log.e("Error: ", "Download failed", e);
			} finally {
				try {
					// The streams may already be closed by the success path; IOExceptions from
					// closing them again are ignored.
					if (output != null) output.close();
				} catch (IOException ignored) {
				}
				try {
					if (input != null) input.close();
				} catch (IOException ignored) {
				}
			}

			// Reached only after an exception, so onPostExecute shows the failure toast.
			return null;
		}

		/**
		 * Updating progress bar
		 * */
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			pDialogDownload.setProgress(Integer.parseInt(progress[0]));
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after the file was downloaded
			pDialogDownload.setProgress(0);
			pDialogDownload.dismiss();
			// A non-null value means doInBackground finished the whole copy.
			if (file_url != null) {
				Toast.makeText(SideMenuPDFActivity.this,"Download completed- check folder CII-CFO/Downloads",Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(SideMenuPDFActivity.this,"Download failed",Toast.LENGTH_LONG).show();
			}
		}
 	}


	@Override
	protected void onDestroy() {
		// Flushing sends queued analytics events before the activity goes away.
		mixpanel.flush();
		welvonexDB.close();
		super.onDestroy();
	}


}
