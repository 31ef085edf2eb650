/*
 * Fetches a list of PDF entries from a server URL passed in the launching intent, shows them in a
 * list, and opens a tapped entry in PdfViewerActivity. onCreate reads the intent extras, opens the
 * database, sends a Mixpanel event and, when a connection is available, starts GetDownloadDetails.
 * That task posts to the URL off the UI thread, parses the reply into downloadList and binds it to
 * the list through an adapter. A separate task, DownloadFileFromURL, saves one PDF under
 * CII-CFO/Downloads on external storage with a progress dialog; it is started from
 * onRequestPermissionsResult once the first requested permission is granted.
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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.adapters.DownloadListAdapterNew;
import com.welvonex.dhl_app.adapters.RClstParser;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.data.Downloads;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
@SuppressLint("SdCardPath")
public class RecognitionListActivity extends Activity implements View.OnClickListener {

	private ImageView back_img_download;
	private LinearLayout back_download_layout;
	private ListView download_list;

	/**
	 * pDialog covers the list fetch and pDialogDownload covers a file download; each is created in
	 * its task's onPreExecute.
	 */
	private ProgressDialog pDialog, pDialogDownload;
	private RClstParser downloadParser;
	private DownloadListAdapterNew adapter;
	/**
	 * These defaults remain if reading the extras in onCreate throws part way through.
	 */
	private String getDownloadUrl = "", Tag, foldrname = "null";
	/**
	 * Shared base for the viewer path built on item click and for the download URL.
	 */
	String downloadPdfUrl = ApiConstant.baseUrl + "uploads/pdf/";
	/**
	 * Replaced as a whole by the background parse; until then it is the empty list created here.
	 */
	private ArrayList<Downloads> downloadList = new ArrayList<Downloads>();
	private SQLiteDatabase db;
	private DBHelper welvonexDB;
	private ConnectionDetector cd;
	/**
	 * Appended to downloadPdfUrl to form the download URL and also used as the local file name.
	 */
	private String pdfName;

	Constants constant;
	MixpanelAPI mixpanel;

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sidepdf);

		cd = new ConnectionDetector(getApplicationContext());

		try {

			getDownloadUrl = getIntent().getExtras().getString("url");
			foldrname = getIntent().getExtras().getString("folder");
			// Every match of ApiConstant.baseUrl1, read as a regular expression, is removed from
			// the URL; what remains becomes the folder segment of PDF paths and is handed to the
			// parser.
			Tag = getDownloadUrl.replaceAll(ApiConstant.baseUrl1, "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// database manipulation

		welvonexDB = new DBHelper(this);
		// The helper opened here is closed in onDestroy.
		db = welvonexDB.getWritableDatabase();

		constant = new Constants();
		final String token = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), token);
		try {
			// The user details come from static fields on MainActivity and are attached to the
			// page-load event.
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			mixpanel.track("Download Page Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		back_img_download = (ImageView) findViewById(R.id.back_img_download);
		back_img_download.setOnClickListener(this);

		back_download_layout = (LinearLayout) findViewById(R.id.back_download_layout);
		back_download_layout.setOnClickListener(this);

		download_list = (ListView) findViewById(R.id.download_list);
		download_list.setScrollingCacheEnabled(false);
		download_list.setAnimationCacheEnabled(false);

		// With no connection no request is made, so the list never gets an adapter on this screen.
		if (cd.isConnectingToInternet()) {
			new GetDownloadDetails().execute();
		}

		download_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

					// For an entry whose file name is a.pdf, the path is downloadPdfUrl + Tag +
					// "/a.pdf"; the entry's id and name travel with it as extras.
					String path = downloadPdfUrl + Tag + "/"
							+ downloadList.get(position).getFile_name();
					Intent intent = new Intent(RecognitionListActivity.this,
							PdfViewerActivity.class);
					intent.putExtra("path", path);
					intent.putExtra("fileId", downloadList.get(position).getId());
					intent.putExtra("folderName", downloadList.get(position).getName());

					startActivity(intent);

				}
			});
		}

	@Override
	public void onClick(View v) {
		// Both the back arrow and its surrounding layout close the screen.
		if (v == back_download_layout || v == back_img_download) {
			finish();
			// Called after finish so the slide animation applies to leaving this screen.
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}
	}


	@Override
	@SuppressLint("NewApi")
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    // Only the first result is checked, so the download starts whenever that permission was
	    // granted.
	    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	        Log.v("TAG","Permission: "+permissions[0]+ "was "+grantResults[0]);
	        // permission granted, so download...
			new DownloadFileFromURL().execute(downloadPdfUrl+pdfName);

			}
	  }

	@Override
	protected void onDestroy() {
		// Queued analytics events are sent before the screen goes away.
		mixpanel.flush();
		welvonexDB.close();
		super.onDestroy();
	}

	/**
	 * Streams one file from a URL to external storage, reporting percent progress to
	 * pDialogDownload.
	 */
	class DownloadFileFromURL extends AsyncTask<String, String, String> {
		 @Override
	        protected void onPreExecute() {
	            super.onPreExecute();


	            pDialogDownload = new ProgressDialog(RecognitionListActivity.this,
						R.style.Base_Theme_AppCompat_Dialog_Alert);

				pDialogDownload.setMessage("Downloading file. Please wait...");
				pDialogDownload.setIndeterminate(false);
				pDialogDownload.setMax(100);
				pDialogDownload.show();

	        }

		@Override
		protected String doInBackground(String... f_url) {
		    int count;
		    InputStream input = null;
		    OutputStream output = null;
		    try {
		        URL url = new URL(f_url[0]);
		        URLConnection conection = url.openConnection();
		        // This connection is used only to read the Content-Length header, which is -1 when
		        // the server does not send it.
		        conection.connect();
		        // getting file length
		        int lenghtOfFile = conection.getContentLength();


		        // input stream to read file - with 8k buffer
		        input = new BufferedInputStream(url.openStream(), 8192);

					// mkdirs creates any missing parent folders along the path.
					File root = new File(Environment.getExternalStorageDirectory().toString()+"/CII-CFO/Downloads");
					if (!root.exists()) {
						root.mkdirs();
					}

		        //Download the file
		        output = new FileOutputStream(Environment.getExternalStorageDirectory().toString()+"/CII-CFO/Downloads/"+pdfName);


		        byte data[] = new byte[1024];

		        long total = 0;

		        // Reads 1024-byte chunks until the stream reports -1 at its end.
		        while ((count = input.read(data)) != -1) {
		            total += count;
		            // publishing the progress....
		            // After this onProgressUpdate will be called
		            if (lenghtOfFile > 0) {
		                // total is a long, so total * 100 cannot overflow; for example 1024 bytes
		                // of a 2048-byte file publishes "50".
		                publishProgress("" + (int) (total * 100 / lenghtOfFile));
		            }

		            // writing data to file
		            output.write(data, 0, count);
		        }

		        // flushing output
		        output.flush();

		        // closing streams
		        output.close();
		        input.close();
		        return f_url[0];
		    } catch (Exception e) {
		        // Any failure is logged, and onPostExecute then reports that the download failed.
		        Log.e("Error: ", "Download failed", e);
		    } finally {
		        try {
		            if (output != null) output.close();
		        } catch (Exception e) {
		        }
		        try {
		            if (input != null) input.close();
		        } catch (Exception e) {
		        }
		    }

		    // Returns the URL on success and null on failure.
		    return null;
		}

		/**
		 * Runs on the UI thread with the percentage text built in doInBackground.
		 */
		protected void onProgressUpdate(String... progress) {
		    // setting progress percentage
					pDialogDownload.setProgress(Integer.parseInt(progress[0]));
		}
		
		@Override
		protected void onPostExecute(String file_url) {

			// Resetting first means a later download's dialog does not begin at the old
			// percentage.
			pDialogDownload.setProgress(0);
			pDialogDownload.dismiss();
			if (file_url == null) {
				Toast.makeText(RecognitionListActivity.this,
						"Download failed", Toast.LENGTH_LONG).show();
				return;
			}
			Toast.makeText(RecognitionListActivity.this,
					"Download completed- check folder CII-CFO/Downloads",
					Toast.LENGTH_LONG).show();
		}
	}
	
	
	/**
	 * Loads the entry list for getDownloadUrl and binds it to download_list.
	 */
	private class GetDownloadDetails extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog

			pDialog = new ProgressDialog(RecognitionListActivity.this,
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
			ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();

			// Sends a POST with an empty parameter list.
			String jsonStr = sh.makeServiceCall(getDownloadUrl,
					ServiceHandler.POST, values);
			Log.d("Response: ", "> " + jsonStr);

			downloadParser = new RClstParser();
			// Tag and foldrname from the intent are passed to the parser along with the raw
			// response.
			downloadList = downloadParser.DownloadsList_Parser(jsonStr, Tag, foldrname);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Dismiss the progress dialog
			if (pDialog != null) {
				pDialog.dismiss();
				// Cleared so that a later dismiss on this field is not repeated.
				pDialog = null;
			}
			adapter = new DownloadListAdapterNew(RecognitionListActivity.this,
					downloadList);
			download_list.setAdapter(adapter);

			// The android.R.id.empty view is shown in place of the list whenever the adapter has
			// no rows.
			download_list.setEmptyView(findViewById(android.R.id.empty));
			Log.d("Created URL : ", ">>>>> " + getDownloadUrl);
		}
	}

}
