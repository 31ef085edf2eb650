/*
 * Shows the exhibitor list stored in the local database, lets the user filter it through a search
 * box, and refreshes it from the web service on a swipe-down. onCreateView inflates the layout and
 * tracks a Mixpanel event. onActivityCreated then reads the session, opens the writable database,
 * wires the list and swipe views, and calls initSetter, which builds the adapter and the search
 * watcher that onResume relies on. A swipe while online runs Seprate_ExhibitorList, which replaces
 * the exhibitor table in the background and reloads the list through initSetter; offline, the list
 * is reloaded from the database.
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
import android.os.Process;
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
import com.welvonex.dhl_app.ExhibitorDetailActivity;
import com.welvonex.dhl_app.MainActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.adapters.ExhibitorListAdapter;
import com.welvonex.dhl_app.data.Exhibitors;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.ExhibitorParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ExhibitorFragment is the fragment class for the Exhibitor Page in the landing page application
 */
public class ExhibitorFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    View rootView;
    String eventId;
    String topMgmtFlag;
    /**
     * Rows currently shown in the list. The click handler indexes this list by position, so it
     * must be the list handed to the current adapter, whether that list is full or filtered.
     */
    private List<Exhibitors> exhibitorsDBList;
    /**
     * Exhibitors parsed from the latest web response; the background task writes them to the
     * database.
     */
    private ArrayList<Exhibitors> exhibitorList = new ArrayList<Exhibitors>();
    /**
     * welvonexDB owns the writable connection used for refresh writes, while dbHelper serves the
     * reads made in initSetter, onResume and the search watcher.
     */
    private DBHelper welvonexDB, dbHelper;
    private ProgressDialog pDialog;
    private SQLiteDatabase db;
    SessionManagement session;
    /**
     * sperate_url is the exhibitor-list endpoint, assembled in onActivityCreated from the base
     * URL, folder and path constants.
     */
    private String accessToken, sperate_url;
    private Constants constant;
    private ListView exhibitorsList;
    private ExhibitorListAdapter adapter;
    private ExhibitorParser exhibitorParser;
    private ConnectionDetector cd;
    SwipeRefreshLayout swipeLayout;
    //Mixpanel
    MixpanelAPI mixpanel;
    private EditText search_edit;
    Typeface typeFace;

    /**
     * The method calls automatically when the view is attached to the fragment
     *
     * @return the view
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        String MIXPANEL_TOKEN = Constants.PROJECT_TOKEN;
        mixpanel = MixpanelAPI.getInstance(getActivity(), MIXPANEL_TOKEN);

        // The properties come from static profile fields on MainActivity. If any put throws, the
        // track call is skipped and only the error is logged.
        try {
            JSONObject props = new JSONObject();
            props.put("Name", MainActivity.sname);
            props.put("Designation", MainActivity.sdesig);
            props.put("Email", MainActivity.semail);
            props.put("City", MainActivity.scity);

            mixpanel.track("Exhibitor List Fragment Loaded", props);

        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }


        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.exhibitor_fragment, container, false);

        return rootView;
    }

    /**
     * This method will be invoked when the containing activity has been created
     *
     * @return nothing
     */

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Set the input type from top this avoids keyboard to scroll automatically when keyboard appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        session = new SessionManagement(getActivity().getApplicationContext());
        constant = new Constants();
        // The helper is reused when the view is recreated, because the fragment instance and its
        // fields can outlive its view.
        if (welvonexDB == null) {
            welvonexDB = new DBHelper(getActivity());
        }
        // The writable handle is kept in db and passed to insertExhibitorInfo by the background
        // task.
        db = welvonexDB.getWritableDatabase();
        sperate_url = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.SEPERATE_EXHIBITOR_LIST;
        cd = new ConnectionDetector(getActivity());

        // topMgmtFlag gates access to exhibitor details, while eventId and accessToken are sent
        // with every refresh request.
        topMgmtFlag = session.getSkipFlag();
        eventId = session.getEventId();
        accessToken = session.getAccessToken();

        Log.v("onCreate", "maxMemory:" + Long.toString(Runtime.getRuntime().maxMemory()));
        /*
        SwipeRefreshLayout is used to refresh the data on a swipe-down gesture
         */

        swipeLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_container_exhibitor);
        // Views are looked up through the activity, because by onActivityCreated the fragment's
        // layout is attached to the activity window.
        swipeLayout.setEnabled(true);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(android.R.color.black);

        exhibitorsList = (ListView) getActivity().findViewById(R.id.exhibitor_list);
        exhibitorsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Only a skip flag of "1" (case ignored) opens the detail screen; any other value
                // shows the "Unpaid User" dialog.
                if (topMgmtFlag.equalsIgnoreCase("1")) {
                    // position indexes exhibitorsDBList, which matches the adapter's rows even
                    // after a search. For example, tapping row 0 of a filtered list opens the
                    // first match, not the first exhibitor overall.
                    Exhibitors exhibitorsDBList = ExhibitorFragment.this.exhibitorsDBList.get(position);

                    Intent intent = new Intent(getActivity(), ExhibitorDetailActivity.class);
                    intent.putExtra("fromActivity", "ExhibitorsList");
                    // The Exhibitors object travels as an intent extra, so it has to be
                    // Serializable or Parcelable for putExtra to accept it.
                    intent.putExtra("SpecificExhibitor", exhibitorsDBList);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {

                    //unpaid user

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Register to access more.")

                            .setTitle("Unpaid User");

                    // The OK handler is empty; the dialog closes through the button's default
                    // behaviour.
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });

                    AlertDialog alertDialog = builder.create();


                    alertDialog.show();
                }
            }
        });
        // initSetter must run after exhibitorsList is assigned, because it sets the adapter and
        // the empty view on it.
        initSetter();
    }


    /**
     * Called when the fragment is visible to the user and actively running.
     * This is generally
     * * tied to {@link Activity#onResume() Activity.onResume} of the containing Activity's lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Clearing the search box fires the text watcher, which reloads the full list. The lines
        // below then query the table again, so returning from the detail screen shows current
        // data.
        search_edit.setText("");
        //Populate data from database

        exhibitorsDBList = dbHelper.getExhibitorDetails();

        //Set adapter
        adapter = new ExhibitorListAdapter(getActivity(), exhibitorsDBList);
        exhibitorsList.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Sends any queued Mixpanel events before the view goes away.
        mixpanel.flush();
        super.onDestroyView();
    }


    /**
     * This method is used to get values from the database
     *
     * @return nothing
     */

    void initSetter() {

        // The font is loaded from the app's assets on each call.
        typeFace = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "fonts/FuturaStd-Medium.ttf");
        dbHelper = new DBHelper(getActivity());
        exhibitorsDBList = new ArrayList<Exhibitors>();
        // Reads the full exhibitor table; the empty ArrayList created just above is replaced at
        // once.
        exhibitorsDBList = dbHelper.getExhibitorDetails();
        adapter = new ExhibitorListAdapter(getActivity(), exhibitorsDBList);
        exhibitorsList.setAdapter(adapter);

        // The android.R.id.empty view is shown whenever the adapter has no rows.
        exhibitorsList.setEmptyView(getActivity().findViewById(android.R.id.empty));
        search_edit = (EditText) getActivity().findViewById(R.id.search_edit);
        search_edit.setTypeface(typeFace);
        // Each text change rebuilds the adapter from a fresh query, so filtering is done by the
        // database rather than in memory.
        search_edit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String search_text = search_edit.getText().toString();
                // An empty box reloads all exhibitors. Otherwise the text is passed to
                // getSearchExhibitorDetails, and a toast reports when nothing matches.
                if (search_text.equalsIgnoreCase("") || search_text.equalsIgnoreCase(null)) {
                    exhibitorsDBList = dbHelper.getExhibitorDetails();
                } else {
                    exhibitorsDBList = dbHelper.getSearchExhibitorDetails(search_text);
                    if (exhibitorsDBList.size() == 0)
                        Toast.makeText(getActivity(), "No Exhibitor found", Toast.LENGTH_SHORT).show();
                }
                adapter = new ExhibitorListAdapter(getActivity(), exhibitorsDBList);
                exhibitorsList.setAdapter(adapter);

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Called when the list is refreshed. Fetches from the webservice when connected,
     * otherwise reloads from the database and shows a toast.
     */

    @Override
    public void onRefresh() {
        // Online, the swipe spinner stops at once and the task's progress dialog takes its place.
        // Offline, initSetter reloads from the database before the toast appears.
        if (cd.isConnectingToInternet()) {
            swipeLayout.setRefreshing(false);
            new Seprate_ExhibitorList().execute();
        } else {
            // no network connection: reload from the database
            initSetter();
            swipeLayout.setRefreshing(false);
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This Asyntask does the Fetching of data from the Webservice and stores the data in to the database
     *
     * @return nothing
     */

    private class Seprate_ExhibitorList extends AsyncTask<Void, Void, Void> {

        /**
         * status stays "" when the response is null or not valid JSON. That skips both the
         * database write and the success branch of onPostExecute.
         */
        JSONObject jsonObj = null;
        String status = "", statusMsg = "";

        // Prepare the loading indicator before the process starts
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it blocks input until onPostExecute dismisses it.
            pDialog = new ProgressDialog(getActivity(), R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        // Call Webservice, parse the data and store it in the database
        @Override
        protected Void doInBackground(Void... arg0) {

            // The second call replaces the first, leaving the priority at 10 + (-1) = 9, one step
            // more favourable than plain background.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            ServiceHandler sh = new ServiceHandler();  //Call Webservice here
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("api_access_token", accessToken));
            nameValuePairs.add(new BasicNameValuePair("event_id", eventId));
            // Posts the access token and event id. The call runs on the worker thread, off the UI
            // thread.
            String jsonStr = sh.makeServiceCall(sperate_url, ServiceHandler.POST, nameValuePairs);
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
            // On "success" the whole response is parsed, the table is cleared, and the new rows
            // are inserted through the writable db from onActivityCreated. Any other status leaves
            // the stored exhibitors as they were.
            if (status.equalsIgnoreCase("success")) {
                exhibitorParser = new ExhibitorParser();
                exhibitorList = exhibitorParser.Exhibitor_Parser(jsonStr);
                welvonexDB.clearExhibitorTable();
                welvonexDB.insertExhibitorInfo(exhibitorList, db);
                welvonexDB.getExhibitorDetails();
                welvonexDB.getReadableDatabase();
            }
            return null;
        }

        /**
         * Dismisses the progress dialog, stops refreshing and reloads the list on success
         *
         * @return nothing
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The dialog is dismissed for every outcome, including an empty status.
            if (pDialog != null) {
                pDialog.dismiss();
                pDialog = null;
            }
            swipeLayout.setRefreshing(false);

            if (status.equalsIgnoreCase("success")) {
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
                // getView() is null once the view has been destroyed, so the list is rebuilt only
                // while the fragment still shows it.
                if (getView() != null) {
                    initSetter();
                }
            } else if (status.equalsIgnoreCase("error")) {
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;

                }
            }

        }
    }
}
