/*
 * Shows the comments attached to one wall notification and lets the user post a new one. On start
 * it reads the event id and access token from the session and the notification id from the intent.
 * When online it fetches the comments from the web service; when offline it filters the locally
 * stored comment list by that notification id. A finished fetch replaces the stored comment table
 * with everything fetched, which is what later offline visits read. A successful post starts a
 * fresh fetch so the new comment appears. Both background tasks share the pDialog field for their
 * progress dialog, and onDestroy dismisses any dialog still showing.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.adapters.CommentListAdapter;
import com.welvonex.dhl_app.data.Attendees;
import com.welvonex.dhl_app.data.UserProfile;
import com.welvonex.dhl_app.data.WallCommentNotifications;
import com.welvonex.dhl_app.data.WallNotifications;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.WallCommentParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentDetailActivity extends Activity implements View.OnClickListener {

	SessionManagement session;
	ProgressDialog pDialog;
	MyApplication appDelegate;
	private ListView commentList;
	private CommentListAdapter adapter;
	private String accessToken;
	Typeface typeFace;
	private ImageView back_edt_profile;
	LinearLayout comment_btn,cancel_btn;
	TextView wall_notification_sender_company,wall_notification_text;
	ImageView wall_sender_thumbnail_comment;
	TextView wall_notification_sender_name_comment,wall_notification_sender_desig_comment,wall_notification_sender_company_comment,wall_notification_text_comment;
	TextView like_count_text_comment,comment_count_text_comment;
	private TextView cmtText,cancelText;

	List<WallCommentNotifications>wallCommentNotificationsTemp = new ArrayList<WallCommentNotifications>();
	List<WallCommentNotifications>wallCommentNotificationsTempDBList = new ArrayList<WallCommentNotifications>();
	UserProfile userData;
	ArrayList<WallCommentNotifications> wallCommentNotifications;
	WallNotifications specificWallData;
	private List<Attendees> attendeesDBList;
	private ConnectionDetector cd;
	Constants constants;
	EditText commentBox;
	Constants constant = new Constants();
	String postCommentUrl = "";
	String commentText = "";
	private SQLiteDatabase db;
	private DBHelper dbHelper;
	private WallCommentParser wallCommentParser;
	private List<WallNotifications>wallNotificationDBList;
	private String eventId="",positionComment="";
	ImageView post_thumbnail_comment;
	Button like_btn_comment,comment_btn_comment;
	private String notificationId="";
	private DBHelper welvonexDB;
	String commentURL="";
	MixpanelAPI mixpanel;
	String profileUrl;
	int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_comment_layout);

		// The typeface must be loaded before initializeGUI runs, because that method applies it to
		// the comment, cancel and input text views.
		typeFace = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/FuturaStd-Medium.ttf");

		// Records a page-load event with profile values read from MainActivity's static fields; if
		// building the properties throws a JSONException, it is only logged and the screen still
		// loads.
		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);
		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);

			mixpanel.track("Comment Detail Page Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}
		initializeGUI();
	}

	private void initializeGUI() {

		back_edt_profile  = (ImageView) findViewById(R.id.back_img_comment);
		back_edt_profile.setOnClickListener(this);

		cmtText= (TextView) findViewById(R.id.comment_txt);
		cmtText.setTypeface(typeFace);

		cancelText= (TextView) findViewById(R.id.cancel_text);
		cancelText.setTypeface(typeFace);

		appDelegate = ((MyApplication) getApplicationContext());
		cd = new ConnectionDetector(getApplicationContext());
		session = new SessionManagement(getApplicationContext());
		eventId = session.getEventId();
		accessToken = session.getAccessToken();
		// notificationId is the key that both the online and offline paths use to pick this
		// notification's comments out of a larger list.
		positionComment=getIntent().getExtras().getString("positionComment");
		notificationId = getIntent().getExtras().getString("notificationId");
		specificWallData = (WallNotifications) getIntent().getSerializableExtra("SpecificWallData");
		constant = new Constants();
		// The fetch URL ends with the event id, not the notification id, so the server response
		// can hold comments for many notifications and the filtering happens on the client.
		commentURL=constant.WEBSERVICE_URL+constant.WEBSERVICE_FOLDER+constant.COMMENT_URL+eventId;
		postCommentUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.POST_COMMENT;

		commentList = (ListView) findViewById(R.id.comment_comment_list);
		commentList .setScrollingCacheEnabled(false);
		commentList .setAnimationCacheEnabled(false);
		commentBox=(EditText)findViewById(R.id.comment_box_edt);
		commentBox.setTypeface(typeFace);
		welvonexDB = new DBHelper(this);
		db = welvonexDB.getReadableDatabase();
		userData = welvonexDB.getUserProfile();
		// The stored comments are read before the connectivity check but are only used in the
		// offline branch below.
		wallCommentNotificationsTempDBList = welvonexDB.getCommentList();


		if (cd.isConnectingToInternet()) {
			new FetchCommentWallNotification().execute();
		}else
		{
			// Keeps only stored comments whose notification id matches, ignoring case; for
			// example, 5 stored comments of which 2 match leave 2 rows in the adapter.
			for(int i=0;i<wallCommentNotificationsTempDBList.size();i++){

				if(wallCommentNotificationsTempDBList.get(i).getNotification_id().equalsIgnoreCase(notificationId)){

					wallCommentNotificationsTemp.add(wallCommentNotificationsTempDBList.get(i));
				}
			}
			adapter = new CommentListAdapter(this, wallCommentNotificationsTemp);
			adapter.notifyDataSetChanged();
			commentList.setAdapter(adapter);
			// Scrolling to the list size moves the view toward the last, newest comment; the
			// online path does the same after its fetch.
			commentList.smoothScrollToPosition(wallCommentNotificationsTemp.size());
		}


		comment_btn  = (LinearLayout) findViewById(R.id.comment_btn);
		comment_btn.setOnClickListener(this);

		cancel_btn  = (LinearLayout) findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == back_edt_profile) {
			finish();
			overridePendingTransition(R.anim.pull_in_left,
					R.anim.pull_out_right);
		}else if(v == comment_btn){
			// Every run of newlines is removed, so "a\n\nb" becomes "ab". Input made only of
			// newlines then has length 0 and gets the "Please enter comment" prompt. The box is
			// cleared before the check in every case.
			commentText=commentBox.getText().toString().replaceAll("[\n]+", "");
			commentBox.setText("");
			if(commentText.length()>0){
				if (cd.isConnectingToInternet()) {
					// Posting needs a connection; offline, the typed text is dropped and only a
					// toast is shown.
					new updatePost().execute();
				}else
					Toast.makeText(getBaseContext(),
							"No Internet Connection", Toast.LENGTH_SHORT)
							.show();

			}else{

				Toast.makeText(CommentDetailActivity.this, "Please enter comment",
						Toast.LENGTH_SHORT).show();
			}

		}else if(v == cancel_btn){

			onBackPressed();
			finish();
			overridePendingTransition(R.anim.pull_in_left,
					R.anim.pull_out_right);
		}


	}


	/**** Method for Setting the Height of the ListView dynamically. ****/
	public static boolean setListViewHeightBasedOnItems(ListView listView) {

		// Returns false and changes nothing when the list has no adapter. Otherwise it builds and
		// measures every row with an unspecified size so each reports its natural height. It then
		// sums those heights plus one divider between each pair of rows. Example: 3 rows of 100 px
		// with 2 px dividers give 300 + 2 × 2 = 304 px.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			View view = null;
			for (int i = 0; i < listAdapter.getCount(); i++)
			{
				view = listAdapter.getView(i, null, listView);
				view.measure(0, 0);
				totalHeight += view.getMeasuredHeight();
			}
			
			
			
			totalHeight+= (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight;
			listView.setLayoutParams(params);
			listView.requestLayout();
			return true;

		} else {
			return false;
		}

	}


	@Override
	public void onStop() {
		// Google Analytics is told the activity stopped so its session tracking matches the
		// activity lifecycle.
		super.onStop();
		// Report the activity stop to Google Analytics
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	public void onDestroy(){
		// Flushing sends queued Mixpanel events before the activity goes away. The dialog is
		// dismissed so no window is left attached to a destroyed activity, and the database helper
		// opened in initializeGUI is closed.
		mixpanel.flush();
		if (pDialog !=null)
		{
			pDialog.dismiss();
			pDialog= null;
		}
		if (welvonexDB != null) {
			welvonexDB.close();
		}
		super.onDestroy();
	}

	/****Asynctask to get the comments of the notification****/

	private class FetchCommentWallNotification extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(CommentDetailActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// The second call replaces the first, leaving the thread one step more favorable than
			// plain background priority.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
			// Creating service handler class instance

			ServiceHandler sh = new ServiceHandler();
			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(commentURL, ServiceHandler.POST);
			Log.d("Response: ", "> " + jsonStr);
			wallCommentParser = new WallCommentParser();
			// The parsed list is stored in a field because onPostExecute reads it on the UI thread
			// after this method returns.
			wallCommentNotifications = wallCommentParser.wallComment_Parser(jsonStr);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}

			// The filtered list is cleared first so a refetch after posting does not append
			// duplicates to rows already shown.
			wallCommentNotificationsTemp.clear();
			for(int i=0;i<wallCommentNotifications.size();i++){

				if(wallCommentNotifications.get(i).getNotification_id().equalsIgnoreCase(notificationId)){

					wallCommentNotificationsTemp.add(wallCommentNotifications.get(i));
				}
			}


			// The table is cleared before inserting, so it ends up holding exactly the fetched
			// list, covering every notification in the event and not only the one shown.
			welvonexDB.clearWallCommentTable();
			//Insert All the wall_comment records in data base
			welvonexDB.insertWallCommentData(wallCommentNotifications, welvonexDB.getWritableDatabase());

			adapter = new CommentListAdapter(CommentDetailActivity.this, wallCommentNotificationsTemp);
			adapter.notifyDataSetChanged();
			commentList.setAdapter(adapter);
			commentList.smoothScrollToPosition(wallCommentNotificationsTemp.size());
		}
	}


	/****Asynctask to post a comment on the notification****/

	private class updatePost extends AsyncTask<Void, Void, Void> {

		/**
		 * Both start empty; if the response is null or cannot be parsed, error stays empty, so
		 * onPostExecute takes the failure branch and its toast has no text.
		 */
		String error="",message="";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(CommentDetailActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			// Unlike the fetch dialog, this one can be dismissed by the user, but the post keeps
			// running in the background.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
			// Form fields sent with the post: the session token and event id, this notification's
			// id, and the newline-stripped comment text.
			List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
			urlParameters.add(new BasicNameValuePair("api_access_token", accessToken));
			urlParameters.add(new BasicNameValuePair("user_type", "A"));
			urlParameters.add(new BasicNameValuePair("noty_id", notificationId));
			urlParameters.add(new BasicNameValuePair("comment_data", commentText));
			urlParameters.add(new BasicNameValuePair("event_id",eventId));
			String jsonStr = sh.makeServiceCall(postCommentUrl, ServiceHandler.POST, urlParameters);
			Log.d("Response: ", "> " +jsonStr);
			if (jsonStr != null) {
				try {

					JSONObject jObject = new JSONObject(jsonStr);

					// getString throws if a key is missing; the exception is caught below, so a
					// response lacking "status" is treated as a failure.
					error = jObject.getString("status");
					message = jObject.getString("msg");

				} catch (final Exception e) {

					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}

			// The status is compared ignoring case; on success the comments are fetched again so
			// the new one shows up, otherwise only the server message is shown.
			if(error.equalsIgnoreCase("success")){


				Toast.makeText(CommentDetailActivity.this, message,
						Toast.LENGTH_SHORT).show();
				new FetchCommentWallNotification().execute();

			}else{
				Toast.makeText(CommentDetailActivity.this, message,
						Toast.LENGTH_SHORT).show();
			}

		}
	}

}
