/*
 * Binds AgendaQuestions to rows holding the question text, its like count and a like button.
 * Tapping the button does not change the row at once. It records the question's id and starts an
 * AsyncTask that posts it with the access token to the agenda like URL built in the constructor.
 * On a "success" reply the task parses the reply and rewrites the agenda question table. It reads
 * the stored list back from the database, sets a new adapter over it on the activity's
 * question_list view, and closes this adapter's DBHelper. The question_id field passes the tapped
 * id from the click handler to the task, which copies it when constructed.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.AgendaQuestions;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.AgendaQuestionParser;
import com.welvonex.dhl_app.utility.Constants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class QuestionsListAdapter extends BaseAdapter {
	/**
	 * Set on each bind and each tap; the task copies whatever it holds when the task object is
	 * built.
	 */
	String question_id;
	MyApplication appDelegate;
	private LayoutInflater inflater;
	private Activity activity;
	private List<AgendaQuestions> questionsList;
	private List<AgendaQuestions> questionsDBList;
	private ListView question_list;
	private QuestionsListAdapter adapter;
	private DBHelper welvonexDB;
	private SQLiteDatabase db;
	AgendaQuestions agendaQuestions;
	private ProgressDialog pDialog;
	private AgendaQuestionParser agendaQuestionParser;
	/**
	 * Starts empty and is replaced only by a successful parse in doInBackground.
	 */
	private ArrayList<AgendaQuestions> agendaQuestionList = new ArrayList<AgendaQuestions>();
	private Constants constant = new Constants();
	private String likeUpdateAgenda = "";
	
	String apiAccessToken;

	/**
	 * Creates its own DBHelper and readable database, so every adapter built in onPostExecute
	 * opens a separate connection.
	 */
	public QuestionsListAdapter(Activity activity, List<AgendaQuestions> feedItems,String apiAccessToken) {
		this.activity = activity;
		this.questionsList = feedItems;
		this.apiAccessToken = apiAccessToken;
		welvonexDB = new DBHelper(activity);
		if (welvonexDB != null) {
			db = welvonexDB.getReadableDatabase();
		}

		likeUpdateAgenda = constant.WEBSERVICE_URL
				+ constant.WEBSERVICE_FOLDER + constant.AGENDA_UPDATE_LIKE;

	}

	@Override
	public int getCount() {
		return questionsList.size();
	}

	@Override
	public Object getItem(int location) {
		return questionsList.get(location);
	}

	public AgendaQuestions getQuestionFromList(int location) {
		return questionsList.get(location);
	}

	static class ViewHolder {
		TextView txt_question;
		TextView like_count_txt;
		Button like_btn;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewHolder holder;
		// Only a freshly inflated row builds the ViewHolder and loads the font; recycled rows
		// reuse the holder kept in the view tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.questions_list_row, null);
			holder = new ViewHolder();
			holder.txt_question = (TextView) convertView.findViewById(R.id.txt_question);
			holder.like_count_txt = (TextView) convertView
					.findViewById(R.id.like_count_txt);
			holder.like_btn =(Button) convertView
					.findViewById(R.id.like_btn);
			
			Typeface typeFace = Typeface.createFromAsset(
					activity.getAssets(),
					"fonts/FuturaStd-Medium.ttf");
			holder.txt_question.setTypeface(typeFace);
			// Unlike the speaker question rows, the like count also gets the custom font here.
			holder.like_count_txt.setTypeface(typeFace);
			convertView.setTag(holder);
			
 		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final AgendaQuestions questionItems = questionsList.get(position);

		holder.txt_question.setText(questionItems.getQuestion());
		holder.like_count_txt.setText(questionItems.getTotal_likes());
		
		// "0" shows the unliked image; any other like value shows the liked one.
		if(questionItems.getLike().equalsIgnoreCase("0")){
			holder.like_btn.setBackgroundResource(R.drawable.like);
		}else{
			holder.like_btn.setBackgroundResource(R.drawable.liked);
		}
		 
		 question_id = questionItems.getId();
		
		holder.like_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The id has to be written before the task is constructed, because the task's
				// field initializer copies it at that point.
				QuestionsListAdapter.this.question_id = questionsList.get(position).getId();

				// Neither the image nor the count changes here; both update only when a successful
				// reply installs a new adapter.
				new likeUpdateAgenda().execute();
			
			}
		});

		return convertView;

	}
	
	/**
	 * Shows a non-cancelable dialog, posts the like in the background, then on success rebuilds
	 * the list from the database on the UI thread.
	 */
	private class likeUpdateAgenda extends AsyncTask<Void, Void, Void> {
		String status = "", message = "";
		String question_id = QuestionsListAdapter.this.question_id;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Showing progress dialog
			pDialog = new ProgressDialog(activity,
					R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair("api_access_token",
					apiAccessToken));
			// Sent as the fixed value "1" on every request.
			parameters.add(new BasicNameValuePair("event_id", "" + 1));
			
			parameters.add(new BasicNameValuePair("question_id", question_id));

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(likeUpdateAgenda,
					ServiceHandler.POST, parameters);

			Log.d("Response: ", "> " + jsonStr);

			// With no reply, status stays "" and the success branches do nothing, leaving the
			// table and list as they were.
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					status = jsonObj.getString("status");
					message = jsonObj.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			if (status.equalsIgnoreCase("success")) {
				agendaQuestionParser = new AgendaQuestionParser();

				// The whole parsed reply replaces agendaQuestionList, which onPostExecute then
				// writes to the table.
				agendaQuestionList = agendaQuestionParser.Agenda_Question_Parser(jsonStr);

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
				// The table is cleared first, so after the insert it holds only the parsed list.
				welvonexDB.clearAgendaQuestionTable();
				welvonexDB.insertAgendaQuestionData(agendaQuestionList, db);
				// The rows come back from the database rather than from the parsed list, so the
				// new adapter shows what was stored.
				questionsDBList = welvonexDB.getAgendaQuestionList();
				adapter = new QuestionsListAdapter(activity, questionsDBList,
						apiAccessToken
						);
				question_list = (ListView) activity.findViewById(R.id.question_list);
				question_list.setAdapter(adapter);
				// Only this adapter's helper is closed; the new adapter keeps the helper its
				// constructor opened.
				welvonexDB.close();
				activity.runOnUiThread(new Runnable() {
					public void run() {
						QuestionsListAdapter.this.notifyDataSetChanged();
					}
				});

			}
		}

	}



}
