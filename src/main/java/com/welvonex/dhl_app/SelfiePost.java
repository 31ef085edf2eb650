/*
 * Lets the user pick a gallery photo or take one with the camera, give it a title, and upload it
 * as multipart form data to a contest endpoint. onCreate builds the URL from Constants and
 * postName and reads the token and event id from the session. It then opens the source chooser
 * once storage read permission is held. onActivityResult turns the chosen image into imageFile and
 * reveals the form. The submit button checks the connection and the title before SubmitSelfie runs
 * the static upload on a background thread and reports the outcome through setResult.
 */
package com.welvonex.dhl_app;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.squareup.picasso.Picasso;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.ScalingUtilities;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/*
 * Screen to post a photo to the selfie contest (the image twin of AudioPost).
 */
public class SelfiePost extends Activity {

    /**
     * Request codes that tell onActivityResult which source the image came from.
     */
    static final int RQS_OPEN_IMAGE = 11, CAMERA_REQUEST = 12;

    ImageView post_thumbnail;
    EditText editName;
    LinearLayout llPost;
    /**
     * SubmitSelfie reads these fields from its background thread. name is copied from the title
     * field when submit is tapped, not read from the view there.
     */
    String accessToken, eventId, postUrl, name = "";
    /**
     * Null until onActivityResult succeeds; llPost is made visible only once this is set.
     */
    File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfie_post);

        llPost = (LinearLayout) findViewById(R.id.llData);
        post_thumbnail = (ImageView) findViewById(R.id.imgpreview);
        editName = (EditText) findViewById(R.id.editName);
        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf");
        btnSubmit.setTypeface(tf);
        txtTitle.setTypeface(tf);
        editName.setTypeface(tf);

        findViewById(R.id.back_edt_gallery_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        Constants constant = new Constants();
        // postName is called through normal virtual dispatch, so a subclass override changes the
        // URL used for the upload.
        postUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + postName(constant);
        SessionManagement session = new SessionManagement(getApplicationContext());
        accessToken = session.getAccessToken();
        eventId = session.getEventId();

        // As in AudioPost, the chooser opens once storage read access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 0; onRequestPermissionsResult does not check the code, as this is
            // the only request made here.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        } else {
            showImageAlert();
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!new ConnectionDetector(SelfiePost.this).isConnectingToInternet()) {
                    Toast.makeText(getBaseContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(editName.getText().toString())) {
                    Toast.makeText(SelfiePost.this, "Enter title", Toast.LENGTH_SHORT).show();
                } else {
                    name = editName.getText().toString();
                    new SubmitSelfie().execute();
                }
            }
        });
    }

    /** Endpoint of this contest; SelfiePost2 posts to the second one. */
    String postName(Constants constant) {
        return constant.POST_SELFIE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denied or cancelled request (empty grant results) leaves the screen open with no
        // chooser.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showImageAlert();
        } else {
            Toast.makeText(this, "No permission to read external storage.", Toast.LENGTH_SHORT).show();
        }
    }

    /** Item 0 picks a stored photo, item 1 takes one with the camera. */
    public void showImageAlert() {
        new MaterialDialog.Builder(SelfiePost.this)
                .title("Select Image")
                .theme(Theme.DARK)
                .items("Gallery", "Camera")
                .titleColor(getResources().getColor(android.R.color.black))
                .contentColor(getResources().getColor(android.R.color.black))
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which is the index of the chosen item in the items list; the preselected
                        // choice is 0, Gallery.
                        if (which == 0) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(Intent.createChooser(intent, "Select Image"), RQS_OPEN_IMAGE);
                        } else {
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
                        }
                        return true;
                    }
                })
                .positiveText("CHOOSE")
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker or the camera closes the whole screen, so the form is never shown
        // without an image.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        if (requestCode == RQS_OPEN_IMAGE) {
            // The picked content URI is resolved to a file path so that the upload can read the
            // file directly.
            imageFile = new File(ScalingUtilities.getPath(this, data.getData()));
        } else if (requestCode == CAMERA_REQUEST) {
            // The camera returns a thumbnail bitmap, which is written to a JPEG for the upload.
            imageFile = AudioPost.createDirectoryAndSaveFile((Bitmap) data.getExtras().get("data"));
        }
        llPost.setVisibility(View.VISIBLE);
        // Picasso loads the preview from the same file that will later be uploaded.
        Picasso.with(this).load(imageFile).into(post_thumbnail);
    }

    /**
     * Sends token, event id and title with the file in part fileField as a multipart POST and
     * returns the reply body, or null on failure.
     */
    static String upload(String url, String accessToken, String eventId, String name, String fileField, String type, File file) {
        // The file part is built from the file's own name and the given MIME type. Any exception,
        // including a network error, makes the method return null.
        try {
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("api_access_token", accessToken)
                    .addFormDataPart("event_id", eventId)
                    .addFormDataPart("name", name)
                    .addFormDataPart(fileField, file.getName(), RequestBody.create(MediaType.parse(type), file))
                    .build();
            // execute() blocks until the reply is read, so this must run off the main thread, as
            // it does in SubmitSelfie.
            return new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute().body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uploads the photo. The caller receives RESULT_OK with a boolean "result" extra saying
     * whether the server reported success.
     */
    private class SubmitSelfie extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog;
        String status = "", message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SelfiePost.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // A null reply makes the JSONObject constructor throw. The catch leaves status and
            // message empty, which reports failure to the caller.
            String res = upload(postUrl, accessToken, eventId, name, "selfie_file", "image/*", imageFile);
            try {
                JSONObject json = new JSONObject(res);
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
            // Runs on the UI thread. The screen always closes here with RESULT_OK whatever the
            // upload did; for example, status "error" gives result=false.
            pDialog.dismiss();
            // An empty message, as after a failed call, shows no toast.
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(SelfiePost.this, message, Toast.LENGTH_SHORT).show();
            }
            Intent intent = new Intent();
            intent.putExtra("result", status.equalsIgnoreCase("success"));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
