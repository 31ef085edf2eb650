/*
 * Converts the "live_poll_option_list" array of a JSON response into PollOptionList entries, one
 * per element and in array order. Each entry holds the poll id, option id, option text, and the
 * total_user and correct values, all as strings.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.PollOptionList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollOptionParser {
    JSONObject jsonObj = null;
    JSONObject userJsonObject = null;
    JSONArray poll_option_list = null;
    private static final String TAG_POLL_OPTION_LIST = "live_poll_option_list";
    PollOptionList pollOption;
    ArrayList<PollOptionList> pollOptionList;

    public PollOptionParser() {
    }

    /**
     * A null input is logged and yields an empty list. All five keys are required in every
     * element; a missing one throws JSONException, which is caught, and only the options parsed
     * before it are returned.
     */
    public ArrayList<PollOptionList> Poll_Option_Parser(String jsonStr) {
        pollOptionList = new ArrayList<PollOptionList>();
        if (jsonStr != null) {
            try {

                jsonObj = new JSONObject(jsonStr);
                poll_option_list = jsonObj.getJSONArray(TAG_POLL_OPTION_LIST);
                for (int i = 0; i < poll_option_list.length(); i++) {

                    JSONObject c = poll_option_list.getJSONObject(i);

                    pollOption = new PollOptionList();

                    String live_poll_id = c.getString("live_poll_id");
                    if (live_poll_id != null && live_poll_id.length() > 0) {
                        pollOption.setLive_poll_id(live_poll_id);

                    }

                    String option_id = c.getString("option_id");
                    if (option_id != null && option_id.length() > 0) {
                        pollOption.setOption_id(option_id);

                    }

                    String option = c.getString("option");
                    if (option != null && option.length() > 0) {
                        pollOption.setOption(option);

                    }

                    // Counts are kept as strings: getString turns a JSON number such as 12 into
                    // "12", so callers must parse it themselves.
                    String total_user = c.getString("total_user");
                    if (total_user != null && total_user.length() > 0) {
                        pollOption.setTotal_user(total_user);

                    }

                    // The same coercion applies here, so a JSON boolean true is stored as "true".
                    String correct = c.getString("correct");
                    if (correct != null && correct.length() > 0) {
                        pollOption.setCorrect(correct);

                    }


                    pollOptionList.add(pollOption);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        return pollOptionList;
    }

}
