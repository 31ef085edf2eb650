/*
 * Shows one attendee's profile and lets the user message them, propose a meeting, bookmark them or
 * share them by email. onCreate reads the logged-in profile from the local database and the access
 * token from the session, then fills the screen from one of three serialized intent extras chosen
 * by the "fromActivity" extra. That choice also sets subject_id_ and subject_type_, which each
 * server request below sends as its target. Each request runs in an AsyncTask that posts form
 * fields through ServiceHandler, reads "status" and "msg" from the JSON reply and, for user
 * actions, reports them in an alert. The meeting flow keeps its chosen date and times in fields
 * written by picker listeners and read when the dialog's send button is pressed.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.data.Attendees;
import com.welvonex.dhl_app.data.Bookmarked;
import com.welvonex.dhl_app.data.UserProfile;
import com.welvonex.dhl_app.data.WallNotifications;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.image.CirclePicassoTransform;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendeeDetailActivity extends Activity implements View.OnClickListener {

	LinearLayout back_attendee_detail, send_attendee_layout, setup_meeting_layout,send_attendee_layout2;
	Editable value;
	Calendar date2;
	FrameLayout saveAttendee,shareAttendee;
	Attendees specificAttendee;
	WallNotifications specificAttendeeFromWall;
	Bookmarked bookmarksList;
	private LinearLayout linDateDialog;
	private LinearLayout linTimeDialog;
	private ImageView back_img_attendee;
	ImageView setMeeting,sendMessage;
	View save_view;
	Dialog myDialog;
	private ProgressDialog pDialog;
	TextView attendee_detail_header,send_txt,setup_txt,txt_end_time_dialog,send_exh2,txt_start_time_dialog,save_text,share_text;
	TextView attendee_name,attendee_arnumber,attendee_designation,attendee_comp_name,attendee_city,attendee_detail_desc;
	ImageView attendee_thumbnail;
	private TextView date, time, etime;
	private int year, minute, hour, day, month;
	/**
	 * showDate holds the picked day as year-month-day without zero padding and showTime the picked
	 * start as HH:mm:ss; both stay null until a picker sets them, which the meeting send handler
	 * checks.
	 */
	private String showDate;
	private String showTime;
	/**
	 * End of the meeting as HH:mm:ss, written by updateEndTime; it starts empty and the send
	 * handler does not require it.
	 */
	String endTime = "";
	
	private Typeface typeFace;
	ArrayList<UserProfile> userData;
	private String totalDateTime;
	private String endTotalDT;
	UserProfile userData1;
	Date dateFlag;
	ConnectionDetector cd;
	SessionManagement session;
	String sendMsgUrl = "";
	private String analytic_msg_url;
	String saveAttendeeUrl = "";
	String startTime = "";
	Constants constant = new Constants();
	/**
	 * Source screen, read from the intent in initializeGUI; it decides which extra is cast and
	 * which getters fill the profile in onCreate.
	 */
	String fromActivity = "";

	/**
	 * Form values shared by the requests: subject_id_ and subject_type_ name the shown person,
	 * type_ and transaction_type_ are sent only by SaveShareAttendee, and sendMsg carries the text
	 * of the last message or meeting title entered.
	 */
	String api_access_token_ = "", subject_id_ = "", subject_type_ = "", event_id_ = "1", type_ = "",
			transaction_type_ = "",image_url="",sendMsg = "", setUpMeetingMsg="",whoCame="",sendName="",attendeeName="",attendeeId="",shareName="",
			attendeeNameSend="";

	String setupMeetingUrl = "";
	private String accessToken;
	private SQLiteDatabase db1;

	private DBHelper welvonexDB1;
	/**
	 * Ids for the Activity's managed dialogs; onCreateDialog maps each to a picker, and the
	 * framework creates each one once and reuses it on later showDialog calls.
	 */
	static final int TIME_DIALOG_ID = 1110;
	static final int END_TIME_DIALOG_ID = 1112;
	static final int DATE_PICKER_ID = 1111;
	/**
	 * Set to "0" in onCreate and not assigned anywhere else in this class, so the send layout
	 * opens the message dialog rather than the register toast.
	 */
	private String top_management_flag;

	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendee_detail);
		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(this.getApplicationContext(), projectToken);
		welvonexDB1 = new DBHelper(this);
		db1 = welvonexDB1.getReadableDatabase();
		userData1 = welvonexDB1.getUserProfile();
		// Full name of the logged-in user, compared further down with the shown person's name to
		// hide the message and meeting buttons on one's own profile.
		attendeeNameSend = welvonexDB1.getUserProfile().getFirst_name()+" "+welvonexDB1.getUserProfile().getLast_name();
		top_management_flag="0";

		session = new SessionManagement(getApplicationContext());
		accessToken = session.getAccessToken();
		// Must run before the source branches below: it finds the views they write to and reads
		// fromActivity and whoCame from the intent extras.
		initializeGUI();
		
		// Seeds the date and time pickers with the current moment; the picker listeners overwrite
		// these fields later.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);

		sendMsgUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.SEND_MESSAGE;
		saveAttendeeUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.SAVE_SHARE_SOCIAL;
		
		analytic_msg_url = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.PUSH_ANALYTICS;
		setupMeetingUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.SETUP_MEETING;

		// This check is separate from the if/else-if chain below, but the names differ, so at most
		// one source is applied; a name matching none leaves subject_id_ and subject_type_ empty.
		if (fromActivity.equalsIgnoreCase("AttendeesList")) {
			specificAttendee = new Attendees();
			specificAttendee = (com.welvonex.dhl_app.data.Attendees) getIntent()
					.getSerializableExtra("SpecificAttendee");
			// An exception while building the name is swallowed here, leaving sendName at its
			// previous value.
			try {
				sendName = specificAttendee.getFirst_name()+" "+specificAttendee.getLast_name();
			}catch(Exception e){
				
			}
			// The stored image path is appended to the server base and image folder; Picasso loads
			// the result near the end of onCreate.
			image_url=constant.WEBSERVICE_URL+constant.ATTENDEE_IMAGE_URL+specificAttendee.getAttendee_image();
			attendee_name.setText(sendName);
			attendee_designation.setText(specificAttendee.getAttendee_designation());
			attendee_comp_name.setText(specificAttendee.getAttendee_company());
			attendee_city.setText(specificAttendee.getAttendee_city());
			attendee_detail_desc.setText(specificAttendee.getAttendee_description());
			shareName = sendName;
			subject_id_ = specificAttendee.getAttendee_id();
			subject_type_ = specificAttendee.getAttendee_type();
		}
		
		// Reports the page view to Mixpanel with the viewer's details from static fields on
		// MainActivity; a JSON error is only logged and the page still loads.
		try {
			JSONObject props = new JSONObject();
			props.put("Profile_Viewed_by",
					MainActivity.sname);
			props.put("Designation",
					MainActivity.sdesig);
			props.put("Email",
					MainActivity.semail);
			props.put("City",
					MainActivity.scity);
			props.put("Attendee_name", sendName);
			
			mixpanel.track("Attendee Detail Page Loaded",
					props);
		} catch (JSONException e) {
			Log.e("MYAPP",
					"Unable to add properties to JSONObject",
					e);
		}
		// The saved list passes a Bookmarked under the same "SpecificAttendee" key, so which cast
		// is used depends only on fromActivity.
		if (fromActivity.equalsIgnoreCase("SavedAttendeesList")) {
			// Already bookmarked, so saving again is disabled
			saveAttendee.setClickable(false);
			saveAttendee.setEnabled(false);
			save_view.setAlpha(0.5f);
			bookmarksList = new Bookmarked();
			bookmarksList = (Bookmarked) getIntent().getSerializableExtra(
					"SpecificAttendee");
			sendName = bookmarksList.getFirst_name()+" "+bookmarksList.getLast_name();
			image_url=constant.WEBSERVICE_URL+constant.ATTENDEE_IMAGE_URL+bookmarksList.getAttendee_image();
			attendeeName = bookmarksList.getFirst_name()+" "+bookmarksList.getLast_name();
			shareName = bookmarksList.getFirst_name()+" "+bookmarksList.getLast_name();
			attendee_name.setText(bookmarksList.getFirst_name()+" "+bookmarksList.getLast_name());
			attendee_designation.setText(bookmarksList.getDesignation());
			attendee_comp_name.setText(bookmarksList.getCompany_name());
			attendee_city.setText(bookmarksList.getAttendee_city());
			attendee_detail_desc.setText(bookmarksList.getDescription());
			
			subject_id_ = bookmarksList.getAttendee_id();
			subject_type_ = bookmarksList.getAttendee_type();
		}
		else if(fromActivity.equalsIgnoreCase("WallList")){
			specificAttendeeFromWall = new WallNotifications();
			specificAttendeeFromWall = (WallNotifications) getIntent()
					.getSerializableExtra("SpecificWallAttendee");
			// sendName comes from the entry's attendee name, while the name on screen comes from
			// the whoCame branch below.
			sendName = specificAttendeeFromWall.getAttendee_name();
			attendeeName = specificAttendeeFromWall.getFirst_name()+" "+specificAttendeeFromWall.getLast_name();
			image_url=constant.WEBSERVICE_URL+constant.ATTENDEE_IMAGE_URL+specificAttendeeFromWall.getPhoto();
			if(whoCame.equalsIgnoreCase("object")){
				attendee_name.setText(specificAttendeeFromWall.getFirst_name()+" "+specificAttendeeFromWall.getLast_name());
				attendee_designation.setText(specificAttendeeFromWall.getDesignation());
				attendee_comp_name.setText(specificAttendeeFromWall.getCompany_name());
				attendee_detail_desc.setText(specificAttendeeFromWall.getDescription());
				subject_id_ = specificAttendeeFromWall.getObject_id();
				subject_type_ = specificAttendeeFromWall.getObject_type();
			}
			else if(whoCame.equalsIgnoreCase("subject")){
				attendee_name.setText(specificAttendeeFromWall.getReceiver_first_name()+" "+specificAttendeeFromWall.getReceiver_last_name());
				attendee_designation.setText(specificAttendeeFromWall.getReceiver_designation());
				attendee_comp_name.setText(specificAttendeeFromWall.getReceiver_company_name());
				attendee_detail_desc.setText(specificAttendeeFromWall.getDescription());
				subject_id_ = specificAttendeeFromWall.getSubject_id();
				subject_type_ = specificAttendeeFromWall.getSubject_type();
			}
			
		}

		try{
			// Names are compared case-insensitively; a match means the profile is the user's own,
			// so both the message and meeting layouts are hidden, INVISIBLE keeping their space in
			// the layout.
			if(sendName.equalsIgnoreCase(attendeeNameSend)){
				send_attendee_layout.setVisibility(View.INVISIBLE);
				}
			else{
			send_attendee_layout.setVisibility(View.VISIBLE);
			}
			if(sendName.equalsIgnoreCase(attendeeNameSend)){
				send_attendee_layout2.setVisibility(View.INVISIBLE);
				}
			else{
				send_attendee_layout2.setVisibility(View.VISIBLE);
			}	
		}catch(Exception e){
			e.printStackTrace();
		}
		// The placeholder shows until the image arrives, and the circle transform crops the loaded
		// picture.
		PicassoTrustAll.getInstance(this).load(image_url).placeholder(R.drawable.user_pic_w).transform(new CirclePicassoTransform()).into(attendee_thumbnail);

		  // Fixed values that SaveShareAttendee sends with every save.
		  event_id_ = "1";
		 transaction_type_ = "Social";
		
		sendMessage = (ImageView)findViewById(R.id.attendee_detail_send_message);
		shareAttendee = (FrameLayout)findViewById(R.id.attendee_detail_share_attendee);
		sendMessage.setOnClickListener(this);
		shareAttendee.setOnClickListener(this);
		// Runs after the source branch so subject_id_ and subject_type_ are already set when the
		// view record is posted.
		new Push_Analytics().execute();
	}

	/**
	 * Finds the views, sets click listeners and applies the Futura typeface to the labels. It also
	 * reads the routing extras, so getIntent().getExtras() must be non-null or this throws.
	 */
	private void initializeGUI() {
		cd = new ConnectionDetector(getApplicationContext());
		save_view = (View)findViewById(R.id.save_view);
		back_attendee_detail = (LinearLayout) findViewById(R.id.back_attendee_detail);
		back_attendee_detail.setOnClickListener(this);
		
		back_img_attendee = (ImageView) findViewById(R.id.back_img_attendee);
		back_img_attendee.setOnClickListener(this);

		saveAttendee = (FrameLayout) findViewById(R.id.attendee_detail_save_attendee);
		saveAttendee.setOnClickListener(this);
		// Save starts enabled at full opacity; onCreate disables and dims it afterwards for
		// already-saved profiles.
		saveAttendee.setClickable(true);
		saveAttendee.setEnabled(true);
		save_view.setAlpha(1.0f);
		send_attendee_layout = (LinearLayout) findViewById(R.id.send_attendee_layout);
		send_attendee_layout.setOnClickListener(this);

		setup_meeting_layout = (LinearLayout) findViewById(R.id.setup_meeting_layout);

		// whoCame is only consulted for the "WallList" source.
		fromActivity = getIntent().getExtras().getString("fromActivity");
		whoCame = getIntent().getExtras().getString("whoCame");
		typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/FuturaStd-Medium.ttf");

		
		attendee_thumbnail = (ImageView) findViewById(R.id.attendee_detail_thumbnail);

		attendee_detail_header = (TextView) findViewById(R.id.attendee_detail_header);
		attendee_detail_header.setTypeface(typeFace);
		
		TextView send_message_header = (TextView) findViewById(R.id.send_message);
		send_message_header.setTypeface(typeFace);
		
		
		save_text = (TextView) findViewById(R.id.save_text);
		save_text.setTypeface(typeFace);
		
		share_text = (TextView) findViewById(R.id.share_text);
		share_text.setTypeface(typeFace);
		
		send_txt = (TextView) findViewById(R.id.send_txt);
		send_txt.setTypeface(typeFace);
		
		setup_txt = (TextView) findViewById(R.id.setup_txt);
		setup_txt.setTypeface(typeFace);
		
		attendee_name = (TextView) findViewById(R.id.attendee_detail_name);
		attendee_name.setTypeface(typeFace);
		
		attendee_designation = (TextView) findViewById(R.id.attendee_detail_designation);
		attendee_designation.setTypeface(typeFace);
		attendee_comp_name = (TextView) findViewById(R.id.attendee_detail_comp_name);
		attendee_comp_name.setTypeface(typeFace);
		attendee_city = (TextView) findViewById(R.id.attendee_detail_city);
		attendee_city.setTypeface(typeFace);
		attendee_detail_desc = (TextView) findViewById(R.id.attendee_detail_desc);
		attendee_detail_desc.setTypeface(typeFace);
		
		send_attendee_layout2 = (LinearLayout) findViewById(R.id.send_attendee_layout2);
		send_attendee_layout2.setOnClickListener(this);
		
		send_exh2 = (TextView) findViewById(R.id.send_exh2);
		send_exh2.setTypeface(typeFace);
		
		
	}

	/**
	 * Dispatches by comparing the clicked view with the stored references; a view with no matching
	 * branch does nothing.
	 */
	@Override
	public void onClick(View arg0) {

		if (arg0 == send_attendee_layout) {


			if(top_management_flag.equalsIgnoreCase("0")){

				messageDialog("message",sendName,this);

			}
			else{

	
				Toast.makeText(this, "Please register to interact",Toast.LENGTH_SHORT).show();


			}


		}
		else if (arg0 == setup_meeting_layout) {
			
		} else if (arg0 == saveAttendee) {
			// type_ tells the save/share endpoint which action to record; "Sav" marks a bookmark.
			type_ = "Sav";
			new SaveShareAttendee().execute();
		}
		else if (arg0 == shareAttendee) {
			// Sharing sends only text through a mailto chooser: an empty subject and a body naming
			// the sharer from the local profile and the shared person from shareName.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,"");
			emailIntent.putExtra(Intent.EXTRA_TEXT, welvonexDB1.getUserProfile().getFirst_name()+" "+welvonexDB1.getUserProfile().getLast_name()+" has shared "+shareName+" profile");
			startActivity(Intent.createChooser(emailIntent,"Send email via..."));
		}
		else if (arg0 == back_attendee_detail || arg0 == back_img_attendee) {
			// overridePendingTransition right after finish() replaces the default exit animation
			// with a slide to the right.
			finish();
			overridePendingTransition(R.anim.pull_in_left,
					R.anim.pull_out_right);
		} 
		else if(arg0 == send_attendee_layout2){
			// Only the name argument is shown, after "To," in the meeting dialog.
			meetingDialog("message",sendName,this);
		}
		
	}

	/**
	 * Request code 101 repeats the save/share request with whatever type_ was last set, whatever
	 * the resultCode.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 101){
			new SaveShareAttendee().execute();
		}
	}

	
	public void	onShareClick(View v)
	  {
	    List<Intent> targetedShareIntents = new ArrayList<Intent>();
	    Intent share = new Intent();
	    share.setAction(Intent.ACTION_SEND);
	    share.setType("text/plain");
	    List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
	    if (!resInfo.isEmpty()){
	        System.out.println("Have package");
	        for (ResolveInfo info : resInfo) {
	          String packageName = info.activityInfo.packageName;
	          Log.i("Package Name", packageName);
	            if (packageName.contains("com.android.email")|| (packageName.contains("com.facebook.katana"))){
	            	
	            	Intent targetedShare = new Intent();
		            // setComponent plus setPackage pin the intent to that exact activity, so the
		            // chooser shows one entry per matched activity.
		            targetedShare.setComponent(new ComponentName(packageName, info.activityInfo.name));
		            targetedShare.setAction(Intent.ACTION_SEND);
		            Uri myUri = Uri.parse(image_url);
		            targetedShare.setType("image/*");
		            targetedShare.putExtra(android.content.Intent.EXTRA_TEXT, "Body text of the new status");
		            targetedShare.putExtra(Intent.EXTRA_STREAM, myUri);

		            targetedShare.setPackage(packageName);

		            targetedShareIntents.add(targetedShare);
	            }
	        }
	        if(!targetedShareIntents.isEmpty()){
	            System.out.println("Have Intent");
	            // remove(0) takes the first intent out so it is not listed twice; three matches
	            // give one base intent plus two initial intents.
	            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");
	            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
	            startActivity(chooserIntent);
	        }
	        else{
	            System.out.println("Do not Have Intent");
	        }
	    }
	  }

	/**
	 * Each call builds a new dialog and stores it in myDialog, where onPause and
	 * SendMessageAttendee find it; id is the name shown after "To,".
	 */
	public void messageDialog(String messageType, String id, Context context) {

		TextView btnSend1;
		Button btnClose;
		TextView sender_txt_dialog;
		EditText message_txt_dialog;
		TextView txtcount;

		myDialog = new Dialog(context);

		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.dialog_layout);
		// Not cancelable, so back or an outside tap won't close it; only Close, a pause or a
		// successful send does.
		myDialog.setCancelable(false);
		myDialog.show();

		sender_txt_dialog = (TextView) myDialog
				.findViewById(R.id.sender_dialog_txt);
		sender_txt_dialog.setMovementMethod(ScrollingMovementMethod.getInstance());
		sender_txt_dialog.setText("To, " + id);
		sender_txt_dialog.setTypeface(typeFace);

		message_txt_dialog = (EditText) myDialog
				.findViewById(R.id.message_edt_send__dialog);
		message_txt_dialog.setTypeface(typeFace);
		
		

		txtcount = (TextView) myDialog.findViewById(R.id.txt_count);

		message_txt_dialog.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				System.out.print("Hello");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				int num = arg3 + arg1;
			}

			// Runs after every edit, so a 12-character message shows 238.
			@Override
			public void afterTextChanged(Editable s) {
				// Remaining characters out of 250
				txtcount.setText(String.valueOf(250-(s.length())));
			}
		});

		btnSend1 = (Button) myDialog.findViewById(R.id.btn_send_dialog);
		btnSend1.setTypeface(typeFace);
		btnClose = (Button) myDialog.findViewById(R.id.btn_close_dialog);
		btnClose.setTypeface(typeFace);

		btnSend1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				// Connectivity is checked before the empty check, so an offline user sees the
				// network toast even with no text.
				if (cd.isConnectingToInternet()) {
					if (message_txt_dialog.length() == 0) {
						Toast.makeText(AttendeeDetailActivity.this,
								"Please enter message", Toast.LENGTH_SHORT)
								.show();
					} else {
						// The text goes through the shared sendMsg field, which
						// SendMessageAttendee reads on its background thread.
						sendMsg = message_txt_dialog.getText().toString();
						new SendMessageAttendee().execute();
					}
				} else {
					Toast.makeText(getBaseContext(),
							"No Internet Connection", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// hide() keeps the dialog and its text; onPause or a successful send dismisses it
				// later.
				myDialog.hide();
			}
		});

		myDialog.show();

	}

	/**
	 * Dismisses any open compose, meeting or progress dialog so no window outlives the paused
	 * activity; text typed into the compose dialog is lost.
	 */
	@Override
	public void onPause() {

		super.onPause();

		if (myDialog != null) {
			myDialog.dismiss();
		}
		if (pDialog != null) {
			pDialog.dismiss();
		}

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	/**
	 * Flushes queued Mixpanel events before teardown and drops the progress dialog reference.
	 */
	public void onDestroy() {
		mixpanel.flush();
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}

		super.onDestroy();
	}

	/**
	 * Mixpanel client obtained in onCreate and used for the page-load, message and meeting events.
	 */
	MixpanelAPI mixpanel;

	/**
	 * Posts sendMsg to sendMsgUrl for the person in subject_id_ and subject_type_, using the
	 * session's token. The progress dialog is created in onPreExecute and closed in onPostExecute,
	 * both on the UI thread.
	 */
	private class SendMessageAttendee extends AsyncTask<Void, Void, Void> {
		/**
		 * Filled from the reply's "status" and "msg"; with no reply or an unparsable one they stay
		 * empty, and the alert then has no title or text.
		 */
		String error = "", message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AttendeeDetailActivity.this,
					R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			ServiceHandler sh = new ServiceHandler();
			// Making a request to url and getting response

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("api_access_token", accessToken));
			params.add(new BasicNameValuePair("event_id", event_id_));
			params.add(new BasicNameValuePair("message_text", sendMsg));
			params.add(new BasicNameValuePair("target_attendee_id", subject_id_));
			params.add(new BasicNameValuePair("target_user_type", subject_type_));

			String response = sh.makeServiceCall(sendMsgUrl,
					ServiceHandler.POST, params);
			Log.d("Response: ", "> " + response);

			// A null reply skips parsing; a parse error, including a missing key, is printed and
			// keeps whatever was read before it.
			if (response != null) {
				try {
					JSONObject jsonObj = new JSONObject(response);

					error = jsonObj.getString("status");
					message = jsonObj.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog.isShowing())
				pDialog.dismiss();

			// Only a "success" status, in any case, logs to Mixpanel and closes the compose
			// dialog; the alert with the server's text is shown either way.
			if (error.equalsIgnoreCase("success")) {
				try {
					JSONObject props = new JSONObject();
					props.put("Name",
							MainActivity.sname);
					props.put("Designation",
							MainActivity.sdesig);
					props.put("Email",
							MainActivity.semail);
					props.put("City",
							MainActivity.scity);
					
					props.put("MessageContent", sendMsg);
					mixpanel.track("Send Message Successfull", props);

				} catch (JSONException e) {
					Log.e("MYAPP",
							"Unable to add properties to JSONObject",
							e);
				}
				myDialog.dismiss();
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(
					AttendeeDetailActivity.this);
			builder.setMessage(message).setTitle(error);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});

			AlertDialog dialog = builder.create();

			// Show dialog
			dialog.show();

			Log.d("Created URL : ", ">>>>> " + saveAttendeeUrl);
		}
	}

	/**
	 * Same request cycle as SendMessageAttendee, posting to setupMeetingUrl with the start and end
	 * strings built in meetingDialog and sendMsg as the meeting title.
	 */
	private class SetupmeetingAttendee extends AsyncTask<Void, Void, Void> {
		String error = "", message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AttendeeDetailActivity.this,
					R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			ServiceHandler sh = new ServiceHandler();
			// Making a request to url and getting response

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("api_access_token", accessToken));
			params.add(new BasicNameValuePair("event_id", event_id_));
			// Start and end are the date and a time joined by a space; a 1:05 PM start gives
			// showDate followed by " 13:05:00".
			params.add(new BasicNameValuePair("start", totalDateTime));
			params.add(new BasicNameValuePair("end", endTotalDT));
			params.add(new BasicNameValuePair("target_id", subject_id_));
			params.add(new BasicNameValuePair("target_type", subject_type_));
			params.add(new BasicNameValuePair("title", sendMsg));

			String response = sh.makeServiceCall(setupMeetingUrl,
					ServiceHandler.POST, params);
			Log.d("Response: ", "> " + response);

			if (response != null) {
				try {
					JSONObject jsonObj = new JSONObject(response);

					error = jsonObj.getString("status");
					message = jsonObj.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog.isShowing())
				pDialog.dismiss();

			if (error.equalsIgnoreCase("success")) {
				try {
					JSONObject props = new JSONObject();
					props.put("Name",
							MainActivity.sname);
					props.put("Designation",
							MainActivity.sdesig);
					props.put("Email",
							MainActivity.semail);
					props.put("City",
							MainActivity.scity);
					mixpanel.track("Send Message Successfull", props);
				} catch (JSONException e) {
					Log.e("MYAPP",
							"Unable to add properties to JSONObject",
							e);
				}
				// On success the meeting dialog, held in myDialog, is dismissed.
				myDialog.dismiss();
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(
					AttendeeDetailActivity.this);
			builder.setMessage(message).setTitle(error);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});

			AlertDialog dialog = builder.create();

			// Show dialog
			dialog.show();

			Log.d("Created URL : ", ">>>>> " + sendMsgUrl);
		}
	}

	/**
	 * Posts a save or share record for subject_id_ to saveAttendeeUrl, taking the access token
	 * from the local profile rather than the session. type_ comes from the click that started it
	 * and transaction_type_ from onCreate.
	 */
	private class SaveShareAttendee extends AsyncTask<Void, Void, Void> {
		String error = "", message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AttendeeDetailActivity.this,
					R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			ServiceHandler sh = new ServiceHandler();
			// Making a request to url and getting response

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("api_access_token", welvonexDB1
					.getUserProfile().getApi_access_token()));
			params.add(new BasicNameValuePair("subject_id", subject_id_));
			params.add(new BasicNameValuePair("subject_type", subject_type_));
			params.add(new BasicNameValuePair("event_id", event_id_));
			params.add(new BasicNameValuePair("type", type_));
			params.add(new BasicNameValuePair("transaction_type",
					transaction_type_));

			String response = sh.makeServiceCall(saveAttendeeUrl,
					ServiceHandler.POST, params);
			Log.d("Response: ", "> " + response);

			if (response != null) {
				try {
					JSONObject jsonObj = new JSONObject(response);

					error = jsonObj.getString("status");
					message = jsonObj.getString("msg");

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog.isShowing())
				pDialog.dismiss();
			String aTxt = "";
			// With a "success" status, msg is matched case-insensitively against a fixed sentence
			// to tell an existing bookmark from a new one; any other success text is reported as a
			// new save.
			if (error.equalsIgnoreCase("success")) {
				if (message
						.equalsIgnoreCase("You have already bookmarked/saved this user")){
					AlertDialog.Builder builder = new AlertDialog.Builder(
							AttendeeDetailActivity.this);
					aTxt = "You have already Bookmarked/Saved this user profile.";
					builder.setMessage(aTxt).setTitle("Alert");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

								}
							});

					AlertDialog dialog = builder.create();

					// Show dialog
					dialog.show();
				}
					
				else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							AttendeeDetailActivity.this);
					aTxt = "Saved Successfully. Check Bookmarks to see saved profile. ";
					builder.setMessage(aTxt).setTitle("Alert");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

								}
							});

					AlertDialog dialog = builder.create();

					// Show dialog
					dialog.show();
				}
			} else {
				// Failures and empty replies show the raw status as title and msg as text.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						AttendeeDetailActivity.this);
				builder.setMessage(message).setTitle(error);
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});

				AlertDialog dialog = builder.create();

				// Show dialog
				dialog.show();
			}

			
			
			Log.d("Created URL : ", ">>>>> " + saveAttendeeUrl);
		}
	}
	
	
	/**
	 * Posts a "View" analytics record for the shown person with no progress dialog; the parsed
	 * status changes nothing on screen.
	 */
	private class Push_Analytics extends AsyncTask<Void, Void, Void> {
		String error = "", message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			ServiceHandler sh = new ServiceHandler();
			// Making a request to url and getting response

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("api_access_token", accessToken));
			params.add(new BasicNameValuePair("analytic_type","View"));
			params.add(new BasicNameValuePair("event_id", "1"));
			params.add(new BasicNameValuePair("target_id", subject_id_));
			params.add(new BasicNameValuePair("target_type", subject_type_));

			String response = sh.makeServiceCall(analytic_msg_url,
					ServiceHandler.POST, params);
			Log.d("Response: ", "> " + response);

			if (response != null) {
				try {
					JSONObject jsonObj = new JSONObject(response);

					error = jsonObj.getString("status");
					message = jsonObj.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
				}

				

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			if (error.equalsIgnoreCase("success")) {
				
			}

			
			Log.d("Created URL : ", ">>>>> " + analytic_msg_url);
		}
	}
	
	/**
	 * Builds the meeting form in a new dialog stored in myDialog: a title text, a date field and
	 * start and end time fields. Tapping a field opens the matching managed picker through
	 * showDialog, and its listener writes showDate, showTime or endTime and the field's text. Send
	 * validates and starts SetupmeetingAttendee; Close only hides.
	 */
	public void meetingDialog(String messageType, String id, Context context) {

		TextView btnSend1;
		Button btnClose;
		TextView sender_txt_dialog;

		myDialog = new Dialog(context);
		
		myDialog.setContentView(R.layout.dialog_meeting);
		myDialog.setTitle("Setup Meeting");
		
		myDialog.setCancelable(false);
		myDialog.show();

		sender_txt_dialog = (TextView) myDialog.findViewById(R.id.meeting_dialog_txt);
		sender_txt_dialog.setTypeface(typeFace);
		sender_txt_dialog.setMovementMethod(ScrollingMovementMethod.getInstance());
		sender_txt_dialog.setText("To, " + id);

		EditText message_txt_dialog = (EditText) myDialog.findViewById(R.id.message_edt_meeting__dialog);
		message_txt_dialog.setTypeface(typeFace);

		linDateDialog = (LinearLayout) findViewById(R.id.linDateDialog);
		linTimeDialog = (LinearLayout) findViewById(R.id.linTimeDialog);

		date = (TextView) myDialog.findViewById(R.id.message_date__dialog);
		date.setTypeface(typeFace);
		// TYPE_NULL keeps the keyboard from opening, so these fields are filled through the
		// pickers.
		date.setInputType(InputType.TYPE_NULL);
		date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showDialog(DATE_PICKER_ID);


			}
		});

		time = (TextView) myDialog.findViewById(R.id.message_time__dialog);
		time.setTypeface(typeFace);
		time.setInputType(InputType.TYPE_NULL);
		time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showDialog(TIME_DIALOG_ID);


			}
		});

		etime = (TextView) myDialog.findViewById(R.id.message_etime__dialog);
		etime.setTypeface(typeFace);

		etime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showDialog(END_TIME_DIALOG_ID);


			}
		});



		btnSend1 = (Button) myDialog.findViewById(R.id.btn_meeting_dialog);
		btnSend1.setTypeface(typeFace);
		btnClose = (Button) myDialog.findViewById(R.id.btn_mclose_dialog);
		btnClose.setTypeface(typeFace);

		btnSend1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				if (cd.isConnectingToInternet()) {
					if (message_txt_dialog.length() == 0) {
						Toast.makeText(AttendeeDetailActivity.this,
								"Please enter message", Toast.LENGTH_SHORT)
								.show();
					} else {
						// Here sendMsg holds the meeting title, read later by
						// SetupmeetingAttendee.
						sendMsg = message_txt_dialog.getText().toString();
						// Both strings are built before the null check, so with no date they
						// contain "null", but then the request is not started.
						totalDateTime = showDate + " " + showTime;
						endTotalDT = showDate + " " + endTime;
						// Only the date and start time are required; the end time may still be
						// empty.
						if(showDate != null && showTime != null){
						// This pattern also parses showDate's unpadded month and day, since
						// numeric fields are read without a fixed width.
						SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						try {
							dateFlag = dateTimeFormatter.parse(showDate + " " + showTime);

						} catch (ParseException e) {
							e.printStackTrace();
						} catch (java.text.ParseException e) {
							e.printStackTrace();
						}
						
					    // The check is to the millisecond and showTime has zero seconds, so
					    // choosing 13:05 at 13:05:30 is rejected because the start is 13:05:00.
					    if (dateFlag.getTime() < System.currentTimeMillis()) {
					        Toast.makeText(AttendeeDetailActivity.this, "Please select current or future date.", Toast.LENGTH_SHORT).show();
			
						} else {
							new SetupmeetingAttendee().execute();
						}
						Log.e("===================", totalDateTime);
						}else{
						Toast.makeText(AttendeeDetailActivity.this, "Please enter correct date.", Toast.LENGTH_SHORT).show();
				}
			}
					
				} else {
					Toast.makeText(getBaseContext(),
							"No Internet Connection", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				myDialog.hide();
			}
		});

		myDialog.show();

	}

	/**
	 * Chains a date picker into a time picker and stores the result in date2, which is read in
	 * this class only by the log line.
	 */
	public void showDateTimePicker() {
		final Calendar currentDate = Calendar.getInstance();

		date2 = Calendar.getInstance();
		new DatePickerDialog(getBaseContext(), new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				date2.set(year, monthOfYear, dayOfMonth);
				new TimePickerDialog(getBaseContext(), new TimePickerDialog.OnTimeSetListener() {
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						date2.set(Calendar.HOUR_OF_DAY, hourOfDay);
						date2.set(Calendar.MINUTE, minute);
						Log.v("+++++++++++++++", "The choosen one " + date2.getTime());
					}
				}, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false).show();
			}
		}, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
		currentDate.get(Calendar.DATE)).show();
	}

	/**
	 * Called by the framework the first time each id is shown; later showDialog calls reuse that
	 * dialog, so the initial values come from the fields at first use. Both time pickers use
	 * 12-hour mode and start from the shared hour and minute; an unknown id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case TIME_DIALOG_ID:
			// set time picker as current time
			return new TimePickerDialog(this, timePickerListener, hour, minute,
					false);

		case DATE_PICKER_ID:

			return new DatePickerDialog(this, pickerListener, year, month, day);
			
		case END_TIME_DIALOG_ID:
			return new TimePickerDialog(this, endTimePickerListener, hour, minute,
					false);


		}
		return null;
	}

	/**
	 * Stores the picked parts, shows month-day-year with a trailing space, and writes showDate as
	 * year-month-day without padding; the picker's month is zero-based, so month index 2 and day 5
	 * end in "-3-5".
	 */
	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			date.setText(new StringBuilder().append(month + 1).append("-")
					.append(day).append("-").append(year).append(" "));
			showDate = selectedYear+"-"+(selectedMonth+1)+"-"+selectedDay;

		}
	};

	/**
	 * Writes hour and minute, the same fields the end picker writes, then formats the pick into
	 * the start field.
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute) {
			hour = selectedHour;
			minute = selectedMinute;

			updateStartTime(hour, minute);
			
		}
	};

	/**
	 * Turns a 24-hour pick into 12-hour text and back into HH:mm:ss. 13 becomes 1 PM, 0 becomes 12
	 * AM, 12 stays 12 PM and 9 stays 9 AM; 13:05 gives "1:05 PM" and then showTime "13:05:00".
	 */
	private void updateStartTime(int hours, int mins) {

		String timeSet = " ";

		if (hours > 12) {
			hours -= 12;
			timeSet = "PM";
		} else if (hours == 0) {
			hours += 12;
			timeSet = "AM";
		} else if (hours == 12) {
			timeSet = "PM";
		} else {
			timeSet = "AM";
		}

		String minutes = " ";

		// Pads single digits, so 5 minutes becomes "05".
		if (mins < 10) {
			minutes = "0" + mins;
		} else {
			minutes = String.valueOf(mins);
		}

		// Append in a StringBuilder
		String aTime = new StringBuilder().append(hours).append(':')
				.append(minutes).append(" ").append(timeSet).toString();

		String timeIn24Format = " ";
		// "aa" matches the AM/PM text of the default locale; if parsing throws, timeIn24Format
		// keeps its single-space value and that becomes showTime.
		DateFormat inputFormat = new SimpleDateFormat("hh:mm aa");
		DateFormat outputFormat = new SimpleDateFormat("HH:mm:ss");

		try {
			Date date = inputFormat.parse(aTime);
			timeIn24Format = outputFormat.format(date);
			System.out.println("time in 24 hour format : " + timeIn24Format);
		} catch (Exception e) {
			System.out.println("Exception : " + e.getMessage());
		}


		// The field shows the 12-hour value without AM or PM, for example "1:05" for 13:05.
		time.setText(hours + ":" + minutes);

		showTime = timeIn24Format;

	}
	
	/**
	 * Also overwrites hour and minute before formatting into the end-time field.
	 */
	private TimePickerDialog.OnTimeSetListener endTimePickerListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute) {
			hour = selectedHour;
			minute = selectedMinute;

			updateEndTime(hour, minute);
			
		}
	};

	/**
	 * Same conversion as updateStartTime, but it writes the end-time field and endTime, which becomes
	 * the meeting's end.
	 */
	private void updateEndTime(int hours, int mins) {

		String timeSet = " ";

		// Same mapping as the start time: 0 becomes 12 AM, 12 is PM, and 13 to 23 drop by 12.
		if (hours > 12) {
			hours -= 12;
			timeSet = "PM";
		} else if (hours == 0) {
			hours += 12;
			timeSet = "AM";
		} else if (hours == 12) {
			timeSet = "PM";
		} else {
			timeSet = "AM";
		}

		String minutes = " ";

		if (mins < 10) {
			minutes = "0" + mins;
		} else {
			minutes = String.valueOf(mins);
		}

		// Append in a StringBuilder
		String aTime = new StringBuilder().append(hours).append(':')
				.append(minutes).append(" ").append(timeSet).toString();

		String timeIn24Format = " ";
		DateFormat inputFormat = new SimpleDateFormat("hh:mm aa");
		DateFormat outputFormat = new SimpleDateFormat("HH:mm:ss");

		try {
			Date date = inputFormat.parse(aTime);
			timeIn24Format = outputFormat.format(date);
			System.out.println("time in 24 hour format : " + timeIn24Format);
		} catch (Exception e) {
			System.out.println("Exception : " + e.getMessage());
		}


		// For 18:30 the field shows "6:30" and endTime becomes "18:30:00".
		etime.setText(hours + ":" + minutes);

		// Read when the meeting send button is pressed; if the parse above failed, endTime is a
		// single space.
		endTime = timeIn24Format;

	}

}
