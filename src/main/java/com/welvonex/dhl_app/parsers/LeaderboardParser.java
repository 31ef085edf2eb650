/*
 * Turns the "leaderboard_list" array of a JSON response into a list of Leaderboard_model entries.
 * Each entry holds attendee id, image, city, first and last name, and total count, all kept as
 * strings. Values are copied only when non-empty. A JSONException anywhere clears the list, so
 * callers get the whole leaderboard or an empty one.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.Events;
import com.welvonex.dhl_app.data.Leaderboard_model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardParser {

    // All Static variables

    private static final String TAG_LEADERBOARDS = "leaderboard_list";


    // Json Object of MainObject
    JSONObject jsonObj = null;

    JSONObject userJsonObject = null;

    // Json Array of leaderboard entries
    JSONArray json_leaderboard_list = null;

    Leaderboard_model leaderboard_model;
    Events events;
    ArrayList<Leaderboard_model> leaderboard_list;


    /**
     * Returns an empty list for null input, for an unreadable root object, or for a missing
     * "leaderboard_list". Entries keep the array's order, and any ranking must already be present
     * in the response.
     */
    public ArrayList<Leaderboard_model> LeaderboardList(String json)
    {
        leaderboard_list = new ArrayList<Leaderboard_model>();
        if (json != null) {

            try {
                // JSONObject object for MainObject
                jsonObj = new JSONObject(json);

                // JSONArray of leaderboard entries

                json_leaderboard_list = jsonObj.getJSONArray(TAG_LEADERBOARDS);

                for (int sponsor_data_value = 0; sponsor_data_value < json_leaderboard_list.length(); sponsor_data_value++) {

                    JSONObject jsonObject = json_leaderboard_list.getJSONObject(sponsor_data_value);
                    leaderboard_model = new Leaderboard_model();

                    // The local names do not match the keys they hold: event_id holds
                    // "attendee_id", and name holds "attendee_image". Every key read here must
                    // exist, or getString throws and the whole list is discarded.
                    String  event_id = jsonObject.getString("attendee_id");
                    if (event_id != null && event_id.length() > 0)
                    {
                        leaderboard_model.setAttendee_id(event_id);
                    }
                    String name = jsonObject.getString("attendee_image");
                    if (name != null && name.length() > 0)
                    {
                        leaderboard_model.setAttendee_image(name);
                    }
                    String city_name = jsonObject.getString("attendee_city");
                    if (city_name != null && city_name.length() > 0)
                    {
                        leaderboard_model.setAttendee_city(city_name);
                    }
                    String first_name = jsonObject.getString("first_name");
                    if (first_name != null && first_name.length() > 0)
                    {
                        leaderboard_model.setFirst_name(first_name);
                    }
                    String last_name = jsonObject.getString("last_name");
                    if (last_name != null && last_name.length() > 0)
                    {
                        leaderboard_model.setLast_name(last_name);
                    }
                    // total_count is kept as a string, unparsed. Any numeric comparison or sorting
                    // is left to the code that uses Leaderboard_model.
                    String point = jsonObject.getString("total_count");
                    if (point != null && point.length() > 0)
                    {
                        leaderboard_model.setTotal_count(point);
                    }


                    // Added only after all six keys are read, so an entry is never stored
                    // half-filled.
                    leaderboard_list.add(leaderboard_model);

                }


            } catch (JSONException e) {
                e.printStackTrace();
                // Clearing discards entries already built. A bad seventh element therefore empties
                // a list that had six valid entries, instead of returning a partial leaderboard.
                leaderboard_list.clear();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");

        }
        return leaderboard_list;
    }

}
