/*
 * Posts an empty request to the list URL passed in the intent and shows the matching PDF entries
 * in a grid, with the page name as the title. Tag, derived from that URL, ties the parser, the
 * adapter and the PDF path to the same subfolder. Tapping an entry opens PdfViewerActivity with
 * the file's full URL, its id and its name.
 */
package com.welvonex.dhl_app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonex.dhl_app.adapters.DownloadListAdapter;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.data.Downloads;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.MychoicefolderParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * PDFs of one First Choice folder (extras "folder name", "url", "page" from MyChoiceActivity):
 * the entries of the url's list whose folder_name matches, each opened in PdfViewerActivity.
 */
public class MyChoiceFolderActivity extends AppCompatActivity implements View.OnClickListener {

	private ImageView back_img_download;
	private LinearLayout back_download_layout;
	private GridView download_list;
	private ProgressDialog pDialog;
	private ArrayList<Downloads> downloadList = new ArrayList<Downloads>();
	/**
	 * Tag is the url with ApiConstant.baseUrl1 removed; it names the subfolder under uploads/pdf/.
	 */
	private String getDownloadUrl = "", folderName, Tag;
	String downloadPdfUrl = ApiConstant.baseUrl + "uploads/pdf/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_choice_folder);

		getDownloadUrl = getIntent().getExtras().getString("url");
		folderName = getIntent().getExtras().getString("folder name");
		// replaceAll reads baseUrl1 as a regular expression and removes every match. For example,
		// if url is baseUrl1 followed by "brochures", Tag becomes "brochures".
		Tag = getDownloadUrl.replaceAll(ApiConstant.baseUrl1, "");

		((TextView) findViewById(R.id.txtTitle)).setText(getIntent().getExtras().getString("page"));
		back_img_download = (ImageView) findViewById(R.id.back_img_download);
		back_img_download.setOnClickListener(this);
		back_download_layout = (LinearLayout) findViewById(R.id.back_download_layout);
		back_download_layout.setOnClickListener(this);

		download_list = (GridView) findViewById(R.id.download_list);
		download_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyChoiceFolderActivity.this, PdfViewerActivity.class);
				// Continuing that example, a file named a.pdf opens at baseUrl +
				// "uploads/pdf/brochures/a.pdf". position indexes downloadList, the same list the
				// adapter shows.
				intent.putExtra("path", downloadPdfUrl + Tag + "/" + downloadList.get(position).getFile_name());
				intent.putExtra("fileId", downloadList.get(position).getId());
				// The "folderName" extra carries the entry's own name, not the folder this screen
				// was opened for.
				intent.putExtra("folderName", downloadList.get(position).getName());
				startActivity(intent);
			}
		});

		if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
			new GetFolderDetails().execute();
		} else {
			// When offline, no request is made and the grid stays without an adapter.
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

	private class GetFolderDetails extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MyChoiceFolderActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... args) {
			ServiceHandler sh = new ServiceHandler();
			// No parameters are sent; the url alone selects the list.
			String jsonStr = sh.makeServiceCall(getDownloadUrl, ServiceHandler.POST, new ArrayList<NameValuePair>());
			Log.d("Response: ", "> " + jsonStr);
			// The parser receives the folder name and Tag. The list it returns replaces the field
			// that item taps read.
			downloadList = new MychoicefolderParser().DownloadsList_Parser(jsonStr, Tag, folderName);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}
			download_list.setAdapter(new DownloadListAdapter(MyChoiceFolderActivity.this, downloadList, Tag));
			// Set after the adapter so an empty result shows the empty view instead of a blank
			// grid.
			download_list.setEmptyView(findViewById(android.R.id.empty));
		}
	}
}
