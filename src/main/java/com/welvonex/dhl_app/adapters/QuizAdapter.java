/*
 * Shows quiz questions in one row layout that switches between two modes by quiz type. Type "2"
 * shows a descriptive area with a text answer field; type "1" shows radio buttons built from the
 * application-wide option list, filtered by quiz id. Each bind tags the title view with the row
 * position, and the type checks and lookups read the quiz back through that tag. Several fields
 * are shared across all rows and reset or overwritten on each type "1" bind: the filtered option
 * list, the chosen option id and the flag. The font loaded when a row is inflated is kept in a
 * field and reused for the radio buttons.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvonex.dhl_app.QuizActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.Quiz;
import com.welvonex.dhl_app.data.QuizOptionList;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.utility.Constants;

import java.util.ArrayList;
import java.util.List;

public class QuizAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Activity activity;
	private List<Quiz> quizList;
	MyApplication appDelegate;
	/**
	 * Replaced on each type "1" bind by the list held on QuizActivity.appDelegate.
	 */
	private List<QuizOptionList> quizOptionList = new ArrayList<QuizOptionList>();
	/**
	 * Scratch list shared by all rows; it is cleared and refilled with the current quiz's options
	 * on each type "1" bind.
	 */
	ArrayList<QuizOptionList> quizSpecificOptionListnew = new ArrayList<QuizOptionList>();
	 String quiz_options_id;
	 /**
	  * Stays 0 until a type "1" row adds a radio button, then stays 1 for the adapter's life.
	  */
	 int flag = 0;
	 Constants constant = new Constants();

	Typeface typeFace;
	String[] flagArray;
	public QuizAdapter(Activity activity, List<Quiz> feedItems) {
		this.activity = activity;
		this.quizList = feedItems;
		
		// One slot per quiz in the list passed to the constructor; a list that grows later does
		// not resize it.
		flagArray = new String[quizList.size()];

	}

	@Override
	public int getCount() {
		return quizList.size();
	}

	@Override
	public Object getItem(int location) {
		return quizList.get(location);
	}

	public Quiz getQuestionIdFromList(int location) {
		return quizList.get(location);
	}
	static class ViewHolder {
		TextView quiz_title_txt ,quiz_question_distruct,textno1,textno;
		EditText ans_edit;
		ViewGroup viewGroup;
		 LinearLayout discript_layout,raiolayout;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private SparseIntArray mSpCheckedState = new SparseIntArray();
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewHolder holder;
		// Only new rows inflate the layout, find the views and load the font asset; recycled rows
		// take the holder from the view tag.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.quiz_row_test, null);
			holder = new ViewHolder();

			holder.quiz_title_txt = (TextView) convertView.findViewById(R.id.quiz_question);
			// The row position is stored on the title view each time the row is bound, and the type
			// checks below look the quiz up by this tag.
			holder.quiz_title_txt.setTag(Integer.valueOf(position));
			
			holder.quiz_question_distruct = (TextView) convertView.findViewById(R.id.quiz_question_distruct);
			holder.ans_edit = (EditText) convertView.findViewById(R.id.ans_edit);
			
			holder.discript_layout = (LinearLayout) convertView.findViewById(R.id.discript_layout);
			holder.raiolayout = (LinearLayout) convertView.findViewById(R.id.raiolayout);
			
			
			holder.viewGroup = (ViewGroup) convertView.findViewById(R.id.radiogroup);
			
			holder.textno1 = (TextView) convertView.findViewById(R.id.textno1);
			holder.textno = (TextView) convertView.findViewById(R.id.textno);
			
		 	// The font is kept in a field so that radio buttons built in later binds, including
		 	// binds of recycled rows, can use it.
		 	typeFace = Typeface.createFromAsset(activity.getAssets(),"fonts/FuturaStd-Medium.ttf");

			holder.quiz_title_txt.setTypeface(typeFace);
			holder.quiz_question_distruct.setTypeface(typeFace);
			holder.ans_edit.setTypeface(typeFace);
			holder.textno.setTypeface(typeFace);
			holder.textno1.setTypeface(typeFace);
			Log.e("str", position+quizList.get(position).getQuestion());
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A row recycled for another question drops the answer typed for the earlier one.
			if (!Integer.valueOf(position).equals(holder.quiz_title_txt.getTag())) {
				holder.ans_edit.setText("");
			}
			// The tag is updated only after the comparison above, which needed the previous
			// position.
			holder.quiz_title_txt.setTag(Integer.valueOf(position));
		}
		
		// Type "2" is the descriptive mode; the layouts switch only when the radio layout is
		// visible, so this assumes exactly one of the two is shown.
		if (quizList.get((Integer) holder.quiz_title_txt.getTag()).getQuiz_type().equalsIgnoreCase("2")) {

			if (holder.raiolayout.getVisibility() == View.VISIBLE) {
				holder.raiolayout.setVisibility(View.GONE);
				holder.discript_layout.setVisibility(View.VISIBLE);
			}

			holder.quiz_title_txt
					.setText(quizList.get(
							(Integer) holder.quiz_title_txt.getTag())
							.getQuestion());
			// The description area shows the question text, the same text as the title.
			holder.quiz_question_distruct
					.setText(quizList.get(position).getQuestion());
			
		} else if (quizList.get((Integer) holder.quiz_title_txt.getTag())
				.getQuiz_type().equalsIgnoreCase("1")) {

			// Type "1" is the choice mode; any other type leaves the layouts as the recycled row
			// last had them.
			if (holder.discript_layout.getVisibility() == View.VISIBLE) {
				holder.raiolayout.setVisibility(View.VISIBLE);
				holder.discript_layout.setVisibility(View.GONE);
			}
			holder.quiz_title_txt.setText(quizList.get(position).getQuestion());
			
			quizOptionList = QuizActivity.appDelegate.getQuizOptionList();
			if(quizSpecificOptionListnew.size() > 0)
			{
				quizSpecificOptionListnew.clear();
			}

			// Keeps the options whose quiz id matches the tagged quiz's id, ignoring case, copying
			// text, option id and quiz id into new objects.
			for (int i = 0; i < quizOptionList.size(); i++) {

				if (quizOptionList
						.get(i)
						.getQuiz_id()
						.equalsIgnoreCase(
								quizList.get(
										(Integer) holder.quiz_title_txt.getTag())
										.getId())) {

					QuizOptionList option = new QuizOptionList();
					option.setOption(quizOptionList.get(i).getOption());
					option.setOption_id(quizOptionList.get(i)
							.getOption_id());
					option.setQuiz_id(quizOptionList.get(i).getQuiz_id());
					
					quizSpecificOptionListnew.add(option);
				}
			}
			// Index 0 is left unused; for example 3 options give an array of 4, with buttons at
			// indexes 1 to 3 whose ids are 1 to 3.
			int noOfBtns = quizSpecificOptionListnew.size()+1;
			RadioButton[] rb = new RadioButton[noOfBtns];
			// Runs once, with row 0, so each id works out to (0 * 2) + i, which is i.
			for(int row=0; row<1; row++){
		        LinearLayout ll = new LinearLayout(activity);
		        ll.setOrientation(LinearLayout.VERTICAL);
		       
		        // Clears the group first so a recycled row does not keep the options of the
		        // question it showed before.
		        holder.viewGroup.removeAllViews();

		        for(int i=1; i<noOfBtns; i++){
		        	
		            rb[i]  = new RadioButton(activity);
		            rb[i].setId((row * 2) + i);
		            rb[i].setTypeface(typeFace);
		            rb[i].setText(quizSpecificOptionListnew.get(i-1).getOption());
		            rb[i].setTextColor(Color.BLACK);
		            
		            holder.viewGroup.addView(rb[i]);
		            flag = 1;
		        }
		
		        }
			
			// Stores the id of each option whose text matches the first option's text, ignoring
			// case, so the last match wins; with distinct texts that is the first option's id, and
			// with no options the field keeps its old value.
			for(int i=0; i<quizSpecificOptionListnew.size(); i++){
			if(quizSpecificOptionListnew.get(0).getOption().equalsIgnoreCase(quizSpecificOptionListnew.get(i).getOption())){
				quiz_options_id = quizSpecificOptionListnew.get(i).getOption_id();
				
			}}
		}

		return convertView;
		
	}


}
