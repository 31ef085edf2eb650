/*
 * Picks a video from the gallery, reads its rotation and makes a thumbnail frame, then uploads all
 * three with a caption. onActivityResult fills videoFile, thumbFile and angle. Submit requires a
 * picked video and a connection, and post then sends a multipart request whose reply is handled by
 * PostActivity.closeOnSuccess. Each new pick resets the thumbnail and the angle, so values from an
 * earlier video never travel with a later one.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvonex.dhl_app.apiConstant.ApiUtils;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.ScalingUtilities;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/*
 * Screen to post a video to the wall (the video twin of AudioPost): the picker opens at once, and
 * the video goes up with a caption, its rotation and a thumbnail frame.
 */
public class PostVideoActivity extends Activity implements View.OnClickListener {

    /**
     * Same number as the image picker's code; each screen matches only its own results.
     */
    static final int RQS_OPEN_VIDEO = 11;

    private EditText statusEdt;
    private ImageView back_img, preview;
    private Button selectVidBtn, submitBtn;
    private File videoFile, thumbFile;
    /**
     * Rotation in degrees as the metadata string, e.g. "90"; it stays "0" when the file gives
     * none.
     */
    private String accessToken, eventId, angle = "0";
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_video);
        back_img = (ImageView) findViewById(R.id.back_img_post_video);
        statusEdt = (EditText) findViewById(R.id.post_video_status_edt);
        preview = (ImageView) findViewById(R.id.post_video_preview);
        selectVidBtn = (Button) findViewById(R.id.post_select_vid_btn);
        submitBtn = (Button) findViewById(R.id.post_video_btn);
        back_img.setOnClickListener(this);
        selectVidBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        SessionManagement session = new SessionManagement(getApplicationContext());
        accessToken = session.getAccessToken();
        eventId = session.getEventId();
        // Backing out of the picker leaves videoFile null, and submit then asks for a video.
        pickVideo();
    }

    private void pickVideo() {
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI), RQS_OPEN_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RQS_OPEN_VIDEO || resultCode != RESULT_OK) {
            return;
        }
        String path = ScalingUtilities.getPath(this, data.getData());
        // Set before the metadata work, so the video can still be posted if the rotation or
        // thumbnail step fails.
        videoFile = new File(path);
        thumbFile = null;
        angle = "0";
        // The rotation and a first frame come from the file; either may be missing.
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                if (rotation != null) {
                    angle = rotation;
                }
            } finally {
                // Released in finally so the retriever's resources are freed even when
                // setDataSource throws.
                retriever.release();
            }
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            if (thumb != null) {
                preview.setImageBitmap(thumb);
                // Named by the current time in the app cache, so each pick writes a new file
                // rather than reusing one.
                thumbFile = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(thumbFile);
                // JPEG at quality 90 of 100.
                thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            }
        } catch (Exception e) {
            // A failure here costs only the rotation or the thumbnail; the pick itself stands.
            e.printStackTrace();
        }
        // Shown even when the thumbnail or rotation could not be read.
        Toast.makeText(this, "Video selected", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v == back_img) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        } else if (v == selectVidBtn) {
            pickVideo();
        } else if (v == submitBtn) {
            if (videoFile == null) {
                Toast.makeText(this, "Please select video", Toast.LENGTH_SHORT).show();
            } else if (!new ConnectionDetector(this).isConnectingToInternet()) {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            } else {
                // The caption may be empty; only the video is required.
                post(statusEdt.getText().toString().trim());
            }
        }
    }

    // Multipart POST to wall_status: parts "file" (the video) and "thumbnail" (a JPEG frame, when one was made).
    private void post(String status) {
        pDialog = new ProgressDialog(this, R.style.Base_Theme_AppCompat_Dialog_Alert);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        MediaType text = MediaType.parse("text/plain");
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", videoFile.getName(),
                RequestBody.create(MediaType.parse("video/*"), videoFile));
        // Null when no frame was made, so the request is sent without a thumbnail file.
        MultipartBody.Part thumbnail = thumbFile == null ? null : MultipartBody.Part.createFormData("thumbnail",
                thumbFile.getName(), RequestBody.create(MediaType.parse("image/jpeg"), thumbFile));
        // The same callback as the photo post dismisses the dialog, shows the reply and closes the
        // screen on success.
        ApiUtils.getAPIService().PostNewsFeed(RequestBody.create(text, "A"), RequestBody.create(text, accessToken),
                RequestBody.create(text, eventId), RequestBody.create(text, status),
                RequestBody.create(text, angle), file, thumbnail).enqueue(PostActivity.closeOnSuccess(this, pDialog));
    }
}
