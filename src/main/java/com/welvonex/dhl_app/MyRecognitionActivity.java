/*
 * Lists the marketing_programs folders in a grid and opens the chosen folder's file list. onCreate
 * wires the back controls and the grid's click handler. Then, but only when a connection is found,
 * it starts GetFolders. GetFolders shows a blocking progress dialog, POSTs to the folder url with
 * no parameters, parses the reply into folderList and gives that list to the grid adapter. The
 * grid click reads folderList by position, so it relies on the adapter being built from the same
 * list the task assigned.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welvonex.dhl_app.adapters.MyRecognitionListAdapter;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.data.RcognitionFolder;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.MyRecognitionParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * WeCare tile of My Connect: the folders of the marketing_programs documents. A folder opens
 * RecognitionListActivity, which lists that folder's PDFs from the same url.
 */
public class MyRecognitionActivity extends Activity implements View.OnClickListener {

	private ImageView back_img_download;
	private LinearLayout back_download_layout;
	private GridView download_list;
	private ProgressDialog pDialog;
	private GetFolders getFoldersTask;
	private ArrayList<RcognitionFolder> folderList = new ArrayList<RcognitionFolder>();
	/**
	 * Sent both to the folder request and, as the "url" extra, to the list screen, so both screens
	 * talk to the same endpoint.
	 */
	private String getDownloadUrl = ApiConstant.baseUrl1 + "marketing_programs";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_recognition);

		back_img_download = (ImageView) findViewById(R.id.back_img_download);
		back_img_download.setOnClickListener(this);
		back_download_layout = (LinearLayout) findViewById(R.id.back_download_layout);
		back_download_layout.setOnClickListener(this);

		download_list = (GridView) findViewById(R.id.download_list);
		download_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyRecognitionActivity.this, RecognitionListActivity.class);
				intent.putExtra("url", getDownloadUrl);
				intent.putExtra("folder", folderList.get(position).getFolder_name());
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// Offline, no task runs and no adapter is set, so the grid stays blank and its empty view
		// is never attached.
		if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
			getFoldersTask = new GetFolders();
			getFoldersTask.execute();
		} else {
			Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == back_download_layout || v == back_img_download) {
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}
	}

	@Override
	protected void onDestroy() {
		if (getFoldersTask != null) {
			// cancel(false) lets a running request finish but makes AsyncTask skip onPostExecute,
			// so the grid of a destroyed screen is never touched. The dialog is dismissed here
			// because the skipped callback would have done it.
			getFoldersTask.cancel(false);
			getFoldersTask = null;
		}
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
		super.onDestroy();
	}

	private class GetFolders extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MyRecognitionActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			// Not cancelable, so the user cannot back out while the request runs; onPostExecute or
			// onDestroy must dismiss it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... args) {
			ServiceHandler sh = new ServiceHandler();
			String jsonStr = sh.makeServiceCall(getDownloadUrl, ServiceHandler.POST, new ArrayList<NameValuePair>());
			Log.d("Response: ", "> " + jsonStr);
			// Runs off the UI thread and replaces the list as a whole; the grid only sees the new
			// list once onPostExecute builds the adapter.
			folderList = new MyRecognitionParser().FolderList_Parser(jsonStr);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}
			download_list.setAdapter(new MyRecognitionListAdapter(MyRecognitionActivity.this, folderList));
			// The empty view is attached only after the first load, so the empty state appears
			// only once the server has answered.
			download_list.setEmptyView(findViewById(android.R.id.empty));
		}
	}
}
