/*
 * Shows the questions posted to a chosen speaker and lets the user post a new one. onCreate fills
 * the speaker spinner from the local database and starts a fetch; each spinner selection sets
 * speakerId and starts getQuestionsSpeaker, which posts to the question-list service, replaces the
 * speaker-question table with the parsed reply and rebuilds the list from that table. The send
 * button opens a dialog whose send action stores the text in sendQuestion and runs
 * postSpeakerQuestion, which on a "success" status closes the dialog and fetches again. Both tasks
 * share the pDialog field and read speakerId and accessToken from the activity at request time.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.adapters.QuestionListAdapter;
import com.welvonex.dhl_app.data.Question;
import com.welvonex.dhl_app.data.QuestionSpeakerList;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.QuestionParser;
import com.welvonex.dhl_app.parsers.SpeakerQuestionParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own view clicks and spinner selections, so the views register this activity directly
 * instead of separate listener objects.
 */
public class QuestionActivity extends Activity implements
        View.OnClickListener, AdapterView.OnItemSelectedListener {
    // Progress Dialog Object
    private ProgressDialog pDialog;
    private LinearLayout back_agenda_question;
    private String sessionId, speakerId, accessToken;
    private String sendQuestion = "", sendQuestionUrl = "", getQuestionsUrl = "";
    private String likeUpdateAgenda = "";
    private Constants constant = new Constants();
    private DBHelper dbHelper;
    private SQLiteDatabase db;
    private SessionManagement session;
    private SpeakerQuestionParser speakerQuestionParser;
    private QuestionParser questionParser;
    private ConnectionDetector cd;
    private ArrayList<Question> questionList;
    private List<Question> questionsDBList;
    private QuestionListAdapter adapter;
    private ImageView back_img_question;
    private Button send_btn;
    private Button cancel_btn;
    private Dialog myDialogQuestions;
    private EditText post_question_edt;
    private Spinner spinner;
    private ArrayList<QuestionSpeakerList> questionSpeakerList;
    private List<QuestionSpeakerList> questionSpeakerDBList;
    private ListView question_list;
    private Typeface typeFace;
    private TextView select_speaker_txt;
    private TextView title;


    /**
     * Analytics client set up in onCreate; events are tracked on page load and on every send tap,
     * and onDestroy flushes anything still queued.
     */
    MixpanelAPI mixpanel;
    MyApplication appDelegate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        String projectToken = Constants.PROJECT_TOKEN;
        mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);
        try {
            // The event properties come from static fields of MainActivity, so those must be
            // filled before this screen opens; a JSON error only skips the tracking call.
            JSONObject props = new JSONObject();
            props.put("Name", MainActivity.sname);
            props.put("Designation", MainActivity.sdesig);
            props.put("Email", MainActivity.semail);
            props.put("City", MainActivity.scity);
            mixpanel.track("Q&A Page Loaded", props);



        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }

        // Loaded once and reused for the title, speaker label, send button and the dialog's views.
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf");

        title = (TextView) findViewById(R.id.title);
        title.setTypeface(typeFace);


        select_speaker_txt = (TextView) findViewById(R.id.select_speaker_txt);
        select_speaker_txt.setTypeface(typeFace);
        // DB class to perform DB related operations
        dbHelper = new DBHelper(QuestionActivity.this);
        // Get writable database
        db = dbHelper.getWritableDatabase();

        // Connection detector class
        cd = new ConnectionDetector(getApplicationContext());

        // Session Manager Class
        session = new SessionManagement(getApplicationContext());

        // Get Access Token from session
        accessToken = session.getAccessToken();

        // Both endpoints are built by joining the base address, folder and path constants; the
        // first is used by postSpeakerQuestion, the second by getQuestionsSpeaker.
        sendQuestionUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
                + constant.ADD_SPEAKER_QUESTION;

        getQuestionsUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
                + constant.SPEAKER_QUESTION_LIST;

        back_img_question = (ImageView) findViewById(R.id.back_img_question);
        back_img_question.setOnClickListener(this);

        send_btn = (Button) findViewById(R.id.send_btn);
        send_btn.setOnClickListener(this);
        send_btn.setTypeface(typeFace);

        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(this);

        post_question_edt = (EditText) findViewById(R.id.post_question_edt);

        spinner = (Spinner) findViewById(R.id.speaker_list_spinner);
        spinner.setOnItemSelectedListener(this);
        // Names are added in the same order as questionSpeakerDBList, so a spinner position is
        // also an index into that list, which onItemSelected relies on to find the speaker id.
        questionSpeakerDBList = dbHelper.getQuestionSpeakerList();
        List<String> categories = new ArrayList<String>();
         for (int i = 0; i < questionSpeakerDBList.size(); i++) {
             categories.add(questionSpeakerDBList.get(i).getName());
        }
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categories);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Once the adapter is set and the spinner is laid out, the platform selects position 0 and
        // calls onItemSelected when the list is not empty, which starts a fetch for the first
        // speaker.
        spinner.setAdapter(dataAdapter);


        question_list = (ListView) findViewById(R.id.question_list);
        question_list.setScrollingCacheEnabled(false);
        question_list.setAnimationCacheEnabled(false);
        // Started before any selection has set speakerId and without a connectivity check.
        new getQuestionsSpeaker().execute();
    }

    @Override
    public void onClick(View v) {
        if (v == back_agenda_question || v == back_img_question) {
            finish();
            // Applied right after finish() so the closing screen slides out to the right.
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        } else if (v == send_btn) {
            // Builds a new dialog on each tap; the question text comes from that dialog, not from
            // post_question_edt.
            feedbackDialog(this);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // On selecting a spinner item
        parent.getItemAtPosition(position).toString();
        // Maps the selected position back to a speaker id through the same list that filled the
        // spinner; the name looked up just above is discarded.
        speakerId = questionSpeakerDBList.get(position).getSpeaker_id();
        if (cd.isConnectingToInternet()) {
            // Each selection, including the automatic first one, replaces the shown list with that
            // speaker's questions.
            new getQuestionsSpeaker().execute();
        } else {
            Toast.makeText(getBaseContext(), "No Internet Connection",
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Stores the dialog in myDialogQuestions so postSpeakerQuestion can close it after a
     * successful post; the field always holds the most recently built dialog.
     */
    public void feedbackDialog(Context context) {
        myDialogQuestions = new Dialog(context);
        myDialogQuestions.setContentView(R.layout.feedback_dialog);
        SpannableString s = new SpannableString("Post Question");

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf");
        s.setSpan(font, 0, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        myDialogQuestions.setTitle(s);

        // Closes only through the close button or a successful send.
        myDialogQuestions.setCancelable(false);

        final EditText sendMessage = (EditText) myDialogQuestions.findViewById(R.id.message_edt_send__dialog);
        sendMessage.setTypeface(typeFace);

        final TextView txtcount = (TextView) myDialogQuestions.findViewById(R.id.txtcount);
        txtcount.setTypeface(typeFace);

        final TextView txtcount1 = (TextView) myDialogQuestions.findViewById(R.id.txt_count);
        txtcount1.setTypeface(typeFace);

        sendMessage.addTextChangedListener(new TextWatcher() {
            // Shows the characters left out of 250, e.g. 40 typed gives 210; this code only
            // displays the count and sets no limit on input length.
            public void afterTextChanged(Editable s) {

                int textlen = sendMessage.getText().toString().length();

                int charleft = 250 - textlen;

                txtcount1.setText(String.valueOf(charleft));

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

                int textlen = sendMessage.getText().toString().length();

                int charleft = 250 - textlen;

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                System.out.print("Hello");


            }
        });


        Button dialogSend = (Button) myDialogQuestions
                .findViewById(R.id.btn_send_dialog);
        dialogSend.setTypeface(typeFace);

        dialogSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    JSONObject props = new JSONObject();
                    props.put("Name", MainActivity.sname);
                    props.put("Designation", MainActivity.sdesig);
                    props.put("Email", MainActivity.semail);
                    props.put("City", MainActivity.scity);
                    // Tracked on every tap, before the connectivity and empty-text checks, so it
                    // counts attempts rather than successful posts.
                    mixpanel.track("Question Posted", props);
                } catch (JSONException e) {
                    Log.e("MYAPP", "Unable to add properties to JSONObject", e);
                }

                if (cd.isConnectingToInternet()) {
                    // Only zero-length text is refused; text made only of spaces or newlines is
                    // sent as typed.
                    if(sendMessage.length() == 0) {

                        Toast.makeText(QuestionActivity.this, "Please post a question", Toast.LENGTH_SHORT).show();

                    }
                    else {


                        // Kept in a field because postSpeakerQuestion reads it on its worker
                        // thread; the dialog stays open until the server reports success.
                        sendQuestion = sendMessage.getText().toString();
                        new postSpeakerQuestion().execute();
                    }
                } else {
                    Toast.makeText(getBaseContext(), "No Internet Connection",
                            Toast.LENGTH_SHORT).show();
                }
            }

        });

        Button dialogButton = (Button) myDialogQuestions
                .findViewById(R.id.btn_close_dialog);
        dialogButton.setTypeface(typeFace);
        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing drops the typed text, since the next send tap builds a new dialog.
                myDialogQuestions.dismiss();

            }
        });


        myDialogQuestions.show();
    }

    /**
     * Async task class to get json by making HTTP call
     */
    private class getQuestionsSpeaker extends AsyncTask<Void, Void, Void> {
        String status = "", message = "";

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // A fetch started while another runs (the first spinner selection) closes the earlier
            // dialog before its own replaces it in the shared field.
            if (pDialog != null) {
                pDialog.dismiss();
            }
            // Showing progress dialog
            pDialog = new ProgressDialog(QuestionActivity.this,
                    R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();


        }

        @Override
        protected Void doInBackground(Void... arg0) {

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // event_id is fixed at "1"; speakerId is read when the worker thread runs, so a newer
            // selection changes it for a request not yet sent.
            params.add(new BasicNameValuePair("api_access_token", accessToken));
            params.add(new BasicNameValuePair("event_id", "1"));
            params.add(new BasicNameValuePair("speaker_id", speakerId));

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(getQuestionsUrl,
                    ServiceHandler.POST, params);
            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The parser receives jsonStr even when the call returned null, and no status field is
            // checked on this path.
            questionParser = new QuestionParser();
            questionList = questionParser
                    .Question_Parser(jsonStr);
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismiss the progress dialog
            if (pDialog != null) {
                pDialog.dismiss();
                // Set progressDialog to null
                pDialog = null;
            }
            // Delete exsiting rows from the DB and insert new rows
            dbHelper.clearSpeakerQuestionTable();
            // The table is cleared and refilled on every fetch, so it holds only the most recently
            // loaded speaker's questions.
            dbHelper.insertQuestionData(questionList, db);


            // The list shown is whatever the table returns after the insert, not questionList
            // itself.
            questionsDBList = dbHelper.getSpeakerQuestionList();

            adapter = new QuestionListAdapter(
                    QuestionActivity.this, questionsDBList,
                    accessToken, "");
            question_list.setAdapter(adapter);
            question_list.setEmptyView(findViewById(android.R.id.empty));
            // Visibility is also set directly so the empty view matches the freshly loaded list,
            // e.g. visible when zero questions came back.
            findViewById(android.R.id.empty).setVisibility(questionsDBList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Async task class to get json by making HTTP call
     */
    private class postSpeakerQuestion extends AsyncTask<Void, Void, Void> {
        /**
         * error holds the reply's status field; both stay empty when the request returns null or
         * its reply cannot be read.
         */
        String error = "", message = "";

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(QuestionActivity.this,
                    R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api_access_token", accessToken));
            params.add(new BasicNameValuePair("event_id", "1"));
            params.add(new BasicNameValuePair("speaker_id", speakerId));
            // Carries the text captured from the dialog when send was tapped.
            params.add(new BasicNameValuePair("question", sendQuestion));

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(sendQuestionUrl,
                    ServiceHandler.POST, params);
            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // getString throws on a missing key, so with "status" present but "msg"
                    // absent, error is set and message stays empty.
                    error = jsonObject.getString("status");
                    message = jsonObject.getString("msg");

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
            if (pDialog != null) {
                pDialog.dismiss();
                // Set progressDialog to null
                pDialog = null;
            }

            // Only a case-insensitive "success" closes the send dialog and refreshes; any other
            // status, or none after a failed request, leaves the dialog open for another try, and
            // the toast shows the server message, empty if none was read.
            if (error.equalsIgnoreCase("success")) {
                myDialogQuestions.dismiss();
                Toast.makeText(QuestionActivity.this, message, Toast.LENGTH_SHORT).show();
                if (cd.isConnectingToInternet()) {
                    // The refetch uses the current speakerId so the new question shows up in that
                    // speaker's list.
                    new getQuestionsSpeaker().execute();
                } else {
                    Toast.makeText(getBaseContext(), "No Internet Connection",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(QuestionActivity.this, message, Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onDestroy() {
        // Flush pending Mixpanel events
        mixpanel.flush();

        // dismiss the progressDialog
        if (pDialog != null) {
            // Dismissing here keeps a progress window from staying attached to an activity that is
            // being destroyed.
            pDialog.dismiss();
            pDialog = null;
        }
        super.onDestroy();

    }

}
