/*
 * Shows one wall post with its comments and lets the user add a comment. onCreate fills the header
 * from the stored wall posts, then either starts FetchComments or shows the stored comments at
 * once. FetchComments replaces the stored comment table with the server's list and filters it
 * through showComments. PostComment sends the typed text and, on success, runs FetchComments again
 * so the new comment appears. Both tasks share pDialog through showProgress and hideProgress, and
 * the database handle opened in onCreate stays open until onDestroy.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonex.dhl_app.adapters.CommentListAdapter;
import com.welvonex.dhl_app.adapters.WallNotificationListAdapter;
import com.welvonex.dhl_app.data.WallCommentNotifications;
import com.welvonex.dhl_app.data.WallNotifications;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.WallCommentParser;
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
 * One wall post ("Noty_post_id", opened from the wall or a notification) with its comments, as in
 * CommentDetailActivity: the post comes from the stored wall, the comments from the server when
 * online and from the stored comments otherwise, and a new comment can be posted.
 */
public class Notification_CommentDetailActivity extends Activity implements View.OnClickListener {

    private ImageView back_img;
    private ListView commentList;
    private EditText commentBox;
    private Button comment_btn;
    ProgressDialog pDialog;
    private ConnectionDetector cd;
    private DBHelper welvonexDB;
    private SQLiteDatabase db;
    /**
     * commentText is set by the send button and read later by PostComment on its worker thread.
     */
    private String accessToken, eventId, notificationId, commentURL, postCommentUrl, commentText = "";
    private ArrayList<WallCommentNotifications> wallCommentNotifications = new ArrayList<WallCommentNotifications>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_comment_detail);
        back_img = (ImageView) findViewById(R.id.back_img_noty_comment);
        back_img.setOnClickListener(this);
        commentList = (ListView) findViewById(R.id.noty_comment_list);
        commentBox = (EditText) findViewById(R.id.noty_comment_box);
        comment_btn = (Button) findViewById(R.id.noty_comment_btn);
        comment_btn.setOnClickListener(this);

        // Kept as read; every match against post and comment ids ignores case.
        notificationId = getIntent().getExtras().getString("Noty_post_id");
        SessionManagement session = new SessionManagement(getApplicationContext());
        eventId = session.getEventId();
        accessToken = session.getAccessToken();
        Constants constant = new Constants();
        commentURL = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.COMMENT_URL + eventId;
        postCommentUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.POST_COMMENT;
        cd = new ConnectionDetector(getApplicationContext());
        welvonexDB = new DBHelper(this);
        db = welvonexDB.getReadableDatabase();

        // Scans every stored post, and each one whose id matches repaints the same header views.
        // With duplicates the last one wins; with no match the header stays as laid out.
        for (WallNotifications post : welvonexDB.getWallNotifications()) {
            if (notificationId != null && notificationId.equalsIgnoreCase(post.getNotification_id())) {
                ((TextView) findViewById(R.id.noty_sender_name)).setText(post.getAttendee_name());
                boolean status = "status".equalsIgnoreCase(post.getNotification_type());
                // For a status post the content is the text; for other types the caption from the
                // image-status field is shown instead.
                String text = status ? post.getNotification_content() : post.getImage_status();
                ((TextView) findViewById(R.id.noty_post_text)).setText(WallNotificationListAdapter.getEmojiFromString(text));
                if ("image".equalsIgnoreCase(post.getNotification_type())) {
                    ImageView image = (ImageView) findViewById(R.id.noty_post_image);
                    image.setVisibility(View.VISIBLE);
                    // For image posts the content field is appended after the status image path to
                    // form the picture url.
                    PicassoTrustAll.getInstance(this).load(constant.WEBSERVICE_URL
                            + constant.STATUS_IMAGE_URL + post.getNotification_content()).into(image);
                }
            }
        }

        if (cd.isConnectingToInternet()) {
            new FetchComments().execute();
        } else {
            showComments(welvonexDB.getCommentList());
        }
    }

    // Lists the comments of this post only; the stored and fetched lists hold the whole event's.
    private void showComments(List<WallCommentNotifications> all) {
        List<WallCommentNotifications> comments = new ArrayList<WallCommentNotifications>();
        for (WallCommentNotifications c : all) {
            // equalsIgnoreCase(null) returns false, so a missing post id yields an empty list
            // rather than an error.
            if (c.getNotification_id().equalsIgnoreCase(notificationId)) {
                comments.add(c);
            }
        }
        commentList.setAdapter(new CommentListAdapter(this, comments));
        // Scrolling to size() lands on the last row, so the newest comment is in view.
        commentList.smoothScrollToPosition(comments.size());
    }

    @Override
    public void onClick(View v) {
        if (v == back_img) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        } else if (v == comment_btn) {
            // Removes line breaks rather than replacing them, so "a\n\nb" becomes "ab". A comment
            // of spaces alone still passes the empty check below.
            commentText = commentBox.getText().toString().replaceAll("[\n]+", "");
            if (commentText.length() == 0) {
                Toast.makeText(this, "Please enter comment", Toast.LENGTH_SHORT).show();
            } else if (!cd.isConnectingToInternet()) {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            } else {
                // The box is cleared before sending; PostComment puts the text back if the post
                // fails.
                commentBox.setText("");
                new PostComment().execute();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
        // Closing the helper also closes db, which FetchComments checks before using it.
        welvonexDB.close();
        super.onDestroy();
    }

    private void showProgress() {
        // Not cancelable, so the screen is blocked until hideProgress runs from a task's
        // onPostExecute or from onDestroy.
        pDialog = new ProgressDialog(this, R.style.Base_Theme_AppCompat_Dialog_Alert);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private void hideProgress() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    private class FetchComments extends AsyncTask<Void, Void, Void> {
        String jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            jsonStr = new ServiceHandler().makeServiceCall(commentURL, ServiceHandler.POST);
            Log.d("Response: ", "> " + jsonStr);
            // Parsed on the worker thread into the shared field, which onPostExecute then stores
            // and filters.
            wallCommentNotifications = new WallCommentParser().wallComment_Parser(jsonStr);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            hideProgress();
            // After onDestroy the database is closed, so a late reply is dropped instead of
            // written.
            if (!db.isOpen()) {
                return;
            }
            // A null reply means the call got no answer, so the stored comments are shown and left
            // as they were.
            if (jsonStr == null) {
                showComments(welvonexDB.getCommentList());
                return;
            }
            // The event-wide list is stored, so the offline path can show any post's comments.
            welvonexDB.clearWallCommentTable();
            // The table was cleared first so the stored copy matches the server list instead of
            // gaining duplicates.
            welvonexDB.insertWallCommentData(wallCommentNotifications, db);
            showComments(wallCommentNotifications);
        }
    }

    private class PostComment extends AsyncTask<Void, Void, Void> {
        String status = "", message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api_access_token", accessToken));
            params.add(new BasicNameValuePair("user_type", "A"));
            params.add(new BasicNameValuePair("noty_id", notificationId));
            params.add(new BasicNameValuePair("comment_data", commentText));
            params.add(new BasicNameValuePair("event_id", eventId));
            String jsonStr = new ServiceHandler().makeServiceCall(postCommentUrl, ServiceHandler.POST, params);
            Log.d("Response: ", "> " + jsonStr);
            // With no reply, both fields stay empty, which leads to the fixed toast text and to
            // restoring the typed comment.
            if (jsonStr != null) {
                try {
                    JSONObject jObject = new JSONObject(jsonStr);
                    status = jObject.getString("status");
                    message = jObject.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                    // If "msg" is absent after "status" was read, status is reset so that a
                    // half-read reply does not count as success.
                    status = "";
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            hideProgress();
            // An empty message, whether from no reply or a bad one, falls back to a fixed text.
            Toast.makeText(Notification_CommentDetailActivity.this,
                    message.length() == 0 ? "Unable to post comment" : message, Toast.LENGTH_SHORT).show();
            if (status.equalsIgnoreCase("success")) {
                // Refetching instead of appending locally also refreshes the stored comments used
                // when offline.
                new FetchComments().execute();
            } else {
                commentBox.setText(commentText);
            }
        }
    }
}
