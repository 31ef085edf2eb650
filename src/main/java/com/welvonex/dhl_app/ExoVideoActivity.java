/*
 * Plays the video at the "videoUrl" extra in an ExoMedia EMVideoView, showing a "Buffering..."
 * dialog until onPrepared. onPrepared then starts playback and hides the overlay layout. Before
 * playback starts, it may report the view through GetUserActivityReport, using the page id stored
 * in the "Page" preferences. Leaving the activity pauses the player.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.welvonex.dhl_app.network.GetUserActivityReport;
import com.welvonex.dhl_app.utility.SessionManagement;

public class ExoVideoActivity extends Activity implements OnPreparedListener {

    EMVideoView emVideoView;
    String videoUrl = "";
    ProgressDialog pDialog;
    RelativeLayout llTop;

    String tripId = "", fileId = "", type = "", eventId, access_token;
    SessionManagement session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoview);

        // The starting intent must carry extras, because getExtras is dereferenced directly.
        videoUrl = getIntent().getExtras().getString("videoUrl");

        // fileId and type are optional; Bundle.getString returns null for a missing key, which the
        // report check later handles, and any exception falls back to "".
        try {
            fileId = getIntent().getExtras().getString("fileId");
            type = getIntent().getExtras().getString("type");
        } catch (Exception e) {
            fileId = "";
            type = "";
        }

        TextView txtIcon = findViewById(R.id.txtIcon);
        llTop = findViewById(R.id.rlData);
        txtIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        session = new SessionManagement(getApplicationContext());
        access_token = session.getAccessToken();
        eventId = session.getEventId();

        //Get stored page id
        SharedPreferences userDetails = getSharedPreferences("Page", MODE_PRIVATE);
        String page_id = userDetails.getString("page_id", "");

        // Pages "10" and "11" override the type with "gallery" whatever the intent supplied.
        if (page_id.equalsIgnoreCase("10") || page_id.equalsIgnoreCase("11")) {
            type = "gallery";
        }
        // Page "7" never reports. Other pages report only when both the file id and the page id
        // are non-null, non-empty and not "0"; for example, page "10" with file "25" reports with
        // type "gallery".
        if(!"7".equals(page_id))
        {
            if (fileId != null && !fileId.equals("") && !fileId.equals("0") && page_id != null && !page_id.equals("") && !page_id.equals("0")) {
                new GetUserActivityReport(ExoVideoActivity.this, eventId, access_token, "1", page_id, fileId, type).userActivityReport();
            }
        }
        setupVideoView(videoUrl);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    private void setupVideoView(String StreamingUrl) {
        emVideoView = findViewById(R.id.video_view);

        //Set the prepared listener so we know when the video is ready to play
        emVideoView.setOnPreparedListener(this);

        //Sets the URI of the video to be displayed.
        emVideoView.setVideoURI(Uri.parse(StreamingUrl));
        // The dialog appears once loading starts, and onPrepared dismisses it.
        pDialog = new ProgressDialog(ExoVideoActivity.this);
        pDialog.setMessage("Buffering...");
        pDialog.show();
        //Gets called when the video is done playing

        emVideoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
            }
        });
    }

    @Override
    public void onPrepared() {

        // The dialog is dismissed before playback starts, and the overlay is swapped for the video
        // view.
        pDialog.dismiss();
        //Starts the video playback
        emVideoView.start();
        llTop.setVisibility(View.GONE);
        emVideoView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the player when the activity leaves the foreground stops playback in the
        // background.
        emVideoView.pause();
    }

}
