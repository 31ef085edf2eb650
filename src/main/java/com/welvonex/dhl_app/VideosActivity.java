/*
 * Shows the top level of the video library as a grid of folders and loose videos. When a
 * connection is detected, GetVideoDetails fetches the list from the server, replaces the cached
 * video table if the response parsed, and reads the table back; offline, the cached rows are read
 * directly. Both paths build a display list with one entry per change of folder name plus every
 * video without a folder, and hand it to VideoGrid along with the full list. A tap on a folder
 * entry opens VideoTwoActivity for that folder, while a tap on a loose video plays it in the
 * YouTube app or ExoVideoActivity and logs a Firebase event.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.adapters.VideoGrid;
import com.welvonex.dhl_app.data.Video;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.GetUserActivityReport;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.VideoParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class VideosActivity extends Activity implements View.OnClickListener {

    /**
     * Owns the writable handle in db, which onDestroy closes.
     */
    private DBHelper welvonexDB;
    private SQLiteDatabase db;
    private DBHelper dbHelper;
    private List<Video> videoDBList;
    private ProgressDialog pDialog;

    private ConnectionDetector cd;
    private LinearLayout back_videos_layout;
    private VideoGrid adapter;
    private GridView videoList;
    private VideoParser videoParser;

    Constants constant;
    SessionManagement session;
    private String accessToken;
    /**
     * foldername tracks the folder of the last row seen while building a display list; it starts
     * as "".
     */
    String videoID="",videoViewUpdateURL="",foldername="";

    private String getVideoUrl = "";

    private ArrayList<Video> videosList = new ArrayList<>();

    private ImageView back_img_videos;

    MixpanelAPI mixpanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);

        cd = new ConnectionDetector(getApplicationContext());
        welvonexDB = new DBHelper(this);
        db = welvonexDB.getWritableDatabase();

        constant = new Constants();

        session = new SessionManagement(getApplicationContext());
        // The token is read once here; the tap handler reads it again from a fresh
        // SessionManagement.
        accessToken = session.getAccessToken();

        videoViewUpdateURL = constant.WEBSERVICE_URL+constant.WEBSERVICE_FOLDER+constant.VIDEO_URL;
        getVideoUrl = constant.WEBSERVICE_URL+constant.WEBSERVICE_FOLDER+constant.VIDEO_URL;


        //-------------------------MixPanel code---------------//

        String projectToken = Constants.PROJECT_TOKEN;
        mixpanel = MixpanelAPI.getInstance(this.getApplicationContext(), projectToken);

        try {
            JSONObject props = new JSONObject();
            // With Android's org.json, putting a null value removes the key, so missing profile
            // fields are left out of the event.
            props.put("Name",MainActivity.sname);
            props.put("Designation",MainActivity.sdesig );
            props.put("Email", MainActivity.semail);
            props.put("City", MainActivity.scity);
            mixpanel.track("Videos Page Loaded", props);
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }

        //----------------Mixpanel code end------------------//

        dbHelper = new DBHelper(this);
        videoDBList = new ArrayList<>();

        back_img_videos = (ImageView) findViewById(R.id.back_img_videos);
        back_img_videos.setOnClickListener(this);
        back_videos_layout = (LinearLayout) findViewById(R.id.back_videos_layout);
        back_videos_layout.setOnClickListener(this);
        videoList = (GridView) findViewById(R.id.video_list);

        // Online, the grid is filled later by GetVideoDetails.onPostExecute; offline, it is filled
        // here from the cache.
        if (cd.isConnectingToInternet()) {
            new GetVideoDetails().execute();
        } else {
            videoDBList = dbHelper.getVideoList();
            List<Video> newList1 = new ArrayList<>();
            for(int i =0;i<videoDBList.size();i++){
                // A null folder or the literal text "null" marks a loose video, which is always
                // added.
                if(videoDBList.get(i).getFolder_name() != null && !videoDBList.get(i).getFolder_name().equals("null")){
                    // Only a change from the previous row's folder adds an entry, so rows in
                    // "Team", "Team", "Sales" give one "Team" entry and one "Sales" entry.
                    if(!videoDBList.get(i).getFolder_name().equals(foldername)){
                        // foldername is updated before the "/" test, so a nested row such as
                        // "Team/Launch" still becomes the current folder even though it is not
                        // added.
                        foldername = videoDBList.get(i).getFolder_name();
                        // Offline, folders containing "/" are left out: rows in "Team",
                        // "Team/Launch", "Sales" yield "Team" and "Sales".
                        if(!videoDBList.get(i).getFolder_name().contains("/")){
                            newList1.add(videoDBList.get(i));
                        }
                     }
                }else{
                    newList1.add(videoDBList.get(i));
                }
            }

            // VideoGrid receives the full cached list and the reduced display list; taps are
            // resolved through getVideoFromList.
            adapter = new VideoGrid(VideosActivity.this, videoDBList,newList1);
            videoList.setAdapter(adapter);

        }
        // Registered at once; in the online path the adapter is only set in onPostExecute, and
        // until then the grid has no items to tap.
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Video checkVideo = null;
                checkVideo =adapter.getVideoFromList(position);
                // Entries with a real folder open the folder screen; the rest are playable videos.
                if(checkVideo.getFolder_name() != null && !checkVideo.getFolder_name().equals("null")){

                    if(!checkVideo.getFolder_name().equals("null")){
                        Intent i = new Intent(VideosActivity.this, VideoTwoActivity.class);
                        // VideoTwoActivity keeps only cached rows whose folder equals this exact
                        // name, ignoring case.
                        i.putExtra("folderName",checkVideo.getFolder_name());
                        startActivity(i);
                    }
                }else {
                    videoID = checkVideo.getId();
                    // Matches both "youtube.com" and "youtu.be" addresses.
                    Boolean ytCheck = checkVideo.getVideo_url().contains("youtu");


                    if (ytCheck) {
                        String img_id = checkVideo.getVideo_url();
                        // The id is the "v" query parameter, so "watch?v=abc123" gives
                        // "abc123". Without it, the last path segment is used.
                        Uri ytUri = Uri.parse(img_id);
                        // getQueryParameter throws UnsupportedOperationException on an opaque URI,
                        // so it is only called when the URI is hierarchical.
                        String vParam = ytUri.isHierarchical() ? ytUri.getQueryParameter("v") : null;
                        if (vParam != null) {
                            img_id = vParam;
                        } else if (ytUri.getLastPathSegment() != null) {
                            img_id = ytUri.getLastPathSegment();
                        } else {
                            // With no path segment, the text after the last "=" is taken; if there
                            // is no "=", lastIndexOf gives -1 and substring(0) keeps the whole
                            // URL.
                            int i1 = img_id.lastIndexOf("=");

                            img_id = img_id.substring(i1 + 1);
                        }

                        try {
                            // The vnd.youtube scheme is handled by the YouTube app; if nothing
                            // handles it, ActivityNotFoundException sends the video to
                            // ExoVideoActivity instead.
                            Intent vi = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + img_id));
                            vi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(vi);

                            // The view is reported only after the YouTube app started
                            // successfully; the ExoVideoActivity paths do not report here.
                            session = new SessionManagement(getApplicationContext());
                            String accessToken = session.getAccessToken();
                            String eventID = session.getEventId();



                            String videoId = checkVideo.getId();

                            SharedPreferences pref=  getSharedPreferences("Page", Context.MODE_PRIVATE);

                            // "page_id" in the "Page" preferences is written elsewhere; the
                            // default "" means no report is sent.
                            String activity_id = pref.getString("page_id","");
                            String page_id = activity_id;

                            // Both ids must be non-null, non-empty and not "0" for the report to
                            // be sent.
                            if(videoId != null && !videoId.equals("") && !videoId.equals("0") && page_id != null && !page_id.equals("") && !page_id.equals("0")){


                                new GetUserActivityReport(VideosActivity.this,eventID,accessToken,"1",page_id,videoId,"").userActivityReport();
                            }
                        } catch (ActivityNotFoundException e) {
                            try {
                                // ExoVideoActivity gets the original URL and the video id as
                                // "videoUrl" and "fileId".
                                Intent i = new Intent(VideosActivity.this, ExoVideoActivity.class);
                                i.putExtra("videoUrl",checkVideo.getVideo_url());
                                i.putExtra("fileId",checkVideo.getId());

                                startActivity(i);
                            }catch (Exception exp){
                                // If this launch fails too, the error is only printed and the tap
                                // does nothing visible.
                                exp.printStackTrace();
                            }
                        }
                    } else {

                        // Any URL without "youtu" goes straight to ExoVideoActivity.
                        Intent i = new Intent(VideosActivity.this, ExoVideoActivity.class);
                        i.putExtra("videoUrl",checkVideo.getVideo_url());
                        i.putExtra("fileId",checkVideo.getId());

                        startActivity(i);

                    }


                    //Adding Firebase code here
                    String vName = checkVideo.getVideoTitle();

                    SessionManagement mSession = new SessionManagement(getApplicationContext());
                    String accessTocken = mSession.getAccessToken();
                    HashMap<String, String> user = mSession.getUserDetails();
                    String name = user.get("email");

                    FirebaseAnalytics mFAnalytics;
                    mFAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

                    Bundle firebaseBundle = new Bundle();
                    firebaseBundle.putString("Screen", "View Video");
                    firebaseBundle.putString("ProgramName", vName);
                    mFAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, firebaseBundle);
                    mFAnalytics.setAnalyticsCollectionEnabled(true);
                    // Durations are in milliseconds: a 10-second minimum session and a one-hour
                    // timeout.
                    mFAnalytics.setMinimumSessionDuration(10000);
                    mFAnalytics.setSessionTimeoutDuration(3600000);
                    // The access token serves as the Firebase user id, and the stored email
                    // becomes the "UserName" property.
                    mFAnalytics.setUserId(accessTocken);
                    mFAnalytics.setUserProperty("UserName", name);
                    mFAnalytics.setCurrentScreen(VideosActivity.this, "View Video", getClass().getSimpleName());

                }

                // Runs for folder and video taps alike, animating whichever screen was started.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });


    }

    @Override
    public void onClick(View v) {
        if (v == back_videos_layout || v == back_img_videos) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        }

    }

    @Override
    protected void onDestroy() {
        // Sends queued Mixpanel events before the screen goes away.
        mixpanel.flush();
        // db is the handle opened in onCreate through welvonexDB.
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

    /**
     * Async task class to get json by making HTTP call
     */
    private class GetVideoDetails extends AsyncTask<Void, Void, Void> {

        /**
         * Set in doInBackground and read in onPostExecute; AsyncTask makes the background write
         * visible there.
         */
        private boolean loaded = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner cannot be cancelled by the user and stays until onPostExecute dismisses
            // it.
            pDialog = new ProgressDialog(VideosActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            // Showing progress dialog
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // No request parameters are sent
            List<NameValuePair> nameValuePairs = new ArrayList<>();

            // Making a request to url and getting response
            String getJsonResponse = sh.makeServiceCall(getVideoUrl, ServiceHandler.POST, nameValuePairs);

            // Create Parser class object
            videoParser = new VideoParser();
            // Parse the response into videosList
            if (getJsonResponse != null) {
                // videosList is replaced only when a reply arrived; loaded stays false on a null
                // reply or a null parse result.
                videosList = videoParser.Video_Parser(getJsonResponse);
                loaded = videosList != null;
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog != null) {
                // pDialog is nulled after dismissing, so the null check keeps a second dismiss
                // from reaching the same dialog.
                pDialog.dismiss();
                pDialog = null;
            }


            // Only a parsed server response replaces the offline cache; otherwise the cached
            // rows are shown.
            if (loaded && db.isOpen()) {
                // Clearing before inserting leaves the table holding only the latest server list;
                // the db.isOpen() check keeps writes off a handle that onDestroy has already
                // closed.
                welvonexDB.clearVideoTable();
                // Insert data into the video table and read the list back from it
                welvonexDB.insertVideoData(videosList, db);
            }
            // The grid is always built from the table, fresh or cached, so the online and offline
            // lists come from the same rows.
            videoDBList = welvonexDB.getVideoList();

            List<Video> newList = new ArrayList<>();
            for(int i =0;i<videoDBList.size();i++){
                // Unlike the offline path, "null" is matched ignoring case, and nested folders
                // such as "Team/Launch" get their own entry.
                if(videoDBList.get(i).getFolder_name() != null && !videoDBList.get(i).getFolder_name().equalsIgnoreCase("null")){
                    if(!videoDBList.get(i).getFolder_name().equals(foldername)){
                        foldername = videoDBList.get(i).getFolder_name();
                        newList.add(videoDBList.get(i));
                    }
                }else{
                    newList.add(videoDBList.get(i));
                }
            }


           adapter = new VideoGrid(VideosActivity.this, videoDBList,newList);
            videoList.setAdapter(adapter);
            // The android.R.id.empty view from the layout is shown while the adapter has no items.
            videoList.setEmptyView(findViewById(android.R.id.empty));

            Log.d("Created URL : ", ">>>>> " + getVideoUrl);
        }
    }

    private class pushAnalytics extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("api_access_token", accessToken));
            nameValuePairs.add(new BasicNameValuePair("video_id", videoID));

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
