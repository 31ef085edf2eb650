/*
 * Shows who liked one wall post, identified by the notificationId intent extra. When online,
 * FetchLikeWallNotification posts the post id to the like service under a blocking dialog, parses
 * the reply into wallLikeNotifications and shows it through a LikeAdapter; when offline, the list
 * is left empty. Mixpanel records a page event on create and is flushed on destroy. Both back
 * controls finish with a slide-out animation.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.adapters.LikeAdapter;
import com.welvonex.dhl_app.data.Attendees;
import com.welvonex.dhl_app.data.UserProfile;
import com.welvonex.dhl_app.data.WallLikeNotifications;
import com.welvonex.dhl_app.data.WallNotifications;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.LikeParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LikeActivity extends Activity implements View.OnClickListener {
    ImageView back_like_post, post_thumbnail_comment, wall_sender_thumbnail_comment;
    LinearLayout back_like_layout;

    Button cancel_btn, like_btn_comment, comment_btn_comment, comment_btn;
    TextView wall_notification_sender_name_comment, wall_notification_sender_company_comment,
            wall_notification_sender_desig_comment, comment_count_text_comment, like_count_text_comment, wall_notification_text_comment,
            wall_notification_sender_company, wall_notification_text;
    EditText commentBox;

    /**
     * Only its size is read, to choose the scroll position after loading.
     */
    List<WallLikeNotifications> likesTemp = new ArrayList<WallLikeNotifications>();
    List<WallLikeNotifications> likesDBList = new ArrayList<WallLikeNotifications>();
    /**
     * Filled by the parser on the background thread and read in onPostExecute, which AsyncTask
     * runs after doInBackground returns.
     */
    ArrayList<WallLikeNotifications> wallLikeNotifications;

    Constants constants;
    private DBHelper dbHelper;
    private SQLiteDatabase db;


    private List<Attendees> attendeesDBList;

    private LikeAdapter adapter;
    private LikeParser wallLikeParser;
    private ListView likeList;

    ProgressDialog pDialog;
    MixpanelAPI mixpanel;

    MyApplication appDelegate;

    WallNotifications specificWallData;
    private DBHelper welvonexDB;


    private ConnectionDetector cd;
    SessionManagement session;
    UserProfile userData;

    Constants constant = new Constants();
    String postCommentUrl = "";

    String commentText = "";
    private String positionComment = "";

    private String notificationId = "";


    private String eventId="";
    private String accessToken;


    String likeURL = "";
    String profileUrl;

    int position = 0;

    private List<WallLikeNotifications> wallNotificationDBList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);

        String projectToken = Constants.PROJECT_TOKEN;
        mixpanel = MixpanelAPI.getInstance(this.getApplicationContext(),
                projectToken);
        // Records one "Like Page" event each time the activity is created.
        mixpanel.track("Like Page");

         back_like_layout = (LinearLayout) findViewById(R.id.back_like_layout);
        back_like_layout.setOnClickListener(this);

        back_like_post = (ImageView) findViewById(R.id.back_like_post);
        back_like_post.setOnClickListener(this);

        // Must run after setContentView because it looks up views from the inflated layout.
        initializeGUI();
    }

    private void initializeGUI() {


        // The cast throws ClassCastException unless the application class is MyApplication.
        appDelegate = (MyApplication) getApplicationContext();
        cd = new ConnectionDetector(getApplicationContext());

        session = new SessionManagement(getApplicationContext());

        eventId = session.getEventId();
        accessToken = session.getAccessToken();

        Typeface custom_font = Typeface
                .createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf");
        TextView title = (TextView) findViewById(R.id.header1);
        title.setTypeface(custom_font);



        // getExtras() returns null for an intent without extras, so the starting intent must carry
        // extras.
        notificationId = getIntent().getExtras().getString("notificationId");
        specificWallData = (WallNotifications) getIntent().getSerializableExtra("SpecificWallData");
        constant = new Constants();
        likeURL = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
                + constant.WHO_LIKE_URL;

        likeList= (ListView) findViewById(R.id.who_liked_list);
        likeList.setScrollingCacheEnabled(false);
        likeList.setAnimationCacheEnabled(false);

        welvonexDB = new DBHelper(this);
        // Opens the cache to read the stored user profile below.
        db= welvonexDB.getReadableDatabase();
        userData= welvonexDB.getUserProfile();
        // Offline, the task never runs, so the list gets no adapter and stays empty.
        if (cd.isConnectingToInternet()) {

            // Asyntask
            new FetchLikeWallNotification().execute();

        }
    }



    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Flushes queued Mixpanel events, closes the database helper and dismisses a dialog that a
     * still-running task may have left showing.
     */
    public void onDestroy() {
        mixpanel.flush();

        if (welvonexDB != null) {
            welvonexDB.close();
        }

        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        // The arrow and its surrounding layout both act as the back control.
        if(view == back_like_layout || view == back_like_post)
        {
            finish();
            // Called right after finish so the closing uses the slide animations instead of the
            // default transition.
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        }
    }

    private class FetchLikeWallNotification extends
            AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(LikeActivity.this,R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the dialog stays until onPostExecute or onDestroy dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("event_id", "1"));
            // The post id taken from the intent selects which post's likes are returned.
            params.add(new BasicNameValuePair("noty_id", notificationId));

            String jsonStr = sh.makeServiceCall(likeURL, ServiceHandler.POST,
                    params);

            Log.d("Response: ", "> " + jsonStr);

            wallLikeParser = new LikeParser();
            wallLikeNotifications = wallLikeParser.wallLike_Parser(jsonStr);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // pDialog is already null if onDestroy dismissed it first.
            if (pDialog != null) {
                pDialog.dismiss();
                pDialog = null;
            }

            // A new adapter is built on each load from the parsed list.
            adapter = new LikeAdapter(LikeActivity.this, wallLikeNotifications);
            adapter.notifyDataSetChanged();
            likeList.setAdapter(adapter);
            // likesTemp is not filled in this class, so this scrolls to
            // position 0.
            likeList.smoothScrollToPosition(likesTemp.size());

        }

    }
}
