/*
 * Shows the questions of one quiz folder passed in as JSON, collects the answers and posts them,
 * or shows a stored result when the folder was already answered. onCreate parses the folder and
 * picks one of three states: questions with a submit button, a result list through showResult, or
 * a plain already-submitted message. The submit handler turns the adapter's selections into two
 * parallel "$#"-joined strings, kept in quiz_id and quiz_options_id. PostQuizAnswers sends them
 * from a background thread, and a successful reply either feeds showResult or replaces the list
 * with the server's message. The parsed option list is shared through MyApplication.
 */
package com.welvonex.dhl_app;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonex.dhl_app.adapters.QuizNewAdapter;
import com.welvonex.dhl_app.adapters.QuizSubmitAdapter;
import com.welvonex.dhl_app.data.Quiz;
import com.welvonex.dhl_app.data.QuizOptionList;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.network.ServiceHandler;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One quiz folder from FolderQuizActivity (extra "folder": the folder's JSON). Unanswered, it shows
 * the questions and posts the answers "$#"-joined like TrainingQuizActivity; answered with
 * show_result "1", it shows the result rows of QuizSubmitAdapter.
 */
public class QuizActivity extends AppCompatActivity {
    public static MyApplication appDelegate;
    RecyclerView quiz_list;
    Button submit;
    TextView empty, result, quiz_folder;
    private ProgressDialog pDialog;
    private ConnectionDetector cd;
    private SessionManagement session;
    private QuizNewAdapter adapter;
    /**
     * Filled in onCreate or showResult. The submit handler reads both lists and maps each chosen
     * option text back to its option id.
     */
    private ArrayList<Quiz> quizList = new ArrayList<Quiz>();
    private ArrayList<QuizOptionList> quizOptionList = new ArrayList<QuizOptionList>();
    /**
     * folder_id is set in onCreate. quiz_id and quiz_options_id are set only just before
     * PostQuizAnswers runs, and it reads them from its background thread.
     */
    private String folder_id, quiz_id, quiz_options_id;
    Constants constant = new Constants();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        appDelegate = (MyApplication) getApplicationContext();
        // QuizSubmitAdapter reads the options through TrainingQuizActivity's field.
        TrainingQuizActivity.appDelegate = appDelegate;
        cd = new ConnectionDetector(getApplicationContext());
        session = new SessionManagement(getApplicationContext());

        quiz_list = (RecyclerView) findViewById(R.id.quiz_list);
        quiz_list.setLayoutManager(new LinearLayoutManager(this));
        submit = (Button) findViewById(R.id.submit);
        empty = (TextView) findViewById(R.id.empty);
        result = (TextView) findViewById(R.id.result);
        quiz_folder = (TextView) findViewById(R.id.quiz_folder);
        ((ImageView) findViewById(R.id.back_img_quiz)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
            }
        });

        String folder = getIntent().getStringExtra("folder");
        try {
            JSONObject folderObj = new JSONObject(folder);
            quiz_folder.setText(folderObj.getString("folder_name"));
            folder_id = folderObj.getString("folder_id");
            // A replied value of "1" means this user has already answered, so submit is hidden
            // whatever else is shown.
            if (folderObj.getString("replied").equalsIgnoreCase("1")) {
                submit.setVisibility(View.GONE);
                if (folderObj.getString("show_result").equalsIgnoreCase("1")) {
                    showResult(folder);
                } else {
                    result.setText("You have already submitted this quiz.");
                    result.setVisibility(View.VISIBLE);
                }
            } else {
                // The questions and their options both come from the same folder JSON. The options
                // are stored on the application object before the adapter is built.
                quizList = new QuizListParser().QuizListParser(folder, folderObj.getString("folder_name"));
                quizOptionList = new QuizOptionParser().Quiz_Option_Parser(folder);
                appDelegate.setQuizOptionList(quizOptionList);
                adapter = new QuizNewAdapter(this, quizList);
                quiz_list.setAdapter(adapter);
                // An empty folder shows the empty text and hides submit.
                if (quizList.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            empty.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
        }

        // Question ids and answers go in the same order, e.g. "7$#9" and "21$#30". A free-text
        // question (quiz_type "2") sends its text in place of an option id.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // choice[i] is the answer to quizList.get(i): the option text for choice
                // questions, or the typed text for quiz_type "2".
                String[] choice = adapter.getselectedData();
                String ids = "", options = "";
                boolean valid = true;
                // Example: question 7 is answered with option text "Blue" (option id 21) and
                // free-text question 9 with "Fast". Then ids becomes "7$#9" and options becomes
                // "21$#Fast".
                for (int i = 0; i < choice.length; i++) {
                    if (i != 0) {
                        ids += "$#";
                        options += "$#";
                    }
                    Quiz quiz = quizList.get(i);
                    ids += quiz.getId();
                    // An empty answer marks the form invalid, but the loop still runs to the end;
                    // nothing is sent afterwards.
                    if (choice[i] == null || choice[i].equalsIgnoreCase("")) {
                        valid = false;
                    } else if (quiz.getQuiz_type().equalsIgnoreCase("2")) {
                        options += choice[i];
                    } else {
                        // The text is mapped back to an id by scanning every option of this folder
                        // for the same question id and exactly the same text.
                        for (QuizOptionList option : quizOptionList) {
                            if (option.getQuiz_id().equalsIgnoreCase(quiz.getId()) && option.getOption().equals(choice[i])) {
                                options += option.getOption_id();
                            }
                        }
                    }
                }
                if (!valid) {
                    Toast.makeText(getApplicationContext(), "Please answer all questions", Toast.LENGTH_SHORT).show();
                } else if (cd.isConnectingToInternet()) {
                    quiz_id = ids;
                    quiz_options_id = options;
                    new PostQuizAnswers().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Rebuilds both lists from a folder JSON in result form, shares the options through
     * MyApplication, and swaps in QuizSubmitAdapter. It is called from onCreate for answered
     * folders and again after a successful submit.
     */
    private void showResult(String folder) {
        quizList = new QuizAfterSubmit().QuizAfterSubmit(folder);
        quizOptionList = new QuizOptionParser().Quiz_Option_Parser(folder);
        appDelegate.setQuizOptionList(quizOptionList);
        quiz_list.setAdapter(new QuizSubmitAdapter(this, quizList));
    }

    /**
     * Posts the answers. The reply is {status, msg, quiz_list:[{show_result, quiz_list:[...]}]}.
     */
    private class PostQuizAnswers extends AsyncTask<Void, Void, Void> {
        /**
         * error holds the reply's status. Every field starts empty, so onPostExecute can test them
         * even when the call or the parsing failed.
         */
        String error = "", message = "", show_result = "", resultFolder;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The non-cancelable dialog blocks further taps on submit until onPostExecute
            // dismisses it.
            pDialog = new ProgressDialog(QuizActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api_access_token", session.getAccessToken()));
            params.add(new BasicNameValuePair("quiz_id", quiz_id));
            params.add(new BasicNameValuePair("quiz_options_id", quiz_options_id));
            params.add(new BasicNameValuePair("folder_id", folder_id));
            String jsonStr = sh.makeServiceCall(constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
                    + constant.QUIZ_SUBMIT, ServiceHandler.POST, params);
            Log.d("Response: ", "> " + jsonStr);
            // A null reply leaves every field empty: the toast shows an empty message and nothing
            // else changes.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    error = jsonObj.getString("status");
                    message = jsonObj.getString("msg");
                    // Only the first entry of quiz_list is used. Its JSON text is later handed to
                    // showResult, which parses it the same way as the intent's folder.
                    JSONObject folderObj = jsonObj.getJSONArray("quiz_list").getJSONObject(0);
                    show_result = folderObj.getString("show_result");
                    resultFolder = folderObj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed once and the field is cleared, so a later check finds
            // nothing to dismiss.
            if (pDialog != null) {
                pDialog.dismiss();
                pDialog = null;
            }
            Toast.makeText(QuizActivity.this, message, Toast.LENGTH_SHORT).show();
            // Only a "success" status changes the screen; any other status keeps the answers
            // editable for another try.
            if (error.equalsIgnoreCase("success")) {
                submit.setVisibility(View.GONE);
                if (show_result.equalsIgnoreCase("1")) {
                    showResult(resultFolder);
                } else {
                    // When no results are to be shown, the list is hidden and the server's message
                    // takes its place.
                    quiz_list.setVisibility(View.GONE);
                    result.setText(message);
                    result.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
