/*
 * Binds a list of quiz questions into rows that are either a free-text answer box (quiz type "2")
 * or a radio group built at bind time from the application's shared option list (quiz type "1").
 * Answers are recorded per position in parallel arrays. Typed text and chosen option text go to
 * dataArray, and chosen option ids go to dataIDArray. checkArray and ansArray keep what was picked
 * or typed so that a later bind can restore it. The hosting screen reads the results through
 * getselectedData and getselectedquestion, and holders are kept out of recycling so listeners
 * created for a position stay with the row built for it.
 */
package com.welvonex.dhl_app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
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

import com.welvonex.dhl_app.QuizActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.Quiz;
import com.welvonex.dhl_app.data.QuizOptionList;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.utility.Constants;

import java.util.ArrayList;
import java.util.List;

public class QuizNewAdapter extends RecyclerView.Adapter<QuizNewAdapter.ViewHolder> {
    private List<QuizOptionList> quizOptionList = new ArrayList<>();
    ArrayList<QuizOptionList> quizSpecificOptionListnew = new ArrayList<>();
    Constants constant = new Constants();
    int flag = 0;
    private SparseIntArray mSpCheckedState = new SparseIntArray();
    private LayoutInflater inflater;
    private RadioGroup lastCheckedRadioGroup = null;
    private Activity activity;
    private List<Quiz> quizList;
    /**
     * Set by every ViewHolder constructor and read in onBindViewHolder for the generated radio
     * buttons; this works because a holder is always created before it is bound.
     */
    Typeface typeFace;
    /**
     * Each array has one slot per question position and is allocated once from the list size in
     * the constructor, so positions must stay below that size; a slot stays null until its
     * question is answered or restored.
     */
    String[] dataArray, dataIDArray, checkArray, ansArray;
    /**
     * Overwritten on each bind of a choice question; see the loop that sets it near the end of
     * that branch.
     */
    String quiz_options_id;
    MyApplication appDelegate;
    String[] flagArray;

    public QuizNewAdapter(Activity activity, List<Quiz> quizList) {
        this.activity = activity;
        this.quizList = quizList;
        dataArray = new String[quizList.size()];
        dataIDArray = new String[quizList.size()];
        checkArray = new String[quizList.size()];
        ansArray = new String[quizList.size()];

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quiz_row_test, parent, false);

        return new ViewHolder(itemView);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(final QuizNewAdapter.ViewHolder holder, final int position) {
        // A non-recyclable holder is not handed to another position, so the position captured by
        // the listeners below stays tied to this row.
        holder.setIsRecyclable(false);
        if (quizList.get(position).getQuiz_type().equalsIgnoreCase("2")) {
            // The layouts are swapped only when the other one is showing; if the radio layout is
            // already hidden, visibility is left as the row's layout file set it.
            if (holder.raiolayout.getVisibility() == View.VISIBLE) {
                holder.raiolayout.setVisibility(View.GONE);
                holder.discript_layout.setVisibility(View.VISIBLE);
            }
            holder.quiz_title_txt.setText(quizList.get(position).getQuestion());
            holder.quiz_question_distruct.setText(quizList.get(position).getQuestion());
            // Restores text typed earlier for this position; on first bind the slot is null and
            // the box keeps its current content.
            if (ansArray[position] != null) {
                holder.ans_edit.setText(ansArray[position]);
            }

        } else if (quizList.get(position).getQuiz_type().equalsIgnoreCase("1")) {
            if (holder.discript_layout.getVisibility() == View.VISIBLE) {
                holder.raiolayout.setVisibility(View.VISIBLE);
                holder.discript_layout.setVisibility(View.GONE);
            }
            holder.quiz_title_txt.setText(quizList.get(position).getQuestion());

            // Options for every question live in one shared list on the application object. The
            // ones whose quiz id matches this question's id, ignoring case, are copied into the
            // scratch list, which is cleared first because it is reused by every bind.
            quizOptionList = QuizActivity.appDelegate.getQuizOptionList();
            if (quizSpecificOptionListnew.size() > 0) {
                quizSpecificOptionListnew.clear();
            }
            for (int i = 0; i < quizOptionList.size(); i++) {
                if (quizOptionList.get(i).getQuiz_id().equalsIgnoreCase(quizList.get(position).getId())) {
                    QuizOptionList options = new QuizOptionList();
                    options.setOption(quizOptionList.get(i).getOption());
                    options.setOption_id(quizOptionList.get(i).getOption_id());
                    options.setQuiz_id(quizOptionList.get(i).getQuiz_id());
                    quizSpecificOptionListnew.add(options);
                }
            }

            // The outer loop runs once with rowCount 0, so ids come out as 1 to n. With three
            // options valueForLayout is 4 and columnCount runs 1, 2, 3, giving ids 1, 2, 3 and
            // texts from scratch-list indices 0, 1, 2; the option id goes in the tag.
            int valueForLayout = quizSpecificOptionListnew.size() + 1;
            for (int rowCount = 0; rowCount < 1; rowCount++) {
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                for (int columnCount = 1; columnCount < valueForLayout; columnCount++) {

                    RadioButton radioButton = new RadioButton(activity);
                    radioButton.setId(2 * rowCount + columnCount);
                    radioButton.setTypeface(typeFace);
                    radioButton.setText(quizSpecificOptionListnew.get(columnCount - 1).getOption());
                    radioButton.setTextColor(Color.BLACK);
                    radioButton.setTag(quizSpecificOptionListnew.get(columnCount - 1).getOption_id());


                    // A previous pick is restored by comparing this button's text with checkArray,
                    // ignoring case, rather than by option id.
                    if (checkArray[position] != null) {
                        if (radioButton.getText().toString().equalsIgnoreCase(checkArray[position])) {
                            radioButton.setChecked(true);

                        }
                    }

                    holder.viewGroup.addView(radioButton);
                    flag = 1;

                }

            }
            // Leaves quiz_options_id holding the id of the last option whose text equals the first
            // option's text, ignoring case. With distinct texts that is the first option's id, for
            // example options A(7) and B(8) give 7.
            for (int i = 0; i < quizSpecificOptionListnew.size(); i++) {
                if (quizSpecificOptionListnew.get(0).getOption().equalsIgnoreCase(quizSpecificOptionListnew.get(i).getOption())) {
                    quiz_options_id = quizSpecificOptionListnew.get(i).getOption_id();
                }

            }

            // If no button is checked the id is -1 and the lookup yields null, so nothing is
            // recorded. Otherwise the restored choice's text and id are stored for this position.
            int selectedId = holder.viewGroup.getCheckedRadioButtonId();

            RadioButton radioSexButton = holder.viewGroup.findViewById(selectedId);
            if (radioSexButton != null) {
                dataArray[position] = (radioSexButton.getText().toString());
                dataIDArray[position] = (String) radioSexButton.getTag();

            }
        }

        // Typed text is written both to dataArray, which getselectedData returns, and to ansArray,
        // which refills the box on a later bind.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.print("Hello");
            }

