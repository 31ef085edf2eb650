/*
 * Shows one agenda session passed in by intent, with its date and its start and end times, and
 * lets the user open a questions screen or rate the session. onCreate reads the intent extras and
 * loads a per-date list of rated flags from SharedPreferences. It also builds the rating and
 * feedback URLs and works out ratingOpensAt from the session end time. onClick opens the rating
 * dialog only when that time has passed and the list has an entry for this session; the dialog
 * posts through SendRatingAgenda, whose success path writes "1" into the list and saves it again.
 * feedbackDialog and SendFeedbackAgenda follow the same pattern of a dialog followed by a
 * background post, and both tasks share the pDialog field.
 */
package com.welvonex.dhl_app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.data.Agenda;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.utility.CommonFunction;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation silences the lint warning for SimpleDateFormat built without an explicit Locale;
 * every formatter below uses the device default locale, so the month name in "dd MMMM yyyy"
 * follows it.
 */
@SuppressLint("SimpleDateFormat")
public class AgendaDetailActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Session being shown, read from the "SpecificAgenda" serializable extra; every displayed
     * field and both network requests read from it.
     */
    Agenda specificAgenda;

    TextView agenda_detail_title, agenda_detail_desc, agenda_detail_location, agenda_detail_time;

    private ImageView back_img_agenda;
    LinearLayout back_agenda_detail;
    /**
     * Parse results; sessionTime holds the start time first and is then overwritten with the end
     * time.
     */
    Date endDate,sessionDay,sessionTime;

    Button feedback_agenda, rating_agenda;

    Typeface typeFace;

    ProgressDialog pDialog;

    /**
     * Kept in fields so that the async tasks' onPostExecute can dismiss the dialog that started
     * them.
     */
    Dialog myDialogQuestions, myDialogRating;

    private DBHelper welvonexDB;
    private SQLiteDatabase db;

    private EditText sendFeedbackMsg, feedback_edt_rating_dialog;

    ConnectionDetector cd;

    MyApplication appDelegate;

    Constants constant = new Constants();
    /**
     * Shared between dialog listeners and background tasks: sendFeedback is set before
     * SendFeedbackAgenda runs, ratingStar and feedbackComment before SendRatingAgenda; ratingStar
     * is only ever set by the rating bar listener.
     */
    String sendFeedback = "", feedbackComment = "", ratingStar = "", sendRatingUrl = "", sendFeedbackUrl = "";

    /**
     * Epoch milliseconds after which onClick lets the rating dialog open.
     */
    long ratingOpensAt;

    RatingBar ratingBar;
    /**
     * star is the value first shown on the bar; ratingBarDialog derives it from totalStar and
     * never lets it go below 1.
     */
    int star = 1;
    int totalStar;
    private float selectedRating;
    /**
     * Text of the last spinner entry reported to onItemSelected.
     */
    private String item = " ";
    /**
     * Index of this session in ratedList, taken from the "ratePosition" string extra.
     */
    private int ratePosition = 0;

    /**
     * One string per slot for the day, loaded from the prefs file "RatedList" + sessionDate under
     * keys "val0" to "val(size-1)" plus "size".
     */
    private ArrayList<String> ratedList = new ArrayList();

    /**
     * Part of the prefs file name, so each session date keeps its own rated list.
     */
    private String sessionDate = "";

    private String accessToken;
    String eventId;
    SessionManagement session;

    MixpanelAPI mixpanel;

    /**
     * Order matters here: intent extras are read first because sessionDate names the prefs file
     * and ratePosition indexes the loaded list, and specificAgenda must be present before any view
     * text is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agenda_detail);

        String projectToken = Constants.PROJECT_TOKEN;
        mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);

        // Properties come from static fields on MainActivity; a JSONException is only logged, and
        // the page-load event is then not tracked.
        try {
            JSONObject props = new JSONObject();
            props.put("Name", MainActivity.sname);
            props.put("Designation", MainActivity.sdesig);
            props.put("Email", MainActivity.semail);
            props.put("City", MainActivity.scity);

            mixpanel.track("Agenda Detail Page Loaded", props);
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }

        // Integer.parseInt throws NumberFormatException if the extra is missing (null) or not a
        // plain integer.
        String RatePosition = getIntent().getExtras().getString("ratePosition");
        ratePosition = Integer.parseInt(RatePosition);

        sessionDate = getIntent().getExtras().getString("sessionDate");

        // A missing file or missing "size" key gives size 0 and an empty ratedList, which keeps
        // the rating button refusing clicks in onClick.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("RatedList" + sessionDate, Context.MODE_PRIVATE);
        prefs.edit();

        int size = prefs.getInt("size", 0);

        // Example: size 3 reads val0, val1 and val2; any absent key is added as "".
        for (int i = 0; i < size; i++) {
            String val = prefs.getString("val" + i, "");
            ratedList.add(val);
        }

        System.out.println(ratedList);

        cd = new ConnectionDetector(getApplicationContext());

        session = new SessionManagement(getApplicationContext());

        // accessToken goes into both posts; eventId is sent only with feedback, while the rating
        // post takes the event id from the agenda.
        accessToken = session.getAccessToken();
        eventId = session.getEventId();

        CommonFunction.firebaseAnalytics(AgendaDetailActivity.this, "Agenda Detail Activity", accessToken);

        appDelegate = (MyApplication) getApplicationContext();

        // Readable database handle, closed in onDestroy.
        welvonexDB = new DBHelper(AgendaDetailActivity.this);
        db = welvonexDB.getReadableDatabase();

        welvonexDB.getAgendaQuestionList();

        String  ServiceUrl = constant.WEBSERVICE_URL;
        String  ServiceFolder = constant.WEBSERVICE_FOLDER;

        String Agenda_rating = constant.AGENDA_RATING;

        // Endpoint URLs are plain concatenation of base URL, folder and endpoint path, with no
        // separators added.
        sendRatingUrl = ServiceUrl + ServiceFolder + Agenda_rating;

        String Agenda_feedback = constant.AGENDA_FEEDBACK;

        sendFeedbackUrl = ServiceUrl + ServiceFolder + Agenda_feedback;

        // Everything below dereferences specificAgenda, so the activity must be started with this
        // extra.
        specificAgenda = (Agenda) getIntent().getSerializableExtra("SpecificAgenda");

        back_img_agenda = (ImageView) findViewById(R.id.back_img_agenda);
        back_img_agenda.setOnClickListener(this);

        back_agenda_detail = (LinearLayout) findViewById(R.id.back_agenda_detail);
        back_agenda_detail.setOnClickListener(this);

        agenda_detail_title = (TextView) findViewById(R.id.agenda_detail_title);
        agenda_detail_time = (TextView) findViewById(R.id.agenda_detail_time);
        agenda_detail_location = (TextView) findViewById(R.id.agenda_detail_location);
        agenda_detail_desc = (TextView) findViewById(R.id.agenda_detail_desc);

        // The font is loaded once for the main views; the dialogs load it again for their title
        // spans.
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf");
        agenda_detail_title.setTypeface(typeFace);
        agenda_detail_time.setTypeface(typeFace);
        agenda_detail_location.setTypeface(typeFace);
        agenda_detail_desc.setTypeface(typeFace);

        agenda_detail_title.setText(specificAgenda.getSession_name());

        // Session date arrives as "yyyy-MM-dd" and is shown as day, full month name and year.
        String strOldDate = specificAgenda.getSession_date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            sessionDay = sdf.parse(strOldDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If the parse above fails, the exception is only printed and sessionDay stays null, so
        // getTime throws here.
        long mills =  sessionDay.getTime();

        final Date date = new Date(mills);
        SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy");

        String dateString = df.format(date);

        agenda_detail_time.setText(dateString);

        String strStartTime = specificAgenda.getSession_start_time();

        String strEndTime = specificAgenda.getSession_end_time();

        // Start and end are full "yyyy-MM-dd HH:mm:ss" strings; only the hour and minute are
        // displayed.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            sessionTime = sdf2.parse(strStartTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // sessionTime is reused for the end time, so the start millis must be taken here, before the second
        // parse.
        long millsStart =  sessionTime.getTime();

        try {
            sessionTime = sdf2.parse(strEndTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long millsEnd =  sessionTime.getTime();

        final Date dateStart = new Date(millsStart);
        final Date dateEnd = new Date(millsEnd);
        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");

        String startTimeString = df2.format(dateStart);
        String endTimeString = df2.format(dateEnd);

        // agenda_detail_location receives the time range, for example "09:00 - 10:30", while
        // agenda_detail_time holds the date.
        agenda_detail_location.setText(startTimeString + " - " + endTimeString);

        agenda_detail_desc.setText(specificAgenda.getSession_description());

        feedback_agenda = (Button) findViewById(R.id.feedback_agenda);
        feedback_agenda.setOnClickListener(this);

        rating_agenda = (Button) findViewById(R.id.rating_agenda);
        rating_agenda.setTypeface(typeFace);
        rating_agenda.setOnClickListener(this);

        // The end time is parsed a second time into endDate with its own formatter; this value
        // feeds ratingOpensAt.
        String strEndDate = specificAgenda.getSession_end_time();
        SimpleDateFormat sdfEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            endDate = sdfEndTime.parse(strEndDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long millsEndTime =  endDate.getTime();

        Calendar.getInstance().get(Calendar.DAY_OF_MONTH);


        // Example: a session ending at 14:30:00 gives ratingOpensAt at 14:15:00. Any click on the rating
        // button from then on opens the dialog.
        ratingOpensAt = millsEndTime - 15*60*1000; //rating opens 15 minutes before the session ends

    }

    /**
     * Builds the question dialog. Send needs a connection and non-empty text, stores the text in
     * sendFeedback and starts SendFeedbackAgenda, whose onPostExecute closes this dialog. Close
     * only dismisses it.
     */
    public void feedbackDialog(Context context) {
        myDialogQuestions = new Dialog(context);
        myDialogQuestions.setContentView(R.layout.feedback_dialog);
        SpannableString ss2 = new SpannableString("Post Question");
        ss2.setSpan(Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf"), 0, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        myDialogQuestions.setTitle(ss2);
        // Not cancelable, so the back key and outside touches do not close it; only Close or the
        // finished task do.
        myDialogQuestions.setCancelable(false);

        final EditText sendMessage = (EditText) myDialogQuestions.findViewById(R.id.message_edt_send__dialog);
        sendMessage.setTypeface(typeFace);

        Button btn_send_dialog = (Button) myDialogQuestions.findViewById(R.id.btn_send_dialog);
        btn_send_dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (cd.isConnectingToInternet()) {
                    // Only zero length is rejected; text made of spaces passes.
                    if (sendMessage.length() == 0) {
                        Toast.makeText(AgendaDetailActivity.this, "Please enter a Feedback", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Must be assigned before execute, because doInBackground reads the field
                        // rather than the EditText.
                        sendFeedback = sendMessage.getText().toString();
                        new SendFeedbackAgenda().execute();
                    }

                } else {
                    Toast.makeText(getBaseContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button btn_close_dialog = (Button) myDialogQuestions.findViewById(R.id.btn_close_dialog);
        btn_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialogQuestions.dismiss();
            }
        });

        myDialogQuestions.show();
    }

    /**
     * Builds the rating dialog and prefills the comment and star count, first from appDelegate and
     * otherwise from specificAgenda. Send needs a connection and a rating chosen on the bar, then
     * starts SendRatingAgenda.
     */
    public void ratingBarDialog(Context context) {
        myDialogRating = new Dialog(context);
        myDialogRating.setContentView(R.layout.ratingbar_dialog);
        SpannableString ss2 = new SpannableString("Send Rating");
        ss2.setSpan(Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf"), 0, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        myDialogRating.setTitle(ss2);
        myDialogRating.setCancelable(false);

        List<String> list = new ArrayList<String>();
        list.add("Please select an option");
        list.add("Content not relevant");
        list.add("Session not started on time");
        list.add("Speaker not engaging enough");
        list.add("Session not crisp");
        list.add("Others");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sendFeedbackMsg = (EditText) myDialogRating.findViewById(R.id.feedback_edt_rating_dialog);
        sendFeedbackMsg.setTypeface(typeFace);

        ratingBar = (RatingBar) myDialogRating.findViewById(R.id.ratingBar);
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        // Tints the third layer of the bar's progress drawable with a fixed colour.
        stars.getDrawable(2).setColorFilter(Color.parseColor("#FFCC00"), PorterDuff.Mode.SRC_ATOP);

        // An empty app-level comment falls back to the agenda's comment, unless the agenda star is
        // the literal string "null", which is treated as no earlier rating and gives an empty
        // comment.
        if (appDelegate.getFeedbackComment().equalsIgnoreCase("")) {
            if (specificAgenda.getStar().equalsIgnoreCase("null")) {
                feedbackComment = "";
            }
            else {
                feedbackComment = specificAgenda.getFeedback_comment();
            }
        }
        else {
            feedbackComment = appDelegate.getFeedbackComment();
        }

        sendFeedbackMsg.setText(feedbackComment);

        // A non-zero app-level total wins; otherwise the agenda star is parsed, with "null" giving
        // 1. Example: app total 0 and agenda star "4" put the bar at 4. Any other non-numeric star
        // makes parseInt throw.
        if (appDelegate.getTotalStar() == 0) {
            if (specificAgenda.getStar().equalsIgnoreCase("null")) {
                totalStar = 1;
            }
            else {
                totalStar = Integer.parseInt(specificAgenda.getStar());
            }

            star = totalStar;
        }
        else {
            totalStar = appDelegate.getTotalStar();
            star = totalStar;
        }

        // Example: an agenda star of "0" gives star 0, which is raised to 1 here.
        if (star < 1) {
            star = 1;
        }

        // Set before the listener is attached, so this preset value reaches neither ratingStar nor
        // selectedRating.
        ratingBar.setRating(star);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar v, float r, boolean b) {

                // The float rating is cut to a whole number, so 3.5 stars is sent as "3". The raw
                // value is kept in selectedRating for the send check.
                ratingStar = String.valueOf((int)r);
                selectedRating = r;

            }
        });

        Button btn_send_dialog = (Button) myDialogRating.findViewById(R.id.btn_send_dialog);
        btn_send_dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cd.isConnectingToInternet()) {

                    // selectedRating is set only by the rating listener and starts at 0. Until the bar has
                    // been moved during this activity, Send does nothing and shows no message.
                    if (selectedRating > 0.5) {
                        // The comment is read from the box at send time, replacing the prefilled
                        // feedbackComment.
                        feedbackComment = sendFeedbackMsg.getText().toString();
                        new SendRatingAgenda().execute();
                    }

                } else {
                    Toast.makeText(getBaseContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button btn_close_dialog = (Button) myDialogRating.findViewById(R.id.btn_close_dialog);
        btn_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogRating.dismiss();
            }
        });


        myDialogRating.show();
    }

    /**
     * Dispatches by comparing the clicked view with the stored view fields.
     */
    @Override
    public void onClick(View v) {
        // Both back controls close the activity and apply a slide-out transition.
        if (v == back_img_agenda || v == back_agenda_detail) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);    }
        else if (v == feedback_agenda) {
            // The questions button opens QuestionsActivity with the session id; it does not go
            // through feedbackDialog.
            Intent intent = new Intent(AgendaDetailActivity.this, QuestionsActivity.class);
            intent.putExtra("sessionId", specificAgenda.getSession_id());
            startActivity(intent);
        }
        else if (v == rating_agenda) {
            // Rating needs two things: an entry at ratePosition in the stored list, and the
            // current time past ratingOpensAt. Failing either shows the same toast and dims the button. The
            // size check also guarantees that ratedList.set(ratePosition, ...) after a successful
            // send stays in range.
            if (ratedList.size() > ratePosition) {
                // The comparison is strict, so a click at exactly ratingOpensAt is still refused.
                if (ratingOpensAt < System.currentTimeMillis()) {
                    // Restores full opacity on both buttons, undoing any earlier dimming from a
                    // refused click.
                    feedback_agenda.setAlpha(1.0f);
                    rating_agenda.setAlpha(1.0f);
                    ratingBarDialog(AgendaDetailActivity.this);
                }
                else {
                    Toast.makeText(AgendaDetailActivity.this, "Rating starts 15 minutes before session ends", Toast.LENGTH_SHORT).show();
                    rating_agenda.setAlpha(0.5f);
                }
            }
            else {
                Toast.makeText(AgendaDetailActivity.this, "Rating starts 15 minutes before session ends", Toast.LENGTH_SHORT).show();
                rating_agenda.setAlpha(0.5f);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Flushes queued Mixpanel events, dismisses any progress dialog still shown so the activity's
     * window is not leaked, and closes the database handle.
     */
    @Override
    public void onDestroy() {

        mixpanel.flush();

        // pDialog is null if no task has run during this activity.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

    /**
     * Posts the text from sendFeedback as a question for this session and reports the server's
     * status and message in an alert.
     */
    private class SendFeedbackAgenda extends AsyncTask<Void, Void, Void> {
        String error = "", message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(AgendaDetailActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Sent as four form fields: access token, event id, question text and session id.
            nameValuePairs.add(new BasicNameValuePair("api_access_token", accessToken));
            nameValuePairs.add(new BasicNameValuePair("event_id", eventId));
            nameValuePairs.add(new BasicNameValuePair("question", sendFeedback));
            nameValuePairs.add(new BasicNameValuePair("session_id", specificAgenda.getSession_id()));

            String jsonStr = sh.makeServiceCall(sendFeedbackUrl, ServiceHandler.POST, nameValuePairs);

            Log.d("Response: ", "> " + jsonStr);

            // On a null response or a JSON error, error and message stay "", and the alert shows
            // an empty title and message.
            if (jsonStr != null) {
                try {
                    JSONObject jsonobj = new JSONObject(jsonStr);

                    error = jsonobj.getString("status");
                    message = jsonobj.getString("msg");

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
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // The question dialog is closed whatever the outcome, unlike the rating task, which
            // closes its dialog only on success.
            myDialogQuestions.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(AgendaDetailActivity.this);
            // Title shows the server "status" and body its "msg".
            builder.setMessage(message).setTitle(error);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Posts the star count and comment for this session; on a "success" status it also marks the
     * session as rated in the stored list.
     */
    private class SendRatingAgenda extends AsyncTask<Void, Void, Void> {
        String error = "", message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(AgendaDetailActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("api_access_token", accessToken));
            // The session id goes in target_id, with feedback_type "session".
            nameValuePairs.add(new BasicNameValuePair("target_id", specificAgenda.getSession_id()));
            nameValuePairs.add(new BasicNameValuePair("rating", ratingStar));
            nameValuePairs.add(new BasicNameValuePair("comment", feedbackComment));
            nameValuePairs.add(new BasicNameValuePair("feedback_type", "session"));
            // Unlike the feedback post, the event id here comes from the agenda itself.
            nameValuePairs.add(new BasicNameValuePair("event_id", specificAgenda.getEvent_id()));

            String jsonStr = sh.makeServiceCall(sendRatingUrl, ServiceHandler.POST, nameValuePairs);

            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonobj = new JSONObject(jsonStr);

                    error = jsonobj.getString("status");
                    message = jsonobj.getString("msg");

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
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Any capitalisation of "success" counts; on any other status the rating dialog stays
            // open so the user can send again, and the alert is shown in both cases.
            if (error.equalsIgnoreCase("success")) {

                myDialogRating.dismiss();

                SharedPreferences prefs = getApplicationContext().getSharedPreferences("RatedList" + sessionDate, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();

                // This index is in range because onClick opened the dialog only when
                // ratedList.size() > ratePosition.
                ratedList.set(ratePosition, "1");

                // The whole list and its size are rewritten, so the prefs keys always match
                // ratedList.
                for (int i = 0; i < ratedList.size(); i++) {
                    edit.putString("val" + i, ratedList.get(i));
                }

                edit.putInt("size", ratedList.size());
                // commit writes synchronously on the main thread before the alert is built.
                edit.commit();

                // Keeps the sent comment at app level so the next opening of the rating dialog
                // prefills it.
                appDelegate.setFeedbackComment(feedbackComment);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(AgendaDetailActivity.this);
            builder.setMessage(message).setTitle(error);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();

        }
    }

    /**
     * Shows the comment box only for the "Others" entry and hides it for the rest; sendFeedbackMsg
     * is assigned in ratingBarDialog, so this relies on that dialog having been built.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

        item=parent.getItemAtPosition(position).toString();
        if (item.equalsIgnoreCase("Others")) {
            sendFeedbackMsg.setVisibility(View.VISIBLE);
        }
        else {
            sendFeedbackMsg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Leaves item and the comment box visibility unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


}
