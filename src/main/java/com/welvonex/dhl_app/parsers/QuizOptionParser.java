/*
 * Flattens the options of every quiz into one list: for each element of "quiz_list" it walks that
 * element's "option" array and builds a QuizOptionList from each option's quiz id, option id and
 * text. Options keep their JSON order, quiz by quiz, and the quiz_id read from each option is what
 * ties it back to its question. Null input is logged and yields an empty list.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.QuizOptionList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizOptionParser {

	QuizOptionList quizOption;
	ArrayList<QuizOptionList> quizOptionList;
	JSONObject jsonObj = null;
	JSONObject userJsonObject = null;
	JSONArray quiz_option_list = null;
	private static final String TAG_QUIZ_OPTION_LIST = "option";
	private static final String QUIZLIST = "quiz_list";

	public ArrayList<QuizOptionList> Quiz_Option_Parser(String jsonData) {

		quizOptionList = new ArrayList<QuizOptionList>();

		if (jsonData != null) {

			try {
				jsonObj = new JSONObject(jsonData);

				JSONArray quiz = jsonObj.getJSONArray(QUIZLIST);

				for (int i = 0; i < quiz.length(); i++) {

					JSONObject cs = quiz.getJSONObject(i);
					// Every quiz element needs an "option" array; if one lacks it, getJSONArray
					// throws and the options of that quiz and all later quizzes are dropped. With
					// two quizzes of 3 and 2 options, the result has 5 entries, the first quiz's
					// three first.
					quiz_option_list = cs.getJSONArray(TAG_QUIZ_OPTION_LIST);

					for (int j = 0; j < quiz_option_list.length(); j++) {
						JSONObject c = quiz_option_list.getJSONObject(j);
						quizOption = new QuizOptionList();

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
