/*
 * Reads the folder path passed in the "name" extra and keeps only the DBHelper videos whose folder
 * equals it, ignoring case. Those videos are shown through VideoGrid2. A tapped YouTube link
 * becomes a vnd.youtube intent; any other link, or a YouTube link no app accepts, goes to
 * ExoVideoActivity with its URL and id.
 */
package com.welvonex.dhl_app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.welvonex.dhl_app.adapters.VideoGrid2;
import com.welvonex.dhl_app.data.Video;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.GetUserActivityReport;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cached videos of the nested folder "name" (e.g. "Team/Launch") and plays a tapped
 * one: YouTube links in the YouTube app (reported here), others in ExoVideoActivity (which
 * reports the view).
 */
public class VideoPageActivity extends AppCompatActivity {
    /**
     * Kept as a field so the click listener can map a position back to its Video.
     */
    VideoGrid2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_page);
        findViewById(R.id.back_videos_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                // Runs after finish() so the slide-out animation plays on the way back.
                overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
            }
        });
        // If the path has no slash, lastIndexOf gives -1, so the whole name becomes the title.
        String folder = getIntent().getStringExtra("name");
        // The title is the last segment of the folder path.
        ((TextView) findViewById(R.id.tvame)).setText(folder.substring(folder.lastIndexOf("/") + 1));

        List<Video> list = new ArrayList<>();
        for (Video video : new DBHelper(this).getVideoList()) {
            // The whole path must match: "team/launch" matches "Team/Launch", but "Team" does not.
            if (folder.equalsIgnoreCase(video.getFolder_name())) list.add(video);
        }
        adapter = new VideoGrid2(this, list);
        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Video video = adapter.getVideoFromList(position);
                String url = video.getVideo_url();
                // Any URL containing "youtu" takes this path, so youtube.com and youtu.be forms
                // both do.
                if (url.contains("youtu")) {
                    try {
                        Uri yt = Uri.parse(url);
                        Intent vi = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + (yt.getQueryParameter("v") != null ? yt.getQueryParameter("v") : yt.getLastPathSegment())));
                        vi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // If no app handles the scheme, this throws before the report is sent, and
                        // the catch falls through to the player below.
                        startActivity(vi);
                        SessionManagement session = new SessionManagement(getApplicationContext());
                        String page_id = getSharedPreferences("Page", MODE_PRIVATE).getString("page_id", "");
                        String videoId = video.getId();
                        // The report is sent only when both the video id and the stored page id
                        // are set and not "0".
                        if (videoId != null && !videoId.equals("") && !videoId.equals("0") && !page_id.equals("") && !page_id.equals("0")) {
                            new GetUserActivityReport(VideoPageActivity.this, session.getEventId(), session.getAccessToken(), "1", page_id, videoId, "").userActivityReport();
                        }
                        // Skips the in-app player once the external app has started.
                        return;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Also reached when the YouTube launch failed; the player receives the original
                // URL.
                Intent i = new Intent(VideoPageActivity.this, ExoVideoActivity.class);
                i.putExtra("videoUrl", url);
                i.putExtra("fileId", video.getId());
                startActivity(i);
            }
        });
    }
}
