/*
 * Reads the "my_trainging_world" array nested under the "all_pdf" object of a JSON response. Each
 * element maps to a my_trainging_world item with its event id, file name, name and image name. The
 * parsing method allocates a new result list per call and keeps intermediate JSON objects in
 * instance fields.
 */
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
    JSONArray jsonList = null;
    private static final String TAG_LIST = "my_trainging_world";
    private static final String TAG_ALL_PDF = "all_pdf";
    my_trainging_world item;
    ArrayList<my_trainging_world> items;

    public MytraningParser() {
    }

    /**
     * This has a return type, so it is a regular method that happens to share the class name; call
     * it on an instance. A null input is logged, and a missing "all_pdf" object or inner array
     * ends in a caught JSONException; both cases return an empty list.
     */
    public ArrayList<my_trainging_world> MytraningParser(String jsonStr) {
        items = new ArrayList<my_trainging_world>();

        if (jsonStr != null) {
            try {

                jsonObj1 = new JSONObject(jsonStr);
                jsonObj = jsonObj1.getJSONObject(TAG_ALL_PDF);

                jsonList = jsonObj.getJSONArray(TAG_LIST);

                for (int i = 0; i < jsonList.length(); i++) {
                    JSONObject jsonItem = jsonList.getJSONObject(i);

                    item = new my_trainging_world();

                    String event_id = jsonItem.getString("event_id");
                    // A value is set only when it is non-empty and not an explicit JSON null. An
                    // absent key instead makes getString throw, which stops parsing and keeps only
                    // the earlier items.
                    if (!event_id.equalsIgnoreCase("") && !jsonItem.isNull("event_id")) {
                        item.setEvent_id(event_id);
                    }
                    String file_name = jsonItem.getString("file_name");
                    if (!file_name.equalsIgnoreCase("") && !jsonItem.isNull("file_name")) {
                        item.setFile_name(file_name);
                    }
                    String name = jsonItem.getString("name");
                    if (!name.equalsIgnoreCase("") && !jsonItem.isNull("name")) {
                        item.setName(name);
                    }

                    String image_name = jsonItem.getString("image_name");
                    if (!image_name.equalsIgnoreCase("") && !jsonItem.isNull("image_name")) {
                        item.setImage_name(image_name);
                    }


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
