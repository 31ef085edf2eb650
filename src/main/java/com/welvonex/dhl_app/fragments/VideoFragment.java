/*
 * Shows a list of videos: it refreshes a local database table from a web service, then displays
 * whatever the table holds. onCreateView wires pull-to-refresh, opens a writable database, builds
 * the video URL and starts GetVideoDetails. That task posts an empty parameter list in the
 * background and parses the reply. On the main thread it replaces the video table when a reply
 * arrived, reloads the rows and binds them. A tap opens the video player with that row's URL, and
 * the database helper is closed in onDestroy.
 */
package com.welvonex.dhl_app.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvonex.dhl_app.ExoVideoActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.adapters.VideosListAdapter;
import com.welvonex.dhl_app.data.Video;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.VideoParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class VideoFragment extends Fragment {

    /**************** Global Instance Variablese ********************/
    private DBHelper dbHelper;
    private SQLiteDatabase db;
    private VideosListAdapter adapter;
    ListView listView;
    private List<Video> videoDBList;
    View rootView;
    SwipeRefreshLayout swipeRefreshLayout;
    SessionManagement session;
    private ConnectionDetector cd;
    private DBHelper welvonexDB;
    private Constants constant;
    private VideoParser videoParser;
    private ProgressDialog pDialog;
    private String getVideoUrl = "";
    String eventId, topMgmtFlag;
    private String accessToken;
    /**
     * True for the first load; the first pull-to-refresh sets it false, so no later run in this
     * fragment shows the dialog.
     */
    boolean isLoader = true;
    /**
     * Written on the background thread and read in onPostExecute when a response arrived.
     */
    private ArrayList<Video> videosList = new ArrayList<>();

    boolean isFlag = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_video, container,
                false);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoader = false;
                new GetVideoDetails().execute();
            }
        });

        listView = (ListView) rootView.findViewById(R.id.listView);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        session = new SessionManagement(getActivity());
        videoDBList = new ArrayList<>();
        constant = new Constants();
        // The helper and handle are created once per fragment instance; a recreated view reuses
        // them.
        if (welvonexDB == null) {
            welvonexDB = new DBHelper(getActivity());
            db = welvonexDB.getWritableDatabase();
        }
        getVideoUrl = constant.WEBSERVICE_URL
                + constant.WEBSERVICE_FOLDER
                + constant.VIDEO_URL;
        cd = new ConnectionDetector(getActivity());
        topMgmtFlag = session.getSkipFlag();
        eventId = session.getEventId();
        accessToken = session.getAccessToken();

        // Initial load; the dialog shows because isLoader is still true.
        new GetVideoDetails().execute();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (welvonexDB != null) {
            welvonexDB.close();
        }
    }

    private class GetVideoDetails extends AsyncTask<Void, Void, Void> {
        /**
         * Records whether a response body arrived; it is set before parsing.
         */
        private boolean received;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity(), R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            try {
                // The dialog is shown only while the fragment is attached, and only on loads where
                // isLoader is true.
                if (getActivity() != null) {
                    if (isLoader)
                        pDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        @Override
        protected Void doInBackground(Void... params) {
            ServiceHandler sh = new ServiceHandler();

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();

            // The parameter list is empty, so the request body carries no fields.
            String jsonStr = sh.makeServiceCall(getVideoUrl,ServiceHandler.POST, nameValuePairs);

            videoParser = new VideoParser();

            received = jsonStr != null;
            if (jsonStr != null) {
                //Call the parser method here
                videosList = videoParser.Video_Parser(jsonStr);
            }

            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            super.onPostExecute(unused);

            swipeRefreshLayout.setRefreshing(false);

            // Dismiss the progress dialog
            try {
                if (getActivity() != null) {
                    if (pDialog != null) {
                        pDialog.dismiss();
                        // Cleared so that a later run does not dismiss the same dialog twice.
                        pDialog = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // After onDestroy closes the helper, the handle reports closed, so a task finishing
            // late skips the database work and the binding.
            if (db == null || !db.isOpen()) {
                return;
            }

            // The table is cleared and refilled on every fetch that returns a response, so it
            // mirrors the last parsed list.
            if (received) {
                // Clearing before inserting keeps the table to just the latest parsed list.
                welvonexDB.clearVideoTable();
                welvonexDB.insertVideoData(videosList, db);
            }

            // Rows are read back from the table, so after a failed request the videos stored
            // earlier are still shown.
            videoDBList = welvonexDB.getVideoList();

            adapter = new VideosListAdapter(getActivity(), videoDBList);
            listView.setAdapter(adapter);

            // The listener reads videoDBList, which this run has just replaced, so positions match
            // the adapter bound above.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view,
                                        final int position, long id) {

                    Intent intent = new Intent(getActivity(), ExoVideoActivity.class);
                    intent.putExtra("videoUrl",videoDBList.get(position).getVideo_url());
                    startActivity(intent);

                }
            });


            // Logs the request URL after each run.
            Log.d("Created URL : ", ">>>>> " + getVideoUrl);
        }
    }
}
