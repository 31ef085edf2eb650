package com.welvonex.dhl_app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonex.dhl_app.adapters.PollGraphAdapter;
import com.welvonex.dhl_app.data.PollOptionList;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.fragments.MainFragment;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for subBtn and for every radio button that
 * addRadioButtons creates, so onClick has to tell these two kinds of source apart. Other controls
 * (Next and the back arrow) get anonymous listeners in onCreate.
 */
public class TrainingLivePollActivity extends AppCompatActivity implements View.OnClickListener{
    ImageView back_img_agenda;
    TextView empty, questionTv;
    ViewGroup viewGroup;
    ProgressDialog pDialog;
    /**
     * replyFlag holds the entry's "replied" string: "1" switches addRadioButtons away from the
     * selectable rows, and it makes onClick refuse a second submit. access_token comes from the
     * stored user profile and is sent by SendAnalytics and FetchWallNotification, while
     * training_id is copied from the current entry.
     */
    String replyFlag, eventId, access_token, training_id;
    /**
     * Collects the RadioButtons made by addRadioButtons. Each button sits inside its own nested
     * layouts rather than directly in one group, so onClick walks this list and unchecks the
     * others by hand to keep only one choice on.
     */
    List<RadioButton> radios;
    private SQLiteDatabase db;
    private DBHelper welvonexDB;
    /**
     * questionId is the poll's "id" and is sent as live_poll_id. response is the full training
     * JSON passed from screen to screen. post_id is the entry's content_id. lastsubmit is "1" only
     * when the entry is the last of training_content. quiz_options_id stays null until a radio is
     * tapped or the parse in onCreate sets it.
     */
    String questionId, response, post_id, lastsubmit, trainingAnalyticsUrl, training_url, quiz_options_id;
    /**
     * error and message receive the "status" and "msg" of the SubmitLivepoll reply. SendAnalytics
     * declares its own fields with these names, so its reply never reaches these.
     */
    String allow_multiple, error = "", message = "";
    Button subBtn, next_Btn;
    /**
     * Options in the order the server lists them; addRadioButtons draws option i in column i + 1,
     * and onClick searches this list to map a tapped text back to its option_id.
     */
    ArrayList<PollOptionList> optionList;
    PollOptionList options;
    ConnectionDetector cd;
    /**
     * Session token sent by SubmitLivepoll. The other network calls send access_token, which is
     * read from the database instead.
     */
    private String accessToken;
    /**
     * Target of SubmitLivepoll, built in onCreate from the LIVE_SUBMIT part of Constants.
     */
    private String pollQuestionUrl="";
    private Constants constant = new Constants();
    SessionManagement session;
   /**
    * Lists the results through PollGraphAdapter. addRadioButtons shows it only for a replied poll
    * whose show_result is "1", and hides it while options are selectable.
    */
   RecyclerView pollGraph;
    /**
     * show_result comes from onCreate's parse and is not refreshed by FetchWallNotification.
     * jsonStr keeps the raw SubmitLivepoll reply so that FetchWallNotification.onPostExecute can
     * read live_poll_list from it afterwards.
     */
    String show_result, jsonStr="";

