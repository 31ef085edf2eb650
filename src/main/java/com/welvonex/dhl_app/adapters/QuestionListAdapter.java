/*
 * Binds a list of Question items to rows that show the question, who asked it, their designation,
 * when it was posted, a like count and a like button. Tapping the button flips the button image
 * and the shown count at once. It then starts an AsyncTask that posts the tapped question's id and
 * the access token to the like-update URL built in the constructor. On a "success" reply the task
 * parses the reply into a fresh list and writes it over the speaker question table. It then puts a
 * new adapter over that list on the activity's question_list view, handing that adapter this one's
 * database connection. The question_id field is shared: row binding writes it, and the task copies
 * it when it is created.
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
import com.welvonex.dhl_app.data.Question;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.QuestionParser;
import com.welvonex.dhl_app.utility.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class QuestionListAdapter extends BaseAdapter {
	/**
	 * Id of the row bound or tapped most recently; likeUpdateQuestion reads it once, in its field
	 * initializer.
	 */
	String question_id;
	MyApplication appDelegate;
	private LayoutInflater inflater;
	private Activity activity;
	private List<Question> questionsList;
	private List<Question> questionsDBList;
	private ListView question_list;
	private QuestionListAdapter adapter;
	private DBHelper welvonexDB;
	private SQLiteDatabase db;
	Question questions;
	private ProgressDialog pDialog;
	private QuestionParser questionParser;
	private ArrayList<Question> questionList;
	private Constants constant = new Constants();
	private String likeUpdateQuestion = "";
	private Date date;
	private String likeUpdateAgenda = "";
	private String speakerName;
	String apiAccessToken;

	/**
	 * Opens a readable database through a new DBHelper, which onPostExecute later passes to
	 * insertQuestionData, and joins the like-update URL from the Constants parts.
	 */
	public QuestionListAdapter(Activity activity, List<Question> feedItems,String apiAccessToken,String speakerName) {
		this.activity = activity;
		this.questionsList = feedItems;
		this.apiAccessToken= apiAccessToken;
		this.speakerName = speakerName;
		welvonexDB = new DBHelper(activity);
		if (welvonexDB != null) {
			db = welvonexDB.getReadableDatabase();
		}
		likeUpdateQuestion = constant.WEBSERVICE_URL
				+ constant.WEBSERVICE_FOLDER + constant.QUESTION_UPDATE_LIKE;

	}

	@Override
	public int getCount() {
		return questionsList.size();
	}

	@Override
	public Object getItem(int location) {
		return questionsList.get(location);
	}

	public Question getQuestionFromList(int location) {
		return questionsList.get(location);
	}

	static class ViewHolder {
		TextView txt_question;
		TextView like_count_txt,txt_name,post_time_question,txt_designation;
		Button like_btn;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The inflater is fetched from the activity on the first bind only and reused afterwards.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewHolder holder;
		// A new row inflates the layout, caches its views in a ViewHolder stored as the row's tag
		// and loads the font asset; a recycled row takes the cached holder back from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.question_list_row, null);
			holder = new ViewHolder();
			holder.txt_question = (TextView) convertView.findViewById(R.id.txt_question);
			holder.like_count_txt = (TextView) convertView
					.findViewById(R.id.like_count_txt);
			holder.like_btn =(Button) convertView
					.findViewById(R.id.like_btn);
			holder.txt_name = (TextView) convertView
					.findViewById(R.id.txt_name);
			holder.post_time_question = (TextView) convertView
					.findViewById(R.id.post_time_question);
			holder.txt_designation = (TextView) convertView
					.findViewById(R.id.txt_designation);
			
			Typeface typeFace = Typeface.createFromAsset(
					activity.getAssets(),
					"fonts/FuturaStd-Medium.ttf");
			holder.txt_question.setTypeface(typeFace);
			holder.txt_name.setTypeface(typeFace);
			holder.post_time_question.setTypeface(typeFace);
			holder.txt_designation.setTypeface(typeFace);
			convertView.setTag(holder);
			
 		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Question questionItems = questionsList.get(position);

		holder.like_count_txt.setText(questionItems.getTotal_likes());
		
		// A like value of "0" means not liked; any other value shows the liked image.
		if(questionItems.getLike().equalsIgnoreCase("0")){
			holder.like_btn.setBackgroundResource(R.drawable.like);
		}else{
			holder.like_btn.setBackgroundResource(R.drawable.liked);
		}
		 
		 question_id = questionItems.getId();
		
		// A new listener replaces the old one on every bind, so it always captures this bind's
		// position and holder.
		holder.like_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				String likeCount;
				// Only the display changes here; for example a not-liked count "3" shows "4", and
				// a liked count "3" shows "2".
				if(questionsList.get(position).getLike().equalsIgnoreCase("0")){
					 holder.like_btn.setBackgroundResource(R.drawable.liked);
					  likeCount = questionsList.get(position).getTotal_likes();
					  // The total likes must be an integer string, or parseInt throws inside the
					  // click handler.
					  int likeCountNumber = Integer.parseInt(likeCount);
					  likeCountNumber = likeCountNumber + 1;
					  likeCount = likeCountNumber+"";
					  
				}else{
					 holder.like_btn.setBackgroundResource(R.drawable.like);
					 likeCount = questionsList.get(position).getTotal_likes();
					 int likeCountNumber = Integer.parseInt(likeCount);
					 // The count never drops below zero, so a liked row showing "0" stays at "0".
					 if(likeCountNumber > 0){
						 likeCountNumber = likeCountNumber - 1;
					 }else{
						 likeCountNumber = 0;
					 }
					  likeCount = likeCountNumber+"";
					  
				}
				
				holder.like_count_txt.setText(likeCount);

				// Must come right before execute(), because binding other rows overwrites
				// question_id, and the task copies the field when it is created.
				QuestionListAdapter.this.question_id = questionsList.get(position).getId();

				new likeUpdateQuestion().execute();
			
			}
		});
		
		
		// Converts the stored yyyy-MM-dd HH:mm:ss timestamp to day, short month and hours:minutes;
		// if parsing fails, endDate keeps the raw created string.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String endDate = questionItems.getCreated();
	    try {
	    	 date = sdf.parse(questionItems.getCreated());

		    long timeInMilliseconds = date.getTime() ; 

			// The same variable is reused for the output pattern, which has two spaces between
			// month and time.
			sdf=new SimpleDateFormat("dd MMM  HH:mm");

			final Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(timeInMilliseconds);

			endDate = sdf.format(cal.getTime()) + "";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		holder.txt_question.setText(questionItems.getQuestion());
		holder.txt_name.setText(questionItems.getAttendee_name());
		holder.post_time_question.setText(endDate);
		holder.txt_designation.setText(questionItems.getAttendee_designation());
		// Leaves question_id at the last row bound, which is why the click handler sets it again
		// before starting the task.
		question_id = questionItems.getId();
		return convertView;

	}
	
	/**
	 * onPreExecute shows a blocking dialog, doInBackground does the POST and parsing off the main
	 * thread, and onPostExecute dismisses the dialog and refreshes the list on success.
	 */
	private class likeUpdateQuestion extends AsyncTask<Void, Void, Void> {
		String status = "", message = "";
		/**
		 * The initializer runs when the task object is built, so later binds that change the
		 * adapter's field do not affect a task already made.
		 */
		String question_id = QuestionListAdapter.this.question_id;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is kept in the adapter's pDialog field, which onPostExecute reads to
			// dismiss it.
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
			// The event id is always sent as "1".
			parameters.add(new BasicNameValuePair("event_id", "" + 1));
			
			parameters.add(new BasicNameValuePair("question_id", question_id));

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(likeUpdateQuestion,
					ServiceHandler.POST, parameters);

			Log.d("Response: ", "> " + jsonStr);

			// A null reply leaves status as "", so both success branches are skipped and nothing
			// is stored.
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					// Status is read before msg, so a reply with a status but no msg still keeps
					// its status when the msg lookup throws.
					status = jsonObj.getString("status");
					message = jsonObj.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			if (status.equalsIgnoreCase("success")) {
				questionParser = new QuestionParser();

				// The parser reads the whole reply, so the list stored afterwards is the server's
				// list and not just the tapped question.
				questionList = questionParser.Question_Parser(jsonStr);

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
				// The table is cleared before the insert, so it then holds exactly the parsed
				// list.
				welvonexDB.clearSpeakerQuestionTable();
				welvonexDB.insertQuestionData(questionList, db);
				question_list = (ListView) activity.findViewById(R.id.question_list);
				// The adapter built here is shown in place of this one; the notify below still
				// goes to this adapter.
				adapter = new QuestionListAdapter(activity, questionList,
						apiAccessToken,speakerName
						);
				// The new adapter reuses this adapter's database connection.
				adapter.db.close();
				adapter.welvonexDB = welvonexDB;
				adapter.db = db;
				question_list.setAdapter(adapter);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						QuestionListAdapter.this.notifyDataSetChanged();
					}
				});

			}
		}

	}



}
