/*
 * Parses the "jigsaw_puzzle_leader" array of a JSON response into a list of Leader entries, each
 * holding a name and a solved time as strings. Unlike most parsers here, any JSONException clears
 * the list. The caller therefore gets either every entry or none. Null input is logged and yields
 * an empty list.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.Events;
import com.welvonex.dhl_app.data.Leader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JigaweLeader {

    // All Static variables

    private static final String TAG_LEADERBOARDS = "jigsaw_puzzle_leader";


    // Json Object of MainObject
    JSONObject jsonObj = null;

    JSONObject userJsonObject = null;

    // Json Array of leader entries
    JSONArray json_leaderboard_list = null;

    Leader leaderboard_model;
    Events events;
    ArrayList<Leader> leaderboard_list;


    /**
     * Builds a new list on each call. Elements are read in array order, so the list keeps the
     * ranking order of the response.
     */
    public ArrayList<Leader> LeaderboardList(String json)
    {
        leaderboard_list = new ArrayList<Leader>();
        if (json != null) {

            try {
                // JSONObject object for MainObject
                jsonObj = new JSONObject(json);

                // JSONArray of leader entries

                json_leaderboard_list = jsonObj.getJSONArray(TAG_LEADERBOARDS);

                for (int sponsor_data_value = 0; sponsor_data_value < json_leaderboard_list.length(); sponsor_data_value++) {

                    JSONObject jsonObject = json_leaderboard_list.getJSONObject(sponsor_data_value);
                    leaderboard_model = new Leader();

                    // The local event_id holds the "name" value, and the local name holds
                    // "solved_time". Each is set only when non-empty, so an empty string leaves
                    // that Leader field unset.
                    String  event_id = jsonObject.getString("name");
                    if (event_id != null && event_id.length() > 0)
                    {
                        leaderboard_model.setName(event_id);
                    }
                    String name = jsonObject.getString("solved_time");
                    if (name != null && name.length() > 0)
                    {
                        leaderboard_model.setSolvedTime(name);
                    }

                    // Each element gets its own Leader instance before it is added. A shared
                    // instance would make every entry repeat the last element.
                    leaderboard_list.add(leaderboard_model);

                }


            } catch (JSONException e) {
                e.printStackTrace();
                // Clearing makes the result all-or-nothing. If the fifth element lacks
                // "solved_time", the four entries already added are removed, and the caller
                // receives an empty list.
                leaderboard_list.clear();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");

        }
        return leaderboard_list;
    }
}
