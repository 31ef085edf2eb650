/*
 * Shows a quiz both for answering and for review. A free-text question (type "2") is locked and
 * shows its stored answer once replied is "1", and stays editable otherwise. A choice question
 * (type "1") gets radio buttons built from the application's shared option list; the buttons
 * cannot be clicked and are styled by comparing each option id with the question's correct answer
 * and selected option id. Answers are kept per position in parallel arrays: dataArray holds typed
 * text or chosen option text, dataIDArray holds the option id seen at bind time, and checkArray
 * and ansArray hold what is needed to restore a row. Callers read results through getselectedData
 * and getselectedquestion.
 */
package com.welvonex.dhl_app.adapters;

import android.annotation.SuppressLint;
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

public class QuizSubmitAdapter extends RecyclerView.Adapter<QuizSubmitAdapter.ViewHolder> {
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
     * Set by every ViewHolder constructor and used for the generated radio buttons; a holder
     * always exists before it is bound.
     */
    Typeface typeFace;
    /**
     * Each array has one slot per question position and is sized once in the constructor from the
     * list, so the list must not grow afterwards; an unanswered slot stays null.
     */
    String[] dataArray, dataIDArray, checkArray, ansArray;
    String quiz_options_id;
    MyApplication appDelegate;
    String[] flagArray;

    public QuizSubmitAdapter(Activity activity, List<Quiz> quizList) {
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
    public void onBindViewHolder(final QuizSubmitAdapter.ViewHolder holder, final int position) {
        // A non-recyclable holder is not handed to another position, which keeps the position
        // captured by the listeners below tied to this row.
        holder.setIsRecyclable(false);
        if (quizList.get(position).getQuiz_type().equalsIgnoreCase("2")) {
            // For an already replied question the box shows the server-side selected_option text
            // and is made non-focusable and disabled, so the watcher cannot change it through
            // typing.
            if(quizList.get(position).getReplied().equalsIgnoreCase("1")){
                if (holder.raiolayout.getVisibility() == View.VISIBLE) {
                    holder.raiolayout.setVisibility(View.GONE);
                    holder.discript_layout.setVisibility(View.VISIBLE);
                }
                holder.quiz_title_txt.setText(quizList.get(position).getQuestion());
                holder.quiz_question_distruct.setText(quizList.get(position).getQuestion());
                holder.ans_edit.setText(quizList.get(position).getSelected_option());
                holder.ans_edit.setFocusable(false);
                holder.ans_edit.setEnabled(false);

            }
            else{
                // The layouts are swapped only when the radio layout is showing; otherwise
                // visibility stays as the layout file set it.
                if (holder.raiolayout.getVisibility() == View.VISIBLE) {
                    holder.raiolayout.setVisibility(View.GONE);
                    holder.discript_layout.setVisibility(View.VISIBLE);
                }
                // Focus and input are switched back on here as well as off above, so the editable
                // state is decided afresh on each bind.
                holder.ans_edit.setFocusable(true);
                holder.ans_edit.setEnabled(true);
                holder.quiz_title_txt.setText(quizList.get(position).getQuestion());
                holder.quiz_question_distruct.setText(quizList.get(position).getQuestion());
                // Restores text typed earlier for this position; on first bind the slot is null.
                if (ansArray[position] != null) {
                    holder.ans_edit.setText(ansArray[position]);
                }
            }


        } else if (quizList.get(position).getQuiz_type().equalsIgnoreCase("1")) {
            if (holder.discript_layout.getVisibility() == View.VISIBLE) {
                holder.raiolayout.setVisibility(View.VISIBLE);
                holder.discript_layout.setVisibility(View.GONE);
            }
            holder.quiz_title_txt.setText(quizList.get(position).getQuestion());

            // Options for all questions come from one shared list on the application object.
            // Matching quiz ids, compared ignoring case, are copied into the scratch list, which
            // is cleared first because every bind reuses it.
            quizOptionList = TrainingQuizActivity.appDelegate.getQuizOptionList();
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

            // rowCount is only ever 0, so ids run 1 to n; four options give valueForLayout 5 and
            // ids 1, 2, 3, 4, with texts from scratch-list indices 0 to 3 and the option id as the
            // tag.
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
                    radioButton.setBackgroundResource(R.drawable.agenda_bg);
                    // The buttons cannot be clicked, so the user cannot change the selection; only
                    // the setChecked calls below mark one.
                    radioButton.setClickable(false);
                    // setButtonTintList exists from API 21, so older devices keep the default
                    // button colour; the first colour applies to unchecked buttons and the second
                    // to the checked one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        int[][] states = new int[][]{
                                new int[]{-android.R.attr.state_checked},
                                new int[]{android.R.attr.state_checked}
                        };
                        int[] colors = new int[]{
                                Color.parseColor("#000000"),
                                Color.parseColor("#d40511")
                        };
                        ColorStateList myList = new ColorStateList(states, colors);
                        radioButton.setButtonTintList(myList);
                        radioButton.invalidate();

                    }
                    // With correct answer "12", selected "15" and options 12, 15, 18: option 12
                    // gets correct_option and stays unchecked, option 15 gets option_wrong and is
                    // checked, and 18 keeps agenda_bg. When selected equals correct, that option
                    // is both marked correct and checked.
                    try {
                        if (quizList.get(position).getCorrect_answer().equalsIgnoreCase(quizSpecificOptionListnew.get(columnCount - 1).getOption_id())) {
                            if (quizList.get(position).getCorrect_answer().equalsIgnoreCase(quizList.get(position).getSelected_option_id())) {
                                radioButton.setBackgroundResource(R.drawable.correct_option);
                                radioButton.setChecked(true);

                            } else {
                                if (quizSpecificOptionListnew.get(columnCount - 1).getOption_id().equalsIgnoreCase(quizList.get(position).getCorrect_answer())) {
                                    radioButton.setBackgroundResource(R.drawable.correct_option);
                                }


                            }
                        } else {
                            if (quizSpecificOptionListnew.get(columnCount - 1).getOption_id().equalsIgnoreCase(quizList.get(position).getSelected_option_id())) {
                                radioButton.setBackgroundResource(R.drawable.option_wrong);
                                radioButton.setChecked(true);
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // These params, with top and bottom margins of 8 and 5 pixels, are the ones
                    // passed to addView below, which replaces the params set on the button just
                    // after.
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(0,8,0,5);
                    radioButton.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                    )); //layout_width, layout_height




                    // A pick from an earlier bind is restored by comparing the button text with
                    // checkArray, ignoring case.
                    if (checkArray[position] != null) {
                        if (radioButton.getText().toString().equalsIgnoreCase(checkArray[position])) {
                            radioButton.setChecked(true);

                        }
                    }


                    holder.viewGroup.addView(radioButton, params);
                    flag = 1;

                }

            }
            // Leaves quiz_options_id holding the id of the last option whose text matches the
            // first option's text, ignoring case; with distinct texts that is the first option's
            // id.
            for (int i = 0; i < quizSpecificOptionListnew.size(); i++) {
                if (quizSpecificOptionListnew.get(0).getOption().equalsIgnoreCase(quizSpecificOptionListnew.get(i).getOption())) {
                    quiz_options_id = quizSpecificOptionListnew.get(i).getOption_id();
                }

            }

