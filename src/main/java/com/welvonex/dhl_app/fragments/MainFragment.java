/*
 * Hosts four tabs (News Feed, My Connect, Activities, Training), each a child fragment managed by
 * a FragmentTabHost that this fragment returns as its whole view. Each tab's indicator comes from
 * createTabView, which pairs the label with an icon. Switching to the My Connect tab while online
 * runs GetProfileDetails, which posts the access token to the profile endpoint and, on a "success"
 * status, replaces the stored user profile. The static flag lets other code request the Training
 * tab on the next resume. The database helper opened in onCreateView is closed in onDestroyView.
 */
package com.welvonex.dhl_app.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.Agenda;
import com.welvonex.dhl_app.data.Attendees;
import com.welvonex.dhl_app.data.UserProfile;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.AgendaParser;
import com.welvonex.dhl_app.parsers.AttendeesParser;
import com.welvonex.dhl_app.parsers.UserProfileParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends Fragment {

    /**
     * Created in onCreateView and set to null in onDestroyView. onResume uses it, relying on the
     * view existing at that point.
     */
    private FragmentTabHost mTabHost;
    private String topMgmtFlag = "0";
    /**
     * welvonexDB opens the connection kept in db, which every database write below goes through.
     */
    private DBHelper welvonexDB, dbHelper;
    private List<Agenda> agendaDBList;

    private SQLiteDatabase db;
    private ArrayList<Agenda> agendaList = new ArrayList<Agenda>();
    /**
     * Endpoints for the agenda and attendee tasks; both start as empty strings here.
     */
    String updateAgendaUrl = "", updateAttendeeUrl = "";
    private AgendaParser agendaParser;
    private ArrayList<Attendees> attendeesList = new ArrayList<Attendees>();
    private AttendeesParser attendeeParser;
    ProgressDialog pDialog;
    String api_access_token;
    ConnectionDetector cd;
    Constants constant;
    SessionManagement session;
    /**
     * The profile endpoint, built in onCreateView from the base URL, folder and path constants.
     */
    private String profile_url_separate = "";
    private UserProfileParser userParser;
    private UserProfile userData;
    /**
     * Holds the last "msg" value from the profile response, written from the background thread.
     */
    String message = "";
    /**
     * Static, so it is shared across instances. When it is 1 at onResume, the Training tab is
     * selected and the flag is reset to 0, so the jump happens once per request.
     */
    public static int flag = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A new helper is created each time the view is built, matching the close in
        // onDestroyView.
        welvonexDB = new DBHelper(getActivity());
        db = welvonexDB.getReadableDatabase();
        cd = new ConnectionDetector(getActivity().getApplicationContext());

        // Reads the top-management value from the stored user profile, so a profile row is
        // expected to exist before this view is built.
        topMgmtFlag = welvonexDB.getUserProfile().getTop_management();
        session = new SessionManagement(getActivity().getApplicationContext());
        api_access_token = session.getAccessToken();
        constant = new Constants();
        profile_url_separate = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.EDIT_PROFILE_SEPRATE;

        mTabHost = new FragmentTabHost(getActivity());


        // The child fragment manager makes the tab fragments children of this fragment, so they
        // are torn down along with it.
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.layout.main_fragment);

        // add fragments
        mTabHost.addTab(mTabHost.newTabSpec("Tab1")
                        .setIndicator(createTabView(
                                mTabHost.getContext(), "News Feed")), WallFragment_POST.class,
                null);


        mTabHost.addTab(mTabHost.newTabSpec("Tab2")
                        .setIndicator(createTabView(
                                mTabHost.getContext(), "My Connect")), MyConnectFragment.class,
                null);
        mTabHost.addTab(mTabHost.newTabSpec("Tab3")
                        .setIndicator(createTabView(
                                mTabHost.getContext(), "Activities")),ContestFragment.class,
                null);

        mTabHost.addTab(mTabHost.newTabSpec("Tab4")
                        .setIndicator(createTabView(
                                mTabHost.getContext(), "Training")),TrainingModuleFragment.class,
                null);

        // Only "Tab2" starts a network call. Offline, that tab opens with whatever profile is
        // already stored.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                Log.i("TabId :", tabId);


                // tabId is the tag given to newTabSpec, not the visible label.
                if (tabId.equals("Tab2")) {

                    if (cd.isConnectingToInternet()) {

                        new GetProfileDetails().execute();
                    }

                }
            }
        });
        // The tab host itself is the fragment's view, so no layout is inflated for this fragment.
        return mTabHost;
    }

    /**
     * Inflates the indicator without a parent, sets the label and font, and picks the icon by a
     * case-insensitive match on the label. For example, "Training" gets R.drawable.training, and a
     * label with no matching branch keeps the layout's own image.
     */
    private static View createTabView(final Context context, final String text) {

        View view = LayoutInflater.from(context).inflate(R.layout.fragment_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tabsText);
        tv.setText(text);
        // A Typeface is created from the asset on each call, once per tab.
        tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/FuturaStd-Medium.ttf"));
        ImageView image = (ImageView) view.findViewById(R.id.ribbon_images);


        if (text.equalsIgnoreCase("News Feed")) {
            image.setImageResource(R.drawable.newsfeed);
        } else if (text.equalsIgnoreCase("Activities")) {
            image.setImageResource(R.drawable.activities);
        } else if (text.equalsIgnoreCase("My Connect")) {
            image.setImageResource(R.drawable.my_connect);
        } else if (text.equalsIgnoreCase("Videos")) {
            image.setImageResource(R.drawable.video_icon);
        } else if (text.equalsIgnoreCase("Agenda")) {
            image.setImageResource(R.drawable.agenda);
        } else if (text.equalsIgnoreCase("Live Poll")) {
            image.setImageResource(R.drawable.polling_icon);
        } else if (text.equalsIgnoreCase("Presenters")) {
            image.setImageResource(R.drawable.speaker_icon);
        } else if (text.equalsIgnoreCase("People")) {
            image.setImageResource(R.drawable.attendees);
        } else if (text.equalsIgnoreCase("Training")) {
            image.setImageResource(R.drawable.training);
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Uses reflection to clear the support Fragment's private child fragment manager after
            // detach, so the field no longer refers to the detached manager when the fragment is
            // attached again. If the field is missing or cannot be set, the error is rethrown
            // unchecked and detach fails.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mTabHost = null;
        // Closing the helper releases the connection opened in onCreateView; GetProfileDetails
        // checks db.isOpen() before writing because of this.
        welvonexDB.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any videos playing in the tabs when the fragment leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onResume() {

        super.onResume();
        if (flag == 1) {
            // Index 3 is the fourth tab added, "Training".
            mTabHost.setCurrentTab(3);
            flag = 0;
        }
    }

    /**
     * Posts the token and an event id to updateAgendaUrl and, on "success", parses the response
     * into agendaList in the background. onPostExecute then clears and rewrites the agenda table
     * on the UI thread.
     */
    private class GetUpdateAgenda extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObj = null;
        String status = "", statusMsg = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity(), R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(true);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("api_access_token", api_access_token));
            nameValuePairs.add(new BasicNameValuePair("event_id ", "1"));
            String jsonStr = sh.makeServiceCall(updateAgendaUrl, ServiceHandler.POST, nameValuePairs);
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
            // Any other status leaves agendaList as it was, empty at first, and that is the list
            // onPostExecute writes after clearing the table.
            if (status.equalsIgnoreCase("success")) {
                agendaParser = new AgendaParser();
                agendaList = agendaParser.Agenda_Parser(jsonStr);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            welvonexDB.clearAgendaTable();
            welvonexDB.insertAgendaData(agendaList, db);

            if (status.equalsIgnoreCase("success")) {

            } else if (status.equalsIgnoreCase("error")) {

                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }

                welvonexDB.insertAgendaData(agendaList, db);

            }
        }
    }

    /**
     * Follows the same flow as GetUpdateAgenda for attendees: it parses on "success" in the
     * background, then clears and rewrites the attendee table in onPostExecute.
     */
    private class GetUpdateAttendee extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObj = null;
        String status = "", statusMsg = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity(), R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(true);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("api_access_token", api_access_token));
            nameValuePairs.add(new BasicNameValuePair("event_id ", "1"));
            String jsonStr = sh.makeServiceCall(updateAttendeeUrl, ServiceHandler.POST, nameValuePairs);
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
            if (status.equalsIgnoreCase("success")) {
                attendeeParser = new AttendeesParser();
                attendeesList = attendeeParser.Attendee_Parser(jsonStr);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            welvonexDB.clearAttendeesTable();
            welvonexDB.insertAttendeesInfo(attendeesList, db);
            if (status.equalsIgnoreCase("success")) {


            } else if (status.equalsIgnoreCase("error")) {

                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            }
        }
    }

    private class GetProfileDetails extends AsyncTask<Void, Void, Void> {

        /**
         * Holds the response's "status" value; it stays null when the response is null or cannot
         * be parsed.
         */
        String error;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Prepare the loading indicator before the update process starts
            pDialog = new ProgressDialog(getActivity(), R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();  //Call Webservice here
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("api_access_token", api_access_token));
            String jsonStr = sh.makeServiceCall(profile_url_separate, ServiceHandler.POST, nameValuePairs);

            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                // Any exception from parsing is caught, so a malformed response leaves error null
                // instead of ending the task.
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    error = jsonObj.getString("status");
                    message = jsonObj.getString("msg");

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
            Log.d("Response: ", "> " + jsonStr);
            userParser = new UserProfileParser();
            // The parser runs whatever the status. Its result is stored only when onPostExecute
            // sees "success".
            userData = userParser.UserData_Parser(jsonStr);
            return null;
        }

        /**
         * Stores the fetched user profile in the database when the request succeeded
         *
         * @return nothing
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Writes only when the status is "success" and db is still open. A response that
            // arrives after onDestroyView has closed the helper is dropped, and otherwise the
            // stored profile is cleared and replaced.
            if (error != null && !error.equalsIgnoreCase("") && db.isOpen()) {
                if (error.equalsIgnoreCase("success")) {
                    welvonexDB.clearUserProfileTable();
                    welvonexDB.insertUserData(userData, db);


                }
            }
        }
    }

}
