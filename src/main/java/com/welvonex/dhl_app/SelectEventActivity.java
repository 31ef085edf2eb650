/*
 * Lists the events stored in the local database, filters them by typed text, and logs the user
 * into the event they tap. A tap stores the event id and runs SubmitEvent. SubmitEvent posts the
 * access token, event id, passcode and push registration id to the event-login service. On a
 * "success" status it runs eight parsers over the same response into the activity's list fields.
 * SubmitEvent's onPostExecute then starts SQLiteOperation to write those lists through DBHelper in
 * the background, opens MainActivity and closes this screen; any other status shows the server's
 * message.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.adapters.EventListAdapter;
import com.welvonex.dhl_app.data.Agenda;
import com.welvonex.dhl_app.data.Attendees;
import com.welvonex.dhl_app.data.Bookmarked;
import com.welvonex.dhl_app.data.EventList;
import com.welvonex.dhl_app.data.Events;
import com.welvonex.dhl_app.data.Speaker;
import com.welvonex.dhl_app.data.UserNotifications;
import com.welvonex.dhl_app.data.UserProfile;
import com.welvonex.dhl_app.data.WallCommentNotifications;
import com.welvonex.dhl_app.data.WallNotifications;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.fragments.MainFragment;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.AgendaParser;
import com.welvonex.dhl_app.parsers.AttendeesParser;
import com.welvonex.dhl_app.parsers.BookmarksParser;
import com.welvonex.dhl_app.parsers.EventInfoParser;
import com.welvonex.dhl_app.parsers.SpeakerParser;
import com.welvonex.dhl_app.parsers.UserNotificationParser;
import com.welvonex.dhl_app.parsers.WallCommentParser;
import com.welvonex.dhl_app.parsers.WallNotificationsParser;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SelectEventActivity extends Activity implements View.OnClickListener {
    MixpanelAPI mixpanel;
	public static final String PROPERTY_REG_ID = "registration_id";
    static final String TAG = "GCMDemo";
	private SQLiteDatabase db;
	private DBHelper welvonexDB;
	private DBHelper dbHelper;
	SessionManagement session;
	Constants constant;
	/**
	 * Holds the list the adapter currently shows; item clicks index into it, so it must be
	 * replaced together with the adapter.
	 */
	private List<EventList> eventList = new ArrayList<EventList>();
	ProgressDialog pDialog;
	private EditText search_edit_event;
	private LinearLayout back_edt_select_layout;
	private ImageView back_edt_select;
	private ListView event_list;
	/**
	 * Request inputs for SubmitEvent: the login URL is built in initializeGUI, selectedEventID is
	 * set by the item click, and the rest come from the stored user profile and the session.
	 */
	private String passcodeURL = "", selectedEventID, passcode, email, accessToken, gcmRegID;
	private EventListAdapter adapter;
	private UserProfile userData;
	// Parser class objects
	private BookmarksParser bookmarkParser;
	private EventInfoParser eventParser;
	private AttendeesParser attendeeParser;
	private SpeakerParser speakerParser;
	private AgendaParser agendaParser;
	private UserNotificationParser userNotificationParser;
	private WallCommentParser wallCommentParser;
	private WallNotificationsParser wallNotificationParser;

	/**
	 * Filled by SubmitEvent's background parsing and read by fireSqliteQueries; they start empty,
	 * so nothing is parsed into them unless the login returns success.
	 */
	private ArrayList<Bookmarked> bookmarkList = new ArrayList<Bookmarked>();
	private ArrayList<Events> eventsList = new ArrayList<Events>();
	private ArrayList<Attendees> attendeesList = new ArrayList<Attendees>();
	private ArrayList<Speaker> speakerList = new ArrayList<Speaker>();
	private ArrayList<WallNotifications> wallNotificationList = new ArrayList<WallNotifications>();
	private ArrayList<UserNotifications> userNotificationList = new ArrayList<UserNotifications>();
	private ArrayList<WallCommentNotifications> wallCommentList = new ArrayList<WallCommentNotifications>();
	private ArrayList<Agenda> agendaList = new ArrayList<Agenda>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_event);
        String projectToken = Constants.PROJECT_TOKEN;
        mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);
        mixpanel.track("SelectEvent Page Loaded");
		// Pan the window rather than resize it when the keyboard opens, so the list layout stays
		// fixed while the search box has focus.
		this.getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_ADJUST_PAN);
		initializeGUI();

	}

	private void initializeGUI() {
		constant = new Constants();
		session = new SessionManagement(getApplicationContext());
        welvonexDB = new DBHelper(this);
        db = welvonexDB.getReadableDatabase();
        // The profile's getters are called straight away, so a profile row must already be stored;
        // its values are copied once here and reused for every request from this screen.
        userData=welvonexDB.getUserProfile();
        email=userData.getEmail();
        accessToken=userData.getApi_access_token();
        passcode=userData.getAttendee_passcode();
        gcmRegID=session.getGcmID();
        // Joins three Constants parts into the event-login endpoint that SubmitEvent posts to.
        passcodeURL = constant.WEBSERVICE_URL
				+ constant.WEBSERVICE_FOLDER + constant.EVENT_LOGIN;
		search_edit_event = (EditText) findViewById(R.id.search_edit_event);
		back_edt_select = (ImageView) findViewById(R.id.back_edt_select);
		back_edt_select.setOnClickListener(this);
		back_edt_select_layout = (LinearLayout) findViewById(R.id.back_edt_select_layout);
		back_edt_select_layout.setOnClickListener(this);
		dbHelper = new DBHelper(this);
		eventList = new ArrayList<EventList>();
		event_list = (ListView) findViewById(R.id.event_list);
		event_list.setScrollingCacheEnabled(false);
		event_list.setAnimationCacheEnabled(false);

		// Start with every stored event; the search watcher replaces this list as the user types.
		eventList = dbHelper.getEventDetails();
		adapter = new EventListAdapter(this, eventList);
		event_list.setAdapter(adapter);
		search_edit_event.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the box's full text rather than the changed slice, so each keystroke
				// reruns the whole database search; typing "con" queries "c", then "co", then
				// "con".
				String searchText = search_edit_event.getText().toString();
					if (!searchText.equalsIgnoreCase("")
							&& !searchText.equalsIgnoreCase(null)) {
						// Non-empty text queries matching events; an empty result shows a toast
						// but still installs the empty list, so the view clears.
						eventList = dbHelper.getSearchEventListDetails(searchText);
						if(eventList.size()==0){
							Toast.makeText(SelectEventActivity.this, "No Events found", Toast.LENGTH_SHORT).show();
						}
					} else {
						// Show all events
						eventList = dbHelper.getEventDetails();
					}

				// A fresh adapter is built over the new list instead of updating the old one,
				// which keeps eventList and the shown rows aligned for onItemClick.
				adapter = new EventListAdapter(SelectEventActivity.this,
						eventList);
				event_list.setAdapter(adapter);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		event_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View v,
	                                int position, long _id) {
	        	// position maps into whichever list was last installed, so with a filter active
	        	// the id comes from the filtered rows.
	        	selectedEventID=eventList.get(position).getEvent_id();
	        	// Each tap starts a new login request; the non-cancelable dialog shown in
	        	// onPreExecute covers the screen until the result arrives.
	        	new SubmitEvent().execute();
                
	          }
	    });
	}

    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }

        return registrationId;
    }
    
    private SharedPreferences getGCMPreferences(Context context) {
        return getSharedPreferences(SelectEventActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }
	@Override
	public void onClick(View v) {
		// Both the arrow image and its surrounding layout close the screen, with a slide-back
		// animation.
		if (v == back_edt_select_layout || v == back_edt_select) {
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);

		}

	}

	private class SubmitEvent extends AsyncTask<Void, Void, Void> {
		/**
		 * Start as empty strings, so a null response or a parse failure falls through to the
		 * failure branch and shows an empty toast.
		 */
		String status = "";
		String message = "";

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(SelectEventActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		
		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
			// Making a request to url and getting response
			List<NameValuePair> parameter = new ArrayList<NameValuePair>();
			// Five form fields are posted; gcmRegID comes from SessionManagement, and mobile_os is
			// fixed to "android".
			parameter.add(new BasicNameValuePair("api_access_token", accessToken));
			parameter.add(new BasicNameValuePair("event_id",selectedEventID));
			parameter.add(new BasicNameValuePair("passcode",passcode));
			parameter.add(new BasicNameValuePair("registration_id",gcmRegID));
			parameter.add(new BasicNameValuePair("mobile_os", "android"));

			String jsonStr = sh.makeServiceCall(passcodeURL, ServiceHandler.POST,
					parameter);
			
            if (jsonStr != null) {
				try {
				// status is assigned before msg is read, so a response with a status but no msg
				// still proceeds; the catch keeps whatever was assigned before the exception.
				JSONObject jsonObj = new JSONObject(jsonStr);
                status = jsonObj.getString("status");
                
                message = jsonObj.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
				}
            }

			// Each parser receives the whole raw response string and extracts its own part; the
			// results replace the list fields that fireSqliteQueries writes.
			if (status!=null && status.equalsIgnoreCase("success")) {

				eventParser = new EventInfoParser();
				eventsList = eventParser.EventInfo_Parser(jsonStr);
				
				attendeeParser = new AttendeesParser();
				attendeesList = attendeeParser.Attendee_Parser(jsonStr);


				speakerParser = new SpeakerParser();
				speakerList = speakerParser.Speaker_Parser(jsonStr);


				agendaParser = new AgendaParser();
				agendaList = agendaParser.Agenda_Parser(jsonStr);

				bookmarkParser = new BookmarksParser();
				bookmarkList = bookmarkParser.BookmarksInfo_Parser(jsonStr);

				userNotificationParser = new UserNotificationParser();
				userNotificationList = userNotificationParser
						.userNotification_Parser(jsonStr);

				wallNotificationParser = new WallNotificationsParser();
				wallNotificationList = wallNotificationParser
						.wallNotification_Parser(jsonStr);

				wallCommentParser = new WallCommentParser();
				wallCommentList = wallCommentParser
						.wallComment_Parser(jsonStr);


			}

			return null;
		}

		/**
		 * After completing background task store the data and open the event,
		 * or show the server message
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Runs on the UI thread after doInBackground has returned, so the list fields are
			// fully set before SQLiteOperation reads them.
			if (status.equalsIgnoreCase("success")) {

				eventsList.get(0).getEvent_id();
				// MainActivity starts right away, without waiting for the database writes. The
				// progress dialog is dismissed before this screen finishes.
				new SQLiteOperation().execute();
				if (pDialog!=null){
					pDialog.dismiss();
					pDialog=null;
				}
				Intent intent = new Intent(SelectEventActivity.this, MainActivity.class);
				startActivity(intent);
				//Set flag to 0 to open first tab in Main Activity
				MainFragment.flag=0;
				// finish() removes this screen from the back stack, so pressing back in
				// MainActivity does not return to the event list.
				finish();
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				
			}else{
				if (pDialog!=null){
					pDialog.dismiss();
					pDialog=null;
				}
				// message holds the server's msg, or an empty string when the request or parsing
				// failed.
				Toast.makeText(SelectEventActivity.this, message, Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Writes the parsed event data to the database off the UI thread, then closes the dialog that
	 * SubmitEvent opened if it is still showing.
	 */
	private class SQLiteOperation extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Storing the parsed event data in the local database
		 * */
		@Override
		protected Void doInBackground(Void... arg0) {

			// Runs on the background thread against the db handle opened in initializeGUI.
			fireSqliteQueries();

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
            // SubmitEvent's onPostExecute clears pDialog before this callback can run on the same
            // UI thread, so it is null here unless a later SubmitEvent has assigned a new dialog.
            if (pDialog!=null){
                pDialog.dismiss();
                pDialog=null;
            }
		}

	}

	/**
	 * Inserts the eight lists in a fixed order, from event info to bookmarks, each call receiving
	 * the shared db handle.
	 */
	private void fireSqliteQueries() {
		welvonexDB.insertEventInfo(eventsList,db);
		welvonexDB.insertAttendeesInfo(attendeesList,db);
		welvonexDB.insertSpeakerInfo(speakerList,db);
		welvonexDB.insertAgendaData(agendaList,db);
		welvonexDB.insertUserNotificationData(userNotificationList,db);
		welvonexDB.insertWallNotificationData(wallNotificationList,db);
		welvonexDB.insertWallCommentData(wallCommentList,db);
		welvonexDB.insertBookmarkedInfo(bookmarkList,db);

	}
	
}
