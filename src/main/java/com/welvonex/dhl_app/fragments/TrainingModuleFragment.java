/*
 * Lists training modules fetched from a web service and opens a detail screen for the chosen
 * module. onCreateView takes the access token from the stored user profile and the event id from
 * the session, then starts FetchWallNotification. That task shows a progress dialog, posts to the
 * training URL off the main thread and parses the reply. Back on the main thread it replaces
 * trainingList and binds a new adapter. Pull-to-refresh starts the same task again, and taps read
 * trainingList, so they see the list from the most recently finished fetch.
 */
package com.welvonex.dhl_app.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.TrainingDetailActivity;
import com.welvonex.dhl_app.adapters.TrainingModuleAdapter;
import com.welvonex.dhl_app.data.TrainingList;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.TrainingParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TrainingModuleFragment extends Fragment {
    Context context;
    /**************** Current Class Instances ********************/
    MyApplication appDelegate;
    private ConnectionDetector cd;
    private Constants constant;
    /**
     * Read once in onCreateView; every refresh reuses these values.
     */
    String eventId, access_token;
    private SQLiteDatabase db;
    private DBHelper welvonexDB;
    ListView list_training;
    /**
     * Shared by every task run; a refresh started during a fetch replaces the reference with its
     * own dialog.
     */
    private ProgressDialog pDialog;
    SwipeRefreshLayout swipe_refresh;
    String notifiUrl = "";
    SessionManagement session;
    private List<TrainingList> trainingListAllList = new ArrayList<>();
    private TrainingParser trainingParser;
    /**
     * Backs both the adapter and the click handler; empty until the first fetch finishes.
     */
    ArrayList<TrainingList> trainingList;
    TrainingModuleAdapter trainingModuleAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_training_module, container, false);
        
        welvonexDB = new DBHelper(getActivity());
        db = welvonexDB.getReadableDatabase();
        cd = new ConnectionDetector(getActivity().getApplicationContext());
        context = getActivity().getApplicationContext();
        appDelegate = ((MyApplication) getActivity().getApplicationContext());
        constant = new Constants();
        list_training = (ListView) rootview.findViewById(R.id.list_training);
        swipe_refresh = (SwipeRefreshLayout) rootview.findViewById(R.id.swipe_refresh);
        session = new SessionManagement(getActivity());
        // Dereferenced directly, so a user profile must already be stored.
        access_token = welvonexDB.getUserProfile().getApi_access_token();
        eventId = session.getEventId();
        // Base URL, folder and endpoint are joined with no separators, so the constants must carry
        // their own slashes.
        notifiUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.TRAINING_LIST;

        trainingList = new ArrayList<>();
        // Every view creation triggers a fresh fetch.
        new FetchWallNotification().execute();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A new task object is needed each time because an AsyncTask instance can execute
                // only once.
                new FetchWallNotification().execute();
            }
        });


        list_training.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // multiple_attempts "0" allows one attempt: the detail screen opens only while
                // attended is "0", otherwise a toast is shown. Example: "0"/"1" shows the toast,
                // "1"/"1" opens the screen.
                if(trainingList.get(position).getMultiple_attempts().equalsIgnoreCase("0")) {

                    if (trainingList.get(position).getAttended().equalsIgnoreCase("0")) {

                        Intent intent = new Intent(getActivity(), TrainingDetailActivity.class);
                        intent.putExtra("Image", trainingList.get(position).getCover_img());
                        intent.putExtra("Desc", trainingList.get(position).getDescription());
                        intent.putExtra("training_id", trainingList.get(position).getId());
                        intent.putExtra("name", trainingList.get(position).getName());
                        intent.putExtra("external_link", trainingList.get(position).getExternal_link());
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "You can attend training only once", Toast.LENGTH_SHORT).show();
                    }
                }else if(trainingList.get(position).getMultiple_attempts().equalsIgnoreCase("1")){
                    Intent intent = new Intent(getActivity(), TrainingDetailActivity.class);
                    intent.putExtra("Image", trainingList.get(position).getCover_img());
                    intent.putExtra("Desc", trainingList.get(position).getDescription());
                    intent.putExtra("training_id", trainingList.get(position).getId());
                    intent.putExtra("name", trainingList.get(position).getName());
                    intent.putExtra("external_link", trainingList.get(position).getExternal_link());
                    startActivity(intent);
                }
            }
        });


        return rootview;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing from a fetch that is running when the fragment is
        // destroyed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Each run shows a dialog, fetches and parses in the background, then rebinds the list on the
     * main thread.
     */
    private class FetchWallNotification extends AsyncTask<Void, Void, Void> {
        /**
         * Carries the parsed list from doInBackground to onPostExecute; each task instance has its
         * own.
         */
        private ArrayList<TrainingList> fetchedList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                {
                    // If creating or showing the dialog throws, the exception is printed and the
                    // fetch still runs.
                    pDialog = new ProgressDialog(getActivity(), R.style.Base_Theme_AppCompat_Dialog_Alert);
                    pDialog.setMessage("Please wait...");
                    pDialog.setCancelable(false);
                    pDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Only the second call takes effect. It sets background priority made slightly more
            // favorable by one step.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND
                    + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairs_companies = new ArrayList<>();
            // The token and event id are sent as POST form fields.
            nameValuePairs_companies.add(new BasicNameValuePair("api_access_token", access_token));
            nameValuePairs_companies.add(new BasicNameValuePair("event_id", eventId));

            String jsonStr_wall = sh.makeServiceCall(notifiUrl,
                    ServiceHandler.POST, nameValuePairs_companies);

            // Starts empty, so a null response leaves fetchedList empty and the list is cleared on
            // screen.
            ArrayList<TrainingList> fetched = new ArrayList<>();

            if (jsonStr_wall != null) {
                trainingParser = new TrainingParser();
                // The parser's list becomes the result. trainingListAllList is never filled in
                // this class, so addAll adds nothing.
                fetched = trainingParser.training_parser(jsonStr_wall);
                fetched.addAll(trainingListAllList);
            }
            fetchedList = fetched;

            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            super.onPostExecute(unused);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Stops the pull-to-refresh spinner; on the first load it is not spinning, so this has
            // no visible effect.
            swipe_refresh.setRefreshing(false);

            // A new adapter is needed because trainingList is swapped here for a new list object.
            trainingList = fetchedList;
            trainingModuleAdapter = new TrainingModuleAdapter(getActivity(),trainingList);
            list_training.setAdapter(trainingModuleAdapter);
            trainingModuleAdapter.notifyDataSetChanged();
        }
    }

}
