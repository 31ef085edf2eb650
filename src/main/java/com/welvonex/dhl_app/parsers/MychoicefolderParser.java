/*
 * Selects the items of one folder from a JSON response. It walks the array named by the caller,
 * keeps only the elements whose folder_name matches the requested folder, and maps each match to a
 * Downloads entry. Both the array key and the folder name are passed per call, so one instance can
 * serve several lists.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.Downloads;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MychoicefolderParser {
    JSONObject jsonObj = null;
    JSONObject userJsonObject = null;
    JSONArray download_list = null;
    Downloads downloads;

    ArrayList<Downloads> downloadList;

    public MychoicefolderParser() {
    }

    /**
     * A null input is logged and yields an empty list. A missing array, or a missing key in a
     * matching element, throws JSONException; this ends parsing and returns the matches found so
     * far, in source array order.
     */
    public ArrayList<Downloads> DownloadsList_Parser(String jsonStr, String listname, String folder_name) {
        downloadList = new ArrayList<Downloads>();
        if (jsonStr != null) {
            try {

                jsonObj = new JSONObject(jsonStr);

                // Getting JSON Array node
                download_list = jsonObj.getJSONArray(listname);
                for (int i = 0; i < download_list.length(); i++) {

                    JSONObject c = download_list.getJSONObject(i);
                    // A Downloads object is created for every element, but it is added only when
                    // its folder matches.
                    downloads = new Downloads();
                    // Elements without a folder_name key never match.
                    if (c.has("folder_name")) {
                        String folder = c.getString("folder_name");
                        // Matching ignores case, so the argument "reports" selects elements
                        // labelled "Reports" or "REPORTS". A null folder_name argument matches
                        // nothing.
                        if (folder.equalsIgnoreCase(folder_name)) {


                            String id = c.getString("id");
                            if (id != null && id.length() > 0) {
                                downloads.setId(id);

                            }

                            String event_id = c.getString("event_id");
                            if (event_id != null && event_id.length() > 0) {
                                downloads.setEvent_id(event_id);

                            }
                            String file_name = c.getString("file_name");
                            if (file_name != null && file_name.length() > 0) {
                                downloads.setFile_name(file_name);

                            }
                            String name = c.getString("name");
                            if (name != null && name.length() > 0) {
                                downloads.setName(name);

                            }
                            String image_name = c.getString("image_name");
                            if (image_name != null && image_name.length() > 0) {
                                downloads.setImage_name(image_name);

                            }


                            // This stores the element's own spelling of the folder name, which may
                            // differ in case from the argument.
                            String folderName = c.getString("folder_name");
                            if (folderName != null && folderName.length() > 0) {
                                downloads.setFolder_name(folderName);

                            }

                            downloadList.add(downloads);

                        }
                    }

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        return downloadList;
    }
}
