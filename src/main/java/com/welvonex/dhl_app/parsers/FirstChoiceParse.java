/*
 * Reads the "iam_first_choice" array nested inside the "all_pdf" object of a JSON response. It
 * returns the array as a list of iam_first_choice items carrying event id, file name, name, image
 * name and folder name. The list is rebuilt on every call and kept in the items field. On null
 * input or a JSON error, the caller gets whatever was built before the failure, which may be
 * empty.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.iam_first_choice;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstChoiceParse {

     // All Static variables

    private static final String TAG_ALL_PDF = "all_pdf";

    private static final String TAG_LIST = "iam_first_choice";

    // Json Object of the "all_pdf" section
    JSONObject jsonObj = null;

    // Json Object of MainObject
    JSONObject jsonObj1 = null;
    // Json Array of first choice entries
    JSONArray jsonList = null;

    iam_first_choice item;

    ArrayList<iam_first_choice> items;
    /**
     * Although this method shares the class name, it has a return type, so it is an ordinary
     * method and not a constructor. The lookup goes two levels deep: root, then the "all_pdf"
     * object, then the "iam_first_choice" array. If either key is missing, the call throws and an
     * empty list is returned.
     */
    public ArrayList<iam_first_choice> FirstChoiceParse(String json) {
        items = new ArrayList<iam_first_choice>();
        if (json != null) {
            try {
                // JSONObject object for MainObject
                jsonObj1 = new JSONObject(json);
                // JSONObject of the "all_pdf" section
                jsonObj = jsonObj1.getJSONObject(TAG_ALL_PDF);

                // JSONArray of first choice entries

                jsonList = jsonObj.getJSONArray(TAG_LIST);

                for (int i = 0; i < jsonList.length(); i++) {

                    JSONObject jsonObject = jsonList.getJSONObject(i);

                    item = new iam_first_choice();

                    String  event_id = jsonObject.getString("event_id");
                    // A value is copied only when its string is non-empty and the key does not
                    // hold JSON null. Failing either check leaves the field unset, with no space
                    // fallback. getString still throws on a missing key, so each of the five keys
                    // must be present.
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
                    String  folder_name = jsonObject.getString("folder_name");
                    if (!folder_name.equalsIgnoreCase("") && !jsonObject.isNull("folder_name"))
                    {
                        item.setFolder_name(folder_name);
                    }
                    // The item is added only after all five keys are read. An element missing any
                    // key therefore throws before it reaches the list, and earlier items stay in
                    // the list.
                    items.add(item);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");

        }
        return items;
    }
}
