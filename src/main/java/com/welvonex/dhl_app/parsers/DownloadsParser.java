/*
 * Parses a JSON text into Downloads objects, one for each element of the array stored under the
 * key the caller passes, taking five string fields from each. A null input is logged and a JSON
 * error is printed, and in both cases the list gathered up to that point is returned.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.Downloads;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadsParser {

	Downloads downloads;
	ArrayList<Downloads> downloadList;
	// make a json object and array
	JSONObject jsonObj = null;
	JSONObject userJsonObject = null;
	JSONArray download_list = null;

	/**
	 * Example: data {"files":[{...all five keys...}]} with array_name "files" yields one
	 * Downloads; with array_name "docs", getJSONArray throws and the result is empty.
	 */
	public ArrayList<Downloads> DownloadsList_Parser(String data,
			String array_name)

	{
		downloadList = new ArrayList<Downloads>();

		if (data != null) {
			try {

				jsonObj = new JSONObject(data);

				download_list = jsonObj.getJSONArray(array_name);

				for (int i = 0; i < download_list.length(); i++) {
					JSONObject c = download_list.getJSONObject(i);

					downloads = new Downloads();

					// validating data and setting to respected class fields

					String id = c.getString("id");

					// Only non-empty values reach the setter, and the same holds for the four keys
					// that follow.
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

					// An element missing any key throws before this line and is left out.
					downloadList.add(downloads);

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
