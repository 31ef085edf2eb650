/*
 * Fetches the live poll list for the session's event, shows it in a ListView, and opens
 * LivePollDetailActivity for a tapped poll. Each fetch posts the access token and event id, parses
 * polls and their options from the same response, and stores the options in the application
 * object, where the detail screen reads them and filters them by poll id. A fetch starts in
 * onCreate when connected and again in every onResume, so returning from a detail screen reloads
 * the list.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.adapters.PolllistNewAdapter;
import com.welvonex.dhl_app.data.LivePollNew;
import com.welvonex.dhl_app.data.PollOptionList;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.LivePollNewParser;
import com.welvonex.dhl_app.parsers.PollOptionParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePollNewActivity extends Activity implements View.OnClickListener {

	private ListView quizNameList;
	
	// Progress Dialog
	private ProgressDialog pDialog;
	
	// Back buttons
	private LinearLayout back_quiz_layout;
	private ImageView back_img_quiz;
	
	private String getPollUrl = "";
	
	private SessionManagement session;
	
	private PolllistNewAdapter adapter;
	
	private String accessToken;
	private String event_id;
	
	//Set Parser
	private LivePollNewParser quizParser;
	private PollOptionParser quizOptionParser;
	
	MyApplication appDelegate;
	
	private ConnectionDetector cd;

	private Constants constant = new Constants();
	
	/**
	 * Polls shown in the list; replaced only by a successful fetch, so a failed fetch shows the
	 * previous list or an empty one.
	 */
	private ArrayList<LivePollNew> quizList = new ArrayList<LivePollNew>();

	/**
	 * Options of every poll in the response, not split by poll.
	 */
	private ArrayList<PollOptionList> quizOptionList = new ArrayList<PollOptionList>();
	
	MixpanelAPI mixpanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_native_poll);
		
		String projectToken = Constants.PROJECT_TOKEN;
		
		mixpanel = 
			     MixpanelAPI.getInstance(getApplicationContext(), projectToken);
		try {
		    JSONObject props = new JSONObject();
		    props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
		    mixpanel.track("LivePollNew Page Loaded", props);
		} catch (JSONException e) {
		    Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		appDelegate = (MyApplication) getApplicationContext();
		
		session = new SessionManagement(getApplicationContext());
		
		accessToken = session.getAccessToken();
		event_id = session.getEventId();
		
		cd = new ConnectionDetector(getApplicationContext());
		
		getPollUrl = constant.WEBSERVICE_URL+constant.WEBSERVICE_FOLDER+constant.GET_LIVE_LIST;

		// Back Button start
		back_img_quiz = (ImageView) findViewById(R.id.back_img_quiz);
		back_img_quiz.setOnClickListener(this);

		back_quiz_layout = (LinearLayout) findViewById(R.id.back_quiz_layout);
		back_quiz_layout.setOnClickListener(this);
		// Back Button end

		quizNameList = (ListView) findViewById(R.id.quiz_list);
		quizNameList.setScrollingCacheEnabled(false);
		quizNameList.setAnimationCacheEnabled(false);
		
		// Offline, only this first attempt shows a toast; onResume retries without one.
		if (cd.isConnectingToInternet()) {
			// Asynchronous Call for Quiz Question List
			new getLivePollNewList().execute();
		} else {
			Toast.makeText(LivePollNewActivity.this, "No internet connection",
					Toast.LENGTH_SHORT).show();
		}
		
		quizNameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //Note: 'parent' is of type 'ListView', simply ignore it
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                    long id) {
                // Passes id, text and replied flag; the detail screen treats "0" as unanswered and
                // any other value as answered.
                LivePollNew name = adapter.getPollFromList(position);
                
				Intent i = new Intent(LivePollNewActivity.this, LivePollDetailActivity.class);
				// sending questionId to next activity
				
				i.putExtra("questionId", name.getId());
				i.putExtra("question", name.getQuestion());
				i.putExtra("replyFlag", name.getReplied());
				
				startActivity(i);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				
            }
        });

	}

	@Override
	public void onClick(View v) {

		// Both back controls close the screen with the same reverse slide animation.
		if (v == back_quiz_layout) {
			finish();
			this.overridePendingTransition(R.anim.pull_in_left,
					R.anim.pull_out_right);
		}

		if (v == back_img_quiz) {
			finish();
			this.overridePendingTransition(R.anim.pull_in_left,
					R.anim.pull_out_right);
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// On first start this runs right after onCreate, so two fetches can be in flight at once.
		if (cd.isConnectingToInternet()) {
			// Asynchronous Call for Quiz Question List
			new getLivePollNewList().execute();
		} 
	}
	
	private class getLivePollNewList extends AsyncTask<Void, Void, Void> {
		
		String status = "";
		String message = "";

		/**
		 * Before starting background thread show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Close Progress Dialog
            if (pDialog != null) {
                pDialog.dismiss();
                pDialog = null;
            }
			pDialog = new ProgressDialog(LivePollNewActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("api_access_token", accessToken));
			nameValuePair.add(new BasicNameValuePair("event_id", event_id));
			
			String jsonStr = sh.makeServiceCall(getPollUrl, ServiceHandler.POST, nameValuePair);

			Log.d("Response: ", "> " + jsonStr);

			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					status = jsonObj.getString("status");
					message = jsonObj.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// status stays empty when the response is null or unreadable, so parsing is skipped
			// and quizList keeps its old value.
			if(status.equalsIgnoreCase("success"))
			{
				quizParser = new LivePollNewParser();
				quizList = quizParser.LivePollNew_Parser(jsonStr);
				quizOptionParser = new PollOptionParser();
				quizOptionList = quizOptionParser.Poll_Option_Parser(jsonStr);
				
				// Shared with the detail screen, which filters this list by poll id in its
				// onCreate.
				appDelegate.setPollOptionList(quizOptionList);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// Close Progress Dialog
            if (pDialog != null) {
                pDialog.dismiss();
                pDialog = null;
            }
            
			
			// The adapter is rebuilt after every fetch, whether or not it succeeded; when the list
			// is empty the view with id android.R.id.empty is shown instead.
			adapter = new PolllistNewAdapter(LivePollNewActivity.this, quizList);
			quizNameList.setAdapter(adapter);
			quizNameList.setEmptyView(findViewById(android.R.id.empty));
			
		}

	}

}
