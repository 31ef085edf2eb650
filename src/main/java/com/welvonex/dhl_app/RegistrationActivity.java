/*
 * Displays a static registration information screen: it sends a Mixpanel page-load event with the
 * user details held in MainActivity's static fields, then applies one asset font to the title and
 * eight text views. Two of those views get bullet lists of benefits set from code, and the back
 * controls close the screen with a slide animation.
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

public class RegistrationActivity extends Activity implements View.OnClickListener {

	private ImageView back_edt_profile;
	private LinearLayout back_edt_layout;

	private TextView reg_txt_title, data_txt1, data_txt2, data_txt3, data_txt4,
			data_txt5, data_txt6, data_txt7, data_txt8;

	private Typeface typeFace;
	/**
	 * The full list goes into data_txt2 and the short list into data_txt7; the other text views
	 * keep their layout text.
	 */
	private String fullBenefitsText, shortBenefitsText;
	MixpanelAPI mixpanel;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_registration);

		// The same project token as the other screens, so this event reaches the same Mixpanel
		// project.
		final String token1 = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), token1);
		try {
			JSONObject props = new JSONObject();
			props.put("Name",MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			mixpanel.track("Registration Page Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		// Views are looked up only after setContentView has inflated the layout in onCreate.
		initializeGUI();
	}

	private void initializeGUI() {
		back_edt_layout = (LinearLayout) findViewById(R.id.back_edt_layout);
		back_edt_layout.setOnClickListener(this);

		back_edt_profile = (ImageView) findViewById(R.id.back_edt_profile);
		back_edt_profile.setOnClickListener(this);

		// Loaded once and shared by all nine text views instead of reading the asset for each one.
		typeFace = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/FuturaStd-Medium.ttf");

		fullBenefitsText = " ● Course Certification \n ● Access to technical and master trainer sessions \n ● Breakfast, Lunch & evening snacks"
				+ "\n ● Entry to all conference halls"
				+ "\n ● Contest and activities"
				+ "\n ● Access to Exhibitor Area"
				+ "\n ● Hands-on-training Session"
				+ "\n ● Industry Keynote"
				+ "\n ● Partner Sessions"
				+ "\n ● Networking and meeting friends and colleagues"
				+ "\n ● Knowledge content";

		shortBenefitsText = " ● Access to Exhibitor Area \n ● Hands-on-training Session"
				+ "\n ● Industry Keynote"
				+ "\n ● Partner Sessions"
				+ "\n ● Networking and meeting friends and colleagues \n ● Knowledge content";

		reg_txt_title = (TextView) findViewById(R.id.reg_txt_title);
		reg_txt_title.setTypeface(typeFace);

		data_txt1 = (TextView) findViewById(R.id.data_txt1);
		data_txt1.setTypeface(typeFace);

		data_txt2 = (TextView) findViewById(R.id.data_txt2);
		data_txt2.setTypeface(typeFace);
		data_txt2.setText(fullBenefitsText);

		data_txt3 = (TextView) findViewById(R.id.data_txt3);
		data_txt3.setTypeface(typeFace);

		data_txt4 = (TextView) findViewById(R.id.data_txt4);
		data_txt4.setTypeface(typeFace);

		data_txt5 = (TextView) findViewById(R.id.data_txt5);
		data_txt5.setTypeface(typeFace);

		data_txt6 = (TextView) findViewById(R.id.data_txt6);
		data_txt6.setTypeface(typeFace);

		data_txt7 = (TextView) findViewById(R.id.data_txt7);
		data_txt7.setTypeface(typeFace);
		data_txt7.setText(shortBenefitsText);

		data_txt8 = (TextView) findViewById(R.id.data_txt8);
		data_txt8.setTypeface(typeFace);

	}

	@Override
	public void onClick(View v) {
		// Either the back image or its surrounding layout closes the screen.
		if (v == back_edt_profile || v == back_edt_layout) {
			finish();
			// Called after finish so the slide animation applies to leaving this screen.
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);

		}
	}

}
