/*
 * Shows a static contact screen. It applies a bundled font to fourteen text views and records a
 * Mixpanel page-load event with the user's profile fields. Tapping the back image or its
 * surrounding layout closes the screen with a slide-out animation. No data is loaded or sent
 * besides the analytics event.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.utility.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsActivity extends Activity implements View.OnClickListener {

	private ImageView back_edt_profile;
	private LinearLayout back_edt_layout;
	Typeface typeFace;

	TextView text1,text2,text3,text4,text5,text6,text7,text8,
	text9,text10,text11,text12,text13,text14;
	MixpanelAPI mixpanel;





	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
		// The typeface is loaded before initializeGUI, which applies it to every text view.
		typeFace= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/FuturaStd-Medium.ttf");
		

		initializeGUI();

		// Tracking runs after the views are set up; a JSONException while building the properties
		// is only logged and does not stop the screen.
		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);
		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			mixpanel.track("ContactUs Page Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}
	}

	private void initializeGUI() {

		
		back_edt_profile  = (ImageView) findViewById(R.id.back_edt_profile);
		back_edt_profile.setOnClickListener(this);
		// The surrounding layout is also clickable, which gives the back action a larger touch
		// area than the image alone.
		back_edt_layout  = (LinearLayout) findViewById(R.id.back_edt_layout);
		back_edt_layout.setOnClickListener(this);
		
		text1=(TextView)findViewById(R.id.text1);
		text1.setTypeface(typeFace);
		text2=(TextView)findViewById(R.id.text2);
		text2.setTypeface(typeFace);
		text3=(TextView)findViewById(R.id.text3);
		text3.setTypeface(typeFace);
		text4=(TextView)findViewById(R.id.text4);
		text4.setTypeface(typeFace);
		text5=(TextView)findViewById(R.id.text5);
		text5.setTypeface(typeFace);
		text6=(TextView)findViewById(R.id.text6);
		text6.setTypeface(typeFace);
		text7=(TextView)findViewById(R.id.text7);
		text7.setTypeface(typeFace);
		text8=(TextView)findViewById(R.id.text8);
		text8.setTypeface(typeFace);
		text9=(TextView)findViewById(R.id.text9);
		text9.setTypeface(typeFace);
		text10=(TextView)findViewById(R.id.text10);
		text10.setTypeface(typeFace);
		text11=(TextView)findViewById(R.id.text11);
		text11.setTypeface(typeFace);
		text12=(TextView)findViewById(R.id.text12);
		text12.setTypeface(typeFace);
		text13=(TextView)findViewById(R.id.text13);
		text13.setTypeface(typeFace);
		text14=(TextView)findViewById(R.id.text14);
		text14.setTypeface(typeFace);

	}


	@Override
	public void onClick(View v) {
		// Either back view closes the screen; the pull_in_left and pull_out_right transition
		// slides it away to the right.
		if (v == back_edt_profile || v==back_edt_layout) {
			finish();
			overridePendingTransition(R.anim.pull_in_left,
					R.anim.pull_out_right);
		} 
	}

}
