/*
 * Turns the "speaker_question_wall" array of a JSON response into Question entries, one per
 * element and in array order. Each entry combines the question text and creation time with speaker
 * fields, attendee fields (id, name, image, company, designation) and like fields. The parsing
 * method allocates a fresh result list on every call.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.Question;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionParser {
    JSONObject jsonObj = null;
    JSONObject userJsonObject = null;
    JSONArray question_list = null;
    private static final String SPEAKER_QUESTION_LIST = "speaker_question_wall";
    Question question;
    ArrayList<Question> questionList;

    public QuestionParser() {
    }

    /**
     * A null input is logged and yields an empty list. All twelve keys are read with getString, so
     * every element must have each of them. A single missing key throws JSONException, which is
     * caught, and only the questions parsed before it are returned.
     */
    public ArrayList<Question> Question_Parser(String jsonStr) {
        questionList = new ArrayList<Question>();
        if (jsonStr != null) {
            try {

                jsonObj = new JSONObject(jsonStr);
                question_list = jsonObj.getJSONArray(SPEAKER_QUESTION_LIST);
                for (int i = 0; i < question_list.length(); i++) {

                    JSONObject c = question_list.getJSONObject(i);

                    question = new Question();

                    // Each value is copied only when it is non-empty. An empty string leaves the
                    // setter uncalled, so that field keeps whatever default Question gives it.
                    String id = c.getString("id");
                    if (id != null && id.length() > 0) {
                        question.setId(id);

                    }

                    String speaker_id = c.getString("speaker_id");
                    if (speaker_id != null && speaker_id.length() > 0) {
                        question.setSpeaker_id(speaker_id);

                    }

                    String speaker_name = c.getString("speaker_name");
                    if (speaker_name != null && speaker_name.length() > 0) {
                        question.setSpeaker_name(speaker_name);

                    }

                    String question_name = c.getString("question");
                    if (question_name != null && question_name.length() > 0) {
                        question.setQuestion(question_name);

                    }

                    String created = c.getString("created");
                    if (created != null && created.length() > 0) {
                        question.setCreated(created);

                    }

                    String attendee_id = c.getString("attendee_id");
                    if (attendee_id != null && attendee_id.length() > 0) {
                        question.setAttendee_id(attendee_id);

                    }

                    String attendee_name = c.getString("attendee_name");
                    if (attendee_name != null && attendee_name.length() > 0) {
                        question.setAttendee_name(attendee_name);

                    }

                    String attendee_image = c.getString("attendee_image");
                    if (attendee_image != null && attendee_image.length() > 0) {
                        question.setAttendee_image(attendee_image);

                    }

                    String attendee_company = c.getString("attendee_company");
                    if (attendee_company != null && attendee_company.length() > 0) {
                        question.setAttendee_company(attendee_company);

                    }

                    String attendee_designation = c.getString("attendee_designation");
                    if (attendee_designation != null && attendee_designation.length() > 0) {
                        question.setAttendee_designation(attendee_designation);

                    }

                    // Like data is read as strings; a JSON number such as 3 is coerced to "3", and
                    // callers must convert it themselves.
                    String like = c.getString("like");
                    if (like != null && like.length() > 0) {
                        question.setLike(like);

                    }

                    String total_likes = c.getString("total_likes");
                    if (total_likes != null && total_likes.length() > 0) {
                        question.setTotal_likes(total_likes);

                    }

                    questionList.add(question);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        return questionList;
    }
}
