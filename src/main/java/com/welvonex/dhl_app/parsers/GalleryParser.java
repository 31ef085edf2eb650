/*
 * Converts the "gallery_list" array of a JSON response into a list of Gallery items, each with an
 * id, name, file name and folder name. Every element is read with getString and copied only when
 * non-empty, except name, which falls back to a single space. The result list is created fresh on
 * each call, and a JSON error returns whatever was built before it.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.Gallery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryParser {

    // All Static variables

    private static final String TAG_GALLERY_LIST = "gallery_list";


    // Json Object of MainObject
    JSONObject jsonObj = null;

    JSONObject userJsonObject = null;

    // Json Array of gallery entries
    JSONArray gallery_list = null;

    Gallery gallery;
    ArrayList<Gallery> galleryList;


    /**
     * Returns an empty list for null input or when the root object or "gallery_list" cannot be
     * read. For a response with three elements where the second lacks "file_name", the result
     * holds only the first item.
     */
    public ArrayList<Gallery> Gallery_Parser(String json)
    {
        galleryList = new ArrayList<Gallery>();
        if (json != null) {

            try {
                // JSONObject object for MainObject
                jsonObj = new JSONObject(json);

                // JSONArray of gallery entries

                gallery_list = jsonObj.getJSONArray(TAG_GALLERY_LIST);

                for (int sponsor_data_value = 0; sponsor_data_value < gallery_list.length(); sponsor_data_value++) {

                    JSONObject jsonObject = gallery_list.getJSONObject(sponsor_data_value);
                    gallery = new Gallery();

                    String id = jsonObject.getString("id");
                    if (id != null && id.length() > 0)
                    {
                        gallery.setId(id);
                    }
                    // Of the four keys, only name gets a fallback. An empty name becomes " ",
                    // while an empty id, file_name or folder_name leaves that field unset.
                    String name = jsonObject.getString("name");
                    if (name != null && name.length() > 0)
                    {
                        gallery.setName(name);
                    }else {gallery.setName(" ");}

                    String file_name = jsonObject.getString("file_name");
                    if (file_name != null && file_name.length() > 0)
                    {
                        gallery.setFile_name(file_name);
                    }
                    String folder_name = jsonObject.getString("folder_name");
                    // folder_name is logged at error level under the "namefolder" tag for every
                    // element, before the emptiness check runs.
                    Log.e("namefolder",folder_name);
                    if (folder_name != null && folder_name.length() > 0)
                    {
                        gallery.setFolder_name(folder_name);
                    }


                    // Adding happens last, so an element is listed only if all four keys were read
                    // without an exception.
                    galleryList.add(gallery);

                }


            } catch (JSONException e) {
                // Errors are printed and swallowed. Partially built results are returned as they
                // are.
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");

        }
        return galleryList;
    }
}
