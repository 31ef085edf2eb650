/*
 * Shows one quiz item from a training sequence and lets the user answer it, submit it, see results
 * and move to the items before or after it. The whole training list arrives as a JSON string in
 * the "response" extra, and the static TrainingDetailActivity.count picks the current item. Every
 * forward or back move first changes that shared index, then starts the screen that matches the
 * new item's content_type and passes the same JSON on. Submitting joins the answers into
 * "$#"-separated strings and posts them, then fetches the training content again into response
 * before it either shows results or advances. SendAnalytics reports progress whenever the user
 * moves on, and all three background tasks share one progress dialog field.
 */
package com.welvonex.dhl_app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonex.dhl_app.adapters.QuizSubmitAdapter;
import com.welvonex.dhl_app.adapters.QuizTrainingAdapter;
import com.welvonex.dhl_app.data.Quiz;
import com.welvonex.dhl_app.data.QuizOptionList;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.fragments.MainFragment;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.OptionParser;
import com.welvonex.dhl_app.parsers.QuizAfterSubmit;
import com.welvonex.dhl_app.parsers.QuizListParser;
import com.welvonex.dhl_app.parsers.QuizOptionParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all state for one quiz screen. onCreate fills most fields, and the click handlers and the
 * three AsyncTask inner classes read them later. Each task runs onPreExecute and onPostExecute on
 * the main thread and doInBackground on a worker thread, so fields written in doInBackground are
 * read only after that step returns.
 */
public class TrainingQuizActivity extends AppCompatActivity {
    /**
     * Static reference to the application object, set in onCreate. The parsed quiz options are
     * given to it with setQuizOptionList, once when the item loads and again after every reply to
     * a submit that parses.
     */
    public static MyApplication appDelegate;
    ConnectionDetector cd;
    TextView empty, result;
    Button btn_next;
    RecyclerView quiz_list;
    QuizTrainingAdapter adapter;
    Button submit;
    ImageView back_img_quiz;
    TextView quiz_folder;
    /**
     * One dialog field shared by postQuizQuestion, FetchWallNotification and SendAnalytics. Each
     * onPreExecute overwrites it with a new dialog, and each onPostExecute dismisses whatever
     * dialog it points to at that moment and then clears it.
     */
    private ProgressDialog pDialog;
    private SessionManagement session;
    /**
     * Token read from the stored user profile in onCreate. It is sent as api_access_token by every
     * request this activity makes.
     */
    private String access_token;
    private DBHelper welvonexDB;
    private SQLiteDatabase db;
    /**
     * Questions of the current quiz, in the order the adapters show them. The submit loop assumes
     * that index i here matches index i of the adapter's answer arrays. After a reply to a submit
     * parses, it is replaced with the list parsed from that reply.
     */
    private ArrayList<Quiz> quizList = new ArrayList<>();
    /**
     * Every answer option of the quiz in one flat list, not grouped by question. The submit loop
     * searches it by option text and option id together.
     */
    private ArrayList<QuizOptionList> quizOptionList = new ArrayList<>();
    private Constants constant;
    private String quizQuestionUrl = "";
    /**
     * quiz_question_id holds the "$#"-joined question ids built by the submit handler. training_id
     * is sent to both the content service and the analytics service, and training_url is where the
     * full content list is fetched again after a submit.
     */
    private String quiz_question_id, training_id, training_url;
    /**
     * The "$#"-joined answer string built together with quiz_question_id. The submit handler
     * writes both just before it starts postQuizQuestion, which reads them on its worker thread.
     */
    private String quiz_options_id;
    private QuizAfterSubmit quizParser1;
    private QuizOptionParser quizOptionParser1;
    /**
     * Taken from the item's first content_desc entry and sent with the answers in
     * postQuizQuestion.
     */
    private String folder_id;
    /**
     * post_id is the current item's content_id. lastsubmit is "1" only when that item is the last
     * entry of training_content and "0" otherwise. Both are sent to the analytics service, and
     * lastsubmit also decides whether SendAnalytics shows the completion message.
     */
    private String eventId, trainingAnalyticsUrl, post_id, lastsubmit;
    /**
     * Value read on load. When replied is "1", a value of "1" shows the answered quiz, and "0"
     * skips straight on to the next item.
     */
    private String show_result;
    private OptionParser quizOptionParser;
    private QuizListParser quizParser;
    /**
     * resultquiz is the show_result value from the reply to a submit; FetchWallNotification reads
     * it to choose between showing results and advancing. error holds the reply's status and
     * message holds its msg or a retry text. They start empty and keep their last values when no
     * reply comes back.
     */
    String resultquiz = "";
    String error = "";
    String message = "";
    QuizSubmitAdapter adaptersubmit;
    /**
     * The full training JSON. It arrives as the "response" extra and is passed on unchanged to
     * every screen started from here. FetchWallNotification replaces it with a fresh copy after a
     * submit succeeds.
     */
    String response;

