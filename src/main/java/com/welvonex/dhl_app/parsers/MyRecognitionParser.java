/*
 * Parses the "folder_name" array of a JSON response into RcognitionFolder entries, one per element
 * and in array order. Besides the folder name, each entry gets a single image name taken from
 * either the "image_name" key or the "folder_image" key.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.RcognitionFolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRecognitionParser {

    JSONArray jsonFolders = null;
    /**
     * This is the top-level key of the array; each element inside it also carries its own
     * "folder_name" string.
     */
    String TAG_FOLDER_LIST = "folder_name";
    RcognitionFolder folder;
    ArrayList<RcognitionFolder> folderList;

    public MyRecognitionParser() {
    }

    /**
     * A null input is logged and gives an empty list. A JSONException aborts the loop and returns
     * whatever was built so far.
     */
    public ArrayList<RcognitionFolder> FolderList_Parser(String jsonStr) {
        folderList = new ArrayList<RcognitionFolder>();
        if (jsonStr != null) {
            try {

                JSONObject jsonObj = new JSONObject(jsonStr);

                // Getting JSON Array node
                jsonFolders = jsonObj.getJSONArray(TAG_FOLDER_LIST);
                for (int i = 0; i < jsonFolders.length(); i++) {
                    JSONObject c = jsonFolders.getJSONObject(i);

                    folder = new RcognitionFolder();

                    // Every element must have "folder_name". Without it getString throws, and all
                    // later elements are dropped.
                    String folder_name = c.getString("folder_name");
                    if (folder_name != null && folder_name.length() > 0) {
                        folder.setFolder_name(folder_name);
                    }
                    // The has checks make both image keys optional.
                    if (c.has("image_name")) {
                        String image_name = c.getString("image_name");
                        if (image_name != null && image_name.length() > 0) {
                            folder.setImage_name(image_name);
                        }
                    }

                    // This runs after the image_name branch and calls the same setter, so when an
                    // element has both keys folder_image wins. For example,
                    // {"image_name":"a.png","folder_image":"b.png"} stores "b.png".
                    if (c.has("folder_image")) {
                        String folder_image = c.getString("folder_image");
                        if (folder_image != null && folder_image.length() > 0) {
                            folder.setImage_name(folder_image);
                        }
                    }

                    folderList.add(folder);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        return folderList;
    }
}