    /**
     * The order matters here: views are looked up first because the parse near the end calls
     * addRadioButtons, which changes their visibility. The back arrow handler is attached before
     * response is read, but it only uses response when tapped, by which point the field is filled.
     * The Next handler is attached last, so if addRadioButtons navigates away the handler is still
     * set on a screen that is already finishing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_live_poll);
        // Plain concatenation of base URL, folder and endpoint. The two analytics and content URLs
        // further down are built the same way.
        pollQuestionUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.LIVE_SUBMIT;

        questionTv = (TextView) findViewById(R.id.questionTv);
        pollGraph = (RecyclerView) findViewById(R.id.pollGraph);
        viewGroup = (ViewGroup) findViewById(R.id.radiogroup);
        subBtn = (Button) findViewById(R.id.subBtn);
        next_Btn = (Button) findViewById(R.id.next_Btn);
        empty = (TextView) findViewById(R.id.empty);
        back_img_agenda = (ImageView) findViewById(R.id.back_img_agenda);
        subBtn.setOnClickListener(this);

        // Separate from pDialog: this dialog is made once and is only toggled by showProgressBar
        // and hideProgressBar, which rely on it being created here.
        progressDialog = new ProgressDialog(this,R.style.Base_Theme_AppCompat_Dialog_Alert);
        progressDialog.setMessage("Loading......");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        constant = new Constants();
        cd = new ConnectionDetector(getApplicationContext());
        session = new SessionManagement(TrainingLivePollActivity.this);
        //initializing DB
        welvonexDB = new DBHelper(this);
        // The DBHelper stays open for the activity's lifetime and is closed in onDestroy.
        db = welvonexDB.getReadableDatabase();
        access_token = welvonexDB.getUserProfile().getApi_access_token();
        // Read again at 430 from a session built on the application context. That later value is
        // the one the network tasks see.
        eventId = session.getEventId();
        trainingAnalyticsUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.TRAINING_ANALYTICS;
        training_url = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.TRAINING_CONTENT;

        LinearLayoutManager manager = new LinearLayoutManager(TrainingLivePollActivity.this);
        pollGraph.setLayoutManager(manager);

        // Moves one entry back through training_content. count is decremented first. When the
        // entry landed on is a Poll or Quiz whose show_result is "0", count drops once more, and
        // then the screen for the entry at count is started with response and this one finishes.
        // If the JSON cannot be read, the index is out of range, or any other exception occurs,
        // the screen just finishes, and count keeps whatever value it already reached.
        back_img_agenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // count is a static shared with the other training screens, so the change is what
                // the next screen reads as its position. For example, from the third entry (count
                // 2) it becomes 1.
                TrainingDetailActivity.count--;
                try {
                    // response is parsed again on every tap, so after FetchWallNotification has
                    // replaced it, the refreshed content decides where back leads.
                    JSONArray trainingContent = new JSONObject(response).getJSONArray("training_content");
                    JSONObject c = trainingContent.getJSONObject(TrainingDetailActivity.count);
                    // Only Poll and Quiz entries carry a show_result that can cause a second step
                    // back; every other type is opened directly by the last else branch.
                    if (c.getString("content_type").equalsIgnoreCase("Poll")) {

                        JSONArray jsonArray = trainingContent.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                        // Only the first element of content_desc is inspected. A missing
                        // show_result key throws and ends in the outer catch, which finishes the
                        // screen.
                        JSONObject c1 = jsonArray.getJSONObject(0);

                        // A replied Poll with show_result "0" moves straight forward again in
                        // addRadioButtons, so it is stepped over here. For example, from count 5
                        // with item 4 being such a poll, count goes to 4 and then to 3.
                        if (c1.getString("show_result").equalsIgnoreCase("0")) {
                            TrainingDetailActivity.count -= 1;
                            try {

                                // Reads the entry at the already doubly-decremented count. If that
                                // falls below 0, getJSONObject throws and the catch below finishes
                                // the screen without opening anything.
                                JSONArray trainingContent1 = new JSONObject(response).getJSONArray("training_content");
                                JSONObject c2 = trainingContent1.getJSONObject(TrainingDetailActivity.count);
                                // Dispatch on content_type, compared without regard to case:
                                // Video, Poll (this same class again), Pdf, Image, Quiz, Text,
                                // Audio and Survey each open their own screen. A type outside this
                                // list opens nothing and does not finish, yet count has already
                                // moved.
                                if (c2.getString("content_type").equalsIgnoreCase("Video")) {

                                    Intent intent = new Intent(TrainingLivePollActivity.this,
                                            TrainingVideoActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Poll")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);

                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Pdf")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Image")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Quiz")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Text")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);

                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Audio")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);

                                    startActivity(intent);
                                    // Audio is the only target opened with the enter/exit
                                    // animation turned off.
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Survey")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);

                                    startActivity(intent);
                                    finish();
                                }

                            } catch (JSONException e) {
                                // A JSON failure here finishes this screen without opening
                                // another, leaving count decremented.
                                e.printStackTrace();
                                finish();
                            }

                        } else {
                            // The poll before this one is not skipped: its show_result is
                            // something other than "0", so count stays one below where it started.
                            try {

                                JSONArray trainingContent1 = new JSONObject(response).getJSONArray("training_content");
                                JSONObject c2 = trainingContent1.getJSONObject(TrainingDetailActivity.count);
                                if (c2.getString("content_type").equalsIgnoreCase("Video")) {

                                    Intent intent = new Intent(TrainingLivePollActivity.this,
                                            TrainingVideoActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Poll")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);

                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Pdf")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Image")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Quiz")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Text")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);

                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Audio")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);

                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Survey")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);

                                    startActivity(intent);
                                    finish();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                finish();
                            }
                        }
                    } else if (c.getString("content_type").equalsIgnoreCase("Quiz")) {

                        // Same lookup as for Poll: the first content_desc element of the Quiz
                        // entry decides whether one more step back is taken.
                        JSONArray jsonArray = trainingContent.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                        JSONObject c1 = jsonArray.getJSONObject(0);

                        // A Quiz with show_result "0" is skipped the same way: count drops one
                        // more place, for example from 4 to 3.
                        if (c1.getString("show_result").equalsIgnoreCase("0")) {
                            TrainingDetailActivity.count -= 1;
                            try {

                                JSONArray trainingContent1 = new JSONObject(response).getJSONArray("training_content");
                                JSONObject c2 = trainingContent1.getJSONObject(TrainingDetailActivity.count);
                                if (c2.getString("content_type").equalsIgnoreCase("Video")) {

                                    Intent intent = new Intent(TrainingLivePollActivity.this,
                                            TrainingVideoActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Poll")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);

                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Pdf")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Image")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Quiz")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Text")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);

                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Audio")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);

                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Survey")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);

                                    startActivity(intent);
                                    finish();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                finish();
                            }

                        } else {
                            // The Quiz before this one is opened as is, because its show_result is
                            // not "0".
                            try {

                                JSONArray trainingContent1 = new JSONObject(response).getJSONArray("training_content");
                                JSONObject c2 = trainingContent1.getJSONObject(TrainingDetailActivity.count);
                                if (c2.getString("content_type").equalsIgnoreCase("Video")) {

                                    Intent intent = new Intent(TrainingLivePollActivity.this,
                                            TrainingVideoActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Poll")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);

                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Pdf")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Image")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Quiz")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Text")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);

                                    startActivity(intent);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Audio")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);

                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (c2.getString("content_type").equalsIgnoreCase("Survey")) {
                                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);

                                    startActivity(intent);
                                    finish();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                finish();
                            }
                        }

                    } else {
                        // Every type other than Poll or Quiz is opened at count without a further
                        // step.
                        try {
                            JSONArray trainingContent1 = new JSONObject(response).getJSONArray("training_content");
                            JSONObject c2 = trainingContent1.getJSONObject(TrainingDetailActivity.count);
                            if (c2.getString("content_type").equalsIgnoreCase("Video")) {

                                Intent intent = new Intent(TrainingLivePollActivity.this,
                                        TrainingVideoActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (c2.getString("content_type").equalsIgnoreCase("Poll")) {
                                Intent intent = new Intent(TrainingLivePollActivity.this, TrainingLivePollActivity.class);
                                intent.putExtra("response", response);

                                startActivity(intent);
                                finish();
                            } else if (c2.getString("content_type").equalsIgnoreCase("Pdf")) {
                                Intent intent = new Intent(TrainingLivePollActivity.this, TrainingPDFActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (c2.getString("content_type").equalsIgnoreCase("Image")) {
                                Intent intent = new Intent(TrainingLivePollActivity.this, TrainingActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (c2.getString("content_type").equalsIgnoreCase("Quiz")) {
                                Intent intent = new Intent(TrainingLivePollActivity.this, TrainingQuizActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (c2.getString("content_type").equalsIgnoreCase("Text")) {
                                Intent intent = new Intent(TrainingLivePollActivity.this, TrainingTextActivity.class);
                                intent.putExtra("response", response);

                                startActivity(intent);
                                finish();
                            } else if (c2.getString("content_type").equalsIgnoreCase("Audio")) {
                                Intent intent = new Intent(TrainingLivePollActivity.this, TrainingAudioActivity.class);
                                intent.putExtra("response", response);

                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                finish();
                            } else if (c2.getString("content_type").equalsIgnoreCase("Survey")) {
                                Intent intent = new Intent(TrainingLivePollActivity.this, TrainingSurveyActivity.class);
                                intent.putExtra("response", response);

                                startActivity(intent);
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }

            }
        });

        // Replaces the session made above with one on the application context. The token read here
        // is what SubmitLivepoll sends.
        session= new SessionManagement(getApplicationContext());
        accessToken=session.getAccessToken();
        eventId=session.getEventId();

        Intent intent = getIntent();
        // Must hold a JSON object with a training_content array. Without one, the try below throws
        // and the screen stays as the layout defines it.
        response = intent.getStringExtra("response");
        // allow_multiple is only read from the intent; selection is still single choice through
        // onClick.
        allow_multiple = intent.getStringExtra("allow_multiple");
        // The lists are created before the parse because addRadioButtons appends to radios and
        // reads optionList.
        optionList = new ArrayList<PollOptionList>();
        radios = new ArrayList<RadioButton>();
        try {

            JSONArray trainingContent = new JSONObject(response).getJSONArray("training_content");
            // The current entry is the one at the shared index. An out-of-range count throws here
            // and skips the whole parse.
            JSONObject c = trainingContent.getJSONObject(TrainingDetailActivity.count);

            // The entry is the last when the array length equals count + 1. For example, with 6
            // entries and count 5, lastsubmit becomes "1", which SendAnalytics posts as
            // last_submit and uses to decide whether to show the completion toast.
            if (trainingContent.length() == TrainingDetailActivity.count + 1) {
                lastsubmit = "1";
                post_id = c.getString("content_id");
                training_id=c.getString("training_id");

            } else {
                lastsubmit = "0";
                post_id = c.getString("content_id");
                training_id=c.getString("training_id");

            }
            // Only element 0 of content_desc is used. Each getString throws when its key is
            // missing, leaving the question text set but later fields unset.
            JSONArray jsonArray = c.getJSONArray("content_desc");
            JSONObject c1 = jsonArray.getJSONObject(0);
            questionTv.setText(c1.getString("question"));
            // replyFlag and show_result must be set before addRadioButtons runs, since it branches
            // on both.
            replyFlag = c1.getString("replied");
            questionId = c1.getString("id");
            show_result = c1.getString("show_result");

            // One PollOptionList per server option, keeping the server's order. total_user is kept
            // as text for the result adapter.
            JSONArray jsonArray1 = c1.getJSONArray("option");
            for (int i = 0; i <= jsonArray1.length() - 1; i++) {
                JSONObject c2 = jsonArray1.getJSONObject(i);
                options = new PollOptionList();
                options.setOption_id(c2.getString("option_id"));
                options.setOption(c2.getString("option"));
                options.setLive_poll_id(c2.getString("live_poll_id"));
                options.setTotal_user(c2.getString("total_user"));
                optionList.add(options);

            }
            if (optionList.size() != 0) {
                // The size is passed plus one because addRadioButtons loops col from 1 up to, but
                // not including, number. For example, 3 options give number 4, so cols 1 to 3 draw
                // options 0 to 2.
                addRadioButtons(optionList.size() + 1);

                if (viewGroup.isSelected()) {
                    for (int i = 0; i < jsonArray1.length(); i++) {

                        if (optionList.get(i).getOption().equalsIgnoreCase(optionList.get(i).getOption())) {
                            quiz_options_id = optionList.get(i).getOption_id();
                        }

                    }

                }

            } else {
                // An empty option array draws nothing and only shows this toast.
                Toast.makeText(TrainingLivePollActivity.this, "Select Option", Toast.LENGTH_SHORT).show();
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Records completion and moves forward one entry. The analytics post runs in the
        // background while the next screen opens at once. When count passes the last entry,
        // getJSONObject throws and the catch opens MainActivity instead.
        next_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet()) {
                    // Analytics is posted before count is incremented, but because the task runs
                    // later on its own thread, its parameters are the fields already filled by
                    // onCreate, not the next entry's.
                    new SendAnalytics().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // For example, with 6 entries and count 5, count becomes 6, the lookup below
                // throws, and MainActivity is opened.
                TrainingDetailActivity.count++;
                try {

                    JSONArray trainingContent = new JSONObject(response).getJSONArray("training_content");
                    // Uses response as it is now, so after a successful submit the content
                    // reloaded by FetchWallNotification decides the next screen.
                    JSONObject c = trainingContent.getJSONObject(TrainingDetailActivity.count);
                    if (c.getString("content_type").equalsIgnoreCase("Video")) {

                        Intent intent = new Intent(TrainingLivePollActivity.this,
                                TrainingVideoActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (c.getString("content_type").equalsIgnoreCase("Poll")) {
                        Intent intent = new Intent(TrainingLivePollActivity.this, TrainingLivePollActivity.class);
                        intent.putExtra("response", response);

                        startActivity(intent);
                        finish();
                    } else if (c.getString("content_type").equalsIgnoreCase("Pdf")) {
                        Intent intent = new Intent(TrainingLivePollActivity.this, TrainingPDFActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (c.getString("content_type").equalsIgnoreCase("Quiz")) {
                        Intent intent = new Intent(TrainingLivePollActivity.this, TrainingQuizActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (c.getString("content_type").equalsIgnoreCase("Image")) {
                        Intent intent = new Intent(TrainingLivePollActivity.this, TrainingActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (c.getString("content_type").equalsIgnoreCase("Text")) {
                        Intent intent = new Intent(TrainingLivePollActivity.this, TrainingTextActivity.class);
                        intent.putExtra("response", response);

                        startActivity(intent);
                        finish();
                    } else if (c.getString("content_type").equalsIgnoreCase("Audio")) {
                        Intent intent = new Intent(TrainingLivePollActivity.this, TrainingAudioActivity.class);
                        intent.putExtra("response", response);

                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                    } else if (c.getString("content_type").equalsIgnoreCase("Survey")) {
                        Intent intent = new Intent(TrainingLivePollActivity.this, TrainingSurveyActivity.class);
                        intent.putExtra("response", response);

                        startActivity(intent);
                        finish();
                    }


                } catch (JSONException e) {
                    // Reached when there is no next entry or the JSON cannot be read: the main
                    // screen opens, this one finishes, and the static MainFragment.flag is set to
                    // 1 for that screen.
                    e.printStackTrace();
                    Intent intent = new Intent(TrainingLivePollActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    MainFragment.flag=1;
                }

            }
        });

    }//on create end

/**
 * number is the option count plus one. If the poll has been replied to, show_result "1" swaps the
 * radio area for the result list and the Next button, while "0" records analytics and jumps to the
 * next entry exactly as the Next button does. Any other show_result leaves the views as they were.
 * If the poll has not been replied to, one row per option is built with a radio button laid over a
 * full-width bar, and the submit button is shown.
 */
public void addRadioButtons(int number) {
    // Clears rows from an earlier call so that the redraw after FetchWallNotification does not
    // stack new rows under the old ones.
    viewGroup.removeAllViewsInLayout();

    String[] barColors = {"#D71635", "#FFCD0D", "#4D4D4D", "#E6E6E6", "#FFF6D1", "#D71635", "#FFCD0D", "#4D4D4D", "#E6E6E6", "#FFF6D1"};


    // replied is compared as text; any value other than "1", including an empty string, builds the
    // selectable rows.
    if (replyFlag.equalsIgnoreCase("1")) {

        // Answered with results shown: the radios and submit are hidden so that the same poll
        // cannot be answered again from this screen, and Next becomes the only way forward.
        if (show_result.equalsIgnoreCase("1")) {

            viewGroup.setVisibility(View.GONE);
            next_Btn.setVisibility(View.VISIBLE);
            subBtn.setVisibility(View.GONE);
            pollGraph.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);

            /*Creating the Adapter Instance*/
            PollGraphAdapter adapter = new PollGraphAdapter(TrainingLivePollActivity.this,optionList,questionId);

            adapter.notifyDataSetChanged();
            // The adapter receives the options with their total_user counts and the poll id, and
            // it is attached after the other views have been hidden.
            pollGraph.setAdapter(adapter);

        }else if(show_result.equalsIgnoreCase("0")){

            if (cd.isConnectingToInternet()) {
                new SendAnalytics().execute();
            } else {
                Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
            // The same forward step as the Next button, including the fallback to MainActivity
            // when this poll is the last entry.
            TrainingDetailActivity.count++;
            try {

                JSONArray trainingContent = new JSONObject(response).getJSONArray("training_content");
                JSONObject c = trainingContent.getJSONObject(TrainingDetailActivity.count);
                if (c.getString("content_type").equalsIgnoreCase("Video")) {

                    Intent intent = new Intent(TrainingLivePollActivity.this,
                            TrainingVideoActivity.class);
                    intent.putExtra("response", response);
                    startActivity(intent);
                    finish();
                } else if (c.getString("content_type").equalsIgnoreCase("Poll")) {
                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingLivePollActivity.class);
                    intent.putExtra("response", response);

                    startActivity(intent);
                    finish();
                } else if (c.getString("content_type").equalsIgnoreCase("Pdf")) {
                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingPDFActivity.class);
                    intent.putExtra("response", response);
                    startActivity(intent);
                    finish();
                } else if (c.getString("content_type").equalsIgnoreCase("Quiz")) {
                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingQuizActivity.class);
                    intent.putExtra("response", response);
                    startActivity(intent);
                    finish();
                } else if (c.getString("content_type").equalsIgnoreCase("Image")) {
                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingActivity.class);
                    intent.putExtra("response", response);
                    startActivity(intent);
                    finish();
                } else if (c.getString("content_type").equalsIgnoreCase("Text")) {
                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingTextActivity.class);
                    intent.putExtra("response", response);

