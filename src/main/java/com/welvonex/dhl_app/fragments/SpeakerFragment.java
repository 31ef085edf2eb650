/*
 * Lists the event's speakers from the local database with a search box and pull-to-refresh.
 * onActivityCreated reads session values, wires the list click and calls initSetter, which binds
 * the adapter and attaches a search watcher that queries the database again on each change. A
 * swipe with connectivity runs Seprate_SpeakerList, which fetches the list from the server,
 * replaces the speaker table and then calls initSetter again on the main thread; without
 * connectivity the list is just reloaded from the table. Tapping a speaker opens the detail
 * activity only when the session's skip flag is "1".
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.MainActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.SpeakerDetailNew_Activity;
import com.welvonex.dhl_app.adapters.SpeakersListAdapter;
import com.welvonex.dhl_app.data.Speaker;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.SpeakerParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeakerFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    Typeface typeFace;
    private ConnectionDetector cd;

    // db
    private DBHelper welvonexDB, dbHelper;
    private SQLiteDatabase db;
    View rootView;
    /**
     * Skip flag from the session, read once in onActivityCreated; the value "1" allows opening a
     * speaker's details.
     */
    String topMgmtFlag;
    private ListView speakersList;
    private ProgressDialog pDialog;
    /**
     * The click handler indexes this list by row position, which matches the visible rows because
     * initSetter and the search watcher set it together with a new adapter built from it.
     */
    private List<Speaker> speakersDBList;
    private ArrayList<Speaker> speakerList = new ArrayList<Speaker>();
    private SpeakerParser speakerParser;

    SwipeRefreshLayout swipeLayout;

    private EditText search_edit;
    // The search watcher that initSetter added last, replaced on each reload.
    private TextWatcher searchWatcher;
    private SpeakersListAdapter adapter;

    private Constants constant;
    /**
     * Speaker-list endpoint, built from the base URL, folder and list path constants.
     */
    private String sperate_url;
    private String accessToken;
    String eventId;
    SessionManagement session;
    MixpanelAPI mixpanel ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //------------------mixpanel events for user click & open tracking----------

        String projectToken = Constants.PROJECT_TOKEN;
        mixpanel = MixpanelAPI.getInstance(getActivity(), projectToken);
        // The page event is sent as soon as the view is created, with user fields held as statics
        // on MainActivity; a JSONException is only logged.
        try {
            JSONObject properties = new JSONObject();
            properties.put("Name", MainActivity.sname);
            properties.put("Designation", MainActivity.sdesig);
            properties.put("Email", MainActivity.semail);
            properties.put("City", MainActivity.scity);
            mixpanel.track("Speaker List Fragment Loaded", properties);
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }


        rootView = inflater.inflate(R.layout.speaker_fragment, container, false);
        return rootView;
    }


    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ADJUST_NOTHING keeps the window from resizing when the keyboard opens for the search
        // box.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        session = new SessionManagement(getActivity().getApplicationContext());
        typeFace = Typeface.createFromAsset(getActivity().getApplicationContext()
                .getAssets(), "fonts/FuturaStd-Medium.ttf");
        constant=new Constants();
        welvonexDB = new DBHelper(getActivity());
        // Writable handle, later passed to insertSpeakerInfo by the refresh task.
        db = welvonexDB.getWritableDatabase();
        sperate_url = "" + constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER+ Constants.SEPRATE_SPEAKER_LIST;
        cd = new ConnectionDetector(getActivity());
        topMgmtFlag = session.getSkipFlag();

        eventId = session.getEventId();
        accessToken = session.getAccessToken();
        Log.v("onCreate", "maxMemory:" + Long.toString(Runtime.getRuntime().maxMemory()));

        // Views are found through the activity; the fragment's view is attached by the time this
        // runs.
        swipeLayout = (SwipeRefreshLayout) this.getActivity().findViewById(R.id.swipe_container_speaker);
        swipeLayout.setEnabled(true);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(android.R.color.black);
        speakersList = (ListView) getActivity().findViewById(R.id.speakers_list);
        speakersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if (topMgmtFlag.equalsIgnoreCase("1")) {

                    // The Speaker goes into the intent as an extra, which compiles only because
                    // Speaker is Serializable or Parcelable; fromActivity tells the detail screen
                    // it was opened from the list.
                    Speaker specificSpeaker = speakersDBList.get(position);

                    // Speaker Detail Activity
                    Intent specificSpeakerIntent = new Intent(getActivity(), SpeakerDetailNew_Activity.class);
                    specificSpeakerIntent.putExtra("fromActivity", "SpeakerList");
                    specificSpeakerIntent.putExtra("SpecificSpeaker", specificSpeaker);
                    getActivity().startActivity(specificSpeakerIntent);
                    // Activity transition
                    getActivity().overridePendingTransition(R.anim.slide_in,
                            R.anim.slide_out);
                }
                else{

                    // Any other flag value, including an empty one, shows an OK-only alert and
                    // opens nothing.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Register to access more.")
                            .setTitle("Unregistered User");
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }

            }
        });


        initSetter();// set speaker list View

    }


    @Override
    public void onDestroyView() {
        mixpanel.flush();
        super.onDestroyView();
    }

    /**
     * Runs on first load, after a successful refresh and after an offline swipe; each call creates
     * a new DBHelper, reads all speakers and rebinds the list.
     */
    void initSetter() {

        dbHelper = new DBHelper(getActivity());
        speakersDBList = new ArrayList<Speaker>();
        speakersDBList = dbHelper.getSpeakerDetails();

        adapter = new SpeakersListAdapter(getActivity(), speakersDBList);
        speakersList.setAdapter(adapter);


        search_edit = (EditText) this.getActivity().findViewById(R.id.search_edit);
        search_edit.setTypeface(typeFace);
        // Removes the watcher added by the previous call before adding the new one, so repeated
        // calls leave a single watcher rather than one per call firing on each keystroke; on the
        // first call searchWatcher is still null.
        search_edit.removeTextChangedListener(searchWatcher);
        search_edit.addTextChangedListener(searchWatcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {


                // Example: typing "an" runs getSearchSpeakerDetails("an") and shows a toast if it
                // returns no rows; clearing the box reloads the full list. A new adapter is
                // created on every change.
                String searchText = search_edit.getText().toString();

                if (!searchText.equalsIgnoreCase("") && !searchText.equalsIgnoreCase(null)) {

                    speakersDBList = dbHelper.getSearchSpeakerDetails(searchText);

                    if (speakersDBList.size() == 0) {

                        Toast.makeText(getActivity(), "No Speaker found", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    speakersDBList = dbHelper.getSpeakerDetails();

                }

                adapter = new SpeakersListAdapter(getActivity(), speakersDBList);
                speakersList.setAdapter(adapter);

            }
        });

    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once and completion is reported by the toast in onPostExecute;
        // offline, the list is reread from the local table and a toast says why no fetch happened.
        if (cd.isConnectingToInternet()) {
            swipeLayout.setRefreshing(false);
            new Seprate_SpeakerList().execute();

        } else {
            initSetter();
            swipeLayout.setRefreshing(false);

            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Fetches the full speaker list and, when the status is "success", replaces the local table.
     * status stays empty when the response is null or not valid JSON, so the table is then left
     * unchanged and no toast appears.
     */
    private class Seprate_SpeakerList extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObj = null;
        String status = "", statusMsg = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity(), R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The second call overrides the first, leaving the thread at background priority
            // raised by one step: 10 + (-1) = 9.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response from url
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api_access_token",
                    accessToken));
            params.add(new BasicNameValuePair("event_id", eventId));

            String jsonStr = sh.makeServiceCall(sperate_url, ServiceHandler.POST, params);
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
            // The table is cleared before the insert, so afterwards it holds only the fetched
            // rows, not old and new together.
            if (status.equalsIgnoreCase("success")) {
                // Parsing jsonString here
                speakerParser = new SpeakerParser();
                speakerList = speakerParser.Speaker_Parser(jsonStr);

                welvonexDB.clearSpeakerTable();
                welvonexDB.insertSpeakerInfo(speakerList, db);

                // Reassigned off the main thread; the adapter is rebuilt from the table in
                // onPostExecute through initSetter.
                speakersDBList = welvonexDB.getSpeakerDetails();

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

            // Runs on every outcome, so the refresh indicator never stays on after the task.
            swipeLayout.setRefreshing(false);

            // On success, initSetter rebinds the list from the table rewritten in doInBackground,
            // while the screen is still open.
            if (status.equalsIgnoreCase("success") && getActivity() != null) {
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
                Toast.makeText(getActivity(), "Speaker Updated", Toast.LENGTH_SHORT).show();
                initSetter();
            } else if (status.equalsIgnoreCase("error")) {
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            }
        }
    }

}
