/*
 * Loads a post's current text from the intent extras, lets the user change it, and sends the new
 * text to the wall edit service. onCreate fills the box and, for image posts, loads the picture.
 * Submit checks for text and a connection before starting EditPost. EditPost POSTs the token,
 * event id, post id and text, then reads "status" and "msg" from the JSON reply. The screen
 * finishes only when the reply status is "success".
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Edits the text of one of my wall posts: the status of a "status" post, or the caption
 * ("ImageStatus") of an "image" post, whose picture is shown above it.
 */
public class PostEditActivity extends Activity implements View.OnClickListener {

    private EditText statusEdt;
    private ImageView back_img, postImage;
    private Button submitBtn;
    /**
     * statusText is captured on the UI thread by the submit click and read by EditPost in the
     * background.
     */
    private String accessToken, eventId, notyId, editUrl, statusText;
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_edit);
        back_img = (ImageView) findViewById(R.id.back_img_post_edit);
        postImage = (ImageView) findViewById(R.id.post_edit_image);
        statusEdt = (EditText) findViewById(R.id.post_edit_status_edt);
        submitBtn = (Button) findViewById(R.id.post_edit_btn);
        back_img.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        Constants constant = new Constants();
        editUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + Constants.WALL_EDIT_POST;
        SessionManagement session = new SessionManagement(getApplicationContext());
        accessToken = session.getAccessToken();
        eventId = session.getEventId();

        Bundle extras = getIntent().getExtras();
        notyId = extras.getString("Noty_post_id");
        // For image posts "WallStatus" carries the picture's file part rather than text, so the
        // editable text comes from "ImageStatus" instead.
        if ("image".equalsIgnoreCase(extras.getString("actionFlag"))) {
            statusEdt.setText(extras.getString("ImageStatus"));
            postImage.setVisibility(View.VISIBLE);
            PicassoTrustAll.getInstance(this).load(constant.WEBSERVICE_URL + constant.STATUS_IMAGE_URL
                    + extras.getString("WallStatus")).into(postImage);
        } else {
            // Any flag other than "image", including a missing one, treats the post as text.
            statusEdt.setText(extras.getString("WallStatus"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == back_img) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        } else if (v == submitBtn) {
            // Trimmed, so spaces alone count as empty.
            statusText = statusEdt.getText().toString().trim();
            if (statusText.length() == 0) {
                Toast.makeText(this, "Please enter status", Toast.LENGTH_SHORT).show();
            } else if (!new ConnectionDetector(this).isConnectingToInternet()) {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            } else {
                new EditPost().execute();
            }
        }
    }

    private class EditPost extends AsyncTask<Void, Void, Void> {
        String status = "", message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user waits for the reply before submitting again.
            pDialog = new ProgressDialog(PostEditActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api_access_token", accessToken));
            params.add(new BasicNameValuePair("event_id", eventId));
            params.add(new BasicNameValuePair("noty_id", notyId));
            params.add(new BasicNameValuePair("status", statusText));
            String jsonStr = new ServiceHandler().makeServiceCall(editUrl, ServiceHandler.POST, params);
            Log.d("Response: ", "> " + jsonStr);
            // A null reply leaves status and message empty, so the screen stays open.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    status = jsonObj.getString("status");
                    message = jsonObj.getString("msg");
                } catch (Exception e) {
                    // A reply that is not JSON, or that lacks a key, keeps whatever was read
                    // before the failure.
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog != null) {
                pDialog.dismiss();
                pDialog = null;
            }
            // Shows the server's message, which stays empty when nothing could be read.
            Toast.makeText(PostEditActivity.this, message, Toast.LENGTH_SHORT).show();
            if (status.equalsIgnoreCase("success")) {
                // Only a "success" status, compared ignoring case, closes the editor; otherwise
                // the text stays for another try.
                finish();
            }
        }
    }
}