                    startActivity(intent);
                    finish();
                } else if (c.getString("content_type").equalsIgnoreCase("Audio")) {
                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingAudioActivity.class);
                    intent.putExtra("response", response);

                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                } else if (c.getString("content_type").equalsIgnoreCase("Survey")) {
                    Intent intent = new Intent(TrainingLivePollActivity.this, TrainingSurveyActivity.class);
                    intent.putExtra("response", response);

                    startActivity(intent);
                    finish();
                }


            } catch (JSONException e) {
                // No entry after this poll, or unreadable JSON: back to the main screen with
                // MainFragment.flag set to 1.
                e.printStackTrace();
                Intent intent = new Intent(TrainingLivePollActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                MainFragment.flag=1;
            }

        }

    }else{
        pollGraph.setVisibility(View.GONE);
        viewGroup.setVisibility(View.VISIBLE);
        next_Btn.setVisibility(View.GONE);
        subBtn.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        // The outer loop runs once, with row 0, so each button id works out to col: 1, 2, 3 and so
        // on.
        for (int row = 0; row < 1; row++) {

            for (int col = 1; col < number; col++) {

                // Each option gets its own tree: parent holds frameLayout, which layers child
                // (holding the bar) under the radio button.
                LinearLayout parent = new LinearLayout(this);
                LinearLayout child = new LinearLayout(this);
                FrameLayout frameLayout = new FrameLayout(this);
                parent.setOrientation(LinearLayout.HORIZONTAL);
                parent.setPadding(5, 10, 5, 10);
                LinearLayout bar = new LinearLayout(this);
                bar.setOrientation(LinearLayout.HORIZONTAL);

                RadioButton radioButton = new RadioButton(this);
                radioButton.setId((row * 2) + col);
                // The displayed text has Java-style escapes in the option string turned into real
                // characters, such as a written \n becoming a line break.
                radioButton.setText(StringEscapeUtils.unescapeJava(optionList.get(col - 1).getOption()));
                radioButton.setTextColor(Color.BLACK);
                // The activity's onClick receives every tap on these buttons and takes its
                // non-submit branch for them.
                radioButton.setOnClickListener(this);
                radios.add(radioButton);

                // In this branch the weight always ends as 100, matching the weightSum below, so
                // each bar spans its row.
                Float barWeight = 1f;
                LinearLayout.LayoutParams barParams = null;
                LinearLayout.LayoutParams params_parent = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                params_parent.setMargins(5, 5, 5, 5);

                if (replyFlag.equalsIgnoreCase("1")) {
                    bar.setBackgroundColor(Color.parseColor(barColors[col]));
                    barWeight = (Float.parseFloat(String.valueOf(optionList.size())) / barWeight) * 100;
                } else {
                    barWeight = 100f;
                }
                // bar's weight equals the weightSum set on parent and child, so it fills the full
                // width of its row.
                barParams = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, barWeight);
                barParams.setMargins(5, 5, 5, 5);

                // weightSum is set on both parent and child so that the bar's weight is measured
                // against the same total in either container.
                parent.setWeightSum(barWeight);
                parent.setLayoutParams(params_parent);
                child.setLayoutParams(params_parent);
                parent.setPadding(5, 10, 5, 10);
                child.setWeightSum(barWeight);
                bar.setLayoutParams(barParams);


                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // Centres the frame inside parent; the radio button itself fills the frame via
                // params2.
                params1.gravity = Gravity.CENTER;

                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params_parent.setMargins(5, 5, 5, 5);

                radioButton.setLayoutParams(params2);

                /*Setting the RadioButton Tint Color as per Selected State*/
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The state lists are matched in order: the first colour applies while
                    // unchecked, the second once checked.
                    int[][] states = new int[][]{
                            new int[]{-android.R.attr.state_checked}, // unchecked
                            new int[]{android.R.attr.state_checked},  // checked
                    };

                    int[] colors = new int[]{
                            Color.parseColor("#4d4d4d"),
                            Color.parseColor("#d40511")
                    };

                    ColorStateList myList = new ColorStateList(states, colors);
                    radioButton.setButtonTintList(myList);
                    radioButton.invalidate();


                }
                // Each button gets the drawable as its background, drawn on top of the coloured
                // bar behind it.
                radioButton.setBackgroundResource(R.drawable.agenda_bg);
                child.addView(bar, barParams);

                // The bar container goes into the frame first and the radio button second, so the
                // button is drawn above the bar.
                frameLayout.addView(child, params_parent);
                frameLayout.addView(radioButton, params2);

                parent.addView(frameLayout, params1);
                // Rows are appended to viewGroup in option order, which matches the order of
                // radios and optionList.
                viewGroup.addView(parent, params_parent);
                viewGroup.invalidate();

            }
        }
    }

}

