/*
 * Turns a JSON reply into a list of Quiz objects, one per element of its "quiz_list" array,
 * copying id, question, correct answer, replied value, quiz type and the selected option and its
 * id. QuizAfterSubmit declares a return type, so it is an ordinary instance method rather than a
 * constructor. Null input is logged and yields an empty list; a parse error stops the loop and
 * returns the items already added.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.Quiz;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizAfterSubmit {

	Quiz quiz;
	ArrayList<Quiz> quizList;
	JSONObject jsonObj = null;
	JSONObject userJsonObject = null;
	JSONArray quiz_list = null;
	private static final String TAG_QUIZ_LIST = "quiz_list";

	/**
	 * Each call builds a fresh list, so a list returned earlier is not changed by later calls.
	 */
	public ArrayList<Quiz> QuizAfterSubmit(String jsonData) {

		quizList = new ArrayList<Quiz>();

		if (jsonData != null) {

			try {
				jsonObj = new JSONObject(jsonData);

				quiz_list = jsonObj.getJSONArray(TAG_QUIZ_LIST);

				for (int i = 0; i < quiz_list.length(); i++) {
					JSONObject c = quiz_list.getJSONObject(i);
					quiz = new Quiz();

					// getString throws JSONException when a key is absent, so an element lacking
					// any of these seven keys ends parsing for it and for every later element.
					String id = c.getString("quiz_id");
					if (id != null && id.length() > 0) {
						quiz.setId(id);
					}

					String question = c.getString("question");
					if (question != null && question.length() > 0) {
						quiz.setQuestion(question);
					}

					String correct_answer = c.getString("correct_answer");
					if (correct_answer != null && correct_answer.length() > 0) {
						quiz.setCorrect_answer(correct_answer);
					}

					String replied = c.getString("replied");
					if (replied != null && replied.length() > 0) {
						quiz.setReplied(replied);
					}

					String quiz_type = c.getString("quiz_type");
					if (quiz_type != null && quiz_type.length() > 0) {
						quiz.setQuiz_type(quiz_type);
					}

					String selected_option = c.getString("selected_option");
					if (selected_option != null && selected_option.length() > 0) {
						quiz.setSelected_option(selected_option);
					}

					String selected_option_id = c.getString("selected_option_id");
					if (selected_option_id != null && selected_option_id.length() > 0) {
						quiz.setSelected_option_id(selected_option_id);
					}

					quizList.add(quiz);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return quizList;

	}


}
