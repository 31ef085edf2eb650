/*
 * Lists the entries of one choice page in a grid and opens them. Entries without a folder name
 * open in PdfViewerActivity; entries with one open MyChoiceFolderActivity. onCreate reads the
 * "url" and "page" extras, derives Tag from the url, and records a Mixpanel event. If a connection
 * is available it then runs GetDownloadDetails, and pull-to-refresh runs the same task again. That
 * task posts to the url, parses the reply with MychoiceParser on a background thread and rebuilds
 * the grid adapter on the UI thread. A granted permission result starts DownloadFileFromURL, which
 * streams a PDF to external storage behind a percentage progress dialog.
 */
package com.welvonex.dhl_app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.adapters.ChoiceListAdapter;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.data.ChoiceFolder;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.MychoiceParser;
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

public class MyChoiceActivity extends AppCompatActivity  implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

	private ImageView back_img_download;
	private LinearLayout back_download_layout;
	GridView download_list;
	private ProgressDialog pDialog, pDialogDownload;
	/**
	 * The page endpoint comes from the "url" extra and is posted to by GetDownloadDetails; it
	 * stays "" if reading the extras fails.
	 */
	private String getDownloadUrl = "";
	/**
	 * Replaced wholesale by each fetch. The click listener indexes it by grid position, which
	 * matches because the adapter is built from the same list.
	 */
	private ArrayList<ChoiceFolder> downloadList1 = new ArrayList<ChoiceFolder>();
	private MychoiceParser downloadParser;
	/**
	 * Base for PDF links; the click path appends Tag, "/" and the file name, while the download
	 * path appends pdfName.
	 */
	String downloadPdfUrl = ApiConstant.baseUrl+"uploads/pdf/";
	private String pdfName;

	private ChoiceListAdapter adapter;

	private ConnectionDetector cd;
	SwipeRefreshLayout swipeLayout;

	private DBHelper welvonexDB;
	private SQLiteDatabase db;
	private String title;
	/**
	 * Tag is the url with ApiConstant.baseUrl1 removed. For example, baseUrl1 + "iam_first_choice"
	 * gives "iam_first_choice". It is used as a path segment and is passed to the parser and the
	 * adapter.
	 */
	String Tag;

	MixpanelAPI mixpanel;

	Constants constant;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);

		cd = new ConnectionDetector(getApplicationContext());
		// Any failure here leaves getDownloadUrl at "" and Tag or title null, rather than stopping
		// the activity. replaceAll treats baseUrl1 as a regular expression.
		try {

			getDownloadUrl = getIntent().getExtras().getString("url");
			title = getIntent().getExtras().getString("page");

			Tag = getDownloadUrl.replaceAll(ApiConstant.baseUrl1, "");


		} catch (Exception e) {
			e.printStackTrace();
		}
		welvonexDB = new DBHelper(MyChoiceActivity.this);
		// Opened for writing here and closed in onDestroy.
		db = welvonexDB.getWritableDatabase();

		constant = new Constants();

		/**
		 * To Track Mixpannel
		 **/
		String MIXPANEL_TOKEN = Constants.PROJECT_TOKEN;
		// The project token selects the Mixpanel project; queued events are pushed by the flush in
		// onDestroy.
		mixpanel = MixpanelAPI
				.getInstance(getApplicationContext(), MIXPANEL_TOKEN);

		try {
			JSONObject props = new JSONObject();
			// The profile values are read from static fields on MainActivity, so they are whatever
			// that activity last stored.
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);

			mixpanel.track("Download Page Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setEnabled(true);
		swipeLayout.setOnRefreshListener(MyChoiceActivity.this);
		
		back_img_download = (ImageView) findViewById(R.id.back_img_download);
		back_img_download.setOnClickListener(this);

		TextView tetTitle = (TextView) findViewById(R.id.txtTitle);
		tetTitle.setText(title);

		back_download_layout = (LinearLayout) findViewById(R.id.back_download_layout);
		back_download_layout.setOnClickListener(this);

		download_list = (GridView) findViewById(R.id.download_list);
		download_list.setScrollingCacheEnabled(false);
		download_list.setAnimationCacheEnabled(false);

		// Without a connection nothing is fetched at startup and no message is shown, unlike
		// onRefresh.
		if (cd.isConnectingToInternet()) {
			new GetDownloadDetails().execute();
		}


		download_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



				// A null folder_name marks a file entry; any non-null value is treated as a
				// subfolder.
				if(downloadList1.get(position).getFolder_name() == null){

					Intent intent = new Intent(MyChoiceActivity.this, PdfViewerActivity.class);
					// For example, Tag "iam_first_choice" and file "a.pdf" give downloadPdfUrl +
					// "iam_first_choice/a.pdf".
					intent.putExtra("path", downloadPdfUrl + Tag+"/" +downloadList1.get(position).getFile_name());
					intent.putExtra("fileId",downloadList1.get(position).getId());
					intent.putExtra("folderName",downloadList1.get(position).getName());
					startActivity(intent);


				}
				else{
					Intent intent = new Intent(MyChoiceActivity.this, MyChoiceFolderActivity.class);
					intent.putExtra("folder name",downloadList1.get(position).getFolder_name());
					// Folder entries always open the iam_first_choice endpoint; the folder name is
					// passed both as "folder name" and as the page title.
					intent.putExtra("url", ApiConstant.baseUrl1 + "iam_first_choice");
					intent.putExtra("page",downloadList1.get(position).getFolder_name());
					startActivity(intent);

				}

			}

			private int checkSelfPermission(String permission) {
				return 0;
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v == back_download_layout || v == back_img_download) {
			finish();

			// Played after finish() so the closing screen slides out to the right.
			overridePendingTransition(R.anim.pull_in_left,R.anim.pull_out_right);

		}
	}

	@Override
	public void onRefresh() {
		// Offline, the spinner is stopped at once; online, it keeps running until
		// GetDownloadDetails.onPostExecute stops it.
		if (cd.isConnectingToInternet()) {
			new GetDownloadDetails().execute();
		} else {

			Toast t = Toast.makeText(getApplicationContext(),
					"No Internet Connection", Toast.LENGTH_LONG);
			t.show();

			swipeLayout.setRefreshing(false);

		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first grant result is checked before the download of downloadPdfUrl + pdfName
		// starts.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Log.v("TAG", "Permission: " + permissions[0] + "was " + grantResults[0]);
			// resume tasks needing this permission
			new DownloadFileFromURL()
			.execute(downloadPdfUrl + pdfName);
		}
	}

	private class GetDownloadDetails extends AsyncTask<Void, Void, Void> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Kept in a field so onPostExecute can dismiss it, then cleared to null.
			pDialog = new ProgressDialog(MyChoiceActivity.this,R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);

			pDialog.show();
		}

		/**
		 * Fetching the choice list from url
		 * */
		protected Void doInBackground(Void... args) {

			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			// Building Parameters
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(getDownloadUrl,
					ServiceHandler.POST, params);


			// The response comes from a POST with an empty parameter list; the endpoint alone
			// selects the content.
			Log.d("Response: ", "> " + jsonStr);
			downloadParser = new MychoiceParser();
			// A new list object replaces the old one on the background thread, and onPostExecute
			// wraps it in a fresh adapter.
			downloadList1 = downloadParser.ChoiceFolderList_Parser( jsonStr,Tag);


			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}
			// Stops the refresh spinner for both the initial load and a pull-to-refresh.
			swipeLayout.setRefreshing(false);
			// A new adapter is created on every fetch instead of refreshing the old one, so the
			// grid always shows the latest list.
			adapter = new ChoiceListAdapter(
					MyChoiceActivity.this, downloadList1,Tag);
			download_list.setAdapter(adapter);
			// android.R.id.empty is shown in place of the grid whenever the list has no entries.
			download_list.setEmptyView(findViewById(android.R.id.empty));
			Log.d("Created URL : ", ">>>>> " + getDownloadUrl);

		}

	}

	/**
	 * Background Async Task to download file
	 * */
	class DownloadFileFromURL extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialogDownload = new ProgressDialog(MyChoiceActivity.this,R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialogDownload.setMessage("Downloading file. Please wait...");
			pDialogDownload.setIndeterminate(false);
			// A maximum of 100 matches the whole-number percentages sent through publishProgress.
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
				// The first connection is used only to read the content length; url.openStream
				// opens a second connection for the data.
				URL url = new URL(f_url[0]);
				URLConnection connection = url.openConnection();
				connection.connect();
				// this will be useful so that you can show a typical 0-100%
				// progress bar
				int lenghtOfFile = connection.getContentLength();

				// download the file
				input = new BufferedInputStream(url.openStream(),
						8192);

				// The target directory under external storage is created if it does not yet exist.
				File f = new File(Environment.getExternalStorageDirectory()
						.toString() + "/CII-CFO/Downloads");

				if (!f.exists()) {
					f.mkdirs();
				}
				// Output stream
				output = new FileOutputStream(Environment
						.getExternalStorageDirectory().toString()
						+ "/CII-CFO/Downloads" + "/" + pdfName);

				byte data[] = new byte[1024];

				long total = 0;

				// Progress is (total * 100) / length in long arithmetic. For example, 512000 of
				// 1024000 bytes gives 50.
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					// After this onProgressUpdate will be called
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));

					// writing data to file
					output.write(data, 0, count);
				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();

			} catch (Exception e) {
				Log.e("Error: ", "Download failed", e);
				// The exception text is returned as the result, and onPostExecute treats any
				// non-null result as a failure.
				return e.toString();
			} finally {
				// Both streams are closed on every path, and errors raised while closing are
				// ignored.
				try {
					if (output != null) {
						output.close();
					}
				} catch (IOException ignored) {
				}
				try {
					if (input != null) {
						input.close();
					}
				} catch (IOException ignored) {
				}
			}

			// A null result signals a completed download.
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
		 * After completing background task Dismiss the progress bar dialog
		 * **/
		@Override
		protected void onPostExecute(String file_url) {

			// The bar is reset to zero before the dialog is dismissed.
			pDialogDownload.setProgress(0);
			if (pDialogDownload != null) {
				pDialogDownload.dismiss();
			}

			// A non-null result carries an error string, so only the failure toast is shown.
			if (file_url != null) {
				Toast.makeText(MyChoiceActivity.this, "Download failed", Toast.LENGTH_LONG)
				.show();
				return;
			}
			Toast.makeText(MyChoiceActivity.this, "Download completed- check folder CII-CFO/Downloads", Toast.LENGTH_LONG)
			.show();
		}

	}


	@Override
	protected void onDestroy() {
		/**
		 * To Flush the Data of Mixpannel
		 **/

		mixpanel.flush();
		// Mixpanel is flushed first, then the database opened in onCreate is closed before the
		// activity goes away.
		if (db != null) {
			db.close();
		}
		super.onDestroy();

	}
}
