/*
 * Shows one live poll question with its options as radio buttons, lets the user pick one and post
 * it, then redraws the same rows as vote bars. onCreate filters the app-wide option list, held in
 * MyApplication and filled by the poll list screen, down to this question, and addRadioButtons
 * draws rows from that filtered list. replyFlag picks the mode: "question" shows selectable
 * buttons and the submit button, while "result" shows bars sized by vote share. A successful post
 * stores the server's new option list back in the application object, rebuilds the filtered list
 * from it, switches to result mode and redraws.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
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

public class LivePollDetailActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	
	Typeface typeFace;
	private Button quiz_submit_btn;
	private ImageView back_img_quiz_detail;
	private LinearLayout back_quiz_layout_detail;
	String question;
	/**
	 * Poll id from the intent; options are kept only when their live_poll_id matches it, ignoring
	 * case.
	 */
	String questionId;
	/**
	 * Option id sent on submit; set in onCreate to the first option's id and updated on every
	 * option tap.
	 */
	String quiz_options_id;
	/**
	 * Arrives as the intent's string and is rewritten in onCreate to "question" or "result"; every
	 * later check compares against those two words.
	 */
	String replyFlag;
	MyApplication appDelegate;
	
	// Progress Dialog
	private ProgressDialog pDialog;
	
	private TextView quiz_question;
	
	private SessionManagement session;
	private String accessToken;
	private String event_id;
	
	/**
	 * Options of all polls, taken from the application object.
	 */
	ArrayList<PollOptionList> quizOptionList;
	/**
	 * Options of this question only; each row reads its text and vote count from here by row
	 * index.
	 */
	ArrayList<PollOptionList> quizSpecificOptionListnew = new ArrayList<PollOptionList>();
	
	private LivePollNewParser quizParser;
	private PollOptionParser quizOptionParser;
	
	private ConnectionDetector cd;

	private Constants constant = new Constants();

	private String pollQuestionUrl = "";
	
	/**
	 * Every button created, kept so a tap can uncheck the others, because the buttons are not
	 * direct children of the RadioGroup.
	 */
	List<RadioButton> radios = new ArrayList<RadioButton>();

	private ArrayList<LivePollNew> quizList = new ArrayList<LivePollNew>();

	/**
	 * Option list parsed from a successful post; empty until then.
	 */
	private ArrayList<PollOptionList> quizOptionListFinal = new ArrayList<PollOptionList>();
	
	LinearLayout quiz_layout;
	
	RadioGroup viewGroup;
	
	MixpanelAPI mixpanel;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_live_poll_detail); 
		
		String projectToken = Constants.PROJECT_TOKEN;
		
		mixpanel = 
			     MixpanelAPI.getInstance(getApplicationContext(), projectToken);
		try {
		    JSONObject props = new JSONObject();
		    props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
		    mixpanel.track("Quiz Detail Page Loaded", props);
		} catch (JSONException e) {
		    Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}
		
		appDelegate = (MyApplication) getApplicationContext();
		
		// All three extras must be present, since replyFlag is dereferenced below without a null
		// check.
		questionId = getIntent().getExtras().getString("questionId");
		question = getIntent().getExtras().getString("question");
		replyFlag = getIntent().getExtras().getString("replyFlag");
		
		session = new SessionManagement(getApplicationContext());
		
		accessToken = session.getAccessToken();
		event_id = session.getEventId(); 
		
		cd = new ConnectionDetector(getApplicationContext());
		
		pollQuestionUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.LIVE_SUBMIT;
		
		quizOptionList = appDelegate.getPollOptionList();
		
		typeFace = Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf");
		
		quiz_layout = (LinearLayout) findViewById(R.id.quiz_layout);
		
		// Back Button
		back_img_quiz_detail = (ImageView) findViewById(R.id.back_img_quiz_detail);
		back_img_quiz_detail.setOnClickListener(this);
				
		back_quiz_layout_detail = (LinearLayout) findViewById(R.id.back_quiz_layout_detail);
		back_quiz_layout_detail.setOnClickListener(this);
		
		quiz_submit_btn = (Button) findViewById(R.id.quiz_submit_btn);
		quiz_submit_btn.setTypeface(typeFace);
		quiz_submit_btn.setOnClickListener(this);
		
		quiz_question =(TextView) findViewById(R.id.quiz_question);
		quiz_question.setTypeface(typeFace);
		quiz_question.setText("Q. "+question);
		
		if( replyFlag.equalsIgnoreCase("1")){
			quiz_submit_btn.setVisibility(View.INVISIBLE);
		}
		
		// Only "0", in any case, gives question mode; "1" or any other value hides submit and
		// shows results.
		if( replyFlag.equalsIgnoreCase("0")){
			replyFlag = "question";
		}
		else{
			quiz_submit_btn.setVisibility(View.INVISIBLE);
			replyFlag = "result";
		}

		ArrayList<PollOptionList> newQuizoptionList = new ArrayList<PollOptionList>();
        
        // Copies the option text, option id, poll id and vote count of each matching option into a
        // new PollOptionList.
        for (int ii = 0; ii < quizOptionList.size(); ii++) {
			
			if(quizOptionList.get(ii).getLive_poll_id().equalsIgnoreCase(questionId) )
			{
				PollOptionList fillOptionList = new PollOptionList();
				
				fillOptionList.setOption(quizOptionList.get(ii).getOption());
				fillOptionList.setOption_id(quizOptionList.get(ii).getOption_id());
				fillOptionList.setLive_poll_id(quizOptionList.get(ii).getLive_poll_id());
				fillOptionList.setTotal_user(quizOptionList.get(ii).getTotal_user());
				
				quizSpecificOptionListnew.add(fillOptionList);
			}
		}
		
		
        viewGroup = (RadioGroup)findViewById(R.id.radiogroup);
        
        // Passes size + 1 because addRadioButtons counts from 1 and stops before number: two
        // options give number 3 and buttons 1 and 2.
        addRadioButtons(quizSpecificOptionListnew.size()+1);
        
        // Takes the id of the option whose text equals the first option's, which matches the
        // button checked by default; with duplicate texts the last match wins, and with no options
        // quiz_options_id stays null.
        for (int ii = 0; ii < quizSpecificOptionListnew.size(); ii++) {
        	if(quizSpecificOptionListnew.get(0).getOption().equalsIgnoreCase(quizSpecificOptionListnew.get(ii).getOption()) )
			{
				quiz_options_id = quizSpecificOptionListnew.get(ii).getOption_id();
			}
        }
        
		
	}
	
	
	//Method to add dynamic RadioButton to RadioGroup
    public void addRadioButtons(int number){
        // Clears earlier rows so the redraw after a post replaces the question rows instead of
        // adding rows below them.
        viewGroup.removeAllViewsInLayout();
        Float totalVotes = 0.0f;
    	
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.MATCH_PARENT;
        
        // Indexed by i modulo the length; i starts at 1, so entry 0 is first read at the tenth option.
        String[] androidColors = {
        	    "#000000",
        	    "#6b6b6b",
        	    "#76c8e2",
        	    "#057189",
        	    "#0573a5",
        	    
        	    "#000000",
        	    "#6b6b6b",
        	    "#76c8e2",
        	    "#057189",
        	    "#0573a5"
        };
        
        ArrayList<PollOptionList> quizOptions;
        
        // In result mode the totals come from the posted list when it has entries, otherwise from
        // the filtered list.
        if(replyFlag.equalsIgnoreCase("result"))
        {
        	if(quizOptionListFinal.size()>0){
        		quizOptions = quizOptionListFinal;
        	}else{
        		quizOptions = quizSpecificOptionListnew;
        	}
        }else{
        	quizOptions = quizSpecificOptionListnew;
        }
        
        // Sums total_user over this question's options; each value must parse as a float or
        // parseFloat throws. Counts "2", "5" and "3" give 10.0.
        for (int ii = 0; ii < quizOptions.size(); ii++) {
        	
        	if(quizOptions.get(ii).getLive_poll_id().equalsIgnoreCase(questionId) )
			{
        		totalVotes = Float.parseFloat(quizOptions.get(ii).getTotal_user()) + totalVotes;
			}
        	
		 }
        
        // Runs once with j = 0, so each button's id equals its 1-based row number i.
        for(int j=0;j<1;j++){

        	// Row i shows option i-1 of the filtered list, so number may be at most that list's
        	// size plus one.
        	for(int i=1;i<number;i++){

        		// ll is the bordered row, ll1 is the bar track with a weight sum of 100, ll2 is
        		// the coloured bar, and fr stacks the track under the button.
        		LinearLayout ll = new LinearLayout(this);
        		LinearLayout ll1 = new LinearLayout(this);
        		FrameLayout fr = new FrameLayout(this);
	    		ll.setOrientation(LinearLayout.HORIZONTAL);
	    		ll.setPadding(10, 10, 10, 10);
	    		
	    		LinearLayout ll2 = new LinearLayout(this);
				ll2 .setOrientation(LinearLayout.HORIZONTAL);
				ll2 .setPadding(10, 10, 10, 10);
	    		
	    		RadioButton rb=new RadioButton(this);
	    		rb.setId(i+(2*j));
	    		rb.setText(quizSpecificOptionListnew.get(i-1).getOption());
	    		
	    		rb.setTextColor(Color.BLACK);
         		rb.setTypeface(typeFace);
         		rb.setOnClickListener(this);
         		
         		
         		// In result mode the buttons cannot be tapped and start unchecked; in question
         		// mode only the first is checked, matching the default quiz_options_id.
         		if(replyFlag.equalsIgnoreCase("result")){
         			rb.setClickable(false);
         			rb.setChecked(false);
         		}else if(i==1){
         			rb.setChecked(true); 
         		}
         		
         		radios.add(rb);
	    		
         		LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(width, height);
         		lparam.setMargins(5, 5, 5, 5);
         		
         		// Bar width is the option's share of all votes in result mode
         		float barWeight;
         		if(replyFlag.equalsIgnoreCase("result")){
         			ll2 .setBackgroundColor( Color.parseColor( androidColors[i % androidColors.length]) );
         			float optionVotes = Float.parseFloat(quizSpecificOptionListnew.get(i-1).getTotal_user());
         			// Counts of 3 and 1 give totalVotes = 4, so the weights are 75 and 25 out of ll1's
         			// weightSum of 100. Question mode uses 100 to fill the row.
         			barWeight = (optionVotes/totalVotes) * 100.0f;
         		}else{
         			barWeight = 100.0f;
         		}
         		
         		// Zero width plus a weight makes the bar take barWeight/100 of ll1's width.
         		LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT ,barWeight );
         		barParams.setMargins(5, 5, 5, 5);
	    		
         		ll.setBackgroundResource(R.drawable.edit_background);
	    		ll.setWeightSum(100);
	    		ll.setLayoutParams(lparam);
	    		ll1.setLayoutParams(lparam);
	    		ll1.setWeightSum(100);
	    		ll2.setLayoutParams(barParams);
	    		
	    		//add linearlayout params to frame
		         FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(width, height);
		         frameParams .gravity = Gravity.CENTER;
		         
		         //add radiobutton params to radiobutton
         		LinearLayout.LayoutParams llparam = new LinearLayout.LayoutParams(width, height);
         		lparam.setMargins(5, 5, 5, 5);
         		rb.setLayoutParams(llparam);
		         
		         // The FrameLayout draws children in the order they are added, so the bar sits
		         // under the radio button's text.
		         ll1.addView(ll2, barParams);
		         fr.addView(ll1, lparam);
		         fr.addView(rb, llparam);
		         
		         ll.addView(fr, frameParams);
		        //add linear layout to root layout
		         viewGroup.addView(ll, lparam);
		         viewGroup.invalidate();
        	}
        	
        }
    }


	// Submits the answer, closes the screen, or selects the clicked option
    @Override
    public void onClick(View v) {
    	
        if(v == quiz_submit_btn)
    	{
    		new postQuizQuestion().execute();
    	}
        else if(v == back_quiz_layout_detail || v == back_img_quiz_detail){
			finish();
		}
        else{
        	// Any other clicked view is treated as an option button, since only those, submit and
        	// the two back views use this listener.
        	RadioButton checkedRadioButton = (RadioButton)v;
        	String optionClicked = checkedRadioButton.getText().toString();
        	
        	// The buttons sit inside nested layouts, so the RadioGroup does not keep them
        	// exclusive and the others are unchecked here; a button whose text equals the tapped
        	// one stays checked.
        	for (RadioButton r  : radios)
        	{
        	    if(!r.getText().equals(optionClicked)){
        	    	r.setChecked(false);
        	    }
        	}
        	
        	// Maps the tapped text back to an option id, ignoring case; the last matching option
        	// wins.
        	for(int ii=0;ii<quizSpecificOptionListnew.size();ii++){
        		if(optionClicked.equalsIgnoreCase(quizSpecificOptionListnew.get(ii).getOption()) )
    			{
        			quiz_options_id = quizSpecificOptionListnew.get(ii).getOption_id();
    			}
            }
        }
    }
    
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    	
    }
    
 // Async Task to make http call
    private class postQuizQuestion extends AsyncTask<Void, Void, Void> {
		
		/**
		 * Response status; stays empty when the response is null or lacks the fields, which sends
		 * onPostExecute to the failure toast.
		 */
		String error = "";
		String message = "";

		/**
		 * Before starting background thread show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(LivePollDetailActivity.this);
			pDialog.setMessage("Please wait...");
			// Not cancelable, so the user cannot dismiss it while the post runs.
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
			nameValuePair.add(new BasicNameValuePair("live_poll_id", questionId));
			nameValuePair.add(new BasicNameValuePair("live_poll_options_id", quiz_options_id ));

			// Runs off the UI thread; the same response is read for status and message and then by
			// both parsers.
			String jsonStr = sh.makeServiceCall(pollQuestionUrl, ServiceHandler.POST, nameValuePair);

			Log.d("Response: ", "> " + jsonStr);

			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					error = jsonObj.getString("status");
					message = jsonObj.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// Both parsers read the whole response, and the option list replaces the one in the
			// application object, so screens that read it later get the post-vote counts.
			if(error.equalsIgnoreCase("success"))
			{
				quizParser = new LivePollNewParser();
				quizList = quizParser.LivePollNew_Parser(jsonStr);
				quizOptionParser = new PollOptionParser();
				quizOptionListFinal = quizOptionParser.Poll_Option_Parser(jsonStr);
				
				appDelegate.setPollOptionList(quizOptionListFinal);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so views can be changed from here on.
			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}
			// updating UI from Background Thread
			if(error.equalsIgnoreCase("success"))
			{
				Toast.makeText(LivePollDetailActivity.this,"Answer posted successfully", Toast.LENGTH_SHORT).show();
				
				// Rebuilds the filtered list from the posted list, again keeping only this
				// question's options, so the rows and totals use the new counts.
				quizSpecificOptionListnew.clear();
				
				for (int ii = 0; ii < quizOptionListFinal.size(); ii++) {
					
					if(quizOptionListFinal.get(ii).getLive_poll_id().equalsIgnoreCase(questionId) )
					{
						PollOptionList fillOptionListnew = new PollOptionList();
						
						fillOptionListnew.setOption(quizOptionListFinal.get(ii).getOption());
						fillOptionListnew.setOption_id(quizOptionListFinal.get(ii).getOption_id());
						fillOptionListnew.setLive_poll_id(quizOptionListFinal.get(ii).getLive_poll_id());
						
						fillOptionListnew.setTotal_user(quizOptionListFinal.get(ii).getTotal_user());
						
						quizSpecificOptionListnew.add(fillOptionListnew);
					}
				}
				
				 quiz_submit_btn.setVisibility(View.INVISIBLE);
				 
				 // Result mode must be set before redrawing so addRadioButtons draws bars and
				 // takes totals from quizOptionListFinal.
				 replyFlag = "result";
				 
				 addRadioButtons(quizSpecificOptionListnew.size()+1);
				 
			}else{
				// On failure message holds the server's msg, or is empty when the response could
				// not be read.
				Toast.makeText(LivePollDetailActivity.this,message, Toast.LENGTH_SHORT).show();
			}
		}

	}


}
