/*
 * Shows a grid of gallery entries read from the local database, narrowed to one folder chosen by
 * the launching screen. onCreate reads the parentFolder, name and finalString extras, filters the
 * stored rows into a list for CustomGrid2, and wires a tap on a cell to GalleryDetailActivity. The
 * writable database handle opened in onCreate is closed in onDestroy, and the back icon or its
 * layout closes the screen with a slide animation.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.adapters.CustomGrid2;
import com.welvonex.dhl_app.data.Gallery;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.parsers.GalleryParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

public class GalleryPageActivity extends Activity implements View.OnClickListener {

	private ConnectionDetector cd;

	private List<Gallery> galleryList = new ArrayList<>();

	private String getGalleryUrl = "";

	// Sessoin Manager Class
	private SessionManagement session;

	private GalleryParser galleryParser;

	private ProgressDialog pDialog;

	// Constants class
	Constants constant;

	private String accessToken;

	// Database Helper
	private DBHelper welvonexDB;

	private SQLiteDatabase db;
	GridView grid;
	private CustomGrid2 adapter;
	private List<Gallery> galleryDBList;
	private ImageView back_edt_gallery;
	private LinearLayout back_edt_gallery_layout;
	private ArrayList<Gallery> galleryImageList = new ArrayList<>();
	private String event_id;
	MixpanelAPI mixpanel;
	TextView tvname;
	
	String parentFolder, finalString;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_gallery);

		// Connection detector object
		cd = new ConnectionDetector(getApplicationContext());

		welvonexDB = new DBHelper(this);
		// In this class the handle kept in db is used only by onDestroy, which closes it; the
		// gallery rows are read through welvonexDB.getGalleryList().
		db = welvonexDB.getWritableDatabase();
		// Constants initialized
		constant = new Constants();
		tvname=(TextView) findViewById(R.id.tvname);
		if (getIntent().hasExtra("parentFolder")) {
			parentFolder =  getIntent().getStringExtra("parentFolder");
			}
		if (getIntent().hasExtra("name")) {
			String name= getIntent().getStringExtra("name");
			try {
				// The title is the second slash-separated part of name, so "Photos/Day 1" shows
				// "Day 1"; a name with no slash gives a one-element array, parts[1] throws, the
				// exception is caught and the title keeps its layout text.
				String parts[] = name.split("/");
				tvname.setText(parts[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
		if (getIntent().hasExtra("finalString")) {
			finalString =  getIntent().getStringExtra("finalString");
			}

		// Session Manager
		session = new SessionManagement(getApplicationContext());

		accessToken = session.getAccessToken();

		event_id = session.getEventId();

		// url with folder name
		getGalleryUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.GALLERY_URL;

		welvonexDB = new DBHelper(this);

		galleryDBList = new ArrayList<>();

		back_edt_gallery = (ImageView) findViewById(R.id.back_edt_gallery);
		back_edt_gallery.setOnClickListener(this);
		back_edt_gallery_layout = (LinearLayout) findViewById(R.id.back_edt_gallery_layout);
		back_edt_gallery_layout.setOnClickListener(this);

		ImageView postBtn = (ImageView) findViewById(R.id.post_btn);
		grid = (GridView) findViewById(R.id.gridview);

		// fetch data from db
		galleryDBList = welvonexDB.getGalleryList();
		
		List<Gallery> list = new ArrayList<Gallery>();
		
		for(int i=0; i<galleryDBList.size();i++)
		{
			// For the folder "CPC 2015" (compared ignoring case) a row matches when its folder
			// name equals parentFolder ignoring case; any other folder is matched through
			// finalString below.
			if(parentFolder.equalsIgnoreCase("CPC 2015")){
			
			if(galleryDBList.get(i).getFolder_name()!=null && !galleryDBList.get(i).getFolder_name().equalsIgnoreCase(null) && galleryDBList.get(i).getFolder_name().equalsIgnoreCase(parentFolder))
			{
			list.add(galleryDBList.get(i));
			}
			}
			else{
				
				// The row's folder name must equal finalString ignoring case and also contain
				// parentFolder, and contains is case-sensitive: with parentFolder "Events" and
				// finalString "Events/Day1", the row "Events/Day1" matches, but "events/day1"
				// passes the first test and fails the second.
				if(galleryDBList.get(i).getFolder_name()!=null && !galleryDBList.get(i).getFolder_name().equalsIgnoreCase(null) && finalString.equalsIgnoreCase(galleryDBList.get(i).getFolder_name()) && galleryDBList.get(i).getFolder_name().contains(parentFolder))
				{
				list.add(galleryDBList.get(i));
				}
				}
		}

		adapter = new CustomGrid2(GalleryPageActivity.this, list);
		grid.setAdapter(adapter);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				Gallery specificImage = adapter.getImageFromList(position);

				Intent intImageDetail = new Intent(GalleryPageActivity.this,
						GalleryDetailActivity.class);
				intImageDetail.putExtra("specificImageName",
						specificImage.getFile_name());
				intImageDetail.putExtra("specificImageTitle",
						specificImage.getName());
				intImageDetail.putExtra("Checkflag", "gallery");
				// CustomGrid2.myList is a static field read at tap time, so it carries whatever
				// that class last stored there; the position goes along as an int.
				intImageDetail.putExtra("mylist", CustomGrid2.myList);
				intImageDetail.putExtra("position", position);
				startActivity(intImageDetail);
			}

		});

	}

	

	@Override
	protected void onDestroy() {
		if (db != null && db.isOpen()) {
			db.close();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View arg0) {

		// The icon and its surrounding layout share this listener, so a tap on either closes the
		// screen; the transition is set right after finish so that closing uses the slide
		// animation.
		if (arg0 == back_edt_gallery || arg0 == back_edt_gallery_layout) {
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}
	}
}
