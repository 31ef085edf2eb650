/*
 * Shows the signed-in user's notifications and, for users whose active status is "1", lets them
 * compose and schedule a new one. onCreate logs a page view to Mixpanel, reads the profile and
 * access token, and either starts GetUserNotificationDetails when online or binds the list
 * straight to messages cached in the local database. That task fetches from the server, replaces
 * the cached table with the parsed result, then rebinds the list from the database, so the list is
 * always read back from the cache. The compose dialog fills the shared fields formatdate and
 * content, which SendNotification posts; both tasks share the single pDialog field.
 */
package com.welvonex.dhl_app;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.adapters.MessagesListAdapter;
import com.welvonex.dhl_app.data.UserNotifications;
import com.welvonex.dhl_app.data.UserProfile;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.fragments.MainFragment;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.UserNotificationParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the two back controls registered in initializeGUI, and
 * SwipeRefreshLayout.OnRefreshListener through onRefresh.
 */
public class NotificationActivity  extends AppCompatActivity implements View.OnClickListener ,SwipeRefreshLayout.OnRefreshListener {

    private ListView messagesListView;
    private ImageView back_edt_notification;
    private LinearLayout back_edt_notification_layout;
    /**
     * Handles all the database operations
     */
    private DBHelper welvonexDB;

    /**
     * Holds the list of messages fetched from the local database
     */
    private List<UserNotifications> userNotificationDBList;

    /**
     * Written by GetUserNotificationDetails on its background thread and read in onPostExecute,
     * which runs after doInBackground finishes, so the two accesses do not overlap.
     */
    ArrayList<UserNotifications> userNotificationList;
    /**
     * Message ListView's adapter object
     */
    private MessagesListAdapter messagesAdapter;

    /**
     * Handles all the database operations
     */
    private SQLiteDatabase db;

    /*Checks internet connectivity*/
    private ConnectionDetector cd;

    /**
     * Access token stored in preferences
     */
    private String accessToken;

    /*** Gives access to the stored session data */
    SessionManagement session;

    /**
     * Compared against LOLLIPOP_MR1 in the date picker to choose between the newer TimePicker
     * getters and the older ones.
     */
    int currentApiVersion = Build.VERSION.SDK_INT;


    private UserNotificationParser userNotificationParser;
    private ProgressDialog pDialog;
    /**
     * url_ and send_noti are built once in onCreate; content and formatdate are written by the
     * compose dialog and read by SendNotification when it runs.
     */
    String url_ = "", send_noti = "",content, formatdate;
    Constants constant;
    /**
     * A one-element final array so the anonymous click listener inside the date picker can assign
     * to it.
     */
    final long[] time = new long[1];
    Dialog myDialog;


    ImageView god_mode, icon;
    UserProfile userData;

    MixpanelAPI mixpanel;

