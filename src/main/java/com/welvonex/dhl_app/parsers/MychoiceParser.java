/*
 * Builds one mixed list of ChoiceFolder entries from two arrays of the same JSON response. It
 * first takes the loose files from "iam_first_choice", meaning those whose folder_name is empty.
 * It then appends the folders listed in "iam_first_choice_folder". Files therefore come before
 * folders in the returned list, and the two kinds differ in which fields are filled in.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.ChoiceFolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MychoiceParser {
    JSONObject jsonObj = null;
    JSONObject folderJsonObject = null;
    JSONArray download_list = null;
    JSONArray folder_list = null;
    ChoiceFolder folder;
    ArrayList<ChoiceFolder> folders;

    public MychoiceParser() {
    }

    /**
     * A null input is logged and returns an empty list. Both arrays are read inside one try block,
     * so a JSONException in the first pass skips the folder pass entirely and returns only the
     * files found up to that point.
     */
    public ArrayList<ChoiceFolder> ChoiceFolderList_Parser(String jsonStr, String colname) {
        folders = new ArrayList<ChoiceFolder>();
        if (jsonStr != null) {
            try {

                jsonObj = new JSONObject(jsonStr);

                download_list = jsonObj.getJSONArray("iam_first_choice");
                for (int i = 0; i < download_list.length(); i++) {

                    JSONObject c = download_list.getJSONObject(i);

                    // Elements without a folder_name key are skipped outright.
                    if (c.has("folder_name")) {

                        folder = new ChoiceFolder();

                        String folder_name = c.getString("folder_name");
                        // Only files outside any folder are kept: {"folder_name":""} passes, while
                        // {"folder_name":"Q1"} is left out.
                        if (folder_name.equalsIgnoreCase("")) {

                            // A kept file must have all five keys; a missing one throws and ends
                            // parsing.
                            String id = c.getString("id");
                            if (id != null && id.length() > 0) {
                                folder.setId(id);

                            }
                            String event_id = c.getString("event_id");
                            if (event_id != null && event_id.length() > 0) {
                                folder.setEvent_id(event_id);

                            }
                            String file_name = c.getString("file_name");
                            if (file_name != null && file_name.length() > 0) {
                                folder.setFile_name(file_name);

                            }
                            String name = c.getString("name");
                            if (name != null && name.length() > 0) {
                                folder.setName(name);

                            }
                            String image_name = c.getString("image_name");
                            if (image_name != null && image_name.length() > 0) {
                                folder.setImage_name(image_name);

                            }

                            folders.add(folder);

                        }

                    }


                }


                // The same string is parsed again into a separate object in order to read the
                // second array.
                folderJsonObject = new JSONObject(jsonStr);
                folder_list = folderJsonObject.getJSONArray("iam_first_choice_folder");
                for (int i = 0; i < folder_list.length(); i++) {

                    JSONObject c = folder_list.getJSONObject(i);

                    folder = new ChoiceFolder();

                    // A folder's id is stored through setEvent_id, so for folder entries the event
                    // id field holds the folder's id.
                    String id = c.getString("id");
                    if (id != null && id.length() > 0) {
                        folder.setEvent_id(id);

                    }
                    String folder_name = c.getString("folder_name");
                    if (folder_name != null && folder_name.length() > 0) {
                        folder.setFolder_name(folder_name);

                    }

                    String created = c.getString("created");
                    if (created != null && created.length() > 0) {
                        folder.setCreated(created);

                    }
                    String folder_image = c.getString("folder_image");
                    if (folder_image != null && folder_image.length() > 0) {
                        folder.setFolder_image(folder_image);

                    }

                    // Folder entries are appended after all file entries, and each one must have
                    // all four keys.
                    folders.add(folder);

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        return folders;
    }


}