/**
 * Handles both the submit button and every radio button. A view that is not subBtn is cast to
 * RadioButton, so this listener must not be attached to any other kind of view.
 */
@Override
public void onClick(View view) {
    if (view == subBtn) {
        // A replied poll is never resubmitted from here, even if the submit button is somehow
        // visible.
        if (replyFlag.equalsIgnoreCase("1")) {

            Toast.makeText(getApplicationContext(), "You Already Submited This Poll", Toast.LENGTH_SHORT).show();
        } else {
            // Submission needs a chosen option id; before any radio tap, quiz_options_id is still
            // null and only a prompt appears.
            if (quiz_options_id != null) {
                new SubmitLivepoll().execute();
            } else {
                Toast.makeText(getApplicationContext(), "Please select something", Toast.LENGTH_SHORT).show();
            }
        }

    } else {
        // The tapped button is already checked by its own click handling, so only the others need
        // changing.
        String selectedOption = ((RadioButton) view).getText().toString();

        // Unchecks every other button by comparing texts. Two options with identical text would
        // both stay checked.
        for (RadioButton rb : radios) {
            if (!rb.getText().equals(selectedOption)) {
                rb.setChecked(false);
            }
        }
        // Maps the tapped text back to an option_id with a comparison that ignores case; when
        // several options match, the last one wins.
        for (int i = 0; i < optionList.size(); i++) {

            if (selectedOption.equalsIgnoreCase(optionList.get(i).getOption())) {
                quiz_options_id = optionList.get(i).getOption_id();

            }

        }

    }

}

    /**
     * Same backward navigation as the back arrow in onCreate, but super.onBackPressed runs first,
     * so the default back handling has already begun before the previous entry's screen is
     * started.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // For example, from count 4 this reads entry 3.
        TrainingDetailActivity.count--;
        try {
            JSONArray trainingContent = new JSONObject(response).getJSONArray("training_content");
            JSONObject c = trainingContent.getJSONObject(TrainingDetailActivity.count);
            // Poll and Quiz entries are checked for show_result "0" because addRadioButtons (and
            // presumably the quiz screen) would forward again from them.
            if (c.getString("content_type").equalsIgnoreCase("Poll")) {

                JSONArray jsonArray = trainingContent.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                JSONObject c1 = jsonArray.getJSONObject(0);

                // A Poll with show_result "0" is skipped: count drops again, for example from 3 to
                // 2, and the entry there is opened.
                if (c1.getString("show_result").equalsIgnoreCase("0")) {
                    TrainingDetailActivity.count--;
                    try {

                        JSONArray trainingContent1 = new JSONObject(response).getJSONArray("training_content");
                        // A negative count here throws JSONException, and the catch below only
                        // finishes the screen.
                        JSONObject c2 = trainingContent1.getJSONObject(TrainingDetailActivity.count);
                        if (c2.getString("content_type").equalsIgnoreCase("Video")) {

                            Intent intent = new Intent(TrainingLivePollActivity.this,
                                    TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);

                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingTextActivity.class);
                            intent.putExtra("response", response);

                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);

                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Survey")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);

                            startActivity(intent);
                            finish();
                        }

                    } catch (JSONException e) {
                        // On a JSON failure nothing is opened, and count keeps its
                        // already-decremented value.
                        e.printStackTrace();
                        finish();
                    }


                } else {
                    // The Poll before this one keeps its place because its show_result is not "0",
                    // so it is opened at the first decrement.
                    try {

                        JSONArray trainingContent1 = new JSONObject(response).getJSONArray("training_content");
                        JSONObject c2 = trainingContent1.getJSONObject(TrainingDetailActivity.count);
                        if (c2.getString("content_type").equalsIgnoreCase("Video")) {

                            Intent intent = new Intent(TrainingLivePollActivity.this,
                                    TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);

                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingTextActivity.class);
                            intent.putExtra("response", response);

                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);

                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Survey")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);

                            startActivity(intent);
                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        finish();
                    }
                }
            } else if (c.getString("content_type").equalsIgnoreCase("Quiz")) {

                JSONArray jsonArray = trainingContent.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc");
                JSONObject c1 = jsonArray.getJSONObject(0);

                if (c1.getString("show_result").equalsIgnoreCase("0")) {
                    // A Quiz with show_result "0" drops count one more place here, for example
                    // from 4 to 3.
                    TrainingDetailActivity.count -= 1;
                    try {

                        JSONArray trainingContent1 = new JSONObject(response).getJSONArray("training_content");
                        JSONObject c2 = trainingContent1.getJSONObject(TrainingDetailActivity.count);
                        if (c2.getString("content_type").equalsIgnoreCase("Video")) {

                            Intent intent = new Intent(TrainingLivePollActivity.this,
                                    TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);

                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingTextActivity.class);
                            intent.putExtra("response", response);

                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);

                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Survey")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);

                            startActivity(intent);
                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        finish();
                    }


                } else {
                    // The Quiz before this one is opened at the first decrement because its
                    // show_result is not "0".
                    try {

                        JSONArray trainingContent1 = new JSONObject(response).getJSONArray("training_content");
                        JSONObject c2 = trainingContent1.getJSONObject(TrainingDetailActivity.count);
                        if (c2.getString("content_type").equalsIgnoreCase("Video")) {

                            Intent intent = new Intent(TrainingLivePollActivity.this,
                                    TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);

                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingTextActivity.class);
                            intent.putExtra("response", response);

                            startActivity(intent);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);

                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (c2.getString("content_type").equalsIgnoreCase("Survey")) {
                            Intent intent = new Intent(TrainingLivePollActivity.this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);

                            startActivity(intent);
                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        finish();
                    }
                }

            } else {
                // Every other content type is opened at the first decrement without further
                // checks.
                try {
                    JSONArray trainingContent1 = new JSONObject(response).getJSONArray("training_content");
                    JSONObject c2 = trainingContent1.getJSONObject(TrainingDetailActivity.count);
                    if (c2.getString("content_type").equalsIgnoreCase("Video")) {

                        Intent intent = new Intent(TrainingLivePollActivity.this,
                                TrainingVideoActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (c2.getString("content_type").equalsIgnoreCase("Poll")) {
                        Intent intent = new Intent(TrainingLivePollActivity.this, TrainingLivePollActivity.class);
                        intent.putExtra("response", response);

                        startActivity(intent);
                        finish();
                    } else if (c2.getString("content_type").equalsIgnoreCase("Pdf")) {
                        Intent intent = new Intent(TrainingLivePollActivity.this, TrainingPDFActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (c2.getString("content_type").equalsIgnoreCase("Image")) {
                        Intent intent = new Intent(TrainingLivePollActivity.this, TrainingActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (c2.getString("content_type").equalsIgnoreCase("Quiz")) {
                        Intent intent = new Intent(TrainingLivePollActivity.this, TrainingQuizActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (c2.getString("content_type").equalsIgnoreCase("Text")) {
                        Intent intent = new Intent(TrainingLivePollActivity.this, TrainingTextActivity.class);
                        intent.putExtra("response", response);

                        startActivity(intent);
                        finish();
                    } else if (c2.getString("content_type").equalsIgnoreCase("Audio")) {
                        Intent intent = new Intent(TrainingLivePollActivity.this, TrainingAudioActivity.class);
                        intent.putExtra("response", response);

                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                    } else if (c2.getString("content_type").equalsIgnoreCase("Survey")) {
                        Intent intent = new Intent(TrainingLivePollActivity.this, TrainingSurveyActivity.class);
                        intent.putExtra("response", response);

                        startActivity(intent);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Posts a Poll completion record for the current entry to the training analytics endpoint. Its
     * result is used only to show a completion toast when this entry is the last one and the
     * status is "success".
     */
    private class SendAnalytics extends AsyncTask<Void, Void, Void> {
        /**
         * These shadow the activity's fields of the same name, so the analytics reply never
         * changes the submit status that SubmitLivepoll relies on.
         */
        String error = "", message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Each task assigns a new dialog to the shared pDialog field. Because it cannot be
                // cancelled, it stays up until onPostExecute dismisses it.
                pDialog = new ProgressDialog(TrainingLivePollActivity.this,R.style.Base_Theme_AppCompat_Dialog_Alert);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Making a request to url and getting response
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // The second call replaces the first, leaving the thread one step more favourable than
            // plain background priority.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> params = new ArrayList<>();
            // The request sends the event, the database token, the fixed type "Poll", the entry's
            // content id, the last-entry flag and the training id as form pairs.
            params.add(new BasicNameValuePair("event_id", eventId));
            params.add(new BasicNameValuePair("api_access_token", access_token));
            params.add(new BasicNameValuePair("type", "Poll"));
            params.add(new BasicNameValuePair("post_id", post_id));
            params.add(new BasicNameValuePair("last_submit", lastsubmit));
            params.add(new BasicNameValuePair("training_id", training_id));

            String jsonStr = sh.makeServiceCall(trainingAnalyticsUrl, ServiceHandler.POST, params);

            // A null reply leaves error at "", so the completion toast is not shown.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // A missing key throws and is only logged; error keeps any value already read.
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
            try {
                // The reference is cleared after dismissing so that a later null check sees no
                // dialog.
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                pDialog = null;
            }
            // The thank-you toast appears only for the final entry of the training and only when
            // the status is "success" in any letter case.
            if (lastsubmit.equalsIgnoreCase("1")) {

                if (error.equalsIgnoreCase("success")) {
                    Toast.makeText(TrainingLivePollActivity.this, "Thank You,You have completed the training successfully", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    /**
     * Posts the chosen option for this poll. The raw reply goes into the activity's jsonStr, and
     * its status into the activity's error field. On "success", and when the connection check
     * passes, FetchWallNotification is started to reload content and redraw.
     */
    private class SubmitLivepoll extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pDialog = new ProgressDialog(TrainingLivePollActivity.this,R.style.Base_Theme_AppCompat_Dialog_Alert);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Making a request to url and getting response
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> params = new ArrayList();
            // Uses the session token in accessToken, unlike the other two tasks, which send
            // access_token from the database.
            params.add(new BasicNameValuePair("api_access_token", accessToken));
            params.add(new BasicNameValuePair("event_id", eventId));
            params.add(new BasicNameValuePair("live_poll_id", questionId));
            // quiz_options_id is the id that onClick found for the tapped text.
            params.add(new BasicNameValuePair("live_poll_options_id", quiz_options_id));

            // Kept in a field rather than a local so that FetchWallNotification.onPostExecute can
            // parse live_poll_list from this same reply.
            jsonStr = sh.makeServiceCall(pollQuestionUrl, ServiceHandler.POST, params);

            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Writes the activity's error field, read in onPostExecute; a reply without
                    // "status" leaves the earlier value in place.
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

            // Dismisses the dialog created in onPreExecute only while it is still showing.
            if(pDialog.isShowing())
                pDialog.dismiss();

            // Any status other than "success" leaves the screen unchanged without a message.
            if (error.equalsIgnoreCase("success")) {

                if (cd.isConnectingToInternet()) {
                    new FetchWallNotification().execute();
                }
            }


        }

    }

    /**
     * Reloads the training content, posting the database token and training id, into response. It
     * then clears the poll state and rebuilds the question and options from the live_poll_list
     * array of the submit reply in jsonStr, so the redraw reflects that reply's replied flag.
     */
    private class FetchWallNotification extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pDialog = new ProgressDialog(TrainingLivePollActivity.this,R.style.Base_Theme_AppCompat_Dialog_Alert);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Making a request to url and getting response
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // As in SendAnalytics, the second call sets a priority one step above background.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            ServiceHandler sh = new ServiceHandler();

            /** Building a request body */
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("api_access_token", access_token));
            params.add(new BasicNameValuePair("training_id", training_id));

            // A non-null reply overwrites response. From here on, every navigation out of this screen passes
            // the refreshed training content, not the JSON received in the intent.
            String fetched = sh.makeServiceCall(training_url, ServiceHandler.POST, params);
            if (fetched != null) {
                response = fetched;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                pDialog = null;
            }

            // The old options, selection, reply flag and id are cleared before the re-parse. If
            // parsing fails, they stay empty and the drawn rows stay as before.
            optionList.clear();
            quiz_options_id="";
            replyFlag="";
            questionId="";

            try {
                // Reads jsonStr, the submit reply, not the reloaded content. Only its first
                // live_poll_list entry is used, and a missing array throws into the catch below.
                JSONArray jsonArray = new JSONObject(jsonStr).getJSONArray("live_poll_list");
                    JSONObject c1 = jsonArray.getJSONObject(0);
                    questionTv.setText(c1.getString("question"));
                    // If the reply marks the poll as replied ("1"), addRadioButtons below switches
                    // to the result list or skips ahead, depending on the show_result kept from
                    // onCreate.
                    replyFlag = c1.getString("replied");
                    questionId = c1.getString("id");

            JSONArray jsonArray1 = c1.getJSONArray("option");
            // Options are rebuilt the same way as in onCreate, so their order again matches the
            // rows drawn next.
            for (int i = 0; i <= jsonArray1.length() - 1; i++) {
                JSONObject c2 = jsonArray1.getJSONObject(i);
                options = new PollOptionList();
                options.setOption_id(c2.getString("option_id"));
                options.setOption(c2.getString("option"));
                options.setLive_poll_id(c2.getString("live_poll_id"));
                options.setTotal_user(c2.getString("total_user"));
                optionList.add(options);

            }
            if (optionList.size() != 0) {
                // Plus one for the same reason as in onCreate: the column loop in addRadioButtons
                // starts at 1.
                addRadioButtons(optionList.size() + 1);

                if (viewGroup.isSelected()) {
                    for (int i = 0; i < jsonArray1.length(); i++) {

                        if (optionList.get(i).getOption().equalsIgnoreCase(optionList.get(i).getOption())) {
                            quiz_options_id = optionList.get(i).getOption_id();
                        }

                    }

                }

            } else {
                // An empty option list in the reply leaves the screen without rows and shows only
                // this toast.
                Toast.makeText(TrainingLivePollActivity.this, "Select Option", Toast.LENGTH_SHORT).show();
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
        }
    }

    /**
     * Created in onCreate. The two helpers below check isShowing first, so calling either twice in
     * a row has no further effect.
     */
    ProgressDialog progressDialog;
    private void showProgressBar() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgressBar() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The DBHelper is closed before the superclass teardown; the database handle taken from it in
     * onCreate is not used after this point.
     */
    @Override
    protected void onDestroy() {
        if (welvonexDB != null) {
            welvonexDB.close();
        }
        super.onDestroy();
    }
}//MainClass end
