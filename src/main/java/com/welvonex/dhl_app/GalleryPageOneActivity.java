/*
 * Shows a grid of the gallery entries whose folder name equals the parentFolder extra, ignoring
 * case, through CustomGrid3. onCreate loads every stored row, filters them, also builds myList
 * with one entry per folder name sorted by folder name, and hands the filtered list and
 * parentFolder to the adapter. A tap opens GalleryDetailNewActivity with the tapped entry's folder
 * name. The back icon or its layout finishes with a slide animation, and onDestroy closes the
 * database handle opened here.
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
import com.welvonex.dhl_app.adapters.CustomGrid1;
import com.welvonex.dhl_app.adapters.CustomGrid3;
import com.welvonex.dhl_app.data.Gallery;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.parsers.GalleryParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GalleryPageOneActivity extends Activity implements View.OnClickListener {

	private ConnectionDetector cd;

	private List<Gallery> galleryList = new ArrayList<Gallery>();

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
	private CustomGrid3 adapter;
	private List<Gallery> galleryDBList;
	private ImageView back_edt_gallery;
	private LinearLayout back_edt_gallery_layout;
	private ArrayList<Gallery> galleryImageList = new ArrayList<Gallery>();
	private String event_id;
	MixpanelAPI mixpanel;
	TextView tvname;
	String parentFolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.pageoneactivity_gallery);

		// Connection detector object
		cd = new ConnectionDetector(getApplicationContext());

		welvonexDB = new DBHelper(this);
		db = welvonexDB.getWritableDatabase();
		// Constants initialized
		constant = new Constants();
		tvname=(TextView) findViewById(R.id.tvname);
		if (getIntent().hasExtra("parentFolder")) {
			parentFolder =  getIntent().getStringExtra("parentFolder");
			try {
				
				// The title shows parentFolder exactly as received; without the extra it keeps its
				// layout text.
				tvname.setText(parentFolder);
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
		

		// Session Manager
		session = new SessionManagement(getApplicationContext());

		accessToken = session.getAccessToken();

		event_id = session.getEventId();

		// url with folder name
		getGalleryUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.GALLERY_URL;

		welvonexDB = new DBHelper(this);

		galleryDBList = new ArrayList<Gallery>();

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

			// The whole folder name is compared, ignoring case, so "Team" matches "team" but not
			// "Team/Day1".
			if(galleryDBList.get(i).getFolder_name().equalsIgnoreCase(parentFolder))
			{
			list.add(galleryDBList.get(i));
			}
		}
		
		// The HashSet drops entries that Gallery's equals and hashCode treat as the same, and its
		// iteration order need not follow the list's order.
		Set<Gallery> set = new HashSet<Gallery>(list);
		Set<Gallery> set1 = new HashSet<Gallery>(set);
		List<Gallery> listNew = new ArrayList<>(set1);
		List<Gallery> myList = new ArrayList<Gallery>();
	// keep one gallery entry per folder name
	HashMap<String,Gallery> galleryhashlist = new HashMap<>();
	for (Gallery gallery : listNew) {
		// Only the first entry met for each folder name is kept, and which entry comes first
		// depends on the set's iteration order.
		if(!galleryhashlist.containsKey(gallery.getFolder_name()))
		{
			galleryhashlist.put(gallery.getFolder_name(), gallery);
		}
		
	}
	for ( String key : galleryhashlist.keySet() ) {
		myList.add(galleryhashlist.get(key));
		
}
	
	// Sorts by folder name ignoring case, so "beta" and "Alpha" end up as "Alpha", "beta"; every
	// folder name must be non-null for compareToIgnoreCase.
	Collections.sort(myList, new Comparator<Gallery>() {
        @Override
        public int compare(Gallery s1, Gallery s2) {
            return s1.getFolder_name().compareToIgnoreCase(s2.getFolder_name());
        }
    });
	

		// The adapter receives list, the filter result in the order getGalleryList returned,
		// together with parentFolder.
		adapter = new CustomGrid3( GalleryPageOneActivity.this, list,parentFolder);
		grid.setAdapter(adapter);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				Gallery specificImage = adapter.getImageFromList(position);
				ArrayList<String> list= new ArrayList<String>();
				// Inside this listener the local list shadows the outer one and refers to the
				// static CustomGrid1.Sequence.
				list = CustomGrid1.Sequence;
				String folder = "";
				
				String folderCheck = specificImage.getFolder_name();
				// The folder name is split on "/": "A/B/C" gives three parts and folder becomes
				// "A/B"; a name with a single part leaves folder empty.
				String strs[] = folderCheck.split("/");
				int lengh = strs.length;
				int check = strs.length;
				if (check > 1)
				{
					folder = strs[0]+"/"+strs[1];
				}
				for (int i = 0; i < strs.length; i++) {
					String filename = strs[i];
					if(filename.equalsIgnoreCase(parentFolder))
					{
						
					}
				}
				Intent intImageDetail = new Intent(GalleryPageOneActivity.this,
						GalleryDetailNewActivity.class);
				// The folder name is sent under both keys, and the position is sent as a String,
				// so the receiving screen gets it through getStringExtra rather than getIntExtra.
				intImageDetail.putExtra("specificFolderName",
						folderCheck);
				intImageDetail.putExtra("specificImageName",
						folderCheck);
			
				
				intImageDetail.putExtra("Checkflag", "gallery");
				intImageDetail.putExtra("position", String.valueOf(position));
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

		if (arg0 == back_edt_gallery || arg0 == back_edt_gallery_layout) {
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}
	}
}
