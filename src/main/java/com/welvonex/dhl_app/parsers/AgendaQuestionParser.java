/*
 * Converts a JSON response string into a list of AgendaQuestions, one per element of its
 * "agenda_question" array. Each element's id, session, attendee, event, question text, date,
 * organisation and like values are read as strings, and only non-empty ones are set on a new
 * object. If any element lacks one of these keys, or the JSON or the array is missing, the
 * JSONException ends the loop. The list built up to then is still returned, and a null input gives
 * an empty list.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.AgendaQuestions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgendaQuestionParser {

    JSONObject jsonObj = null;
    JSONObject userJsonObject = null;
    JSONArray question_list = null;

    ArrayList<AgendaQuestions> questionsList;
    AgendaQuestions agendaQuestion;

    /**
     * Name of the array in the response that holds the questions.
     */
    private static final String TAG_QUESTION_LIST = "agenda_question";




    //parses the agenda questions out of the JSON response

    public ArrayList<AgendaQuestions> Agenda_Question_Parser(String jsonString)
    {

        // Created before any check, so every path, including null input and parse failure, returns
        // a non-null list.
        questionsList = new ArrayList<AgendaQuestions>();

        if (jsonString != null )
        {
            // Failure on one element stops parsing of all later elements; earlier elements are
            // kept.
            try
            {

                // Creating JSON Object
                jsonObj =  new JSONObject(jsonString);
                //Getting JSON Array from String



                question_list =  jsonObj.getJSONArray(TAG_QUESTION_LIST);

                // Looping through all the questions
                for (int i = 0; i < question_list.length(); i++)
                {

                    // Creating a JSON Object
                    JSONObject c = question_list.getJSONObject(i);

                    agendaQuestion = new AgendaQuestions();

                    // getString throws if "id" is absent, so a key that is present but empty is
                    // merely skipped, while a missing key aborts the parse.
                    String id = c.getString("id");
                    if(id != null && id.length() > 0)
                    {
                        agendaQuestion.setId(id);
                    }

                    String session_id = c.getString("session_id");
                    if(session_id != null && session_id.length() > 0)
                    {
                        agendaQuestion.setSession_id(session_id);
                    }

                    String attendee_id = c.getString("attendee_id");
                    if(attendee_id != null && attendee_id.length() > 0)
                    {
                        agendaQuestion.setAttendee_id(attendee_id);
                    }


                    String event_id = c.getString("event_id");
                    if(event_id != null && event_id.length() > 0)
                    {
                        agendaQuestion.setEvent_id(event_id);
                    }


                    String question = c.getString("question");
                    if(question != null && question.length() > 0)
                    {
                        agendaQuestion.setQuestion(question);
                    }


                    String created_date = c.getString("created_date");
                    if(created_date != null && created_date.length() > 0)
                    {
                        agendaQuestion.setCreated_date(created_date);
                    }

                    String pvt_org_id = c.getString("pvt_org_id");
                    if(pvt_org_id != null && pvt_org_id.length() > 0)
                    {
                        agendaQuestion.setPvt_org_id(pvt_org_id);
                    }

                    // The like and total_likes values are kept as raw strings.
                    String like = c.getString("like");
                    if(like != null && like.length() > 0)
                    {
                        agendaQuestion.setLike(like);
                    }

                    String total_likes = c.getString("total_likes");
                    if(total_likes != null && total_likes.length() > 0)
                    {
                        agendaQuestion.setTotal_likes(total_likes);
                    }

                    // adding the question to the list
                    questionsList.add(agendaQuestion);

                }// end of for
            }
            catch (JSONException e)
            {
                // Failure is only printed; the method returns normally.
                e.printStackTrace();
            }
        } //end of if
        else
        {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        // Questions keep the order of the JSON array.
        return questionsList;
    }
}
