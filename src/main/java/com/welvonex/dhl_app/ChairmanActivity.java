/*
 * Displays the chairman page from a static layout and logs a "Chairman Page Loaded" analytics
 * event with the user details kept in MainActivity's static fields; both back controls finish the
 * page with a slide animation.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.utility.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class ChairmanActivity extends Activity implements View.OnClickListener {

	private ImageView back_edt_profile;
	private LinearLayout back_edt_layout;

	MixpanelAPI mixpanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chairman);

		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(),
				projectToken);
		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			mixpanel.track("Chairman Page Loaded", props);
		} catch (JSONException e) {
			// If filling the properties throws, the error is logged and no event is tracked.
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		initializeGUI();

	}

	private void initializeGUI() {

		back_edt_profile = (ImageView) findViewById(R.id.back_edt_profile);
		back_edt_profile.setOnClickListener(this);

		back_edt_layout = (LinearLayout) findViewById(R.id.back_edt_layout);
		back_edt_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		// The icon and its surrounding layout both act as the back button, so a tap on either
		// closes the page.
		if (view == back_edt_profile || view == back_edt_layout) {
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}
	}
}
