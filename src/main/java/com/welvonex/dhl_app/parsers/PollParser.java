/*
 * Reads live poll entries, each with a name and a poll URL, from the optional "poll_list" array of
 * a JSON response. LivePoll_Parser is the entry point, and each call starts a new result list.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.LivePoll;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollParser {
    JSONObject jsonObj = null;
    JSONObject userJsonObject = null;
    JSONArray poll_list = null;
    private static final String TAG_POLL_LIST = "poll_list";
    LivePoll livePoll;
    ArrayList<LivePoll> pollList;

    public PollParser() {
    }

    public ArrayList<LivePoll> LivePoll_Parser(String jsonStr) {
        pollList = new ArrayList<LivePoll>();
        if (jsonStr != null) {
            try {

                jsonObj = new JSONObject(jsonStr);
                // Resetting the field before the has check ensures that an array kept from an
                // earlier call is not reused when this response has no "poll_list".
                poll_list = null;
                if (jsonObj.has(TAG_POLL_LIST)) {
                    poll_list = jsonObj.getJSONArray(TAG_POLL_LIST);
                }
                // The null test in the loop condition lets a response without "poll_list" yield an
                // empty list without throwing.
                for (int i = 0; poll_list != null && i < poll_list.length(); i++) {

                    JSONObject c = poll_list.getJSONObject(i);

                    livePoll = new LivePoll();

                    // Inside an element, both "name" and "poll_url" are required; a missing one
                    // throws, and only the polls read before it are returned.
                    String name = c.getString("name");
                    if (name != null && name.length() > 0) {
                        livePoll.setName(name);

                    }

                    String poll_url = c.getString("poll_url");
                    if (poll_url != null && poll_url.length() > 0) {
                        livePoll.setPoll_url(poll_url);

                    }


                    pollList.add(livePoll);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        return pollList;
    }
}
