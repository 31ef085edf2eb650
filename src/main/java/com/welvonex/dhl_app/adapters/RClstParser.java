/*
 * Turns a JSON response into a list of Downloads entries for one folder. It reads the array stored
 * under a caller-given key and keeps the elements whose folder_name matches the folder, ignoring
 * case. It copies their non-empty fields into new Downloads objects. Parse errors are printed and
 * the entries gathered so far are returned.
 */
package com.welvonex.dhl_app.adapters;

import android.util.Log;

import com.welvonex.dhl_app.data.Downloads;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RClstParser {
	JSONObject jsonObj = null;
	JSONObject userJsonObject = null;
	JSONArray download_list = null;
	ArrayList<Downloads> downloadList;
	Downloads downloads;

	/**
	 * Returns a fresh list each call; a null jsonStr logs an error and yields an empty list.
	 */
	public ArrayList<Downloads> DownloadsList_Parser(String jsonStr, String array, String folder) {

		try {
			downloadList = new ArrayList<Downloads>();
			if (jsonStr != null) {
				jsonObj = new JSONObject(jsonStr);

				download_list = jsonObj.getJSONArray(array);

				for (int i = 0; i < download_list.length(); i++) {

					JSONObject userJsonObject = download_list.getJSONObject(i);

					downloads = new Downloads();
					String Folder = userJsonObject.getString("folder_name");
					// An element with no folder_name makes getString throw, which ends the whole
					// loop rather than skipping that element.
					if (Folder.equalsIgnoreCase(folder)) {

						// Getting Download Data
						if (userJsonObject.getString("id") != null
								&& userJsonObject.getString("id").length() > 0)
							downloads.setId(userJsonObject.getString("id"));

						if (userJsonObject.getString("event_id") != null
								&& userJsonObject.getString("event_id")
										.length() > 0)
							downloads.setEvent_id(userJsonObject
									.getString("event_id"));

						if (userJsonObject.getString("file_name") != null
								&& userJsonObject.getString("file_name")
										.length() > 0)
							downloads.setFile_name(userJsonObject
									.getString("file_name"));

						if (userJsonObject.getString("name") != null
								&& userJsonObject.getString("name").length() > 0)
							downloads.setName(userJsonObject.getString("name"));

						if (userJsonObject.getString("folder_name") != null
								&& userJsonObject.getString("folder_name")
										.length() > 0)
							downloads.setFolder_name(userJsonObject
									.getString("folder_name"));

						// Only image_name is checked with has(), so it is the one optional key;
						// the others must exist or parsing stops.
						if (userJsonObject.has("image_name"))
							if (userJsonObject.getString("image_name") != null
									&& userJsonObject.getString("image_name")
											.length() > 0)
								downloads.setImage_name(userJsonObject
										.getString("image_name"));
						downloadList.add(downloads);
					}
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
		} catch (JSONException e) {
			// Any JSONException lands here, and the caller gets whatever entries were added before
			// it.
			e.printStackTrace();
		}

		return downloadList;
	}
	
	

}
