/*
 * Lists the questions posted for one agenda session and lets the user add one. onCreate reads
 * sessionId from the launch extras and either fetches from the server or, when offline, shows the
 * rows already stored in the local agenda-question table. getQuestionsAgenda posts the session id
 * and, on a "success" status, parses the reply, replaces the stored table and rebuilds the list
 * from it. SendFeedbackAgenda posts the typed question, then always fetches again and shows the
 * server's status and message in an alert. Both tasks share the pDialog field.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.welvonex.dhl_app.adapters.QuestionsListAdapter;
import com.welvonex.dhl_app.data.AgendaQuestions;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.AgendaQuestionParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class QuestionsActivity extends Activity implements
		View.OnClickListener {
	// Progress Dialog Object
	private ProgressDialog pDialog;
	private LinearLayout back_agenda_question;
	private String sessionId, accessToken;
	private String sendFeedback = "", sendFeedbackUrl = "", getQuestionsUrl = "";
	private Constants constant = new Constants();
	private DBHelper dbHelper;
	private SQLiteDatabase db;
	private SessionManagement session;
	private ConnectionDetector cd;
	private AgendaQuestionParser agendaQuestionParser;
	private ArrayList<AgendaQuestions> agendaQuestionList = new ArrayList<AgendaQuestions>();
	private String likeUpdateAgenda = "";
	private List<AgendaQuestions> questionsDBList;
	private QuestionsListAdapter adapter;
	private ImageView back_img_question;
	private Button send_btn;
	private Button cancel_btn;
	private EditText post_question_edt;
	private ListView question_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questions);

		// getExtras() returns null when the intent carries no extras, so this screen must be
		// launched with a "sessionId" extra.
		sessionId = getIntent().getExtras().getString("sessionId");
		// DB class to perform DB related operations
		dbHelper = new DBHelper(QuestionsActivity.this);
		// Get writable database
		db = dbHelper.getWritableDatabase();

		// Connection detector class
		cd = new ConnectionDetector(getApplicationContext());

		// Session Manager Class
		session = new SessionManagement(getApplicationContext());

		// Get Access Token from session
		accessToken = session.getAccessToken();

		// New questions go to the agenda-feedback endpoint; the list comes from the get-questions
		// endpoint.
		sendFeedbackUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.AGENDA_FEEDBACK;

		getQuestionsUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.GET_QUESTIONS;

		back_img_question = (ImageView) findViewById(R.id.back_img_question);
		back_img_question.setOnClickListener(this);

		send_btn = (Button) findViewById(R.id.send_btn);
		send_btn.setOnClickListener(this);

		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(this);

		post_question_edt = (EditText) findViewById(R.id.post_question_edt);
		question_list = (ListView) findViewById(R.id.question_list);
		// Offline, the list shows the rows saved by the last successful fetch; the two cache
		// settings are applied only on this path.
		if (cd.isConnectingToInternet()) {

			new getQuestionsAgenda().execute();
		} else {
			question_list.setScrollingCacheEnabled(false);
			question_list.setAnimationCacheEnabled(false);
			questionsDBList = dbHelper.getAgendaQuestionList();

			adapter = new QuestionsListAdapter(QuestionsActivity.this,
					questionsDBList, accessToken);
			question_list.setAdapter(adapter);

		}

	}

	@Override
	public void onClick(View v) {
		if (v == back_agenda_question || v == back_img_question) {
			finish();
			overridePendingTransition(R.anim.pull_in_left,
					R.anim.pull_out_right);
		} else if (v == send_btn) {

			String question = post_question_edt.getText().toString();
			// Newlines are stripped only for the emptiness test, so "\n\n" counts as empty while "
			// " does not; the text sent keeps its newlines.
			String stringEmpty = question.replaceAll("[\n]+", "");
			// The field is cleared before the connectivity check, so the typed text is gone even
			// when nothing is sent.
			post_question_edt.setText("");
			if (cd.isConnectingToInternet()) {
				if (stringEmpty.length() == 0) {
					Toast.makeText(QuestionsActivity.this,
							"Please enter a question", Toast.LENGTH_SHORT)
							.show();

				} else {

					// Kept in a field for SendFeedbackAgenda to read on its worker thread.
					sendFeedback = question;

					// Starting a new async task
					new SendFeedbackAgenda().execute();

				}
			} else {
				Toast.makeText(getBaseContext(), "No Internet Connection",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Async task class to get json by making HTTP call
	 */
	private class getQuestionsAgenda extends AsyncTask<Void, Void, Void> {
		String status = "", message = "";

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(QuestionsActivity.this,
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
			params.add(new BasicNameValuePair("session_id", sessionId));

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(getQuestionsUrl,
					ServiceHandler.POST, params);
			Log.d("Response: ", "> " + jsonStr);

			if (jsonStr != null) {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					status = jsonObject.getString("status");
					message = jsonObject.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Parsing happens only on a "success" status; a null or unreadable reply leaves status
			// empty, so the stored rows and the shown list stay as they were.
			if (status.equalsIgnoreCase("success")) {
				agendaQuestionParser = new AgendaQuestionParser();
				agendaQuestionList = agendaQuestionParser
						.Agenda_Question_Parser(jsonStr);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Dismiss the progress dialog
			if (pDialog.isShowing()) {
				pDialog.dismiss();
			}
			if (status.equalsIgnoreCase("success")) {
				// Delete exsiting rows from the DB and insert new rows
				dbHelper.clearAgendaQuestionTable();
				// Clearing before inserting keeps only this fetch's rows, which is what the
				// offline path in onCreate later shows.
				dbHelper.insertAgendaQuestionData(agendaQuestionList, db);

				questionsDBList = dbHelper.getAgendaQuestionList();

				adapter = new QuestionsListAdapter(QuestionsActivity.this,
						questionsDBList, accessToken);
				question_list.setAdapter(adapter);

				question_list.setEmptyView(findViewById(android.R.id.empty));
			}

		}
	}

	/**
	 * Async task class to get json by making HTTP call
	 */
	private class SendFeedbackAgenda extends AsyncTask<Void, Void, Void> {
		/**
		 * error holds the reply's status field and becomes the alert title; both stay empty if the
		 * call failed or the reply lacked the keys.
		 */
		String error = "", message = "";

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(QuestionsActivity.this,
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
			params.add(new BasicNameValuePair("question", sendFeedback));
			params.add(new BasicNameValuePair("session_id", sessionId));

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(sendFeedbackUrl,
					ServiceHandler.POST, params);
			Log.d("Response: ", "> " + jsonStr);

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
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Dismiss the progress dialog
			if (pDialog.isShowing()) {
				pDialog.dismiss();
			}

			// The list is fetched again whatever the outcome; that task's onPreExecute puts its
			// own progress dialog into pDialog.
			new getQuestionsAgenda().execute();

			AlertDialog.Builder builder = new AlertDialog.Builder(
					QuestionsActivity.this);
			// The title is the raw status, e.g. "success", and the body is the server's message.
			builder.setMessage(message).setTitle(error);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						// OK only closes the alert.
						public void onClick(DialogInterface dialog, int id) {

						}
					});

			AlertDialog dialog = builder.create();
			dialog.show();

		}
	}

}
