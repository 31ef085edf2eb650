/*
 * Shows the list of polls and opens one in LivePollActivity, passing its poll URL. When online, a
 * background task posts to the poll-list service, parses the reply, and replaces the stored polls
 * with the result. The list is then always read back from the database. When offline, the stored
 * polls are shown directly. Both back controls finish this screen, start MainActivity and reset
 * MainFragment.flag to 0. The Mixpanel page-load event is tracked in onCreate and flushed in
 * onDestroy.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.adapters.PollListAdapter;
import com.welvonex.dhl_app.data.LivePoll;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.fragments.MainFragment;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.PollParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PollActivity extends Activity implements View.OnClickListener {

    private ListView pollList;
    private PollListAdapter adapter;
    private ProgressDialog pDialog;
    String pollUrl = "";
    Constants constant;
    private PollParser pollParser;
    /**
     * The background task overwrites this with the parsed list, or with null when the service
     * returned nothing.
     */
    private ArrayList<LivePoll> pollsList = new ArrayList<LivePoll>();
    private DBHelper dbHelper;
    LinearLayout back_edt_layout;
    MixpanelAPI mixpanel;
    private List<LivePoll> pollDBList;
    private DBHelper welvonexDB;
    private SQLiteDatabase db;
    private ConnectionDetector cd;
    ImageView back_edt_poll;
    private GetPollDetails pollTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll);

        /* Mixpanel tracking */
        String projectToken = Constants.PROJECT_TOKEN;
        mixpanel = MixpanelAPI.getInstance(this.getApplicationContext(), projectToken);
        try {
            JSONObject props = new JSONObject();
            // Tracking properties are read from MainActivity's static user fields.
            props.put("Name", MainActivity.sname);
            props.put("Designation", MainActivity.sdesig);
            props.put("Email", MainActivity.semail);
            props.put("City", MainActivity.scity);
            mixpanel.track("Poll List Page Loaded", props);
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }

        cd = new ConnectionDetector(getApplicationContext());
        constant = new Constants();
        // The endpoint is the service base URL, folder and poll-list path joined in that order.
        pollUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.POLL_LIST;

        dbHelper = new DBHelper(PollActivity.this);
        pollDBList = new ArrayList<>();

        back_edt_layout = (LinearLayout) findViewById(R.id.back_edt_layout);
        back_edt_layout.setOnClickListener(this);

        back_edt_poll = (ImageView) findViewById(R.id.back_edt_poll);
        back_edt_poll.setOnClickListener(this);

        pollList = (ListView) findViewById(R.id.poll_list);

        pollList.setScrollingCacheEnabled(false);
        pollList.setAnimationCacheEnabled(false);

        if (cd.isConnectingToInternet())
            pollTask = (GetPollDetails) new GetPollDetails().execute();
        else {
            // Offline, whatever the last successful fetch stored is shown.
            pollDBList = dbHelper.getPollList();
            adapter = new PollListAdapter(PollActivity.this, pollDBList);
            pollList.setAdapter(adapter);
        }
        pollList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter is the one last set, which is built from the database rows, so
                // position i matches the visible row.
                LivePoll poll = adapter.getPollFromList(i);
                Intent livePoll = new Intent(PollActivity.this, LivePollActivity.class);
                livePoll.putExtra("pollUrl", poll.getPoll_url());
                startActivity(livePoll);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }

    @Override
    public void onDestroy() {
        // Flush sends queued Mixpanel events before the screen goes away.
        mixpanel.flush();
        // Cancelling the task and dropping the dialog keeps a late onPostExecute from touching a
        // destroyed activity's dialog.
        if (pollTask != null) {
            pollTask.cancel(true);
        }
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
        super.onDestroy();
    }

    private class GetPollDetails extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(PollActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            // The dialog cannot be dismissed by the user, so the list stays blocked until
            // onPostExecute.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ServiceHandler sh = new ServiceHandler();
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The POST carries no parameters.
            String jsonStr = sh.makeServiceCall(pollUrl, ServiceHandler.POST, nameValuePairs);
            Log.d("Response: ", "> " + jsonStr);
            pollParser = new PollParser();
            // A null response leaves pollsList null, so the stored polls are kept untouched.
            pollsList = jsonStr == null ? null : pollParser.LivePoll_Parser(jsonStr);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pDialog != null) {
                pDialog.dismiss();
                pDialog = null;
            }

            // Replace the stored polls with the freshly fetched ones, when a response arrived
            if (pollsList != null) {
                // Clearing before inserting replaces all rows, so a parsed empty list leaves the
                // table empty.
                dbHelper.clearPollTable();
                dbHelper.insertPollData(pollsList, db);
            }

            // Reading back from the database makes the shown list match the stored rows whether or
            // not the fetch succeeded.
            pollDBList = dbHelper.getPollList();
            adapter = new PollListAdapter(PollActivity.this, pollDBList);
            pollList.setAdapter(adapter);
            // The android.R.id.empty view is shown when the database holds no polls.
            pollList.setEmptyView(findViewById(android.R.id.empty));
            Log.d("Created URL : ", ">>>>> " + pollUrl);
        }
    }

    @Override
    public void onClick(View view) {
        // Both back controls do the same thing: finish, then explicitly reopen MainActivity with
        // the reverse slide animation.
        if (view == back_edt_layout) {
            finish();
            startActivity(new Intent(PollActivity.this, MainActivity.class));
            MainFragment.flag = 0;
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        }
        if (view == back_edt_poll) {
            finish();
            startActivity(new Intent(PollActivity.this, MainActivity.class));
            MainFragment.flag = 0;
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        }
    }
}