    /**
     * No assignment to swipeLayout or registration of this activity as its listener appears in
     * this class.
     */
    SwipeRefreshLayout swipeLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);
        String projectToken = Constants.PROJECT_TOKEN;
        mixpanel =
                MixpanelAPI.getInstance(getApplicationContext(), projectToken);

        // getString-style failures do not apply here; put throws JSONException only for invalid
        // values, and the catch just logs so the page still loads.
        try {
            JSONObject props = new JSONObject();
            props.put("Name", MainActivity.sname);
            props.put("Designation", MainActivity.sdesig);
            props.put("Email", MainActivity.semail);
            props.put("City", MainActivity.scity);

            mixpanel.track("Notification Page Loaded", props);
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }


        // Runs before the god_mode field is used at the end of onCreate; that view would otherwise
        // still be null.
        initializeGUI();

        /**
         * Handles all the database operations
         */

        welvonexDB = DBHelper.getInstance(NotificationActivity.this);
        if (welvonexDB != null)
            db = welvonexDB.getReadableDatabase();


        // The profile comes from the local database, and its active status decides below whether
        // the compose button is shown.
        userData = welvonexDB.getUserProfile();

        /*To check internet connectivity*/
        cd = new ConnectionDetector(getApplicationContext());

        /*Session object used to read the stored access token*/
        session = new SessionManagement(getApplicationContext());

        // Getting access token from preferences
        accessToken = session.getAccessToken();
        Log.v("onCreate", "maxMemory:" + Long.toString(Runtime.getRuntime().maxMemory()));
        // Takes a writable handle from the helper obtained above. This
        // writable db is what insertUserNotificationData receives later.
        db = welvonexDB.getWritableDatabase();

        userNotificationDBList = new ArrayList<UserNotifications>();

        constant = new Constants();
        // The access token is appended to the URL here and also sent again as the api_access_token
        // parameter by the fetch task.
        url_ = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.INDEPENDENT_USER_NOTIFICATION_URL+accessToken;
        send_noti = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER+constant.SEND_NOTI;
        userNotificationList =  new ArrayList<UserNotifications>();
        messagesListView = (ListView)findViewById(R.id.messages_list);

        // Online, the list is filled when the fetch task finishes; offline, it is filled right
        // away from whatever the cache already holds.
        if (cd.isConnectingToInternet()) {
            new GetUserNotificationDetails().execute();
        } else {
            userNotificationDBList = welvonexDB.getUserMessages();
            messagesAdapter = new MessagesListAdapter(NotificationActivity.this,userNotificationDBList, welvonexDB);
            messagesListView.setAdapter(messagesAdapter);
        }

        // Only the exact value "1", in any letter case, shows the compose button and hides the
        // plain icon; any other value leaves both as the layout defines them.
        if (userData.getAttendee_active_status().equalsIgnoreCase("1")){


            god_mode.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
        }

        god_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddNotificationDialog();
            }

        });
        System.out.println("");
    }

    private void initializeGUI() {


        back_edt_notification = (ImageView) findViewById(R.id.back_edt_notification);
        god_mode =  (ImageView)findViewById(R.id.god_mode);
        icon =  (ImageView)findViewById(R.id.icon);

        back_edt_notification.setOnClickListener(this);

        back_edt_notification_layout = (LinearLayout) findViewById(R.id.back_edt_notification_layout);
        back_edt_notification_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Both the arrow image and its surrounding layout count as the back control, so a tap on
        // either one leaves the screen the same way.
        if ((v == back_edt_notification)|| (v == back_edt_notification_layout)) {
            finish();
            // Instead of just returning, a fresh MainActivity is started and MainFragment.flag is
            // reset to 0 before the slide-out animation is applied to this transition.
            startActivity(new Intent(NotificationActivity.this, MainActivity.class));
            MainFragment.flag = 0;
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        }
    }

    /**
     * Converts an ISO date-time string to hh:mm:ss
     */
    public String dateFormateNote(String date) throws ParseException {
        // The pattern has no zone or fraction part, so an input with milliseconds or an offset
        // still parses from its leading portion, while one that does not match throws
        // ParseException to the caller.
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date parsed = sourceFormat.parse(date);

        // "hh" is the 12-hour clock with no AM/PM marker, so a time part of T14:05:09 comes out as
        // "02:05:09".
        SimpleDateFormat destFormat = new SimpleDateFormat("hh:mm:ss");

        return destFormat.format(parsed);

    }
    /**
     * Handles the onDestroy event of the activity
     */
    @Override
    public void onDestroy() {
        // Sends Mixpanel's queued events before the activity goes away.
        mixpanel.flush();
        if (pDialog != null) {
            pDialog.dismiss();
            // Clearing the field is what SendNotification's onPostExecute checks to tell that the
            // activity is gone.
            pDialog = null;
        }
        // After this, GetUserNotificationDetails' onPostExecute finds the handle no longer open
        // and returns without touching the list.
        welvonexDB.close();

        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Same online and offline split as onCreate, so a refresh either refetches from the server
        // or rebinds from the cache.
        if (cd.isConnectingToInternet()) {
            new GetUserNotificationDetails().execute();

        } else {
            userNotificationDBList = welvonexDB.getUserMessages();
            messagesAdapter = new MessagesListAdapter(NotificationActivity.this,userNotificationDBList, welvonexDB);
            messagesListView.setAdapter(messagesAdapter);

        }
    }
    /**
     * Shows the dialog for composing and scheduling a notification
     */
    private void showAddNotificationDialog() {
        myDialog = new Dialog(NotificationActivity.this);
        myDialog.setContentView(R.layout.add_notification);
        // Not cancelable, so the dialog closes only through the cancel image, the cancel button or
        // a send that returns a status.
        myDialog.setCancelable(false);
        myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LinearLayout diatitle = (LinearLayout) myDialog.findViewById(R.id.diatitle);
        ImageView imgCencel = (ImageView) myDialog.findViewById(R.id.imgCancel);
        ImageView id_date = (ImageView) myDialog.findViewById(R.id.id_date);
        Button cancle = (Button) myDialog.findViewById(R.id.canclebtn);
        Button send = (Button) myDialog.findViewById(R.id.send_notification);
        EditText etmsg = (EditText) myDialog.findViewById(R.id.etmsg);
        TextView counttv = (TextView) myDialog.findViewById(R.id.counttv);
        TextView nametv = (TextView) myDialog.findViewById(R.id.nametv);

        long t= System.currentTimeMillis();

        // SimpleDateFormat's "HH" is hour 0-23, e.g. 00:30 prints as
        // "00:30:00". This preset means Send works even if no date is picked.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         formatdate = sdf.format(new Date(t));

        SimpleDateFormat dt = new SimpleDateFormat("dd MMMM HH:mm");
        // The label shows the same moment in a shorter day, month and time form; Send checks this
        // label, which is set here as soon as the dialog opens.
        String date1 = dt.format(new Date(t));
        nametv.setText(date1);
        id_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder alertDlgBuilder = new AlertDialog.Builder(NotificationActivity.this);
                final View dialogView = View.inflate(NotificationActivity.this, R.layout.activity_date_picker, null);
                final AlertDialog alertDlg = alertDlgBuilder.create();
                dialogView.findViewById(R.id.date_time_set).setOnClickListener(new View.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void onClick(View v) {
                        DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
                        TimePicker timePicker = (TimePicker) dialogView.findViewById(R.id.time_picker);
                        Calendar calendar = new GregorianCalendar(datePicker.getYear(),
                                datePicker.getMonth(),
                                datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(),
                                timePicker.getCurrentMinute());

                        // This limit applies to the picker from now on; the values for this
                        // selection have already been read into the calendar above.
                        datePicker.setMinDate(new Date().getTime());

                        int year  = datePicker.getYear();
                        int month = datePicker.getMonth();
                        int day   = datePicker.getDayOfMonth();
                        int minute;
                        int hour;
                        // getMinute and getHour exist from API 23, which is the first level above
                        // LOLLIPOP_MR1; older devices use the getCurrent methods.
                        if (currentApiVersion > android.os.Build.VERSION_CODES.LOLLIPOP_MR1){
                            minute  = timePicker.getMinute();
                            hour = timePicker.getHour();
                        } else {
                            minute  = timePicker.getCurrentMinute();
                            hour = timePicker.getCurrentHour();
                        }

                        GregorianCalendar tpdate = new GregorianCalendar(year, month, day,
                                hour, minute);
                        Date date1 = tpdate.getTime();

                        // Allows a time up to a minute in the past because the picker has no
                        // seconds. If it is now 10:30:45, picking 10:29 gives 10:30:00, which is
                        // not later than now and is rejected, while picking 10:30 gives 10:31:00
                        // and is accepted.
                        if (date1.getTime() + DateUtils.MINUTE_IN_MILLIS <= System.currentTimeMillis()) {
                            Toast.makeText(dialogView.getContext(), "Invalid Date", Toast.LENGTH_LONG).show();
                            return;
                        }
                         // Overwrites the preset from dialog opening, so SendNotification sends
                         // the picked time as display_time.
                         formatdate = (String) android.text.format.DateFormat.format("yyyy-MM-dd kk:mm:ss", date1);
                        String date = (String) android.text.format.DateFormat.format("dd MMMM HH:mm", date1);
                        nametv.setText(date);
                        // Taken from the calendar built when the button was pressed, using the
                        // same picker values as tpdate.
                        time[0] = calendar.getTimeInMillis();

                        // Reached only for an accepted time; a rejected one returns early and
                        // leaves the picker open for another choice.
                        alertDlg.dismiss();
                    }

                });
                alertDlg.setView(dialogView);
                alertDlg.show();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nametv.getText().toString().isEmpty()) {
                    Toast.makeText(NotificationActivity.this, "Select Date", Toast.LENGTH_SHORT).show();
                } else if (etmsg.getText().toString().isEmpty()) {
                    Toast.makeText(NotificationActivity.this, "Enter your message", Toast.LENGTH_SHORT).show();
                } else {
                    // Copied into the field because SendNotification reads content on its
                    // background thread rather than from the EditText.
                    content =etmsg.getText().toString();
                    new SendNotification().execute();
                }
            }
        });
        imgCencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        etmsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int val = 250;
                int len = s.length();
                // Shows how many of 250 characters are left, e.g. 12 typed characters display 238.
                counttv.setText(val - len+"");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        myDialog.show();
    }

    /**
     * asyncTask for send notification
     */
    private class SendNotification extends AsyncTask<Void, Void, Void> {
        /**
         * error actually receives the server's "status" value; any non-empty status, whatever it
         * says, closes the compose dialog in onPostExecute.
         */
        String msg ="",error = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Reuses the shared pDialog field, replacing any dialog a previous task left in it.
            pDialog = new ProgressDialog(NotificationActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // display_time is either the time preset when the dialog opened or the one picked in
            // the date dialog.
            params.add(new BasicNameValuePair("display_time", formatdate));
            params.add(new BasicNameValuePair("content", content));


            String jsonStr = sh.makeServiceCall(send_noti, ServiceHandler.POST,params);

            Log.d("Response: ", "> " + jsonStr);

            // The toast below shows the "msg" value. If the response is null, not valid JSON or
            // lacks a key, error stays "" and the compose dialog stays open.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                     // getString throws if the key is absent; when "msg" parses but "status" does
                     // not, msg is set while error stays empty.
                     msg = jsonObj.getString("msg");
                     error = jsonObj.getString("status");


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The activity is gone if onDestroy cleared pDialog. Without a parsed reply the
            // compose dialog stays open so the typed message is kept.
            if (pDialog == null) {
                return;
            }
            pDialog.dismiss();
            if (error.isEmpty()) {
                Toast.makeText(NotificationActivity.this, "Unable to send notification", Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached only with a status present, so the toast shows the server's msg text.
            myDialog.dismiss();

            Toast.makeText(NotificationActivity.this, msg, Toast.LENGTH_SHORT).show();



        }

    }

    /**
     * asyncTask  for get notification data
     */
    private class GetUserNotificationDetails extends AsyncTask<Void, Void, Void> {
        /**
         * Stays false unless a non-null response arrived, which keeps the existing cache from
         * being cleared after a failed request.
         */
        boolean received;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(NotificationActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("api_access_token", accessToken));

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall_noti(url_, 2,params);
            if (jsonStr != null) {

                userNotificationParser = new UserNotificationParser();
                // The parsed list replaces the field built in onCreate, and it is this list that
                // onPostExecute writes to the database.
                userNotificationList =  userNotificationParser.userNotification_Parser(jsonStr);
                received = true;

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Returns before touching the cache or the list once the database handle has been
            // closed, leaving the progress dialog to onDestroy.
            if (!db.isOpen()) {
                return;
            }

            // When a response arrived, the table is cleared before the insert, so afterwards the
            // cache holds exactly userNotificationList, including the case where it is empty.
            if (received) {
                welvonexDB.clearUserNotifcationTable();


                welvonexDB.insertUserNotificationData(userNotificationList, db);
            }
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Runs whether or not a response arrived, so after a failed request the list shows the
            // previously cached messages.
            userNotificationDBList = welvonexDB.getUserMessages();
            messagesAdapter = new MessagesListAdapter(NotificationActivity.this,userNotificationDBList, welvonexDB);
            messagesListView.setAdapter(messagesAdapter);
            // With no cached rows, the view with the platform empty id is shown instead of the
            // list.
            messagesListView.setEmptyView(findViewById(android.R.id.empty));

            // The access token is left out of the logged URL
            Log.d("Created URL : ", ">>>>> " + constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.INDEPENDENT_USER_NOTIFICATION_URL);

        }

    }
}
