/*
 * Loads the event's audio contest entries from the server on a background task and shows them in a
 * grid, with the reply's optional title and text above it. The session's access token and event id
 * go with every request. Like taps in the grid's adapter reach setLike through the static
 * instance, and each like is posted on its own task with the entry id captured when that task is
 * built. Posting an entry opens AudioPost for a result, and a positive result reloads the grid.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonex.dhl_app.adapters.AudioAdapter;
import com.welvonex.dhl_app.data.Contest_Audio;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.Audio_contest_parser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Audio contest: shows the entries in a two-column grid, sends like taps from AudioAdapter and
 * opens AudioPost to post one.
 */
public class AudioContest extends Activity {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this instance. A newer
     * screen created before an older one is destroyed therefore keeps its reference.
     */
    private static AudioContest mainAct;

    TextView txtTitle, txtMessage;
    GridView gridview;
    ConnectionDetector cd;
    private ProgressDialog pDialog;
    /**
     * contest_audio_id holds the id from the latest like tap; each setLike task copies it when the
     * task is built.
     */
    String accessToken, eventId, listUrl, likeUrl, contest_audio_id = "";
    ArrayList<Contest_Audio> audioArrayList = new ArrayList<>();

    /** Returns the most recently created instance; AudioAdapter sends likes through it. */
    public static AudioContest getInstance() {
        return mainAct;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_contest);
        mainAct = this;

        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf");
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtMessage = (TextView) findViewById(R.id.txtMessage);
        TextView txtAudio = (TextView) findViewById(R.id.txtAudio);
        gridview = (GridView) findViewById(R.id.gridview);
        txtTitle.setTypeface(face);
        txtMessage.setTypeface(face);
        txtAudio.setTypeface(face);

        findViewById(R.id.back_edt_gallery_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Request code 1 is checked in onActivityResult, which reloads the grid after a post.
        txtAudio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(AudioContest.this, AudioPost.class), 1);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        Constants constant = new Constants();
        listUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + Constants.AUDIO_LIST;
        likeUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + Constants.AUDIO_LIKE;
        SessionManagement session = new SessionManagement(getApplicationContext());
        accessToken = session.getAccessToken();
        eventId = session.getEventId();
        cd = new ConnectionDetector(this);
        loadList();
    }

    @Override
    protected void onDestroy() {
        if (mainAct == this) {
            mainAct = null;
        }
        super.onDestroy();
    }

    private void loadList() {
        // Without a connection nothing is fetched, and the grid keeps whatever adapter it had,
        // which is none on first load.
        if (cd.isConnectingToInternet()) {
            new getAudios().execute();
        } else {
            Toast.makeText(getBaseContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when AudioPost returned RESULT_OK with a true "result" extra; a cancelled
        // post leaves the grid as it is.
        if (requestCode == 1 && resultCode == RESULT_OK && data.getBooleanExtra("result", false)) {
            loadList();
        }
    }

    /**
     * Stores the id and starts a new task. The task copies the id at construction, so a second tap
     * before the first request runs cannot change which entry the first request likes.
     */
    public void setLike(String id) {
        contest_audio_id = id;
        new setLike().execute();
    }

    /** Sends a like toggle for contest_audio_id; the reply is only logged. */
    private class setLike extends AsyncTask<Void, Void, Void> {
        final String audioId = contest_audio_id;

        @Override
        protected Void doInBackground(Void... arg0) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("api_access_token", accessToken));
            nameValuePairs.add(new BasicNameValuePair("event_id", eventId));
            nameValuePairs.add(new BasicNameValuePair("contest_audio_id", audioId));
            nameValuePairs.add(new BasicNameValuePair("user_type", "A"));
            // Nothing here refreshes the grid after a like; the grid changes only on the next
            // loadList.
            Log.i("android", "response is " + new ServiceHandler().makeServiceCall(likeUrl, ServiceHandler.POST, nameValuePairs));
            return null;
        }
    }

    /** Fetches the entries and the optional title and text, then shows them. */
    private class getAudios extends AsyncTask<Void, Void, Void> {
        String title = "", text = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AudioContest.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("api_access_token", accessToken));
            nameValuePairs.add(new BasicNameValuePair("event_id", eventId));
            String jsonStr = new ServiceHandler().makeServiceCall(listUrl, ServiceHandler.POST, nameValuePairs);
            Log.i("android", "response is " + jsonStr);
            // If the reply is null or not a JSON object, the exception is caught and title and
            // text stay empty. optString also returns an empty string for a missing key.
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                title = jsonObj.optString("title");
                text = jsonObj.optString("text");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The parser gets the raw reply, even when the object parse above failed.
            audioArrayList = new Audio_contest_parser().Audio_contest_parser(jsonStr);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread, so the views and the new adapter are set here rather than
            // in doInBackground.
            pDialog.dismiss();
            txtTitle.setText(title);
            txtMessage.setText(text);
            // A new adapter on each load replaces the previous list completely.
            gridview.setAdapter(new AudioAdapter(AudioContest.this, audioArrayList));
        }
    }
}
