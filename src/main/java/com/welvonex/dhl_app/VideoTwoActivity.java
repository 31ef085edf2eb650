/*
 * Lists the cached videos of one folder, named by the "folderName" extra, in a grid and handles
 * taps on them. onCreate reads every cached row through DBHelper, keeps those whose folder equals
 * that name ignoring case, and hands them to VideoGrid1 together with the folder name. A tap on a
 * video whose folder splits into more than one "/"-separated part opens VideoPageActivity. Any
 * other video plays in the YouTube app or a generic video viewer and, when its ids allow, is
 * reported through GetUserActivityReport. Every tap also logs a Firebase event, and when online a
 * pushAnalytics task posts the token and video id.
 */
package com.welvonex.dhl_app;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.adapters.VideoGrid1;
import com.welvonex.dhl_app.data.Video;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.GetUserActivityReport;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.VideoParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoTwoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Owns the writable database handle opened in onCreate; onDestroy closes it through this
     * helper.
     */
    private DBHelper welvonexDB;
    private SQLiteDatabase db;
    /**
     * A second helper, used only to read the cached video list.
     */
    private DBHelper dbHelper;
    private List<Video> videoDBList;
    private ProgressDialog pDialog;

    private ConnectionDetector cd;
    private LinearLayout back_videos_layout;
    private VideoGrid1 adapter;
    private GridView videoList;
    private VideoParser videoParser;

    Constants constant;
    SessionManagement session;
    private String accessToken;

    String parentfolder;

    String[] separatedTemp;
    private String getVideoUrl = "";
    /**
     * videoID is overwritten on every tap; videoViewUpdateURL is the endpoint that pushAnalytics
     * posts to.
     */
    String videoID="",videoViewUpdateURL="";
    TextView tvame;

    private ArrayList<Video> videosList = new ArrayList<>();

    private ImageView back_img_videos;

    MixpanelAPI mixpanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_two);

        cd = new ConnectionDetector(getApplicationContext());
        welvonexDB = new DBHelper(this);
        db = welvonexDB.getWritableDatabase();
        tvame = (TextView)findViewById(R.id.tvame);
        constant = new Constants();

        // If the extra is missing, parentfolder is null and equalsIgnoreCase(null) returns false,
        // so the filter below keeps no rows and the grid stays empty.
        parentfolder =  getIntent().getStringExtra("folderName");
        tvame.setText(parentfolder);

        session = new SessionManagement(getApplicationContext());
        // Read once here for pushAnalytics; the tap handler reads the token again from a fresh
        // SessionManagement.
        accessToken = session.getAccessToken();

        // Built by plain concatenation of the three Constants values, so any separator between
        // them must already be part of those values.
        videoViewUpdateURL = constant.WEBSERVICE_URL+constant.WEBSERVICE_FOLDER+constant.VIDEO_URL;
        getVideoUrl = constant.WEBSERVICE_URL+constant.WEBSERVICE_FOLDER+constant.VIDEO_URL;


        //-------------------------MixPanel code---------------//

        String projectToken = Constants.PROJECT_TOKEN;
        mixpanel = MixpanelAPI.getInstance(this.getApplicationContext(), projectToken);

        try {
            JSONObject props = new JSONObject();
            // The profile values come from static fields on MainActivity; with Android's org.json,
            // putting a null value removes the key, so missing fields are left out of the event
            // rather than failing.
            props.put("Name",MainActivity.sname);
            props.put("Designation",MainActivity.sdesig );
            props.put("Email", MainActivity.semail);
            props.put("City", MainActivity.scity);
            mixpanel.track("Videos Page Loaded", props);
        } catch (JSONException e) {
            // A failure here is only logged; the page still loads without the Mixpanel event.
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }

        //----------------Mixpanel code end------------------//

        dbHelper = new DBHelper(this);
        videoDBList = new ArrayList<>();

        back_img_videos = (ImageView) findViewById(R.id.back_img_videos);
        back_img_videos.setOnClickListener(this);
        back_videos_layout = (LinearLayout) findViewById(R.id.back_videos_layout);
        back_videos_layout.setOnClickListener(this);
        videoList = (GridView) findViewById(R.id.gridview);
        videoList.setScrollingCacheEnabled(false);
        videoList.setAnimationCacheEnabled(false);

        // Returns the cached rows of every folder; only those of parentfolder are kept next.
        videoDBList = dbHelper.getVideoList();

        List<Video> newList1 = new ArrayList<>();
        for(int i =0;i<videoDBList.size();i++){
            // The null check comes first so equalsIgnoreCase is never called on a null folder.
            // Whole names are compared, so with parentfolder "Team" a row in "Team/Launch" is not
            // kept, while with parentfolder "Team/Launch" only rows in exactly that folder, in any
            // letter case, are kept.
            if(videoDBList.get(i).getFolder_name()!=null && videoDBList.get(i).getFolder_name().equalsIgnoreCase(parentfolder)){
                newList1.add(videoDBList.get(i));
            }
        }


        HashSet hs = new HashSet();
        hs.addAll(newList1);
        List<Video> uniqueList = new ArrayList<Video>(hs);

        List<Video> newList2 = new ArrayList<>();
        Map<String, Video> map = new HashMap<String, Video>();
        for (Video d : uniqueList) {
            if (!map.containsKey(d.getFolder_name())) {
                map.put(d.getFolder_name(), d);
            }
        }
        // Convert map to list
        for (String k : map.keySet()) {
            newList2.add(map.get(k));
        }

        // Now sort the list of distinct values
        Collections.sort(newList2, new Comparator<Video>() {
            @Override
            public int compare(Video a, Video b) {
                return a.getFolder_name().compareToIgnoreCase(b.getFolder_name());
            }
        });



        // The adapter gets newList1 in database order, so a grid position maps to the same index
        // in that list, which getVideoFromList resolves on a tap.
        adapter = new VideoGrid1(VideoTwoActivity.this, newList1,parentfolder);
        videoList.setAdapter(adapter);
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Video checkVideo =adapter.getVideoFromList(position);
                videoID =checkVideo.getId();
                // The substring test matches both "youtube.com" and "youtu.be" addresses.
                Boolean ytCheck = checkVideo.getVideo_url().contains("youtu");
                // The task copies the videoID field when it is created, so videoID must be set
                // first.
                if (cd.isConnectingToInternet()) {
                    // A new task is started per tap; offline taps send nothing and are not queued
                    // for later.
                    new pushAnalytics().execute();
                }

                Intent i = null;

                String folderName = checkVideo.getFolder_name();
                String separator = "/";

                // folderName cannot be null, because the filter above kept only rows with a folder.
                // "Team/Launch/Day1" gives three parts and foldername2 "Team/Launch"; a name
                // without "/" gives one part and foldername2 stays "".
                String[] folderParts = folderName.split(separator);
                String foldername2 = "";
                if(folderParts.length>1){
                    foldername2=folderParts[0]+separator+folderParts[1];
                }

                for(int k=0;k<folderParts.length;k++){
                    if(folderParts[k].equalsIgnoreCase(parentfolder)){
                        // do nothing
                    }

                }
                // Because the filter kept only rows whose folder equals parentfolder, this branch
                // is taken when parentfolder itself splits into several parts. For parentfolder
                // "Team/Launch" every tap opens VideoPageActivity with name and finalString both
                // "Team/Launch" and the video title as specificImageName.
                if(folderParts.length>1){
                    i = new Intent(VideoTwoActivity.this, VideoPageActivity.class);
                    i.putExtra("specificImageName", checkVideo.getVideoTitle());
                    i.putExtra("Checkflag","gallery" );
                    i.putExtra("parentFolder",parentfolder);


                    i.putExtra("name",folderName);
                    i.putExtra("finalString",foldername2);


                    startActivity(i);
                }else {
                    // Only single-part folders reach here, and the video is played directly
                    // instead of opening another screen.
                    if (ytCheck) {
                        String img_id = checkVideo.getVideo_url();
                        // The id is the "v" query parameter, so "watch?v=abc123" gives
                        // "abc123". Without one, the last path segment is taken.
                        Uri ytUri = Uri.parse(img_id);
                        String vParam = ytUri.getQueryParameter("v");
                        img_id = vParam != null ? vParam : ytUri.getLastPathSegment();

                        try {
                            Intent vi = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + img_id));
                            // FLAG_ACTIVITY_NEW_TASK starts the player in its own task rather than
                            // on top of this screen.
                            vi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(vi);
                        } catch (ActivityNotFoundException ex) {
                            Intent vi = new Intent(Intent.ACTION_VIEW);
                            vi.setDataAndType(Uri.parse(checkVideo.getVideo_url()), "video/*");
                            vi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(vi);
                        }
                    } else {

                        Intent vi = new Intent(Intent.ACTION_VIEW);
                        vi.setDataAndType(Uri.parse(checkVideo.getVideo_url()), "video/*");
                        vi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(vi);
                    }
                    // The local accessToken shadows the field of the same name; both are read from
                    // the same session store.
                    session = new SessionManagement(getApplicationContext());
                    String accessToken = session.getAccessToken();
                    String eventID = session.getEventId();



                    String videoId = checkVideo.getId();

                    // "page_id" in the "Page" preferences is written elsewhere; the default ""
                    // means the report below is skipped.
                    SharedPreferences pref=  getSharedPreferences("Page", Context.MODE_PRIVATE);

                    String activity_id = pref.getString("page_id","");
                    String page_id = activity_id;

                    // The report is sent only when both the video id and the page id are non-null,
                    // non-empty and not "0"; with page_id "" or videoId "0" nothing is sent.
                    if(videoId != null && !videoId.equals("") && !videoId.equals("0") && page_id != null && !page_id.equals("") && !page_id.equals("0")){


                        // Runs only on the direct-play path; taps that open VideoPageActivity are
                        // not reported here.
                        new GetUserActivityReport(VideoTwoActivity.this,eventID,accessToken,"1",page_id,videoId,"").userActivityReport();
                    }
                }


                    //Adding Firebase code here
                    String vName = checkVideo.getVideoTitle();

                    SessionManagement mSession = new SessionManagement(getApplicationContext());
                    String accessTocken = mSession.getAccessToken();
                    HashMap<String, String> user = mSession.getUserDetails();
                    // The email from the stored user details becomes the "UserName" user property.
                    String name = user.get("email");

                    FirebaseAnalytics mFAnalytics;
                    mFAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

                    Bundle firebaseBundle = new Bundle();
                    firebaseBundle.putString("Screen", "View Video");
                    firebaseBundle.putString("ProgramName", vName);
                    mFAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, firebaseBundle);
                    mFAnalytics.setAnalyticsCollectionEnabled(true);
                    // Durations are in milliseconds: 10000 is a 10-second minimum session and
                    // 3600000 is a one-hour session timeout.
                    mFAnalytics.setMinimumSessionDuration(10000);
                    mFAnalytics.setSessionTimeoutDuration(3600000);
                    // The access token serves as the Firebase user id.
                    mFAnalytics.setUserId(accessTocken);
                    mFAnalytics.setUserProperty("UserName", name);
                    mFAnalytics.setCurrentScreen(VideoTwoActivity.this, "View Video", getClass().getSimpleName());


                    // Applies the slide animation to whichever screen the startActivity call above
                    // opened.
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });


    }

    @Override
    protected void onDestroy() {
        // Closing the helper also closes db, the handle opened in onCreate.
        welvonexDB.close();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The back arrow and the layout around it both finish the screen with the reverse slide.
        if (v == back_videos_layout || v == back_img_videos) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        }

    }

    /**
     * Posts the access token and one video id to videoViewUpdateURL on a background thread; the
     * response is only logged and nothing is shown to the user.
     */
    private class pushAnalytics extends AsyncTask<Void, Void, Void> {

        /**
         * Because the id is copied when the task is constructed, a later tap that overwrites
         * videoID cannot change what an already queued task sends.
         */
        private final String taskVideoID = videoID;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("api_access_token", accessToken));
            nameValuePairs.add(new BasicNameValuePair("video_id", taskVideoID));

            String getJsonResponse = sh.makeServiceCall(videoViewUpdateURL, ServiceHandler.POST, nameValuePairs);
            Log.d("Response: ", "> " + getJsonResponse);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }

    }


}
