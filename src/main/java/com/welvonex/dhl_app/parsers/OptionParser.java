/*
 * Flattens the answer options of every quiz in a JSON response into one list of QuizOptionList
 * entries. It walks the "quiz_list" array and, inside each quiz, that quiz's "option" array. The
 * result therefore lists all options of the first quiz, then those of the second, and so on.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.QuizOptionList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionParser {
    JSONObject jsonObj = null;
    JSONObject userJsonObject = null;
    JSONArray quiz_option_list = null;
    private static final String TAG_QUIZ_OPTION_LIST = "option";
    private static final String QUIZLIST = "quiz_list";
    QuizOptionList quizOption;
    ArrayList<QuizOptionList> quizOptionList;

    public OptionParser() {
    }

    /**
     * This has a return type, so it is a normal method despite sharing the class name. A null
     * input is logged and returns an empty list. Every quiz must contain an "option" array; if one
     * lacks it, a JSONException stops parsing and the options of all later quizzes are lost.
     */
    public ArrayList<QuizOptionList> OptionParser(String jsonStr) {
        quizOptionList = new ArrayList<QuizOptionList>();
        if (jsonStr != null) {
            try {

                jsonObj = new JSONObject(jsonStr);
                JSONArray quizArray = jsonObj.getJSONArray(QUIZLIST);

                for (int j = 0; j < quizArray.length(); j++) {
                    JSONObject quiz = quizArray.getJSONObject(j);
                    quiz_option_list = quiz.getJSONArray(TAG_QUIZ_OPTION_LIST);

                    for (int i = 0; i < quiz_option_list.length(); i++) {

                        JSONObject c = quiz_option_list.getJSONObject(i);

                        quizOption = new QuizOptionList();

                        // The quiz id is taken from each option object rather than from the
                        // enclosing quiz, so after flattening each entry still carries its own
                        // quiz id.
                        String quiz_id = c.getString("quiz_id");
                        if (quiz_id != null && quiz_id.length() > 0) {
                            quizOption.setQuiz_id(quiz_id);

                        }

                        String option_id = c.getString("option_id");
                        if (option_id != null && option_id.length() > 0) {
                            quizOption.setOption_id(option_id);

                        }

                        String option = c.getString("option");
                        if (option != null && option.length() > 0) {
                            quizOption.setOption(option);

                        }


                        quizOptionList.add(quizOption);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        return quizOptionList;
    }
}
