/*
 * Parses the "travel_list" array of a JSON response into Gallery records, taking each element's
 * "name" and "file_name" and storing each only if non-empty. Null input is logged and JSON errors
 * are printed, so the method returns an empty or partial list instead of throwing.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.Gallery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * This class is for parsing the JSON string
 */
public  class TravelParser
{

    JSONObject jsonObj = null;
    JSONObject userJsonObject = null;
    Gallery gallery;
    JSONArray gallery_list = null;

    ArrayList<Gallery> galleryList;
    // Travel list node name
    private static final String TAG_GALLERY_LIST = "travel_list";

    /**
     * Both keys must be present in each element; a missing one ends parsing there and keeps the
     * records already added.
     */
    public ArrayList<Gallery> Gallery_Parser(String jsonString) {

        String name;
        String image;

        galleryList = new ArrayList<Gallery>();

        // Parsing the string
        if (jsonString != null) {
            try {
                jsonObj = new JSONObject(jsonString);
                gallery_list = jsonObj.getJSONArray(TAG_GALLERY_LIST);
                // Extracting data json array
                for (int i = 0; i < gallery_list.length(); i++)
                {
                    JSONObject c = gallery_list.getJSONObject(i);
                    gallery = new Gallery();
                    name = c.getString("name");
                    // An empty name leaves the Gallery's name unset, but the record is still added
                    // to the list.
                    if (name != null && name.length() > 0) {
                        gallery.setName(name);
                    }

                    image = c.getString("file_name");
                    if (image != null && image.length() > 0) {
                        gallery.setFile_name(image);
                    }
                    galleryList.add(gallery);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        return galleryList;
    }

}
