/*
 * Shows the bookmarked items screen. onCreate logs a page-load event to Mixpanel with the user
 * details held in MainActivity's static fields, then places a BookmarkedFragment in the content
 * frame. Both back controls close the screen with a slide animation, and onDestroy flushes queued
 * events.
 */
package com.welvonex.dhl_app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.fragments.BookmarkedFragment;
import com.welvonex.dhl_app.utility.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkActivity extends FragmentActivity implements View.OnClickListener {

	private LinearLayout back_edt_bookmark_layout;
	private ImageView back_edt_bookmark;
	MixpanelAPI mixpanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bookmark);

		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(),
				projectToken);
		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			mixpanel.track("Attendee Detail Page Loaded", props);
		} catch (JSONException e) {
			// If filling the properties throws, the error is logged and no event is tracked.
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		initializeGUI();

		// The fragment is placed only on a fresh start; after recreation the fragment manager
		// restores the existing one, which a new replace would discard.
		if (savedInstanceState == null) {
			// set BookmarkedFragment
			BookmarkedFragment bookmarkedFragment = new BookmarkedFragment();
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.replace(R.id.content_frame, bookmarkedFragment);
			fragmentTransaction.commit();
		}
	}

	private void initializeGUI() {

		back_edt_bookmark_layout = (LinearLayout) findViewById(R.id.back_edt_bookmark_layout);
		back_edt_bookmark_layout.setOnClickListener(this);

		back_edt_bookmark = (ImageView) findViewById(R.id.back_edt_bookmark);
		back_edt_bookmark.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		if (view == back_edt_bookmark || view == back_edt_bookmark_layout) {
			finish();
			// Called right after finish so the screen leaves with the pull-in/pull-out slide
			// instead of the default transition.
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}
	}

	@Override
	protected void onDestroy() {
		// Sends queued analytics events before the screen is destroyed.
		mixpanel.flush();
		super.onDestroy();
	}

}
