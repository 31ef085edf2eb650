/*
 * Reads the "live_poll_list" array of a JSON response into a list of LivePollNew items. Each item
 * holds id, question, correct answer and a replied value, all as strings. Each field is set only
 * when non-empty. A JSON error stops parsing and returns the polls built so far, and null input
 * gives an empty list.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.LivePollNew;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePollNewParser {

    // All Static variables

    private static final String TAG_POLL_LIST = "live_poll_list";


    // Json Object of MainObject
    JSONObject jsonObj = null;

    JSONObject userJsonObject = null;

    // Json Array of poll entries
    JSONArray poll_list = null;

    LivePollNew poll;
    ArrayList<LivePollNew> pollList;


    /**
     * Creates a new pollList for every call. The root parse and the "live_poll_list" lookup both
     * run before the loop, so a failure in either returns an empty list.
     */
    public ArrayList<LivePollNew> LivePollNew_Parser(String json)
    {
        pollList = new ArrayList<LivePollNew>();
        if (json != null) {

            try {
                // JSONObject object for MainObject
                jsonObj = new JSONObject(json);

                // JSONArray of poll entries

                poll_list = jsonObj.getJSONArray(TAG_POLL_LIST);

                for (int sponsor_data_value = 0; sponsor_data_value < poll_list.length(); sponsor_data_value++) {

                    JSONObject jsonObject = poll_list.getJSONObject(sponsor_data_value);
                    poll = new LivePollNew();


                    // All four keys are required in each element because getString throws when a
                    // key is absent. An empty value just leaves that field unset.
                    String  id = jsonObject.getString("id");
                    if (id != null && id.length() > 0)
                    {
                        poll.setId(id);
                    }
                    String question = jsonObject.getString("question");
                    if (question != null && question.length() > 0)
                    {
                        poll.setQuestion(question);
                    }
                    String correct_answer = jsonObject.getString("correct_answer");
                    if (correct_answer != null && correct_answer.length() > 0)
                    {
                        poll.setCorrect_answer(correct_answer);
                    }
                    // replied is stored as the raw string. This parser neither interprets it as a
                    // flag nor checks it against correct_answer.
                    String replied = jsonObject.getString("replied");
                    if (replied != null && replied.length() > 0)
                    {
                        poll.setReplied(replied);
                    }

                    // Added after all four keys are read. A failing element is therefore excluded,
                    // while earlier polls stay in the list.
                    pollList.add(poll);

                }


            } catch (JSONException e) {
                // Printing the trace and swallowing the exception leaves callers with only the
                // partial or empty list.
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");

        }
        return pollList;
    }
}
