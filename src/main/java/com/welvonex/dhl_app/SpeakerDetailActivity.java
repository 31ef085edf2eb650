/*
 * Shows one speaker's profile and lets the user rate it, bookmark it or share it by email.
 * onCreate reads the launching Intent's "fromActivity" extra to choose which serialized object to
 * read (Speaker, Bookmarked or WallNotifications). From that object it fills the views and sets
 * the shared fields speakerId, subject_id_ and subject_type_, which the later background requests
 * send. Clicks go through onClick to dialogs or AsyncTask subclasses; each task creates the shared
 * pDialog in onPreExecute, posts form pairs through ServiceHandler off the UI thread, reads "msg"
 * and a status key from the JSON reply, and reports them in an AlertDialog.
 */
package com.welvonex.dhl_app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.data.Bookmarked;
import com.welvonex.dhl_app.data.Speaker;
import com.welvonex.dhl_app.data.WallNotifications;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.fragments.SpeakerDetailFragment;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.image.CirclePicassoTransform;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives its own clicks, so every clickable view registered with setOnClickListener(this) ends
 * up in the single onClick below, which tells them apart by reference.
 */
public class SpeakerDetailActivity extends FragmentActivity implements
        OnClickListener {

    TextView speaker_detail_header, speaker_name, speaker_designation,
            speaker_comp_name, speaker_city, speaker_detail_desc,
            send_msg_speaker, setup_speaker, txt_start_time_dialog,
            txt_end_time_dialog;
    LinearLayout back_speaker_detail, setup_meeting_layout, send_attendee_layout;
    ImageView speaker_thumbnail, sendMessage, setMeeting, back_img_speaker;
    Typeface typeFace;
    private ProgressDialog pDialog;
    /**
     * speakerId is the target_id of the rating request; accessToken comes from SessionManagement
     * and is used only by that request, while the other requests read the token from the local DB
     * profile.
     */
    private String speakerId, accessToken;
    Dialog myDialogRating;
    /**
     * Static, so the last speaker opened stays readable from anywhere after this activity ends; it
     * holds first and last name joined with no space, e.g. "Ann" + "Lee" gives "AnnLee".
     */
    public static String speakerName;
    private DBHelper welvonexDB;
    private SQLiteDatabase db;
    ConnectionDetector cd;
    /**
     * sendMsg is filled by the message dialog just before SendMessageAttendee starts, and that
     * task reads it back; startTime, endTime and setUpMeetingMsg keep their "" defaults unless set
     * elsewhere.
     */
    String sendName, startTime = "", endTime = "", sendMsgUrl = "", sendMsg = "",
            saveSpeakerUrl = "", setUpMeetingMsg = "";
    Constants constant = new Constants();
    String fromActivity = "";
    /**
     * Form values for the save request; subject_id_ and subject_type_ are set per source in
     * onCreate, event_id_ and transaction_type_ at the end of onCreate, and type_ in onClick just
     * before the task starts.
     */
    String url_ = "", api_access_token_ = "", subject_id_ = "",
            subject_type_ = "", event_id_ = "", type_ = "",
            transaction_type_ = "";
    Speaker Speaker;
    SessionManagement session;
    /**
     * Placed into R.id.content_frame by onCreate; this activity keeps the reference but reads
     * nothing from it.
     */
    private SpeakerDetailFragment fragment;
    FrameLayout saveSpeaker, shareSpeaker;
    String image_url ="", whoCame = "", attendeeId = "", shareName= "";
    View save_view;
    WallNotifications specificSpeakerFromWall;
    Speaker specificSpeaker;
    String sendRatingUrl = "";
    RatingBar ratingBar;
    /**
     * Rating sent to the server, kept as a whole-number string because both writers cast the float
     * to int before converting.
     */
    String ratingStar;
    EditText setUpMessage;
    MyApplication appDelegate;
    /**
     * bookmarksList is read from the "SavedSpeakerList" extra.
     */
    Bookmarked bookmarksList, specificSavedSpeaker;
    /**
     * Starting value of the rating bar, worked out in ratingBarDialog and never below 1.
     */
    float star;
    MixpanelAPI mixpanel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title);
        setContentView(R.layout.speaker_detail_new);
        // The application object is cast to MyApplication, so the manifest has to name that class
        // as the application.
        appDelegate = (MyApplication) getApplicationContext();
        mixpanel = MixpanelAPI.getInstance(getApplicationContext(), Constants.PROJECT_TOKEN);

        // The fragment transaction commits asynchronously, so the fragment's views are attached
        // after onCreate returns.
        fragment = new SpeakerDetailFragment();
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, fragment);
            fragmentTransaction.commit();
        }
        // Sends the page-load event with user details held in static fields of MainActivity; if
        // building the JSON fails, the error is logged and the screen still loads.
        try {
            JSONObject props = new JSONObject();
            props.put("Name", MainActivity.sname);
            props.put("Designation", MainActivity.sdesig);
            props.put("Email", MainActivity.semail);
            props.put("City", MainActivity.scity);
            mixpanel.track("Speaker Detail Page Loaded", props);
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }
        welvonexDB = new DBHelper(this);
        // The helper stays open for the life of the activity; onClick and the tasks read the user
        // profile from it, and onDestroy closes it.
        db = welvonexDB.getReadableDatabase();

        // The launching Intent must carry extras that include "fromActivity", because the branch
        // below calls equalsIgnoreCase on that value; "whoCame" is only read in the "WallList"
        // branch.
        fromActivity = getIntent().getExtras().getString("fromActivity");
        whoCame = getIntent().getExtras().getString("whoCame");

        typeFace = Typeface.createFromAsset(getAssets(),
                "fonts/FuturaStd-Medium.ttf");

        cd = new ConnectionDetector(getApplicationContext());
        session = new SessionManagement(getApplicationContext());
        accessToken = session.getAccessToken();
        // Endpoints are built by joining the base URL, the service folder and a path constant.
        sendRatingUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.SPEAKER_RATING;


        back_speaker_detail = (LinearLayout) this
                .findViewById(R.id.back_speaker_detail);
        back_speaker_detail.setOnClickListener(this);
        back_img_speaker = (ImageView) this.findViewById(R.id.back_img_speaker);
        back_img_speaker.setOnClickListener(this);
        speaker_thumbnail = (ImageView) this
                .findViewById(R.id.speaker_detail_thumbnail);
        speaker_detail_header = (TextView) this
                .findViewById(R.id.speaker_detail_header);
        speaker_detail_header.setTypeface(typeFace);
        speaker_name = (TextView) this.findViewById(R.id.speaker_detail_name);
        speaker_name.setTypeface(typeFace);
        speaker_designation = (TextView) this
                .findViewById(R.id.speaker_detail_designation);
        speaker_designation.setTypeface(typeFace);
        speaker_comp_name = (TextView) this
                .findViewById(R.id.speaker_detail_comp_name);
        speaker_comp_name.setTypeface(typeFace);
        speaker_city = (TextView) this.findViewById(R.id.speaker_detail_city);
        speaker_city.setTypeface(typeFace);
        speaker_detail_desc = (TextView) this
                .findViewById(R.id.speaker_detail_desc);

        saveSpeakerUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
                + constant.SAVE_SHARE_SOCIAL;

        // Exactly one of three sources fills the screen; if "fromActivity" matches none of them,
        // speakerId, speakerName and subject_id_ keep their defaults and image_url stays "".
        if (fromActivity.equalsIgnoreCase("SpeakerList")) {
            specificSpeaker = new Speaker();
            // The Speaker created on the line above is replaced straight away by the deserialized
            // extra; specificSpeaker is set only in this branch, and the rating, message and
            // meeting code reads it.
            specificSpeaker = (Speaker) getIntent().getSerializableExtra(
                    "SpecificSpeaker");
            sendName = specificSpeaker.getFirst_name();
            // The image URL is the server base, the speaker image path and the stored file name.
            image_url =  constant.WEBSERVICE_URL + constant.SPEAKER_IMAGE_URL +specificSpeaker.getAttendee_image();
            speakerId = specificSpeaker.getAttendee_id();
            speakerName = (specificSpeaker.getFirst_name())
                    + (specificSpeaker.getLast_name());

            // The URL already holds the constant prefix at this point, so this check only guards
            // against that concatenation being empty.
            if(image_url != null  && !image_url.isEmpty())
            {
                PicassoTrustAll.getInstance(SpeakerDetailActivity.this).load(image_url)
                        .placeholder(R.drawable.user_pic_f).transform(new CirclePicassoTransform())
                        .into(speaker_thumbnail);
            }

            speaker_name.setText((specificSpeaker.getFirst_name()) + " "
                    + (specificSpeaker.getLast_name()));
            speaker_designation.setText(specificSpeaker
                    .getAttendee_designation());
            speaker_comp_name.setText(specificSpeaker.getAttendee_company());
            speaker_city.setText(specificSpeaker.getAttendee_city());
            speaker_detail_desc.setText(specificSpeaker.getAttendee_description());
            // shareName keeps the space between the names and goes into the email body built in
            // onClick.
            shareName = specificSpeaker.getFirst_name()+" " +specificSpeaker.getLast_name();
            // The save request refers to the speaker by attendee id and type.
            subject_id_ = specificSpeaker.getAttendee_id();
            subject_type_ = specificSpeaker.getAttendee_type();
        }else if (fromActivity.equalsIgnoreCase("SavedSpeakerList")) {


            bookmarksList = new Bookmarked();
            // Bookmarked items use their own getter names (getDesignation, getCompany_name,
            // getDescription) in place of the attendee-prefixed ones on Speaker.
            bookmarksList = (Bookmarked) getIntent().getSerializableExtra(
                    "SavedSpeakerList");
            sendName = bookmarksList.getFirst_name();
            speakerId = bookmarksList.getAttendee_id();
            speakerName = bookmarksList.getFirst_name() + bookmarksList.getLast_name();
            subject_id_ = bookmarksList.getAttendee_id();
            subject_type_ = bookmarksList.getAttendee_type();
            image_url =  constant.WEBSERVICE_URL + constant.SPEAKER_IMAGE_URL +bookmarksList.getAttendee_image();
            image_url =  constant.WEBSERVICE_URL + constant.SPEAKER_IMAGE_URL +bookmarksList.getAttendee_image();

            PicassoTrustAll.getInstance(SpeakerDetailActivity.this).load(image_url)
                    .placeholder(R.drawable.user_pic_f).transform(new CirclePicassoTransform())
                    .into(speaker_thumbnail);
            speaker_name.setText((bookmarksList.getFirst_name()+" "+bookmarksList.getLast_name()));
            shareName = bookmarksList.getFirst_name()+" " +bookmarksList.getLast_name();
            speaker_designation.setText(bookmarksList.getDesignation());
            speaker_comp_name.setText(bookmarksList.getCompany_name());
            speaker_city.setText(bookmarksList.getAttendee_city());
            speaker_detail_desc.setText(bookmarksList.getDescription());
            subject_id_ = bookmarksList.getAttendee_id();
            subject_type_ = bookmarksList.getAttendee_type();

        }else if (fromActivity.equalsIgnoreCase("WallList")) {

            specificSpeakerFromWall = new WallNotifications();
            specificSpeakerFromWall = (WallNotifications) getIntent().getSerializableExtra(
                    "SpecificWallAttendee");
            // Wall entries hold the speaker under attendee, object and receiver fields; the image
            // always comes from getPhoto under the attendee image path.
            sendName = specificSpeakerFromWall.getAttendee_name();
            speakerId = specificSpeakerFromWall.getAttendee_id();


            subject_id_ = specificSpeakerFromWall.getAttendee_id();
            // Defaults used when whoCame is neither "object" nor "subject"; in that case the name,
            // designation and company views are also left unset.
            subject_type_ = specificSpeakerFromWall.getReceiver_attendee_type();
            image_url = constant.WEBSERVICE_URL + constant.ATTENDEE_IMAGE_URL +specificSpeakerFromWall.getPhoto();

            PicassoTrustAll.getInstance(SpeakerDetailActivity.this).load(image_url)
                    .placeholder(R.drawable.user_pic_f)
                    .transform(new CirclePicassoTransform())
                    .into(speaker_thumbnail);

            // "object" shows the entry's own name fields and saves by object id and type, while
            // "subject" shows the receiver fields and saves by subject id and type; this branch
            // never sets city or description.
            if(whoCame.equalsIgnoreCase("object")){
                speaker_name.setText((specificSpeakerFromWall.getFirst_name()) + " "
                        + (specificSpeakerFromWall.getLast_name()));
                speaker_designation.setText(specificSpeakerFromWall
                        .getDesignation());
                speaker_comp_name.setText(specificSpeakerFromWall.getCompany_name());
                subject_id_ = specificSpeakerFromWall.getObject_id();
                subject_type_ = specificSpeakerFromWall.getObject_type();
            }else if(whoCame.equalsIgnoreCase("subject")){
                speaker_name.setText((specificSpeakerFromWall.getReceiver_first_name()) + " "
                        + (specificSpeakerFromWall.getReceiver_last_name()));
                speaker_designation.setText(specificSpeakerFromWall
                        .getReceiver_designation());
                speaker_comp_name.setText(specificSpeakerFromWall.getReceiver_company_name());

                subject_id_ = specificSpeakerFromWall.getSubject_id();
                subject_type_ = specificSpeakerFromWall.getSubject_type();
            }


        }
        // Publishes the chosen speaker through the application object so other code can read it
        // without the Intent.
        appDelegate.setSpeakerId(speakerId);
        appDelegate.setSpeakerName(speakerName);
        // Loads image_url once more whichever branch ran; with the "" default, as when no branch
        // matched, Picasso is handed an empty path.
        PicassoTrustAll.getInstance(SpeakerDetailActivity.this).load(image_url)
                .placeholder(R.drawable.user_pic_f).transform(new CirclePicassoTransform())
                .into(speaker_thumbnail);
        // url_ has the same value as saveSpeakerUrl and is only written to the log after the
        // message and meeting tasks finish.
        url_ = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
                + constant.SAVE_SHARE_SOCIAL;
        sendMsgUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
                + constant.SEND_MESSAGE;
        // Every request made from this screen uses event id "1" and, for saves, transaction type
        // "Social".
        event_id_ = "1";
        transaction_type_ = "Social";

    }

    @Override
    public void onClick(View v) {
        if (v == send_attendee_layout) {
            ratingBarDialog(SpeakerDetailActivity.this);
        } else if (v == setup_meeting_layout) {

        } else if (v == saveSpeaker) {
            // Marks the save request as a bookmark before the task reads type_ on its background
            // thread.
            type_ = "Sav";
            new SaveShareAttendee().execute();

        } else if (v == shareSpeaker) {
            // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email apps and leaves
            // the recipient empty.
            Intent share = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("mailto:"));
            share.putExtra(Intent.EXTRA_SUBJECT,
                    "");
            // The body names the local user from the DB profile, e.g. "Ann Lee has shared Raj
            // Kumar profile"; the profile is read twice, once per name.
            share.putExtra(Intent.EXTRA_TEXT,
                    welvonexDB.getUserProfile().getFirst_name() + " "
                            + welvonexDB.getUserProfile().getLast_name() +
                            " has shared "+ shareName + " profile");
            startActivity(Intent.createChooser(share, "Send email via..."));
        }

        else if (v == back_speaker_detail || v == back_img_speaker) {
            // finish comes first, then overridePendingTransition swaps the default exit animation
            // for a slide to the right.
            SpeakerDetailActivity.this.finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        }
    }

    /**
     * appName is not read; toName appears only in the "To," header.
     */
    public void messageDialog(String appName, String toName, Context context) {
        final Dialog myDialog = new Dialog(context);
        myDialog.setContentView(R.layout.dialog_layout);
        myDialog.setTitle("Send Message");
        // Not cancelable, so the back key does not close it and only the close button dismisses
        // it.
        myDialog.setCancelable(false);

        TextView sender_name = (TextView) myDialog
                .findViewById(R.id.sender_dialog_txt);
        sender_name.setMovementMethod(ScrollingMovementMethod.getInstance());
        sender_name.setText("To, " + toName);
        final EditText sendMessage = (EditText) myDialog
                .findViewById(R.id.message_edt_send__dialog);
        final Button sendMsgBtn = (Button) myDialog
                .findViewById(R.id.btn_send_dialog);
        sendMsgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is copied into the shared field first because SendMessageAttendee reads
                // sendMsg on its background thread; the dialog stays open after sending.
                sendMsg = sendMessage.getText().toString();
                    new SendMessageAttendee().execute();
            }
        });

        Button closeDialogBtn = (Button) myDialog
                .findViewById(R.id.btn_close_dialog);
        closeDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Sends any queued Mixpanel events before the activity goes away.
        mixpanel.flush();
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
        // The database is closed here, so it must not be used after onDestroy.
        welvonexDB.close();
        super.onDestroy();
    }
    /**
     * Builds a new rating dialog on every call and keeps it in myDialogRating, so
     * SendRatingSpeaker can dismiss the latest one on success.
     */
    public void ratingBarDialog(Context context) {
        myDialogRating = new Dialog(context);
        myDialogRating.setContentView(R.layout.speaker_ratingbar_dialog);

        Spannable word = new SpannableString("Send Rating");
        // A Typeface object is passed as the span, over the range 0 to 10 of the title text.
        word.setSpan(
                Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf"),
                0, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        myDialogRating.setTitle(word);

        myDialogRating.setCancelable(false);

        // The feedback box is only styled here; its text is never read, and the rating request
        // posts an empty comment.
        EditText message_edt = (EditText) myDialogRating
                .findViewById(R.id.feedback_edt_rating_dialog);
        message_edt.setTypeface(typeFace);


        ratingBar = (RatingBar) myDialogRating
                .findViewById(R.id.ratingBar);


        // Tint the filled stars
        LayerDrawable layerDrawable = (LayerDrawable)ratingBar.getProgressDrawable();
        // In the standard RatingBar progress drawable, layer 2 is the filled-star progress layer,
        // so only filled stars take the tint.
        Drawable progressDrawable = layerDrawable.getDrawable(2);
        progressDrawable.setColorFilter(Color.parseColor("#D33D2C"),
                PorterDuff.Mode.SRC_ATOP);

        // The literal string "null" means no earlier rating; without a Speaker, as in the bookmark
        // and wall cases, the bar starts at 1.
        if(specificSpeaker == null || specificSpeaker.getSpecific_rating().equalsIgnoreCase("null")){

            star = 1;

        }else{
            // Float.parseFloat throws NumberFormatException on any other non-numeric text, and
            // that exception is not caught here.
            star = Float.parseFloat(specificSpeaker.getSpecific_rating());
        }

        // Sets a floor of one star: a stored "0" or "0.5" becomes 1, while "3.5" stays 3.5 on the
        // bar and is sent as "3".
        if(star < 1.0) {
            star = 1;
        }
        ratingBar.setRating(star);
        // Sets the value that gets sent if the user never touches the bar.
        ratingStar = String.valueOf((int) star);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // The cast truncates, so a half-star pick of 4.5 is sent as "4".
                ratingStar = String.valueOf((int) rating);

            }
        });



        final Button sendMsgBtn = (Button) myDialogRating
                .findViewById(R.id.btn_send_dialog);
        sendMsgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connection is checked once per tap; with none, only a toast appears and the
                // dialog stays open.
                if(cd.isConnectingToInternet()){
                    new SendRatingSpeaker().execute();
                }else{
                    Toast.makeText(SpeakerDetailActivity.this.getBaseContext(),
                            "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button closeDialogBtn = (Button) myDialogRating
                .findViewById(R.id.btn_close_dialog);
        closeDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogRating.dismiss();
            }
        });
        myDialogRating.show();
    }
    /**
     * Posts the rating; error holds the reply's "status" value, and both strings stay "" when
     * there is no reply or it cannot be parsed.
     */
    private class SendRatingSpeaker extends AsyncTask<Void, Void, Void> {
        String error="", message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared pDialog, so when several tasks run at once only the newest
            // dialog is tracked and dismissed.
            pDialog = new ProgressDialog(SpeakerDetailActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            //   api_access_token target_id rating comment feedback_type event_id


            List<NameValuePair> email_pass_event = new ArrayList<NameValuePair>();
            // The form pairs are sent in this order: session token, speaker id, truncated rating,
            // empty comment, fixed type "speaker" and event id "1".
            email_pass_event.add(new BasicNameValuePair("api_access_token", accessToken));
            email_pass_event.add(new BasicNameValuePair("target_id", speakerId));
            email_pass_event.add(new BasicNameValuePair("rating", ratingStar));
            email_pass_event.add(new BasicNameValuePair("comment", ""));
            email_pass_event.add(new BasicNameValuePair("feedback_type", "speaker"));
            email_pass_event.add(new BasicNameValuePair("event_id", "1"));
            String jsonStr = sh.makeServiceCall(sendRatingUrl, ServiceHandler.POST, email_pass_event);

            Log.d("Response: ", "> " + jsonStr);

            // A null reply skips parsing; a reply without "status" or "msg" stops at the first
            // missing key, so earlier values are kept.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    error = jsonObj.getString("status");
                    message = jsonObj.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();
            // Only an exact, case-insensitive "success" closes the rating dialog; any other result
            // leaves it open so the user can try again.
            if (error.equalsIgnoreCase("success")) {
                try {
                    JSONObject props = new JSONObject();
                    props.put("Name", MainActivity.sname);
                    props.put("Designation", MainActivity.sdesig);
                    props.put("Email", MainActivity.semail);
                    props.put("City", MainActivity.scity);
                    mixpanel.track("Rate Speaker Successfully", props);
                } catch (JSONException e) {
                    Log.e("MYAPP", "Unable to add properties to JSONObject", e);
                }

                myDialogRating.dismiss();
            }
            // An alert is shown on every outcome, titled with the status and showing the server
            // message; when there is no reply both are "".
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    SpeakerDetailActivity.this);
            builder.setMessage(message).setTitle(error);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();

        }
    }
    /**
     * Posts the text from messageDialog to the message endpoint; this reply carries its outcome
     * under "error", not "status".
     */
    private class SendMessageAttendee extends AsyncTask<Void, Void, Void> {
        String error = "", message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built here but show is not called, so the isShowing check in
            // onPostExecute decides whether to dismiss it.
            pDialog = new ProgressDialog(SpeakerDetailActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            List<NameValuePair> email_pass_event = new ArrayList<NameValuePair>();
            // The token here comes from the local DB profile rather than the session, and the
            // target comes from specificSpeaker, which only the "SpeakerList" source sets.
            email_pass_event.add(new BasicNameValuePair("api_access_token",
                    welvonexDB.getUserProfile()
                            .getApi_access_token()));
            email_pass_event.add(new BasicNameValuePair("event_id", event_id_));
            email_pass_event.add(new BasicNameValuePair("message_text",
                    sendMsg));
            email_pass_event.add(new BasicNameValuePair("target_attendee_id",
                    specificSpeaker.getAttendee_id()));
            email_pass_event.add(new BasicNameValuePair("target_user_type",
                    specificSpeaker.getAttendee_type()));
            String jsonStr = sh.makeServiceCall(sendMsgUrl, ServiceHandler.POST,
                    email_pass_event);

            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // The title shown later is the raw "error" value from the reply.
                    error = jsonObj.getString("error");
                    message = jsonObj.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();


            // The server's own result is shown as it arrives, with no branching on success.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    SpeakerDetailActivity.this);
            builder.setMessage(message).setTitle(error);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();

            Log.d("Created URL : ", ">>>>> " + url_);
        }

    }

    /**
     * Posts a meeting request built from startTime, endTime and setUpMeetingMsg; nothing in this
     * class sets those fields, so they are sent as their "" defaults.
     */
    private class SetupMeetingAttendee extends AsyncTask<Void, Void, Void> {
        String error = "", message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SpeakerDetailActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // The request goes to sendMsgUrl, the same endpoint SendMessageAttendee uses, with
            // start, end and title in place of message_text.
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> email_pass_event = new ArrayList<NameValuePair>();
            email_pass_event.add(new BasicNameValuePair("api_access_token",
                    welvonexDB.getUserProfile()
                            .getApi_access_token()));
            email_pass_event.add(new BasicNameValuePair("event_id", event_id_));
            email_pass_event.add(new BasicNameValuePair("start", startTime));
            email_pass_event.add(new BasicNameValuePair("end", endTime));
            email_pass_event.add(new BasicNameValuePair("target_id",
                    specificSpeaker.getAttendee_id()));
            email_pass_event.add(new BasicNameValuePair("target_type",
                    specificSpeaker.getAttendee_type()));
            email_pass_event.add(new BasicNameValuePair("title",
                    setUpMeetingMsg));
            String jsonStr = sh.makeServiceCall(sendMsgUrl, ServiceHandler.POST,
                    email_pass_event);

            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    error = jsonObj.getString("error");
                    message = jsonObj.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    SpeakerDetailActivity.this);
            builder.setMessage(message).setTitle(error);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();

            Log.d("Created URL : ", ">>>>> " + url_);
        }

    }
    /**
     * Bookmarks the shown profile using the subject id and type chosen in onCreate and the type_
     * that onClick sets just before starting the task.
     */
    private class SaveShareAttendee extends AsyncTask<Void, Void, Void> {
        String error = "", message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SpeakerDetailActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> email_pass_event = new ArrayList<NameValuePair>();
            // The token is read from the DB profile on the background thread, so the DB must still
            // be open when the task runs.
            email_pass_event.add(new BasicNameValuePair("api_access_token",
                    welvonexDB.getUserProfile()
                            .getApi_access_token()));
            email_pass_event.add(new BasicNameValuePair("subject_id", subject_id_));
            email_pass_event.add(new BasicNameValuePair("subject_type", subject_type_));
            email_pass_event.add(new BasicNameValuePair("event_id", event_id_));
            email_pass_event.add(new BasicNameValuePair("type", type_));
            email_pass_event.add(new BasicNameValuePair("transaction_type",
                    transaction_type_));

            String jsonStr = sh.makeServiceCall(saveSpeakerUrl, ServiceHandler.POST,
                    email_pass_event);

            Log.d("Response: ", "> " + jsonStr);

            // The outcome is read from "status"; with no reply, error stays "" and the failure
            // branch below runs with an empty title.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    error = jsonObj.getString("status");
                    message = jsonObj.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            // A "success" status covers two cases, and they differ only by the exact server
            // message, compared without regard to case.
            if (error.equalsIgnoreCase("success")) {
                // For a duplicate, the server text is replaced with a fixed message rather than
                // shown as it arrives.
                if(message.equalsIgnoreCase("You have already bookmarked/saved this user")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            SpeakerDetailActivity.this);
                    builder.setMessage("You have already Bookmarked/Saved this user profile.").setTitle("Alert");
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }else{
                    // Any other success message is replaced with a fixed confirmation that points
                    // to Bookmarks.
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            SpeakerDetailActivity.this);
                    builder.setMessage("Saved Successfully. Check Bookmarks to see saved profile. ").setTitle("Alert");
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }


            } else {
                // On failure, the raw status and message from the server are shown as they arrive.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        SpeakerDetailActivity.this);
                builder.setMessage(message).setTitle(error);
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }

    }
}