            @Override
            public void afterTextChanged(Editable s) {
                dataArray[position] = s.toString();
                ansArray[position] = s.toString();

            }
        };


        // Attached on every bind, whatever the quiz type of the row.
        holder.ans_edit.addTextChangedListener(textWatcher);


        // Each selection change records the checked button's text in dataArray and checkArray, and
        // its tag, the option id, in dataIDArray.
        holder.viewGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton radioSexButton1 = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
                dataArray[position] = radioSexButton1.getText().toString();
                checkArray[position] = radioSexButton1.getText().toString();
                dataIDArray[position] = (String) radioSexButton1.getTag();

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
     * Returns the adapter's own array, so later answers show up in what the caller holds;
     * positions never answered are null.
     */
    public String[] getselectedData() {
        return dataArray;

    }

    /**
     * Holds option ids for choice questions; free-text positions stay null.
     */
    public String[] getselectedquestion() {
        return dataIDArray;

    }

    /**
     * Inner rather than static, so that the constructor can load the font from the adapter's
     * activity and store it in the shared typeFace field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView quiz_title_txt, quiz_question_distruct, textno, textno1;
        EditText ans_edit;
        LinearLayout discript_layout, raiolayout;
        RadioGroup viewGroup;

        public ViewHolder(View itemView) {
            super(itemView);
            quiz_title_txt = itemView.findViewById(R.id.quiz_question);
            quiz_question_distruct = itemView.findViewById(R.id.quiz_question_distruct);
            ans_edit = itemView.findViewById(R.id.ans_edit);
            discript_layout = itemView.findViewById(R.id.discript_layout);
            raiolayout = itemView.findViewById(R.id.raiolayout);
            viewGroup = itemView.findViewById(R.id.radiogroup);
            textno1 = itemView.findViewById(R.id.textno1);
            textno = itemView.findViewById(R.id.textno);
            typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            quiz_title_txt.setTypeface(typeFace);
            quiz_question_distruct.setTypeface(typeFace);
            ans_edit.setTypeface(typeFace);
            textno.setTypeface(typeFace);
            textno1.setTypeface(typeFace);


        }

    }

    /**
     * Repeats the non-recyclable flag when a row leaves the window, matching onBindViewHolder,
     * before the default handling runs.
     */
    @Override
    public void onViewDetachedFromWindow(final ViewHolder holder) {

        if (holder instanceof ViewHolder) {
            holder.setIsRecyclable(false);
        }

        super.onViewDetachedFromWindow(holder);
    }
}
