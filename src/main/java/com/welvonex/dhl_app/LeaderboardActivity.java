/*
 * Shows an event leaderboard that loads page by page from the web service, with a local database
 * table as the offline copy. When online, onCreate clears the cached table and starts
 * getLeaderBoard; when offline, it only shows the rows already cached. Each task run posts the
 * access token, event id and the attendee_id cursor, parses the reply, adds the page to the cache,
 * and on the UI thread appends it to customList, which backs the adapter. After each completed
 * load, a scroll listener asks for the next page after the last attendee once the list nears its
 * end. Pull-to-refresh resets the cursor, the lists and the cache, then starts again from the
 * first page.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvonex.dhl_app.adapters.LeaderBoardListAdapter;
import com.welvonex.dhl_app.data.Leaderboard_model;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.LeaderboardParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LeaderboardActivity extends Activity {

    ListView listView;
    SwipeRefreshLayout swipe_container;
    /**
     * Holds only the most recently fetched page: the parser result replaces it in doInBackground,
     * and onPostExecute swaps it for an empty list after copying it into customList.
     */
    ArrayList<Leaderboard_model> leaderboard_list = new ArrayList<>();

    /**
     * Rows read back from the cache table; it becomes the adapter's data only when the activity
     * starts offline.
     */
    List<Leaderboard_model> leaderboard_list_db_list = new ArrayList<>();
    /**
     * All pages loaded so far, in order, and the adapter's data when online; its last element
     * supplies the cursor for the next request.
     */
    ArrayList<Leaderboard_model> customList=new ArrayList<>();

    private String accessToken;
    private String sperate_url;
    SessionManagement session;
    private Constants constant;
    String eventId,topMgmtFlag;
    TextView title;
    /**
     * True when a fetch comes from paging or pull-to-refresh, so onPreExecute skips the blocking
     * dialog; onPostExecute clears it.
     */
    boolean isFlag=false;
    /**
     * Paging cursor sent to the service: "0" asks for the first page, and later requests send the
     * attendee id of the last row in customList.
     */
    String attendee_id="0";
    /**
     * Rows from the end that trigger the next request, e.g. total 20, visibleCount 8, first 7: 20
     * - 8 = 12 <= 7 + 5 = 12, so a page is requested.
     */
    private int visibleThreshold = 5;

    private int currentPage = 0;
    /**
     * Row count seen when the last request was allowed; the scroll listener waits for the list to
     * grow past it before it allows another request.
     */
    private int previousTotal = 0;
    /**
     * Starts true so no request fires until the first page has grown the list past previousTotal.
     */
    private boolean loading = true;
    private boolean dataloading = false;

    private SQLiteDatabase db;
    private DBHelper welvonexDB;
    private ConnectionDetector cd;
    private LeaderBoardListAdapter adapter;
    boolean pullToRefresh = false;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);

        ImageView back_edt_bookmark = (ImageView) findViewById(R.id.back_edt_bookmark);
        back_edt_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listView=(ListView)findViewById(R.id.listView);

        swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refresh restarts paging from the first page with no dialog, so both lists and
                // the cursor are reset first; the list view is told that its rows are gone.
                leaderboard_list.clear();
                customList.clear();
                adapter.notifyDataSetChanged();
                isFlag=true;
                // Cursor "0" and previousTotal 0 restart paging as if the list were new, so the
                // first refreshed page counts as growth.
                attendee_id ="0";
                previousTotal = 0;
                // Empties the cache so it is rebuilt only from the pages fetched after this
                // refresh.
                welvonexDB.clearLeaderBoardTable();
                pullToRefresh=true;
                new getLeaderBoard().execute();

            }
        });

        title=(TextView)findViewById(R.id.title);
        Typeface custom_font1 = Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf");
        title.setTypeface(custom_font1);

        session=new SessionManagement(this);
        constant = new Constants();

        welvonexDB = new DBHelper(this);
        // Writable handle handed to insertLeaderboard on the background thread.
        db= welvonexDB.getWritableDatabase();

        sperate_url=constant.WEBSERVICE_URL+constant.WEBSERVICE_FOLDER+Constants.LEADERBOARD;

        cd = new ConnectionDetector(LeaderboardActivity.this);

        topMgmtFlag=session.getSkipFlag();
        eventId=session.getEventId();
        accessToken=session.getAccessToken();

        if (cd.isConnectingToInternet()) {
            // The cache is emptied before the first page so it holds only what this session
            // fetches.
            welvonexDB.clearLeaderBoardTable();
            new getLeaderBoard().execute();

        }
        else
        {
            // Offline start: no task runs, so no scroll listener is attached and no further pages
            // are requested.
            leaderboard_list_db_list= welvonexDB.getLeaderboardDetail();
            adapter = new LeaderBoardListAdapter(LeaderboardActivity.this, leaderboard_list_db_list);
            listView.setAdapter(adapter);
            title.setVisibility(View.VISIBLE);

        }

    }

    /**
     * One run fetches one page for the current attendee_id cursor; paging and refresh each start a
     * new instance.
     */
    private class getLeaderBoard extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObj=null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(LeaderboardActivity.this,R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            try
            {
                // Only the first load shows the dialog; runs with isFlag set load quietly behind
                // the list.
                if(!isFlag)
                    pDialog.show();
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // This second call overrides the first, so the thread runs one step more favorable
            // than plain background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api_access_token", accessToken));
            params.add(new BasicNameValuePair("event_id", eventId));
            params.add(new BasicNameValuePair("attendee_id", attendee_id));

            String jsonStr = sh.makeServiceCall(sperate_url, ServiceHandler.POST,params);

            Log.d("Response: ", "> " + jsonStr);

            // On a null response leaderboard_list keeps its last value, which onPostExecute or
            // refresh has left empty, so nothing is appended.
            if (jsonStr != null) {
                LeaderboardParser leaderboardParser = new LeaderboardParser();
                leaderboard_list = leaderboardParser.LeaderboardList(jsonStr);

                // Each page is added to the cache, so the table grows page by page until the next
                // clear.
                welvonexDB.insertLeaderboard(leaderboard_list,db);


                // Re-reads the whole cached table; in the online path the adapter does not use
                // this list.
                leaderboard_list_db_list= welvonexDB.getLeaderboardDetail();

                welvonexDB.getReadableDatabase();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try
            {
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog=null;
                }
            }catch (final Exception e)
            {
                e.printStackTrace();
            }


            // The page joins the adapter's list here, on the UI thread, next to the notification.
            customList.addAll(leaderboard_list);
            // A fresh empty list means a later failed request appends nothing.
            leaderboard_list = new ArrayList<>();
            isFlag=false;
            // Stops the pull-to-refresh spinner; has no effect when no refresh was in progress.
            swipe_container.setRefreshing(false);
            title.setVisibility(View.VISIBLE);

            // The first completed load creates the adapter on customList; later pages only need a
            // notification because the adapter holds the same list object.
            if (listView.getAdapter() == null || adapter == null ) {
                adapter = new LeaderBoardListAdapter(LeaderboardActivity.this, customList);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            pullToRefresh =false;

            // Each completed load installs a new listener, which replaces the previous one on the
            // ListView.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }
                @Override
                public void onScroll(AbsListView view, int first,
                                     int visibleCount, int total) {
                    if (loading) {
                        // Growth past previousTotal means the requested page has arrived, e.g. 20
                        // rows after previousTotal 10 reopens paging and records 20.
                        if (total > previousTotal) {
                            loading = false;
                            previousTotal = total;
                            currentPage++;
                        }
                    }
                    // Near the end of the list: request the next page after the last attendee
                    if (!loading
                            && ((total - visibleCount) <= (first + visibleThreshold))) {
                        try {
                            // On an empty customList the index is -1; get throws, the catch
                            // swallows it, and no request is made.
                            int lastPosition = customList.size() - 1;
                            attendee_id = customList.get(lastPosition).getAttendee_id();
                            isFlag = true;
                            new getLeaderBoard().execute();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Set whether or not a request started, so no more requests fire until the
                        // row count grows again.
                        loading = true;
                    }
                }
            });
        }

    }

    }
