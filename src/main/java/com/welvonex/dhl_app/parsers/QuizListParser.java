/*
 * Parses the "quiz_list" array of a JSON reply into Quiz objects, copying id, question, correct
 * answer, replied value and quiz type from each element. It declares a return type, so it is
 * called as an ordinary method on an instance. Null input is logged under the "ServiceHandler" tag
 * and returns an empty list.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.Quiz;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizListParser {

	Quiz quiz;
	ArrayList<Quiz> quizList;
	JSONObject jsonObj = null;
	JSONObject userJsonObject = null;
	JSONArray quiz_list = null;
	private static final String TAG_QUIZ_LIST = "quiz_list";

	public ArrayList<Quiz> QuizListParser(String jsonData, String keyWord) {

		quizList = new ArrayList<Quiz>();

		if (jsonData != null) {

			try {
				jsonObj = new JSONObject(jsonData);

				quiz_list = jsonObj.getJSONArray(TAG_QUIZ_LIST);

				for (int i = 0; i < quiz_list.length(); i++) {
					JSONObject c = quiz_list.getJSONObject(i);
					quiz = new Quiz();

					// A missing key makes getString throw, and the catch below returns only the
					// elements parsed before the failing one: if the second of four elements lacks
					// "quiz_type", the result holds just the first.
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
