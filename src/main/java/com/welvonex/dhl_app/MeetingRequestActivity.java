/*
 * Shows one incoming meeting request passed in through Intent extras and lets the user approve or
 * decline it, with optional reply text. onCreate reads the extras and takes the access token and
 * attendee id from the locally stored profile. It also reformats the start and end times and loads
 * the requester's photo as a circle. Each button click stores the response type and the reply text
 * in fields, then starts MeetingReply. MeetingReply posts them as a multipart form on a background
 * thread and shows the server's "msg" in a toast. The fields are written on the UI thread before
 * execute(), and AsyncTask makes those writes visible to doInBackground.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonex.dhl_app.data.UserProfile;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.image.CirclePicassoTransform;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingRequestActivity extends Activity implements View.OnClickListener{
	
	ImageView back_img_mreply;
	TextView txtRequestName,txtRequestDesi,txtContent,txtRequestTime;
	ScaledImageView imgRequestPerson;
	LinearLayout back_mreply_detail;
	Button btnApprove,btnDecline;
	private SQLiteDatabase db;
	private DBHelper welvonexDB;
	private UserProfile userData;
	/**
	 * Responce_Text is set by onClick to "approve" or "decline" just before each request, and is
	 * sent as the responce_type part.
	 */
	private String name,desig,content,Responce_Text="",photo;
	private String mstartTime,mEndTime;
	/**
	 * meetingRequestURL is assembled once in onCreate from the Constants pieces; imgurl is built
	 * there too, for the photo.
	 */
	private String imgurl, meetingID, attendeeId, meetingRequestURL="", targetId, targetType, accesstoken;
	Typeface typeFace;
	EditText edtextReply;
	private ProgressDialog pDialog;
	private String textReply;
	private ConnectionDetector cd;
	private String notify_id;
	
	Constants constant;
	Date date,date1;
	String EventId;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_request);
		init();
		constant = new Constants();
		// Each value is read through getExtras(), so the launching Intent is expected to carry a
		// bundle. A key that is absent simply yields a null string.
		notify_id=getIntent().getExtras().getString("Noty_post_id");
		name=getIntent().getExtras().getString("RName");
		desig=getIntent().getExtras().getString("RDesi");
		photo=getIntent().getExtras().getString("RPhoto");
		content=getIntent().getExtras().getString("RContent");
		mstartTime=getIntent().getExtras().getString("RStartTime");
		mEndTime=getIntent().getExtras().getString("REndTime");
		meetingID=getIntent().getExtras().getString("RMeetId");
		targetId=getIntent().getExtras().getString("RTargetId");
		targetType=getIntent().getExtras().getString("RTargetType");
		welvonexDB = new DBHelper(this);
		// This handle is not read here again; onDestroy closes it.
		db = welvonexDB.getReadableDatabase();

		// The stored profile supplies the token sent as api_access_token and the attendee id.
		userData = welvonexDB.getUserProfile();
		accesstoken = userData.getApi_access_token();
		attendeeId = userData.getAttendee_id();

		meetingRequestURL = constant.WEBSERVICE_URL
				+ constant.WEBSERVICE_FOLDER + constant.SETUP_MEETING_REPLY;
		
		
		// Both times arrive as "yyyy-MM-dd HH:mm:ss" and are shown as "dd MMM HH:mm". Parsing and
		// formatting both use the device's default time zone, so the clock time is kept unchanged.
		SimpleDateFormat isoFormat1 = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			date = isoFormat1.parse(mstartTime);
		} catch (ParseException e1) {

			e1.printStackTrace();
		}
		long mlocalTime1 = date.getTime();
		SimpleDateFormat dt1 = new SimpleDateFormat("dd MMM HH:mm");
		String date_local1 = dt1.format(new Date(mlocalTime1));
		

		// The same field date is reused here, so after this block it holds the end time, not the
		// start time.
		SimpleDateFormat isoFormat2 = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			date = isoFormat2.parse(mEndTime);
		} catch (ParseException e1) {

			e1.printStackTrace();
		}
		long mlocalTime2 = date.getTime();
		SimpleDateFormat dt2 = new SimpleDateFormat("dd MMM HH:mm");
		String date_local2 = dt2.format(new Date(mlocalTime2));
		
		txtRequestName.setText(name);
		txtContent.setText(content);
		txtRequestDesi.setText(desig);
		// Rendered as "Meeting Schedule: <start> - <end>" using the two reformatted strings.
		txtRequestTime.setText("Meeting Schedule: "+date_local1+" - " +date_local2);
		// The photo extra is treated as a file name and appended to the base URL plus the attendee
		// image path.
		imgurl = constant.WEBSERVICE_URL
				+ constant.ATTENDEE_IMAGE_URL+photo;
		
		
		// Picasso loads the image asynchronously and crops it to a circle before placing it into
		// the view.
		PicassoTrustAll.getInstance(this).load(imgurl)
				.transform(new CirclePicassoTransform())
				.into(imgRequestPerson);
	}

	@Override
	protected void onDestroy() {
		// Closed only while still open, so a second close is not attempted.
		if (db != null && db.isOpen()) {
			db.close();
		}
		super.onDestroy();
	}

	/**
	 * Looks up and styles every view. It must run after setContentView, because findViewById
	 * searches the inflated layout; onCreate calls it before any text is set.
	 */
	void init() {
		
		typeFace=Typeface.createFromAsset(getAssets(),"fonts/FuturaStd-Medium.ttf");
		TextView tv=(TextView)findViewById(R.id.title);
		tv.setTypeface(typeFace);
		txtRequestName=(TextView)findViewById(R.id.txtRequestName);
		txtRequestName.setTypeface(typeFace);
		txtContent=(TextView)findViewById(R.id.txtContent);
		txtContent.setTypeface(typeFace);
		txtRequestTime=(TextView)findViewById(R.id.txtRequestTime);
		txtRequestTime.setTypeface(typeFace);
		imgRequestPerson=(ScaledImageView)findViewById(R.id.imgRequestPerson);
		txtRequestDesi=(TextView)findViewById(R.id.txtRequestDesi);
		txtRequestDesi.setTypeface(typeFace);
		back_img_mreply=(ImageView)findViewById(R.id.back_img_mreply);
		back_img_mreply.setOnClickListener(this);
		back_mreply_detail=(LinearLayout)findViewById(R.id.back_mreply_detail);
		back_mreply_detail.setOnClickListener(this);
		btnDecline=(Button)findViewById(R.id.btnDecline);
		btnDecline.setOnClickListener(this);
		btnDecline.setTypeface(typeFace);
		btnApprove=(Button)findViewById(R.id.btnApprove);
		btnApprove.setOnClickListener(this);
		btnApprove.setTypeface(typeFace);
		edtextReply=(EditText)findViewById(R.id.edtextReply);
		edtextReply.setTypeface(typeFace);
	}

	@Override
	public void onClick(View v) {
		// The back arrow and its surrounding layout both close the screen without sending
		// anything.
		if (v == back_img_mreply || v == back_mreply_detail) {
			this.finish();
		} else if (v == btnDecline) {
			// The reply text is captured at click time, so later edits do not reach a request
			// already started. The two buttons differ only in the response type they set.
			textReply = edtextReply.getText().toString();
			Responce_Text="decline";
			new MeetingReply().execute(meetingRequestURL);
		} else if (v == btnApprove) {
			textReply = edtextReply.getText().toString();
			Responce_Text="approve";
			new MeetingReply().execute(meetingRequestURL);

		}
	}
	
	/**
	 * Takes the endpoint URL as args[0] and returns the parsed JSON response, or null when nothing
	 * parseable came back.
	 */
	public class MeetingReply extends AsyncTask<String, String, JSONObject> {
		/**
		 * These are per-task fields; each click creates a new MeetingReply, so they start fresh
		 * every time.
		 */
		JSONObject json = null;
		JSONObject status;
		String json1 = "";
		InputStream is = null;

		
		

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog lives in an activity field so onPostExecute can dismiss it.
			pDialog = new ProgressDialog(MeetingRequestActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			// Not cancelable, which keeps further taps on the screen blocked until the reply
			// finishes.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Posts the meeting reply and parses the JSON response
		 * */
		protected JSONObject doInBackground(String... args) {
			String status_msg = "";
			// Instantiate an HttpClient
			HttpClient httpclient = new DefaultHttpClient();

			// Instantiate an HttpPost
			HttpPost httppost = new HttpPost(args[0]);
			// Each part is added in its own try, so an encoding failure drops only that part and
			// the remaining parts are still sent.
			MultipartEntity multipartEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			try {
				multipartEntity.addPart("api_access_token",
						new StringBody(accesstoken));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			try {
				// event_id is always sent as the fixed value "1"; it does not come from the
				// extras.
				multipartEntity.addPart("event_id", new StringBody("1"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			try {
				multipartEntity.addPart("meeting_id",
						new StringBody(meetingID));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			try {

				multipartEntity.addPart("meeting_reply_text",
						new StringBody(textReply));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			try {
				multipartEntity.addPart("target_id",
						new StringBody(targetId));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			try {
				multipartEntity.addPart("target_type",
						new StringBody(targetType));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			try {
				multipartEntity.addPart("responce_type",
						new StringBody(Responce_Text));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			httppost.setEntity(multipartEntity);

			// Execute the request and get the response content
			try {
				is = httpclient.execute(httppost).getEntity().getContent();

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				// The body is decoded as ISO-8859-1, and every line gets "\n" appended. The
				// resulting trailing newline is accepted by JSONObject.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");                                                                     
				}
				is.close();
				json1 = sb.toString();

				Log.e("JSON", json1);
			} catch (Exception e) {
				Log.e("Buffer Error", "Error converting result " + e.toString());
			} finally {
				// The finally block runs on both paths, closing the stream if it exists and
				// shutting down the client's connection manager.
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				httpclient.getConnectionManager().shutdown();
			}

			// try parse the string to a JSON object
			try {
				// An empty or malformed body makes this throw, leaving json null and triggering
				// the failure toast. If only "status" or "msg" is missing, json is already
				// assigned and is returned non-null.
				json = new JSONObject(json1);

				status_msg = json.getString("status");
				String msg = json.getString("msg");

			} catch (JSONException e) {
				Log.e("JSON Parser", "Error parsing data " + e.toString());
			}

			if (status_msg.equalsIgnoreCase("success")) {

			} else {

			}
			return json;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(JSONObject json) {
			super.onPostExecute(json);
			// Dismissed before any other handling, so the dialog closes on both the success and
			// the failure path.
			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}

			// no parsed response (request or parsing failed)
			if (json == null) {
				Toast.makeText(getBaseContext(), "Unable to send reply. Please try again.",
						Toast.LENGTH_SHORT).show();
				return;
			}

			String status = null;
			String msg = null;
			try {
				// A missing "status" or "msg" throws JSONException here; it is caught, and no
				// toast appears.
				status = json.get("status").toString();
				
				msg = json.get("msg").toString();

			

				// Both branches show the server's msg text, so the user sees the same kind of
				// toast on success and on error.
				if (status.equalsIgnoreCase("success")) {
					Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT)
							.show();
					
				} else {
					Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT)
							.show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}


}
