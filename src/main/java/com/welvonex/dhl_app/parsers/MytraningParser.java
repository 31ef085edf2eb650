package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.my_trainging_world;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MytraningParser {
    JSONObject jsonObj = null;
    JSONObject jsonObj1 = null;
    JSONArray wall_notification_list = null;
    private static final String TAG_WALL_PROGRAM_LIST = "my_trainging_world";
    private static final String TAG_WALL_RECEIVER_DATA = "all_pdf";
    my_trainging_world wallNotifications;
    ArrayList<my_trainging_world> marketing_programs;

    public MytraningParser() {
    }

    /**
     * Reads the "my_trainging_world" array nested inside the "all_pdf" object, one
     * my_trainging_world per entry in array order. A null input is logged and gives an empty list.
     */
    public ArrayList<my_trainging_world> MytraningParser(String jsonStr) {
        marketing_programs = new ArrayList<my_trainging_world>();

        if (jsonStr != null) {
            try {

                jsonObj1 = new JSONObject(jsonStr);
                // Both levels must exist; a missing "all_pdf" object or inner array throws, and
                // the empty list is returned.
                jsonObj = jsonObj1.getJSONObject(TAG_WALL_RECEIVER_DATA);

                wall_notification_list = jsonObj.getJSONArray(TAG_WALL_PROGRAM_LIST);

                // A missing field in any entry stops parsing there; earlier entries stay in the
                // result.
                for (int i = 0; i < wall_notification_list.length(); i++) {
                    JSONObject wall_notification_detail = wall_notification_list.getJSONObject(i);

                    wallNotifications = new my_trainging_world();

                    String event_id = wall_notification_detail.getString("event_id");
                    // Only an empty string is skipped; any other value, even whitespace, is
                    // stored.
                    if (!event_id.equalsIgnoreCase("") && !wall_notification_detail.isNull("event_id")) {
                        wallNotifications.setEvent_id(event_id);
                    }
                    String file_name = wall_notification_detail.getString("file_name");
                    if (!file_name.equalsIgnoreCase("") && !wall_notification_detail.isNull("file_name")) {
                        wallNotifications.setFile_name(file_name);
                    }
                    String name = wall_notification_detail.getString("name");
                    if (!name.equalsIgnoreCase("") && !wall_notification_detail.isNull("name")) {
                        wallNotifications.setName(name);
                    }

                    String image_name = wall_notification_detail.getString("image_name");
                    if (!image_name.equalsIgnoreCase("") && !wall_notification_detail.isNull("image_name")) {
                        wallNotifications.setImage_name(image_name);
                    }


                    marketing_programs.add(wallNotifications);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        return marketing_programs;

    }
}