            // With nothing checked the id is -1 and the lookup gives null, so nothing is stored.
            // Otherwise the checked option's text and id are stored, and String.valueOf turns a
            // missing tag into the text "null" rather than a null slot.
            int selectedId = holder.viewGroup.getCheckedRadioButtonId();

            RadioButton radioSexButton = holder.viewGroup.findViewById(selectedId);
            if (radioSexButton != null) {
                dataArray[position] = (radioSexButton.getText().toString());
                dataIDArray[position] = String.valueOf(radioSexButton.getTag());

            }
        }

        // Typed text goes both to dataArray, returned by getselectedData, and to ansArray, which
        // refills the box on a later bind.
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


        // Attached on every bind, for choice rows as well as free-text rows.
        holder.ans_edit.addTextChangedListener(textWatcher);


        // A selection change updates only dataArray and checkArray with the button text;
        // dataIDArray keeps the id captured at bind time.
        holder.viewGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton radioSexButton1 = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
                dataArray[position] = radioSexButton1.getText().toString();
                checkArray[position] = radioSexButton1.getText().toString();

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
     * Returns the adapter's own array rather than a copy; positions never answered are null.
     */
    public String[] getselectedData() {
        return dataArray;

    }

    /**
     * Holds option ids found checked at bind time; free-text positions stay null.
     */
    public String[] getselectedquestion() {
        return dataIDArray;

    }

    /**
     * Inner rather than static, so that the constructor can load the font through the adapter's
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
     * Sets the non-recyclable flag again when a row leaves the window, matching onBindViewHolder,
     * before the default handling.
     */
    @Override
    public void onViewDetachedFromWindow(final ViewHolder holder) {

        if (holder instanceof ViewHolder) {
            holder.setIsRecyclable(false);
        }

        super.onViewDetachedFromWindow(holder);
    }
}
