/*
 * Plays one video from a URL passed in the "specificImageName" extra, using a VideoView with a
 * MediaController; playback is requested as soon as onCreate runs.
 */
package com.welvonex.dhl_app;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.welvonex.dhl_app.utility.Constants;

public class ViewVideoActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener{

    VideoView videoView;
    Uri uri;
    Constants constant = new Constants();
    String videoName,video_final_url,flag;

    private MediaPlayer mediaPlayer;
    private SurfaceView vidSurface;
    private SurfaceHolder vidHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_video_new);

        // The "specificImageName" extra carries the video URL, which is parsed into a Uri as it
        // is.
        videoName = getIntent().getStringExtra("specificImageName");
        flag = getIntent().getStringExtra("flag");

        video_final_url = videoName;
        uri = Uri.parse(video_final_url);
        videoView = (VideoView) findViewById(R.id.video);
            // The MediaController gives the user play, pause and seek controls attached to the
            // view.
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoURI(uri);
            videoView.requestFocus();
            // VideoView holds the start request until the stream is prepared, so calling start
            // right after setVideoURI is allowed.
            videoView.start();


    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }
}
