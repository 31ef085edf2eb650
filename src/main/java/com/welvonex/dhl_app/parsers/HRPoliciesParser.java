/*
 * Reads the "my_hr_policies" array nested in the "all_pdf" object of a JSON response and returns
 * it as a list of my_hr_policies items. Each item carries event id, file name, name and image
 * name. Each call builds a new list in the items field. Null input is logged, and a JSON error
 * ends parsing, returning the items built so far.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.my_hr_policies;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HRPoliciesParser {

     // All Static variables

    private static final String TAG_ALL_PDF = "all_pdf";

    private static final String TAG_LIST = "my_hr_policies";

    // Json Object of the "all_pdf" section
    JSONObject jsonObj = null;

    // Json Object of MainObject
    JSONObject jsonObj1 = null;
    // Json Array of HR policy entries
    JSONArray jsonList = null;

    my_hr_policies item;

    ArrayList<my_hr_policies> items;
    /**
     * This method shares the class name but has a return type, so it is an ordinary method. The
     * path is root, then "all_pdf", then "my_hr_policies". A missing step throws JSONException,
     * and the list returned in that case is empty.
     */
    public ArrayList<my_hr_policies> HRPoliciesParser(String json) {
        items = new ArrayList<my_hr_policies>();
        if (json != null) {
            try {
                // JSONObject object for MainObject
                jsonObj1 = new JSONObject(json);
                // JSONObject of the "all_pdf" section
                jsonObj = jsonObj1.getJSONObject(TAG_ALL_PDF);

                // JSONArray of HR policy entries

                jsonList = jsonObj.getJSONArray(TAG_LIST);

                for (int i = 0; i < jsonList.length(); i++) {

                    JSONObject jsonObject = jsonList.getJSONObject(i);

                    item = new my_hr_policies();

                    String  event_id = jsonObject.getString("event_id");
                    // Each of the four fields is copied only when its string is non-empty and the
                    // key is not JSON null. Otherwise the setter is skipped, with no space
                    // fallback. Because getString throws on a missing key, every element needs all
                    // four keys.
                    if (!event_id.equalsIgnoreCase("") && !jsonObject.isNull("event_id"))
                    {
                        item.setEvent_id(event_id);
                    }
                    String  file_name = jsonObject.getString("file_name");
                    if (!file_name.equalsIgnoreCase("") && !jsonObject.isNull("file_name"))
                    {
                        item.setFile_name(file_name);
                    }
                    String  name = jsonObject.getString("name");
                    if (!name.equalsIgnoreCase("") && !jsonObject.isNull("name"))
                    {
                        item.setName(name);
                    }
                    String  image_name = jsonObject.getString("image_name");
                    if (!image_name.equalsIgnoreCase("") && !jsonObject.isNull("image_name"))
                    {
                        item.setImage_name(image_name);
                    }
                    // Reached only when every getString above succeeded. An element that throws is
                    // never added, but items from earlier elements remain.
                    items.add(item);
                }


            } catch (JSONException e) {
                // The stack trace is printed and the exception swallowed, so callers cannot tell
                // an error from an empty array.
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");

        }
        return items;
    }
}
