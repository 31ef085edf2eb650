/*
 * Shows the event's attendee list from the local database, with a search box that filters through
 * database queries and a pull-to-refresh that replaces the stored list with the server's.
 * onCreateView records an analytics event and inflates the layout. onActivityCreated reads the
 * session, opens the database, finds the views and wires item clicks, then calls initSetter to
 * load the rows. initSetter rebuilds the adapter from the database and swaps in a fresh search
 * watcher; it runs again after a successful refresh and when a refresh finds no connection. The
 * background task posts the access token and event id, and on a "success" status rewrites the
 * attendees table before the list is reloaded.
 */
package com.welvonex.dhl_app.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.AttendeeDetailActivity;
import com.welvonex.dhl_app.MainActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.adapters.AttendeesListAdapter;
import com.welvonex.dhl_app.data.Attendees;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.AttendeesParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendeeFragment extends Fragment implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {

	private ListView attendeesList;
	private DBHelper dbHelper;
	private Constants constant;
	/**
	 * sperate_url is built in onActivityCreated by joining the service URL, folder and
	 * attendee-list path from Constants.
	 */
	private String accessToken, sperate_url, eventId;
	private AttendeesListAdapter adapter;
	/**
	 * The rows currently shown; both the search watcher and the background task reassign it.
	 */
	private List<Attendees> attendeesDBList;
	private ProgressDialog pDialog;
	private ConnectionDetector cd;
	private SQLiteDatabase db;
	private DBHelper welvonexDB;
	private AttendeesParser attendeesParser;
	/**
	 * Rows parsed from the server response, filled on the background thread before being stored in
	 * the database.
	 */
	private ArrayList<Attendees> attendeeList = new ArrayList<Attendees>();
	Button search_btn;
	EditText search_edit;
	// The search watcher that initSetter added last, replaced on each reload.
	private TextWatcher searchWatcher;
	Typeface typeFace;
	SwipeRefreshLayout swipeLayout;
	SessionManagement session;
	/**
	 * The session's skip flag; only the value "1" (any case) lets a tapped row open the detail
	 * screen.
	 */
	String topMgmtFlag;

	MixpanelAPI mixpanel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(getActivity(), projectToken);
		// Track that the attendee list was opened, with the user's details.

		try {
			// If building these properties throws, the event is not tracked and the exception is
			// only logged.
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			mixpanel.track("Attendee List Fragment Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}
		return inflater.inflate(R.layout.attendees_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// ADJUST_NOTHING lets the keyboard cover the screen without resizing the list under the
		// search box.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		session = new SessionManagement(getActivity().getApplicationContext());
		typeFace=Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "fonts/FuturaStd-Medium.ttf");
		topMgmtFlag = session.getSkipFlag();
		accessToken = session.getAccessToken();
		eventId = session.getEventId();
		constant = new Constants();
		welvonexDB = new DBHelper(getActivity());
		// This writable handle is kept so the background task can insert the refreshed rows
		// through it.
		db = welvonexDB.getWritableDatabase();
		sperate_url = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ Constants.SEPRATE_ATTENDEE_LIST;
		cd = new ConnectionDetector(getActivity());
		Log.v("onCreate",
				"maxMemory:" + Long.toString(Runtime.getRuntime().maxMemory()));
		// Lookups go through the activity, which works because the fragment's view is already
		// attached when onActivityCreated runs.
		search_edit = (EditText) getActivity().findViewById(R.id.search_edit);
		search_edit.setTypeface(typeFace);
		attendeesList = (ListView) getActivity().findViewById(
				R.id.attendees_list);
		swipeLayout = (SwipeRefreshLayout) getActivity().findViewById(
				R.id.swipe_container_attendee);
		swipeLayout.setEnabled(true);
		// Pull gestures are routed to this fragment's onRefresh.
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.black);
		attendeesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// A flag of "1" sends the tapped attendee to the detail screen in the intent; any
				// other value only shows an "Unregistered User" alert.
				if (topMgmtFlag.equalsIgnoreCase("1")) {
					// The position indexes the current adapter, which the search watcher replaces,
					// so it points into the filtered list while a query is active.
					Attendees objBean = adapter.getAttendeeFromList(position);
					Intent intent = new Intent(getActivity(),
							AttendeeDetailActivity.class);
					intent.putExtra("fromActivity", "AttendeesList");
					intent.putExtra("SpecificAttendee", objBean);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in,
							R.anim.slide_out);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setMessage("Register to access more.").setTitle(
							"Unregistered User");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								// The OK button needs no action because AlertDialog buttons
								// dismiss the dialog themselves.
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});

					AlertDialog dialog = builder.create();
					dialog.show();
				}

			}
		});
		initSetter();
	}

	/**
	 * Removing the previous watcher before adding a new one keeps exactly one watcher after
	 * repeated reloads, so each keystroke runs a single database query.
	 */
	void initSetter() {
		dbHelper = new DBHelper(getActivity());
		attendeesDBList = new ArrayList<Attendees>();
		attendeesList = (ListView) getActivity()
				.findViewById(R.id.attendees_list);

		attendeesList.setScrollingCacheEnabled(false);
		attendeesList.setAnimationCacheEnabled(false);
		attendeesDBList = dbHelper.getAttendeeDetails();
		adapter = new AttendeesListAdapter(getActivity(), attendeesDBList);
		attendeesList.setAdapter(adapter);
		search_edit.removeTextChangedListener(searchWatcher);
		search_edit.addTextChangedListener(searchWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				// A non-empty query runs a database search and an empty field restores the full
				// list. For example, typing "a" shows the matches for "a", and deleting it shows
				// all attendees again.
				String filterText = search_edit.getText().toString();
				if (!filterText.equalsIgnoreCase("")
						&& !filterText.equalsIgnoreCase(null)) {
					// the user is typing
					attendeesDBList = dbHelper
							.getSearchAttendeeDetails(filterText);
					// With no match the toast appears and the list is still replaced by an empty
					// adapter.
					if (attendeesDBList.size() == 0) {
						Toast.makeText(getActivity(), "No attendee found",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					attendeesDBList = dbHelper.getAttendeeDetails();
				}

				// Each keystroke builds a new adapter rather than updating the existing one.
				adapter = new AttendeesListAdapter(getActivity(),
						attendeesDBList);
				attendeesList.setAdapter(adapter);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/*
	 * Refreshes the attendee list from the server and stores it locally.
	 */
	private class Seprate_AttendeeList extends AsyncTask<Void, Void, Void> {
		/**
		 * Both strings start empty, so if the request or parsing fails, neither status branch in
		 * onPostExecute runs. Status is read before msg, so a response that has a status but no
		 * msg keeps its status.
		 */
		String status = "", statusMsg = "";
		JSONObject jsonObj = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			// This second call replaces the first, leaving the thread one step more favourable
			// than background priority (10 - 1 = 9).
			android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
			ServiceHandler sh = new ServiceHandler();
			// Making a request to url and getting response
			List<NameValuePair> params1 = new ArrayList<NameValuePair>();
			// The server identifies the user and the event from these two POST fields.
			params1.add(new BasicNameValuePair(
					"api_access_token", accessToken));
			params1.add(new BasicNameValuePair("event_id",
					eventId));
			String jsonStr = sh.makeServiceCall(sperate_url,
					ServiceHandler.POST, params1);

			Log.d("Response: ", "> " + jsonStr);

			if (jsonStr != null) {
				try {
					jsonObj = new JSONObject(jsonStr);

					status = jsonObj.getString("status");
					statusMsg = jsonObj.getString("msg");

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// Clearing the table before inserting means it holds only the latest server list,
			// never a merge with older rows.
			if (status.equalsIgnoreCase("success")) {
				attendeesParser = new AttendeesParser();
				attendeeList = attendeesParser.Attendee_Parser(jsonStr);
				welvonexDB.clearAttendeesTable();
				welvonexDB.insertAttendeesInfo(attendeeList, db);
				attendeesDBList = welvonexDB.getAttendeeDetails();
				welvonexDB.getReadableDatabase();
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
			// The spinner stops whatever the outcome. The list is reloaded only while the screen is open.
			swipeLayout.setRefreshing(false);
			// The getActivity check skips the toast and reload once the fragment is detached.
			// initSetter then reloads the newly stored rows on the UI thread.
			if (status.equalsIgnoreCase("success") && getActivity() != null) {
				if (pDialog != null) {
					pDialog.dismiss();
					pDialog = null;

				}
				Toast.makeText(getActivity(), "Attendee Updated",
						Toast.LENGTH_SHORT).show();
				initSetter();
			} else if (status.equalsIgnoreCase("error")) {
				if (pDialog != null) {
					pDialog.dismiss();
					pDialog = null;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		Button bt = search_btn;
	}

	@Override
	public void onDestroyView() {
		// Flush the data to Mixpanel servers.
		mixpanel.flush();

		super.onDestroyView();
	}

	@Override
	public void onRefresh() {
		// With a connection, the task stops the spinner in onPostExecute. Offline, the list is
		// reloaded from the local database and the spinner is stopped at once.
		if (cd.isConnectingToInternet()) {
			new Seprate_AttendeeList().execute();
		} else {
			initSetter();
			swipeLayout.setRefreshing(false);
			Toast.makeText(getActivity(), "No Internet Connection",
					Toast.LENGTH_LONG).show();
		}
	}

}
