/*
 * Shows the stored wall posts at once, then refreshes them in the background. onResume and
 * pull-to-refresh both go through onRefresh, which starts FetchWallNotification when online. The
 * task POSTs the access token and parses the reply off the main thread. Back on the main thread it
 * rewrites the wall table and rebuilds the adapter from it, so the list always shows what the
 * database holds. The DBHelper and writable database opened in onCreateView are shared by the view
 * and the task, and are closed with the view.
 */
package com.welvonex.dhl_app.fragments;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.adapters.WallNotificationListAdapter;
import com.welvonex.dhl_app.data.WallNotifications;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.WallNotificationsParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The News Feed tab: the wall posts stored locally, replaced from the server each time the tab
 * shows (so a post made on another screen appears on return) and on pull-to-refresh.
 */
public class WallFragment_POST extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private ListView wallList;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Opened in onCreateView and closed in onDestroyView; the task's onPostExecute uses it only
     * while the view exists.
     */
    private DBHelper welvonexDB;
    /**
     * Writable handle from welvonexDB, passed to insertWallNotificationData; it belongs to the
     * helper and is closed with it.
     */
    private SQLiteDatabase db;
    private ConnectionDetector cd;
    /**
     * The token is sent with every fetch and handed to the adapter; the URL is built once per
     * view.
     */
    private String accessToken, wallUrl;
    /**
     * Replaced by the background task and read in onPostExecute; starts empty so it is never null.
     */
    private ArrayList<WallNotifications> wallNotificationList = new ArrayList<WallNotifications>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wall_post, container, false);
        wallList = (ListView) rootView.findViewById(R.id.wall_list);
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container_wall);
        swipeLayout.setOnRefreshListener(this);
        Constants constant = new Constants();
        wallUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
                + constant.INDEPENDENT_WALL_NOTIFICATION_URL;
        accessToken = new SessionManagement(getActivity().getApplicationContext()).getAccessToken();
        cd = new ConnectionDetector(getActivity());
        welvonexDB = new DBHelper(getActivity());
        // Taken before showWall so the handle is ready for the first fetch's insert.
        db = welvonexDB.getWritableDatabase();
        // Showing the stored posts first fills the list even offline or before the fetch returns.
        showWall();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this getView() is null, which makes a fetch that finishes later skip the database.
        welvonexDB.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView, so cd and swipeLayout are set; the refresh runs on every
        // return to the tab, not only the first.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        if (cd.isConnectingToInternet()) {
            // A new task instance each time, because an AsyncTask can be executed only once.
            new FetchWallNotification().execute();
        } else {
            // Offline, the spinner is stopped at once and the stored list stays.
            swipeLayout.setRefreshing(false);
        }
    }

    private void showWall() {
        // Reads the whole table each time and swaps in a new adapter, so after a fetch the list
        // matches the rewritten table.
        List<WallNotifications> wallNotificationDBList = welvonexDB.getWallNotifications();
        wallList.setAdapter(new WallNotificationListAdapter(
                (MyApplication) getActivity().getApplicationContext(), getActivity(),
                wallNotificationDBList, accessToken));
    }

    private class FetchWallNotification extends AsyncTask<Void, Void, Void> {
        /**
         * Stays "" unless the reply parses and carries a status, so a null or unreadable reply
         * counts as failure.
         */
        String status = "";

        @Override
        protected Void doInBackground(Void... arg0) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api_access_token", accessToken));
            // A blocking call, allowed here because doInBackground runs off the main thread; it
            // returns null on a network error.
            String jsonStr = new ServiceHandler().makeServiceCall(wallUrl, ServiceHandler.POST, params);
            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                try {
                    status = new JSONObject(jsonStr).getString("status");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Parsed whatever the status, but used only if onPostExecute sees "success"; bad
                // JSON gives an empty list, not null.
                wallNotificationList = new WallNotificationsParser().wallNotification_Parser(jsonStr);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The fragment may be detached or its view destroyed while the request ran, and
            // showWall needs getActivity().
            if (getActivity() == null || getView() == null) {
                return;
            }
            swipeLayout.setRefreshing(false);
            // The stored posts are replaced only by a good reply, so offline or failed fetches
            // keep the last list.
            if (status.equalsIgnoreCase("success")) {
                // Clearing before inserting makes the table hold exactly the new reply; 5 stored
                // posts and a reply of 3 leave 3.
                welvonexDB.clearWallNotifcationTable();
                welvonexDB.insertWallNotificationData(wallNotificationList, db);
                showWall();
            }
        }
    }
}
