/*
 * Runs the video contest screen. onCreate builds the three service URLs from Constants, reads the
 * access token and event id from SessionManagement and, when online, starts getVideos to fill the
 * grid. A tap on the upload label checks the connection, the title and, on Android M and later,
 * storage permission before it opens a video picker. The picked file comes back through
 * onActivityResult and SubmitVideo sends it, reloading the list on success. Likes come in from
 * outside through getInstance().setLike(id). All three tasks share pDialog, the URLs and the
 * session values set in onCreate.
 */
package com.welvonex.dhl_app;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonex.dhl_app.adapters.VideoAdapter;
import com.welvonex.dhl_app.data.Contest_Video;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.Video_contest_parser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.ScalingUtilities;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Video contest: shows the entries in a two-column grid, sends like taps from VideoAdapter and
 * posts a picked video with the typed title.
 */
public class VideoContest extends Activity {
    /**
     * Static so the adapter can reach the live screen; onCreate sets it and onDestroy clears it.
     */
    private static VideoContest mainAct;
    /**
     * Request code that onActivityResult matches to pick out the picker's result.
     */
    static final int RQS_OPEN_VIDEO = 11;

    TextView txtTitle, txtMessage;
    EditText editName;
    GridView gridview;
    ConnectionDetector cd;
    private ProgressDialog pDialog;
    /**
     * contest_video_id carries the id from setLike(String) into the setLike task; name holds the
     * title captured when the picker was opened.
     */
    String accessToken, eventId, listUrl, likeUrl, postUrl, contest_video_id = "", name = "";
    ArrayList<Contest_Video> videoArrayList = new ArrayList<>();
    /**
     * Set from the picker result just before SubmitVideo starts; the task reads it on its
     * background thread.
     */
    File videoFile;

    /** Returns the most recently created instance; VideoAdapter sends likes through it. */
    public static VideoContest getInstance() {
        return mainAct;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_contest);
        // Set before any other setup, so getInstance returns this screen as soon as it is created.
        mainAct = this;

        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf");
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtMessage = (TextView) findViewById(R.id.txtMessage);
        editName = (EditText) findViewById(R.id.editName);
        TextView txtVideo = (TextView) findViewById(R.id.txtVideo);
        gridview = (GridView) findViewById(R.id.gridview);
        txtTitle.setTypeface(face);
        txtMessage.setTypeface(face);
        txtVideo.setTypeface(face);

        findViewById(R.id.back_edt_gallery_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        Constants constant = new Constants();
        // Each endpoint is the service root, then the folder, then the endpoint name.
        String folder = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER;
        listUrl = folder + Constants.VIDEO_LIST;
        likeUrl = folder + Constants.VIDEO_LIKE;
        postUrl = folder + constant.POST_VIDEO;
        SessionManagement session = new SessionManagement(getApplicationContext());
        accessToken = session.getAccessToken();
        eventId = session.getEventId();
        cd = new ConnectionDetector(this);

        txtVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: connection, then a non-empty title, then permission; the
                // first one that fails shows its message and stops the tap.
                if (!cd.isConnectingToInternet()) {
                    Toast.makeText(getBaseContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(editName.getText().toString())) {
                    Toast.makeText(VideoContest.this, "Enter title", Toast.LENGTH_SHORT).show();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Without storage read permission on M and later, this tap only asks for it;
                    // the picker opens on a later tap once it is granted.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                } else {
                    // The title is read now, so edits made while the picker is open do not change
                    // what gets uploaded.
                    name = editName.getText().toString();
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(Intent.createChooser(intent, "Select Video"), RQS_OPEN_VIDEO);
                }
            }
        });

        // The list loads once per creation; when offline, only the toast is shown.
        if (cd.isConnectingToInternet()) {
            new getVideos().execute();
        } else {
            Toast.makeText(getBaseContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so destroying an older
        // instance after a newer one was created keeps the newer one reachable.
        if (mainAct == this) {
            mainAct = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, meaning any result other than RESULT_OK, uploads nothing.
        if (requestCode == RQS_OPEN_VIDEO && resultCode == RESULT_OK) {
            // ScalingUtilities.getPath turns the picked content URI into a file path for the
            // upload.
            videoFile = new File(ScalingUtilities.getPath(this, data.getData()));
            new SubmitVideo().execute();
        }
    }

    public void setLike(String id) {
        // The id goes through the field because the task takes no parameters; the task copies it
        // when constructed, so a second tap cannot change the id of an earlier request.
        contest_video_id = id;
        new setLike().execute();
    }

    private void showDialog() {
        // Each call makes a new dialog, and the field keeps only the latest one, which the calling
        // task's onPostExecute dismisses.
        pDialog = new ProgressDialog(VideoContest.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /** Sends a like toggle for contest_video_id; the reply is only logged. */
    private class setLike extends AsyncTask<Void, Void, Void> {
        /**
         * Copied at construction, which happens inside setLike(String) right after the field has
         * been set.
         */
        final String videoId = contest_video_id;

        @Override
        protected Void doInBackground(Void... arg0) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("api_access_token", accessToken));
            nameValuePairs.add(new BasicNameValuePair("event_id", eventId));
            nameValuePairs.add(new BasicNameValuePair("contest_video_id", videoId));
            // Sent as a fixed value with every like.
            nameValuePairs.add(new BasicNameValuePair("user_type", "A"));
            // The reply is only logged, so this task does not refresh the like counts in the grid.
            Log.i("android", "response is " + new ServiceHandler().makeServiceCall(likeUrl, ServiceHandler.POST, nameValuePairs));
            return null;
        }
    }

    /** Fetches the entries and the optional title and text, then shows them. */
    private class getVideos extends AsyncTask<Void, Void, Void> {
        /**
         * Both start empty, so a reply that lacks these keys or fails to parse leaves the labels
         * blank.
         */
        String title = "", text = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("api_access_token", accessToken));
            nameValuePairs.add(new BasicNameValuePair("event_id", eventId));
            String jsonStr = new ServiceHandler().makeServiceCall(listUrl, ServiceHandler.POST, nameValuePairs);
            Log.i("android", "response is " + jsonStr);
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                // optString returns an empty string when the key is missing.
                title = jsonObj.optString("title");
                text = jsonObj.optString("text");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when the JSON parse above failed, and it gets the same raw reply.
            videoArrayList = new Video_contest_parser().Video_Contest_parser(jsonStr);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The adapter is rebuilt on every load, using the list that the background step
            // assigned.
            pDialog.dismiss();
            txtTitle.setText(title);
            txtMessage.setText(text);
            gridview.setAdapter(new VideoAdapter(VideoContest.this, videoArrayList));
        }
    }

    /** Uploads the picked video with its title; a success reloads the grid. */
    private class SubmitVideo extends AsyncTask<Void, Void, Void> {
        /**
         * Both stay empty until a reply parses; if the parse fails, status stays empty, so there
         * is no toast and no reload.
         */
        String status = "", message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String res = SelfiePost.upload(postUrl, accessToken, eventId, name, "contest_video_file", "video/*", videoFile);
            try {
                JSONObject json = new JSONObject(res);
                // getString throws if a key is missing; if only msg is missing, status is already
                // set and message stays empty.
                status = json.getString("status");
                message = json.getString("msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(VideoContest.this, message, Toast.LENGTH_SHORT).show();
            }
            // equalsIgnoreCase, so "Success" also counts; the title box is cleared and the list
            // fetched again to show the new entry.
            if (status.equalsIgnoreCase("success")) {
                editName.setText("");
                new getVideos().execute();
            }
        }
    }
}
