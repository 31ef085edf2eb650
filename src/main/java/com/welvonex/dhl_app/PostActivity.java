/*
 * Lets the user write a wall status, optionally attach one gallery picture, and upload it. The
 * picker result is turned into a File by ScalingUtilities.getPath and previewed. Submit checks for
 * text or a picture and a connection, then post sends a multipart request through the shared
 * Retrofit service. closeOnSuccess handles the reply: it always dismisses the dialog, toasts the
 * outcome, and finishes the screen only on a "success" status.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.welvonex.dhl_app.apiConstant.ApiUtils;
import com.welvonex.dhl_app.apiConstant.PostTextFeed;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.ScalingUtilities;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Screen to post a status to the wall, with an optional photo ("actionFlag" "image" opens the
 * photo picker at once, "status" starts with the text).
 */
public class PostActivity extends Activity implements View.OnClickListener {

    /**
     * Request code matched in onActivityResult; results carrying any other code are ignored.
     */
    static final int RQS_OPEN_IMAGE = 11;

    private EditText statusEdt;
    private ImageView back_img, preview;
    private Button selectImgBtn, submitBtn;
    /**
     * Null until a picture is picked; a later cancelled pick keeps the earlier choice.
     */
    private File imageFile;
    private String accessToken, eventId;
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        back_img = (ImageView) findViewById(R.id.back_img_post);
        statusEdt = (EditText) findViewById(R.id.post_status_edt);
        preview = (ImageView) findViewById(R.id.post_image_preview);
        selectImgBtn = (Button) findViewById(R.id.post_select_img_btn);
        submitBtn = (Button) findViewById(R.id.post_btn);
        back_img.setOnClickListener(this);
        selectImgBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        SessionManagement session = new SessionManagement(getApplicationContext());
        accessToken = session.getAccessToken();
        eventId = session.getEventId();

        if ("image".equalsIgnoreCase(getIntent().getStringExtra("actionFlag"))) {
            // Opening the picker straight from onCreate lets a photo post skip the extra button
            // press.
            pickImage();
        }
    }

    private void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RQS_OPEN_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns without RESULT_OK and changes nothing.
        if (requestCode == RQS_OPEN_IMAGE && resultCode == RESULT_OK) {
            imageFile = new File(ScalingUtilities.getPath(this, data.getData()));
            preview.setVisibility(View.VISIBLE);
            Picasso.with(this).load(imageFile).into(preview);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == back_img) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        } else if (v == selectImgBtn) {
            pickImage();
        } else if (v == submitBtn) {
            String status = statusEdt.getText().toString().trim();
            // Text is trimmed, so a picture alone can be posted with empty text, but spaces alone
            // without a picture cannot.
            if (status.length() == 0 && imageFile == null) {
                Toast.makeText(this, "Please enter status", Toast.LENGTH_SHORT).show();
            } else if (!new ConnectionDetector(this).isConnectingToInternet()) {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            } else {
                post(status);
            }
        }
    }

    // Multipart POST to PostNewsFeed: type "image" when a photo goes along (part "file"), else "status".
    private void post(String status) {
        pDialog = new ProgressDialog(this, R.style.Base_Theme_AppCompat_Dialog_Alert);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        MediaType text = MediaType.parse("text/plain");
        // With no picture the part is null and is handed to the service as such.
        MultipartBody.Part file = imageFile == null ? null : MultipartBody.Part.createFormData("file",
                imageFile.getName(), RequestBody.create(MediaType.parse("image/*"), imageFile));
        // The progress dialog goes to the callback, which is what dismisses it when the call ends.
        ApiUtils.getAPIService().PostNewsFeed(RequestBody.create(text, imageFile == null ? "status" : "image"),
                RequestBody.create(text, accessToken), RequestBody.create(text, eventId),
                RequestBody.create(text, status), file).enqueue(closeOnSuccess(this, pDialog));
    }

    // Shows the server's answer and closes the screen once the post is in; PostVideoActivity uses it too.
    static Callback<PostTextFeed> closeOnSuccess(final Activity screen, final ProgressDialog pDialog) {
        return new Callback<PostTextFeed>() {
            @Override
            public void onResponse(Call<PostTextFeed> call, Response<PostTextFeed> response) {
                pDialog.dismiss();
                PostTextFeed feed = response.body();
                // Retrofit gives no body for an unsuccessful HTTP status, so the HTTP reason
                // phrase is shown instead and the screen stays open.
                if (feed == null) {
                    Toast.makeText(screen, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(screen, feed.getMsg(), Toast.LENGTH_SHORT).show();
                // Any other status keeps the screen open, so the user can change the post and try
                // again.
                if ("success".equalsIgnoreCase(feed.getStatus())) {
                    screen.finish();
                }
            }

            @Override
            public void onFailure(Call<PostTextFeed> call, Throwable t) {
                // Network and conversion errors arrive here; the dialog is dismissed so the screen
                // is usable again.
                pDialog.dismiss();
                Toast.makeText(screen, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        };
    }
}