    /**
     * Builds the screen for the item at TrainingDetailActivity.count and picks its state. A quiz
     * not yet answered gets the answer adapter and Submit. An answered quiz with show_result "1"
     * gets the results adapter and Next. An answered quiz with show_result "0" is skipped by
     * opening the next item at once. The back arrow, Submit and Next handlers are attached
     * afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_quiz);
        session = new SessionManagement(TrainingQuizActivity.this);
        welvonexDB = new DBHelper(TrainingQuizActivity.this);
        db = welvonexDB.getReadableDatabase();
        constant = new Constants();
        access_token = welvonexDB.getUserProfile().getApi_access_token();
        eventId = session.getEventId();
        cd = new ConnectionDetector(getApplicationContext());
        quiz_list = (RecyclerView) findViewById(R.id.quiz_list);
        submit = (Button) findViewById(R.id.submit);
        btn_next = (Button) findViewById(R.id.btn_next);
        empty = (TextView) findViewById(R.id.empty);
        back_img_quiz = (ImageView) findViewById(R.id.back_img_quiz);
        quiz_folder = (TextView) findViewById(R.id.quiz_folder);
        result = (TextView) findViewById(R.id.result);
        // The list scrolls vertically, one question after another, in quizList order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(TrainingQuizActivity.this);
        quiz_list.setLayoutManager(layoutManager);
        // Each lookup of the current, next or previous item parses this string again and uses
        // TrainingDetailActivity.count as the index.
        response = getIntent().getStringExtra("response");

        appDelegate = (MyApplication) getApplicationContext();
        constant = new Constants();
        // The analytics and content endpoints use the same base URL and folder as the submit
        // endpoint built below.
        trainingAnalyticsUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.TRAINING_ANALYTICS;
        training_url = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.TRAINING_CONTENT;
        // Back arrow. It runs the same index walk as onBackPressed but without calling super
        // first. It moves the shared index back one place and looks at that item. For a Poll or
        // Quiz whose first content_desc entry has show_result "0", it moves back one more place
        // before opening the matching screen. Any failure only finishes this screen.
        back_img_quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index changes before anything is read, so the screen opened next sees the
                // new value. If the lookup then fails, the index stays decremented.
                TrainingDetailActivity.count--;
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("training_content");
                    // For example, from the first item count becomes -1 and getJSONObject throws
                    // JSONException. The outer catch then just finishes this screen.
                    JSONObject jsonObject1 = jsonArray.getJSONObject(TrainingDetailActivity.count);
                    if (jsonObject1.getString("content_type").equalsIgnoreCase("Poll")) {
                        if (jsonArray.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc").getJSONObject(0).getString("show_result").equalsIgnoreCase("0")) {
                            // A Poll with show_result "0" moves the index back one more place.
                            // For example, from index 4, landing on a poll at 3, item 2 is opened.
                            TrainingDetailActivity.count -= 1;
                            try {
                                JSONArray jsonArray1 = new JSONObject(response).getJSONArray("training_content");
                                JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);
                                // content_type is matched ignoring case: Video, Poll, Pdf, Image,
                                // Quiz (this activity, started again), Text, Audio and Survey each
                                // open their own screen and finish this one. Any other type starts
                                // nothing and leaves this screen open.
                                if (jsonObject.getString("content_type").equalsIgnoreCase("Video")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingVideoActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Poll")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Pdf")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Image")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Quiz")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Text")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Audio")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    // Audio is the only type opened with
                                    // overridePendingTransition(0, 0), which turns off the switch
                                    // animation for that change of screen.
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Survey")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (JSONException e) {
                                // A failed lookup at the new index, such as a missing
                                // content_type, closes this screen without opening another.
                                e.printStackTrace();
                                finish();
                            }
                        } else {
                            try {
                                JSONArray jsonArray1 = new JSONObject(response).getJSONArray("training_content");
                                JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);
                                if (jsonObject.getString("content_type").equalsIgnoreCase("Video")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingVideoActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Poll")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Pdf")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Image")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Quiz")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Text")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Audio")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Survey")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                finish();
                            }
                        }
                    } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Quiz")) {
                        if (jsonArray.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc").getJSONObject(0).getString("show_result").equalsIgnoreCase("0")) {
                            TrainingDetailActivity.count--;
                            try {
                                JSONArray jsonArray1 = new JSONObject(response).getJSONArray("training_content");
                                JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);
                                if (jsonObject.getString("content_type").equalsIgnoreCase("Video")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingVideoActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Poll")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Pdf")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Image")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Quiz")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Text")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Audio")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Survey")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingSurveyActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                finish();
                            }
                        } else {
                            try {
                                JSONArray jsonArray1 = new JSONObject(response).getJSONArray("training_content");
                                JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);
                                if (jsonObject.getString("content_type").equalsIgnoreCase("Video")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingVideoActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Poll")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingLivePollActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Pdf")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingPDFActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Image")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Quiz")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingQuizActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Text")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingTextActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Audio")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingAudioActivity.class);
                                    intent.putExtra("response", response);
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                } else if (jsonObject.getString("content_type").equalsIgnoreCase("Survey")) {
                                    Intent intent = new Intent(TrainingQuizActivity.this, TrainingSurveyActivity.class);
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
                        // Any other content type at the previous index opens directly, with no
                        // extra step back.
                        try {
                            JSONArray jsonArray1 = new JSONObject(response).getJSONArray("training_content");
                            JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);
                            if (jsonObject.getString("content_type").equalsIgnoreCase("Video")) {
                                Intent intent = new Intent(TrainingQuizActivity.this, TrainingVideoActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (jsonObject.getString("content_type").equalsIgnoreCase("Poll")) {
                                Intent intent = new Intent(TrainingQuizActivity.this, TrainingLivePollActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (jsonObject.getString("content_type").equalsIgnoreCase("Pdf")) {
                                Intent intent = new Intent(TrainingQuizActivity.this, TrainingPDFActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (jsonObject.getString("content_type").equalsIgnoreCase("Image")) {
                                Intent intent = new Intent(TrainingQuizActivity.this, TrainingActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (jsonObject.getString("content_type").equalsIgnoreCase("Quiz")) {
                                Intent intent = new Intent(TrainingQuizActivity.this, TrainingQuizActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (jsonObject.getString("content_type").equalsIgnoreCase("Text")) {
                                Intent intent = new Intent(TrainingQuizActivity.this, TrainingTextActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                finish();
                            } else if (jsonObject.getString("content_type").equalsIgnoreCase("Audio")) {
                                Intent intent = new Intent(TrainingQuizActivity.this, TrainingAudioActivity.class);
                                intent.putExtra("response", response);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                finish();
                            } else if (jsonObject.getString("content_type").equalsIgnoreCase("Survey")) {
                                Intent intent = new Intent(TrainingQuizActivity.this, TrainingSurveyActivity.class);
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
                    // This catch covers the first lookup and the show_result read, for example a
                    // Poll or Quiz with no content_desc, and finishes without opening another
                    // screen.
                    e.printStackTrace();
                    finish();
                }
            }
        });

        // Endpoint that receives the submitted answers in postQuizQuestion.
        quizQuestionUrl = constant.WEBSERVICE_URL
                + constant.WEBSERVICE_FOLDER
                + constant.TRAINING_QUIZ_SUBMIT;

        try {
            JSONArray jsonArray = new JSONObject(response).getJSONArray("training_content");
            JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);
            // Marks whether the current item is the last one. With 5 items and count 4, the length
            // equals count + 1, so lastsubmit is "1"; at count 3 it is "0". Both branches read
            // content_id and training_id the same way.
            if (jsonArray.length() == TrainingDetailActivity.count + 1) {
                lastsubmit = "1";
                post_id = jsonObject.getString("content_id");
                training_id = jsonObject.getString("training_id");
            } else {
                lastsubmit = "0";
                post_id = jsonObject.getString("content_id");
                training_id = jsonObject.getString("training_id");
            }
            // Only the first content_desc entry is read. It carries the folder, the replied and
            // show_result flags and the quiz_list that both parsers work on.
            JSONArray jsonArray1 = jsonObject.getJSONArray("content_desc");
            JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
            // getString throws JSONException if any of these keys is missing, which sends control
            // to the empty-state catch at the end of this block.
            String folder_name = jsonObject1.getString("folder_name");
            String replied = jsonObject1.getString("replied");
            folder_id = jsonObject1.getString("folder_id");
            show_result = jsonObject1.getString("show_result");
            quiz_folder.setText(folder_name);
            JSONArray jsonArray2 = jsonObject1.getJSONArray("quiz_list");
            quizParser1 = new QuizAfterSubmit();
            // Both parsers get the whole content_desc entry as text, and their results replace
            // quizList and quizOptionList rather than adding to them.
            quizList = quizParser1.QuizAfterSubmit(String.valueOf(jsonObject1));
            quizOptionParser1 = new QuizOptionParser();
            quizOptionList = quizOptionParser1.Quiz_Option_Parser(String.valueOf(jsonObject1));
            // The option list is handed over before either adapter is created below.
            appDelegate.setQuizOptionList(quizOptionList);
            // replied "1" means the quiz was answered before, and only then does show_result
            // matter. With replied "1" and a show_result other than "1" or "0", no adapter is set
            // and the buttons keep their layout visibility.
            if (replied.equalsIgnoreCase("1")) {
                if (show_result.equalsIgnoreCase("1")) {
                    submit.setVisibility(View.GONE);
                    btn_next.setVisibility(View.VISIBLE);
                    // QuizSubmitAdapter shows the answered quiz, and Next is the only way to go
                    // on.
                    adaptersubmit = new QuizSubmitAdapter(TrainingQuizActivity.this, quizList);
                    quiz_list.setAdapter(adaptersubmit);
                } else if (show_result.equalsIgnoreCase("0")) {
                    // Skipping forward: the index moves to the next item and its screen opens at
                    // once, so an answered quiz with show_result "0" is never shown.
                    TrainingDetailActivity.count++;
                    try {
                        JSONArray jsonArray3 = new JSONObject(response).getJSONArray("training_content");
                        // Past the last item, getJSONObject throws JSONException, and the catch
                        // treats the training as finished. For example, with 5 items and this quiz
                        // at index 4, count becomes 5 and the catch runs. lastsubmit is "1" for
                        // that item, so the analytics report marks the last item. Analytics is
                        // sent only on this path, not when skipping to another item.
                        JSONObject jsonObject2 = jsonArray.getJSONObject(TrainingDetailActivity.count);
                        if (jsonObject2.getString("content_type").equalsIgnoreCase("Video")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject2.getString("content_type").equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject2.getString("content_type").equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject2.getString("content_type").equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject2.getString("content_type").equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject2.getString("content_type").equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject2.getString("content_type").equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (jsonObject2.getString("content_type").equalsIgnoreCase("Survey")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Intent intent = new Intent(TrainingQuizActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        // The flag is set right after startActivity, still inside this click on
                        // the main thread, so it is already set before MainActivity is created.
                        MainFragment.flag = 1;
                        if (cd.isConnectingToInternet()) {
                            new SendAnalytics().execute();
                        } else {
                            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else {
                // Not answered yet: QuizTrainingAdapter collects the answers and Submit is the
                // only way forward.
                submit.setVisibility(View.VISIBLE);
                btn_next.setVisibility(View.GONE);
                adapter = new QuizTrainingAdapter(TrainingQuizActivity.this, quizList);
                quiz_list.setAdapter(adapter);
            }
            // An empty quiz_list overrides the states set above. The empty message and Next
            // replace the list and Submit, so the user can still move on.
            if (quizList.size() == 0) {
                empty.setVisibility(View.VISIBLE);
                quiz_list.setVisibility(View.GONE);
                btn_next.setVisibility(View.VISIBLE);
                submit.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A malformed or incomplete current item shows the same empty state, so Next stays
            // available.
            e.printStackTrace();
            empty.setVisibility(View.VISIBLE);
            quiz_list.setVisibility(View.GONE);
            btn_next.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each answer string is kept in a one-element array used as a mutable holder, and
                // only index 0 is ever read or written.
                int[] pos = new int[1];
                Boolean valid = true;
                String quiz_id[] = new String[1];
                quiz_id[0] = "";
                String quiz_options_id[] = new String[1];
                quiz_options_id[0] = "";
                String quiz_question[] = new String[1];
                quiz_question[0] = "";

                // adapter is the QuizTrainingAdapter set in onCreate. Submit is visible only on
                // the path that sets it.
                Log.e("size", "" + adapter.getItemCount());
                // choice[i] and option_id[i] belong to quizList.get(i). If choice is null, the
                // whole handler does nothing and shows no message.
                String[] choice = adapter.getselectedData();
                String[] question = adapter.getselectedquestion();
                String[] option_id = adapter.getselectedId();

                if (choice != null) {
                    // For example, questions 11 and 12 answered with options 5 and 7 give quiz_id
                    // "11$#12" and quiz_options_id "5$#7".
                    for (int choiceId = 0; choiceId < choice.length; choiceId++) {
                        String id;
                        // The separator goes before every entry except the first. So n questions
                        // give n-1 separators in each string, and both strings stay aligned by
                        // position.
                        if (choiceId != 0) {
                            quiz_id[0] += "$#";
                            quiz_options_id[0] += "$#";
                        }
                        // choice must not be longer than quizList, because the same index is used
                        // to read quizList.
                        id = quizList.get(choiceId).getId();
                        quiz_id[0] += id;
                        if (choice[choiceId] != null) {
                            // For quiz_type "2", the choice text itself is added as the answer,
                            // with no lookup in the option list.
                            if (quizList.get(choiceId).getQuiz_type().equalsIgnoreCase("2")) {
                                if (!choice[choiceId].equalsIgnoreCase("")) {
                                    quiz_options_id[0] += choice[choiceId];
                                } else {
                                    valid = false;
                                }
                            } else {
                                if (!choice[choiceId].equalsIgnoreCase("")) {
                                    // For other types the answer becomes an option id. Every
                                    // option whose text equals the choice and whose id equals the
                                    // adapter's id for this question is added. If none matches,
                                    // nothing is added for this question; if several match, their
                                    // ids are joined with no separator.
                                    String op_id = option_id[choiceId];
                                    for (int i = 0; i < quizOptionList.size(); i++) {
                                        if (quizOptionList.get(i).getOption().equals(choice[choiceId]) && quizOptionList.get(i).getOption_id().equals(op_id)) {
                                            quiz_options_id[0] += quizOptionList.get(i).getOption_id();
                                        }
                                    }
                                } else {
                                    valid = false;
                                }
                            }
                        } else {
                            // A null entry means the question was left unanswered, and it blocks
                            // the whole submit just as an empty answer does.
                            valid = false;
                        }
                    }
                    Log.e("valid", quiz_options_id.toString());
                    Log.e("valid", quiz_id.toString());
                    Log.e("valid", valid.toString());
                    // Only a fully answered quiz is sent. The joined strings are copied to the
                    // activity fields that postQuizQuestion reads on its worker thread.
                    if (valid) {
                        quiz_question_id = quiz_id[0];
                        TrainingQuizActivity.this.quiz_options_id = quiz_options_id[0];

                        new postQuizQuestion().execute();
                    } else {
                        // An unanswered or empty answer to any question shows this message, and
                        // nothing is sent.
                        Toast.makeText(getApplicationContext(), "Please answer all questions", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        //Code for Count +
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next: clears both lists, reports this item to analytics when online, then moves
                // the shared index forward and opens the next item's screen. The analytics task
                // starts before navigation and keeps running while this screen finishes.
                TrainingQuizActivity.this.quizList.clear();
                TrainingQuizActivity.this.quizOptionList.clear();
                if (cd.isConnectingToInternet()) {
                    new SendAnalytics().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // If this was the last item, count now equals the list length and getJSONObject
                // throws JSONException. The catch goes to MainActivity and sets MainFragment.flag
                // to 1. For example, with 3 items and count 2, Next makes count 3 and ends the
                // training.
                TrainingDetailActivity.count++;
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("training_content");
                    JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);
                    if (jsonObject.getString("content_type").equalsIgnoreCase("Video")) {
                        Intent intent = new Intent(TrainingQuizActivity.this, TrainingVideoActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Poll")) {
                        Intent intent = new Intent(TrainingQuizActivity.this, TrainingLivePollActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Pdf")) {
                        Intent intent = new Intent(TrainingQuizActivity.this, TrainingPDFActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Image")) {
                        Intent intent = new Intent(TrainingQuizActivity.this, TrainingActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Quiz")) {
                        Intent intent = new Intent(TrainingQuizActivity.this, TrainingQuizActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Text")) {
                        Intent intent = new Intent(TrainingQuizActivity.this, TrainingTextActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Audio")) {
                        Intent intent = new Intent(TrainingQuizActivity.this, TrainingAudioActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Survey")) {
                        Intent intent = new Intent(TrainingQuizActivity.this, TrainingSurveyActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Intent intent = new Intent(TrainingQuizActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    MainFragment.flag = 1;
                }

            }
        });
    }

    /**
     * Sends the answers and reads the quiz back. It must run after the submit handler has set
     * quiz_question_id and quiz_options_id. Its results reach FetchWallNotification through
     * quizList, message and resultquiz.
     */
    private class postQuizQuestion extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the back key cannot dismiss it while the request
            // runs; onPostExecute dismisses it.
            pDialog = new ProgressDialog(TrainingQuizActivity.this,
                    R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("api_access_token", access_token));
            nameValuePairs.add(new BasicNameValuePair("quiz_id", quiz_question_id));
            nameValuePairs.add(new BasicNameValuePair("quiz_options_id", quiz_options_id));
            nameValuePairs.add(new BasicNameValuePair("folder_id", folder_id));
            // If makeServiceCall returns null, error and message keep their earlier values, and
            // onPostExecute decides from those.
            String jsonStr = sh.makeServiceCall(quizQuestionUrl,
                    ServiceHandler.POST, nameValuePairs);
            Log.d("Response: ", "> " + jsonStr);
            // The old questions are dropped only once the reply parses. If the reply is null or
            // malformed, quizList keeps them.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    JSONArray jsonArray = jsonObject.getJSONArray("quiz_list");
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    // This lookup only checks that the inner quiz_list has an entry. If it is
                    // missing or empty, the JSONException skips the rest, so status is not read
                    // and the retry message is set.
                    jsonObject1.getJSONArray("quiz_list").getJSONObject(0);
                    {
                        JSONObject jsonObject3 = jsonObject1;
                        // status and msg come from the top level of the reply, and show_result
                        // comes from the first quiz_list entry. The parsers then rebuild the
                        // questions and options from that same entry of the reply.
                        error = jsonObject.getString("status");
                        message = jsonObject.getString("msg");
                        resultquiz = jsonObject3.getString("show_result");
                        quizParser1 = new QuizAfterSubmit();
                        quizList.clear();
                        quizList = quizParser1.QuizAfterSubmit(String.valueOf(jsonObject3));
                        quizOptionParser1 = new QuizOptionParser();
                        quizOptionList = quizOptionParser1.Quiz_Option_Parser(String.valueOf(jsonObject3));
                        appDelegate.setQuizOptionList(quizOptionList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message = "Unable to submit, please try again";
                }
            }
            return null;
        }

        /**
         * Only a "success" status, compared ignoring case, goes on to fetch the training again.
         * Any other status, or none, shows the message. When offline after a success nothing more
         * happens, and the dialog is already closed.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pDialog != null) {
                pDialog.dismiss();
                pDialog = null;
            }
            if (error.equalsIgnoreCase("success")) {
                if (cd.isConnectingToInternet()) {
                    new FetchWallNotification().execute();
                }
            } else {
                Toast.makeText(TrainingQuizActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the training content again so response reflects the submit before the screen shows
     * results or advances. It reads resultquiz, quizList and message, which postQuizQuestion left
     * behind.
     */
    private class FetchWallNotification extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pDialog = new ProgressDialog(TrainingQuizActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {

            }

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Background priority is 10 and one step more favourable is -1, so the thread ends at
            // priority 9; the second call overwrites the first.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("api_access_token", access_token));
            nameValuePairs.add(new BasicNameValuePair("training_id", training_id));

            // The reply replaces response directly, whatever makeServiceCall returns. Every later
            // navigation from this screen passes this new copy on.
            response = sh.makeServiceCall(training_url,
                    ServiceHandler.POST, nameValuePairs);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            } catch (Exception e) {

            }
            try {
                // resultquiz "1": the results adapter replaces the answer list and Next replaces
                // Submit, on the same screen, followed by the server's message.
                if (resultquiz.equalsIgnoreCase("1")) {
                    submit.setVisibility(View.GONE);
                    btn_next.setVisibility(View.VISIBLE);
                    adaptersubmit = new QuizSubmitAdapter(TrainingQuizActivity.this, quizList);
                    quiz_list.setAdapter(adaptersubmit);
                    Toast.makeText(TrainingQuizActivity.this, message, Toast.LENGTH_SHORT).show();
                } else if (resultquiz.equalsIgnoreCase("0")) {
                    // resultquiz "0": analytics is reported, and the next item opens using the
                    // refreshed response. Any other value leaves the screen as it is after the
                    // dialog closes.
                    if (cd.isConnectingToInternet()) {
                        new SendAnalytics().execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                    TrainingDetailActivity.count++;
                    try {
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("training_content");
                        // Past the last item this lookup throws, and the training ends at
                        // MainActivity with MainFragment.flag set to 1.
                        JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);
                        if (jsonObject.getString("content_type").equalsIgnoreCase("Video")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Survey")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Intent intent = new Intent(TrainingQuizActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        MainFragment.flag = 1;
                    }
                }

            } catch (Exception e) {
                // Catches failures other than JSONException raised while the screen is updated,
                // and leaves the screen as it is.
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports that the user has moved past this quiz item. It sends the event, item and training
     * ids and whether this is the last item. Its own error and message fields shadow the
     * activity's, so it never changes the values the submit flow relies on.
     */
    private class SendAnalytics extends AsyncTask<Void, Void, Void> {
        String error = "";
        String message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pDialog = new ProgressDialog(TrainingQuizActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("event_id", eventId));
            nameValuePairs.add(new BasicNameValuePair("api_access_token", access_token));
            nameValuePairs.add(new BasicNameValuePair("type", "Quiz"));//for content type
            nameValuePairs.add(new BasicNameValuePair("post_id", post_id));
            // last_submit is "1" only for the final item, as set in onCreate.
            nameValuePairs.add(new BasicNameValuePair("last_submit", lastsubmit));
            nameValuePairs.add(new BasicNameValuePair("training_id", training_id));
            String jsonStr = sh.makeServiceCall(trainingAnalyticsUrl,
                    ServiceHandler.POST, nameValuePairs);
            // A missing or unparsable reply leaves this task's error empty, so no message is
            // shown.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    error = jsonObject.getString("status");
                    message = jsonObject.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                pDialog = null;
            }
            // The completion message appears only for the last item and only when the server
            // returns "success"; any other reply gives no message.
            if (lastsubmit.equalsIgnoreCase("1")) {
                if (error.equalsIgnoreCase("success")) {
                    Toast.makeText(TrainingQuizActivity.this, "Thank You,You have completed the training successfully", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Handles the system back key. It runs the default back handling first, then the same index
     * walk as the back arrow: it steps back one place and steps over a Poll or Quiz whose first
     * content_desc entry has show_result "0".
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // count is shared with the other training screens, so it has to change here to match the
        // item opened next.
        TrainingDetailActivity.count--;
        try {
            JSONArray jsonArray = new JSONObject(response).getJSONArray("training_content");
            JSONObject jsonObject1 = jsonArray.getJSONObject(TrainingDetailActivity.count);
            if (jsonObject1.getString("content_type").equalsIgnoreCase("Poll")) {
                // A Poll whose show_result is "0" is stepped over. For example, from index 5, a
                // poll at 4 sends the user to item 3.
                if (jsonArray.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc").getJSONObject(0).getString("show_result").equalsIgnoreCase("0")) {
                    TrainingDetailActivity.count--;
                    try {
                        JSONArray jsonArray1 = new JSONObject(response).getJSONArray("training_content");
                        JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);
                        // Same content_type mapping as the forward paths: each known type opens
                        // its screen with the same JSON, and an unknown type opens nothing.
                        if (jsonObject.getString("content_type").equalsIgnoreCase("Video")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Survey")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A failed lookup here, such as index -1 after stepping over a poll at
                        // index 0, finishes the screen.
                        finish();
                    }
                } else {
                    try {
                        JSONArray jsonArray1 = new JSONObject(response).getJSONArray("training_content");
                        JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);
                        if (jsonObject.getString("content_type").equalsIgnoreCase("Video")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Survey")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        finish();
                    }
                }
            } else if (jsonObject1.getString("content_type").equalsIgnoreCase("Quiz")) {
                // A Quiz with show_result "0" moves the index back one more place. For example,
                // from 4, a quiz at 3 leads to item 2.
                if (jsonArray.getJSONObject(TrainingDetailActivity.count).getJSONArray("content_desc").getJSONObject(0).getString("show_result").equalsIgnoreCase("0")) {
                    TrainingDetailActivity.count--;
                    try {
                        JSONArray jsonArray1 = new JSONObject(response).getJSONArray("training_content");
                        JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);
                        if (jsonObject.getString("content_type").equalsIgnoreCase("Video")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Survey")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingSurveyActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        finish();
                    }
                } else {
                    try {
                        JSONArray jsonArray1 = new JSONObject(response).getJSONArray("training_content");
                        JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);
                        if (jsonObject.getString("content_type").equalsIgnoreCase("Video")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingVideoActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Poll")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingLivePollActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Pdf")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingPDFActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Image")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Quiz")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingQuizActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Text")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingTextActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Audio")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingAudioActivity.class);
                            intent.putExtra("response", response);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } else if (jsonObject.getString("content_type").equalsIgnoreCase("Survey")) {
                            Intent intent = new Intent(TrainingQuizActivity.this, TrainingSurveyActivity.class);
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
                // Any other content type at the previous index opens directly.
                try {
                    JSONArray jsonArray1 = new JSONObject(response).getJSONArray("training_content");
                    JSONObject jsonObject = jsonArray.getJSONObject(TrainingDetailActivity.count);
                    if (jsonObject.getString("content_type").equalsIgnoreCase("Video")) {
                        Intent intent = new Intent(TrainingQuizActivity.this, TrainingVideoActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Poll")) {
                        Intent intent = new Intent(TrainingQuizActivity.this, TrainingLivePollActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Pdf")) {
                        Intent intent = new Intent(TrainingQuizActivity.this, TrainingPDFActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Image")) {
                        Intent intent = new Intent(TrainingQuizActivity.this, TrainingActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Quiz")) {
                        Intent intent = new Intent(TrainingQuizActivity.this, TrainingQuizActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Text")) {
                        Intent intent = new Intent(TrainingQuizActivity.this, TrainingTextActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Audio")) {
                        Intent intent = new Intent(TrainingQuizActivity.this, TrainingAudioActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                    } else if (jsonObject.getString("content_type").equalsIgnoreCase("Survey")) {
                        Intent intent = new Intent(TrainingQuizActivity.this, TrainingSurveyActivity.class);
                        intent.putExtra("response", response);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    // A failed lookup of the previous item, for instance index -1 when back is
                    // pressed on the first item, finishes the screen.
                    e.printStackTrace();
                    finish();
                }
            }

        } catch (Exception e) {
            // Failures outside the inner lookups, such as a Poll or Quiz with no content_desc,
            // also finish the screen.
            e.printStackTrace();
            finish();
        }

    }

}
