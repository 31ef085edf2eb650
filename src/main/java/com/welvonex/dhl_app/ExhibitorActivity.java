/*
 * Shows the exhibitor list from the local SQLite table through DBHelper, and filters it by
 * requerying the database each time the search text changes. Pull-to-refresh either reloads from
 * the database when offline, or runs Seprate_ExhibitorList. That task posts the access token and
 * event id to the server and, on a "success" status, replaces the exhibitor table with the parsed
 * response before initSetter rebuilds the list. exhibitorsDBList is the shared state: the adapter
 * shows it and the item click listener indexes into it, so both are always replaced together. A
 * tap opens ExhibitorDetailActivity only when the session skip flag is "1"; any other value shows
 * a register prompt.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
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
 * Multi ListView with search Layout.
 * <p>
 * Exhibitor inforamtion is retrieved here from server and is stored in the DB Using Async Task.
 * The information are fetched from DB and displayed.
 * <p>
 * 1. XML Activity - activity_exhibitor
 */

public class ExhibitorActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    //Variables
    String topMgmtFlag, eventId, accessToken;
    /**
     * Full endpoint for the exhibitor list, joined in onCreate from the Constants web service
     * base, folder and path.
     */
    private String sperate_url;
    private ExhibitorParser exhibitorParser;
    private ListView exhibitorsList;
    private ProgressDialog pDialog;
    /**
     * Filled with the parser result inside the background task; it is only read there, when
     * inserting into the database.
     */
    private ArrayList<Exhibitors> exhibitorList = new ArrayList<>();
    private ExhibitorListAdapter adapter;
    private Constants constant;
    private ConnectionDetector cd;
    /**
     * Writable handle opened in onCreate and closed in onDestroy.
     */
    private SQLiteDatabase db;
    /**
     * welvonexDB carries the background task's clear and insert calls, while dbHelper is recreated
     * on each initSetter call and serves the list and search queries.
     */
    private DBHelper welvonexDB;
    private DBHelper dbHelper;
    Typeface typeFace;
    SessionManagement session;
    SwipeRefreshLayout swipeLayout;

    //Search fields
    private EditText search_edit;
    ImageView back_exhibitor_img;
    LinearLayout back_exhibitor_layout;

    MixpanelAPI mixpanel;
    /**
     * The list currently on screen; it is reassigned on every search and reload, together with a
     * new adapter, so click positions match the visible rows.
     */
    private List<Exhibitors> exhibitorsDBList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibitor);

        // ADJUST_NOTHING stops the layout from resizing or panning when the keyboard opens for the
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // Records a screen-load event with the user profile taken from MainActivity's static
        // fields; a JSONException is only logged, so the screen still loads without tracking
        // properties.
        mixpanel = MixpanelAPI.getInstance(ExhibitorActivity.this, Constants.PROJECT_TOKEN);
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

        session = new SessionManagement(getApplicationContext());
        constant = new Constants();
        welvonexDB = new DBHelper(ExhibitorActivity.this);
        db = welvonexDB.getWritableDatabase();

        //SEPERATE EXHIBITOR  URL
        sperate_url = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.SEPERATE_EXHIBITOR_LIST;

        cd = new ConnectionDetector(ExhibitorActivity.this);

        //GET currently login user Details
        topMgmtFlag = session.getSkipFlag();
        eventId = session.getEventId();
        accessToken = session.getAccessToken();

        //Pull to Refresh
        swipeLayout = findViewById(R.id.swipe_container_exhibitor);

        //Back View
        back_exhibitor_img = findViewById(R.id.back_exhibitor_img);
        back_exhibitor_img.setOnClickListener(this);

        back_exhibitor_layout = findViewById(R.id.back_exhibitor_layout);
        back_exhibitor_layout.setOnClickListener(this);

        swipeLayout.setEnabled(true);
        swipeLayout.setOnRefreshListener(this);
        // The refresh spinner is drawn in black.
        swipeLayout.setColorScheme(android.R.color.black);

        exhibitorsList = findViewById(R.id.exhibitor_list);
        exhibitorsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                // Compared ignoring case against "1"; for example "1" opens details, while "0" or
                // any other text shows the register alert.
                if (topMgmtFlag.equalsIgnoreCase("1")) {
                    // Position indexes the same list the current adapter was built from, so after
                    // a search, position 0 is the first match rather than the first exhibitor in
                    // the table.
                    Exhibitors exhibitors = exhibitorsDBList.get(position);

                    //Pass to specific details page
                    Intent speakerDetine = new Intent(ExhibitorActivity.this, ExhibitorDetailActivity.class);
                    speakerDetine.putExtra("fromActivity", "ExhibitorsList");
                    // The Exhibitors object travels as an extra that ExhibitorDetailActivity reads
                    // back with getSerializableExtra under the same key.
                    speakerDetine.putExtra("SpecificExhibitor", exhibitors);
                    startActivity(speakerDetine);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                } else {
                    //To display Alert
                    AlertDialog.Builder builder = new AlertDialog.Builder(ExhibitorActivity.this);
                    builder.setMessage("Register to access more.")
                            .setTitle("Unregistered User");
                    // The listener is empty, so OK only closes the dialog.
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });
        // Called last because it needs exhibitorsList, which is bound just above.
        initSetter();
    }

    //LOAD FROM DATABASE
    void initSetter() {
        typeFace = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/FuturaStd-Medium.ttf");

        dbHelper = new DBHelper(ExhibitorActivity.this);
        exhibitorsDBList = new ArrayList<Exhibitors>();

        exhibitorsDBList = dbHelper.getExhibitorDetails();
        adapter = new ExhibitorListAdapter(this, exhibitorsDBList);

        exhibitorsList.setAdapter(adapter);
        // When the adapter has no rows, the view with id android.R.id.empty is shown instead of
        // the list.
        exhibitorsList.setEmptyView(findViewById(android.R.id.empty));


        //search listener
        search_edit = findViewById(R.id.search_edit);
        search_edit.setTypeface(typeFace);

        //Add TextWatcher to listen change in edittext
        search_edit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // The full field text is read rather than the changed span, so each query uses the
                // whole current search term.
                String search_string = search_edit.getText().toString();
                // Non-empty text runs a database search; for example, typing "a" queries
                // getSearchExhibitorDetails("a"), and clearing the field back to "" reloads the
                // full table.
                if (!search_string.equalsIgnoreCase("") && !search_string.equalsIgnoreCase(null)) {
                    exhibitorsDBList = dbHelper.getSearchExhibitorDetails(search_string);
                    // A toast reports zero matches, but the empty result still replaces the list,
                    // so the empty view appears.
                    if (exhibitorsDBList.size() == 0)
                        Toast.makeText(ExhibitorActivity.this, "No Exhibitor found", Toast.LENGTH_SHORT).show();
                } else {
                    exhibitorsDBList = dbHelper.getExhibitorDetails();
                }
                // A fresh adapter is built on each change, keeping the adapter and
                // exhibitorsDBList on the same list for the click listener.
                adapter = new ExhibitorListAdapter(ExhibitorActivity.this, exhibitorsDBList);
                exhibitorsList.setAdapter(adapter);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Online, the spinner is stopped at once because the task shows its own progress dialog;
        // offline, the list is reloaded from the database and a toast explains why nothing was
        // fetched.
        if (cd.isConnectingToInternet()) {
            swipeLayout.setRefreshing(false);
            new Seprate_ExhibitorList().execute();
        } else {
            initSetter();
            swipeLayout.setRefreshing(false);
            Toast.makeText(ExhibitorActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    //Back click
    @Override
    public void onClick(View v) {
        // The image and the layout around it both close the screen with the same slide-out
        // animation.
        if (v == back_exhibitor_img || v == back_exhibitor_layout) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        }
    }

    @Override
    protected void onDestroy() {
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

    //Get Exhibitor details
    private class Seprate_ExhibitorList extends AsyncTask<Void, Void, Void> {

        /**
         * status starts as "", so a null response or a parse failure leaves it unequal to
         * "success", and the database is not touched.
         */
        JSONObject jsonObj = null;
        String status = "", statusMsg = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Preparing progress dialog
            pDialog = new ProgressDialog(ExhibitorActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Sets background priority, then one step more favorable: BACKGROUND (10) plus
            // MORE_FAVORABLE (-1) gives 9.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            List<NameValuePair> pairs = new ArrayList<>();
            pairs.add(new BasicNameValuePair("api_access_token", accessToken));
            pairs.add(new BasicNameValuePair("event_id", eventId));
            // POSTs the access token and event id as form pairs.
            String jsonStr = sh.makeServiceCall(sperate_url, ServiceHandler.POST, pairs);
            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                try {
                    jsonObj = new JSONObject(jsonStr);
                    // Storing  JSON item in a Variable
                    status = jsonObj.getString("status");
                    statusMsg = jsonObj.getString("msg");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Only a success response changes data: the table is cleared and then refilled, so it
            // holds exactly the latest server list.
            if (status.equalsIgnoreCase("success")) {
                exhibitorParser = new ExhibitorParser();
                exhibitorList = exhibitorParser.Exhibitor_Parser(jsonStr);
                welvonexDB.clearExhibitorTable();
                welvonexDB.insertExhibitorInfo(exhibitorList, welvonexDB.getWritableDatabase());
                welvonexDB.getExhibitorDetails();

                welvonexDB.getReadableDatabase();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog is dismissed and cleared before status is checked, so it closes on every
            // outcome, including an empty response.
            super.onPostExecute(result);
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
                // Runs on the UI thread and rebuilds the list from the table that was just
                // rewritten.
                ExhibitorActivity.this.initSetter();
            } else if (status.equalsIgnoreCase("error")) {
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            }
        }
    }

}
