/*
 * Backs a RecyclerView of quiz questions and keeps each position's answer in parallel arrays sized
 * to the quiz list. For each row, onBindViewHolder shows either a free-text answer field (type
 * "2") or a radio group it builds from the shared option list (type "1"). It then attaches
 * listeners that write into those arrays as the user types or picks. The restored answers fill the
 * arrays again when a row is bound anew. The caller reads the results through the three getters,
 * which return the arrays themselves, so they reflect edits made after the call.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.TrainingQuizActivity;
import com.welvonex.dhl_app.data.Quiz;
import com.welvonex.dhl_app.data.QuizOptionList;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.utility.Constants;

import java.util.ArrayList;
import java.util.List;

public class QuizTrainingAdapter extends RecyclerView.Adapter<QuizTrainingAdapter.ViewHolder> {

    private Activity activity;
    private List<Quiz> quizList;
    private List<Quiz> quizListdummy;
    private List<QuizOptionList> quizOptionList = new ArrayList<QuizOptionList>();
    ArrayList<QuizOptionList> quizSpecificOptionListnew = new ArrayList<QuizOptionList>();
    private LayoutInflater inflater;

    Constants constant = new Constants();
    String[] flagArray;
    int flag = 0;
    /**
     * Shared by all rows: each ViewHolder constructor reloads it from the font asset, and
     * onBindViewHolder reads it when styling the radio buttons it creates.
     */
    Typeface typeFace;
    MyApplication appDelegate;

    private SparseIntArray mSpCheckedState = new SparseIntArray();
    private RadioGroup lastCheckedRadioGroup = null;
    /**
     * Indexed by adapter position, with a null entry until that question is answered; dataArray
     * holds typed text or chosen option text, checkArray and ansArray hold what is restored on the
     * next bind, and SelectedId holds option ids.
     */
    String[] dataArray;
    String[] dataIDArray;
    String[] checkArray;
    String[] ansArray;
    String[] SelectedId;

    String quiz_options_id;

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView quiz_title_txt, quiz_question_distruct,textno1,textno;
        LinearLayout discript_layout, raiolayout;
        RadioGroup viewGroup;
        EditText ans_edit;

        public ViewHolder(View view){
            super(view);
            quiz_title_txt = (TextView) view.findViewById(R.id.quiz_question);
            quiz_question_distruct = (TextView) view.findViewById(R.id.quiz_question_distruct);
            ans_edit = (EditText) view.findViewById(R.id.ans_edit);
            discript_layout = (LinearLayout) view.findViewById(R.id.discript_layout);
            raiolayout = (LinearLayout) view.findViewById(R.id.raiolayout);
            viewGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
            textno1 = (TextView) view.findViewById(R.id.textno1);
            textno = (TextView) view.findViewById(R.id.textno);
            typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            quiz_title_txt.setTypeface(typeFace);
            quiz_question_distruct.setTypeface(typeFace);
            ans_edit.setTypeface(typeFace);
            textno.setTypeface(typeFace);
            textno1.setTypeface(typeFace);
        }

    }

    /**
     * The arrays are sized once from quizList.size(), so adding questions to the list later would
     * let positions run past their ends.
     */
    public QuizTrainingAdapter(Activity activity, List<Quiz> quizList) {
        this.activity = activity;
        this.quizList = quizList;
        quizListdummy = quizList;
        dataArray = new String[quizList.size()];
        dataIDArray = new String[quizList.size()];
        checkArray = new String[quizList.size()];
        ansArray = new String[quizList.size()];
        SelectedId = new String[quizList.size()];
    }


    @Override
    public QuizTrainingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // inflating row layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quiz_row_test, parent, false);
        // returning view holder instance
        return new QuizTrainingAdapter.ViewHolder(v);
    }



    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        // Keeps this holder out of the recycle pool, so a radio group already filled with buttons
        // is not handed to another position.
        holder.setIsRecyclable(false);

        if (quizList.get(i).getQuiz_type().equalsIgnoreCase("2")) {

            // Only flips the layouts when the choice layout is showing, so the row layout's
            // initial visibility decides the starting state.
            if(holder.raiolayout.getVisibility() == View.VISIBLE){
                holder.raiolayout.setVisibility(View.GONE);
                holder.discript_layout.setVisibility(View.VISIBLE);
            }

            holder.quiz_title_txt.setText(quizList.get(i).getQuestion());
            holder.quiz_question_distruct.setText(quizList.get(i).getQuestion());
            // Restores text typed earlier, because ansArray outlives the row's views.
            if (ansArray[i] != null) {
                holder.ans_edit.setText(ansArray[i]);
            }


        }

        if (quizList.get(i).getQuiz_type().equalsIgnoreCase("1")) {

            if(holder.discript_layout.getVisibility() == View.VISIBLE){
                holder.raiolayout.setVisibility(View.VISIBLE);
                holder.discript_layout.setVisibility(View.GONE);
            }

            holder.quiz_title_txt.setText(quizList.get(i).getQuestion());
            // The full option list for all quizzes lives in the activity's appDelegate; this field
            // keeps the latest one for the check listener below.
            quizOptionList = TrainingQuizActivity.appDelegate.getQuizOptionList();
            // This list is a single adapter field reused by every bind, so it is emptied first to
            // hold only this question's options.
            if (quizSpecificOptionListnew.size() > 0) {
                quizSpecificOptionListnew.clear();
            }
            for (int j = 0; j < quizOptionList.size(); j++) {

                if (quizOptionList.get(j).getQuiz_id().equalsIgnoreCase(quizList.get(i).getId())) {
                    QuizOptionList quizOptionList1 = new QuizOptionList();
                    quizOptionList1.setOption(quizOptionList.get(j).getOption());
                    quizOptionList1.setOption_id(quizOptionList.get(j).getOption_id());
                    quizOptionList1.setQuiz_id(quizOptionList.get(j).getQuiz_id());
                    quizSpecificOptionListnew.add(quizOptionList1);
                }
            }

            // One past the option count, because the inner loop runs from 1; with 3 options it is
            // 4, giving buttons with ids 1, 2 and 3.
            int quiz_option = quizSpecificOptionListnew.size() + 1;

            LinearLayout ll = new LinearLayout(activity);
            ll.setOrientation(LinearLayout.VERTICAL);

            for (int k = 0; k < 1; k++) {
                // The outer loop runs once with k = 0, so each id is simply j, and ids repeat
                // across rows but stay unique within one radio group.
                for (int j = 1; j < quiz_option; j++) {
                    RadioButton radioButton = new RadioButton(activity);
                    radioButton.setId(k * 2 + j);
                    radioButton.setTypeface(typeFace);

                    radioButton.setText(quizSpecificOptionListnew.get(j - 1).getOption());
                    radioButton.setTextColor(Color.BLACK);
                    // The tag carries the option's id, while checking and lookups below go by the
                    // visible text.
                    radioButton.setTag(quizSpecificOptionListnew.get(j - 1).getOption_id());
                    radioButton.setBackgroundResource(R.drawable.agenda_bg);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        // The tint is unchecked black and checked red; the first state matches any
                        // button that is not checked.
                        int colorRed = Color.parseColor("#d40511");
                        int colorBlack = Color.parseColor("#000000");

                        int[][] states = new int[][]{
                                new int[]{-android.R.attr.state_checked},
                                new int[]{android.R.attr.state_checked}
                        };
                        int[] thumbColors = new int[]{
                                colorBlack,
                                colorRed,
                        };
                        radioButton.setButtonTintList(new ColorStateList(states, thumbColors));
                        radioButton.invalidate();
                    }
                    RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT,
                            RadioGroup.LayoutParams.MATCH_PARENT);
                    radioParams.setMargins(0, 8, 0, 5);
                    radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                    // Reselects the option whose text equals the one saved for this position,
                    // ignoring case.
                    if(checkArray[i] != null){
                        if(radioButton.getText().toString().equalsIgnoreCase(checkArray[i])){
                            radioButton.setChecked(true);
                        }
                    }
                    // addView with radioParams makes these the button's params, so the 8 top and 5
                    // bottom margins apply.
                    holder.viewGroup.addView(radioButton, radioParams);

                    flag = 1;
                }

            }

            // Leaves quiz_options_id as the id of the last option whose text equals the first
            // option's text, ignoring case.
            for (int x = 0; x < quizSpecificOptionListnew.size(); x++) {

                if(quizSpecificOptionListnew.get(0).getOption().equalsIgnoreCase(quizSpecificOptionListnew.get(x).getOption())) {

                    quiz_options_id = quizSpecificOptionListnew.get(x).getOption_id();

                }
            }

            // The check listener is attached only after this point, so restoring a checked button
            // above fires nothing; the restored choice is copied into dataArray here instead.
            int selectedID = holder.viewGroup.getCheckedRadioButtonId();
            RadioButton radioSelected = (RadioButton)holder.viewGroup.findViewById(selectedID);
            if(radioSelected != null) {
                dataArray[i] = radioSelected.getText().toString();
                dataIDArray[i] = radioSelected.getText().toString();
            }
        }

        // Added for every question type, and captures this bind's position i, so each edit
        // overwrites that position's entries.
        TextWatcher fieldValidator = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                dataArray[i] = s.toString();
                ansArray[i] = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.print("Hello");
            }

        } ;
        holder.ans_edit.addTextChangedListener(fieldValidator);


        // Stores the chosen text, then scans the full option list for an option with the same text
        // and this question's id; if several match, the last one's id wins.
        holder.viewGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                RadioButton radioSelectednew = (RadioButton)group.findViewById(group.getCheckedRadioButtonId());
                dataArray[i] = radioSelectednew.getText().toString();
                checkArray[i] = radioSelectednew.getText().toString();
                String quizid = quizList.get(i).getId();

                for(int x=0;x< quizOptionList.size();x++){

                    if(radioSelectednew.getText().toString().equalsIgnoreCase(quizOptionList.get(x).getOption()) && quizid.equalsIgnoreCase(quizOptionList.get(x).getQuiz_id())){

                        SelectedId[i] = quizOptionList.get(x).getOption_id();

                    }

                }
            }
        });



    }



    @Override
    public int getItemCount() {
        return quizList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Returns the arrays themselves, indexed by position, with null for questions never answered
     * or restored.
     */
    public String[] getselectedData(){
        return dataArray;
    }
    public String[] getselectedquestion(){
        return dataIDArray;
    }
    public String[] getselectedId(){
        return SelectedId;
    }

    @Override
    public void onViewDetachedFromWindow (ViewHolder holder) {
        if(holder instanceof ViewHolder) {


            holder.setIsRecyclable(false);
        }
        super.onViewDetachedFromWindow(holder);
    }

}
