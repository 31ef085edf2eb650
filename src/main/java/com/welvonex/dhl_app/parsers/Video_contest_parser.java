/*
 * Turns a JSON response text into a list of Contest_Video objects, one per element of its
 * top-level "contest_video" array, copying eleven string fields from each element. The parsed
 * object, the array, the current entry and the result list all live in instance fields that each
 * call overwrites, and each call starts a new list. Parse errors are printed and swallowed, so the
 * caller always gets a list back, possibly empty or partial.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.Contest_Video;
import com.welvonex.dhl_app.data.Events;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Video_contest_parser {

	private static final String	TAG_VIDEO	= "contest_video";

	// Declaration of JSONObject
	JSONObject					jsonObj			= null;
	JSONObject					userJsonObject	= null;

	// Declaration of JSONArray
	JSONArray					jsonEntries		= null;

	// Declaration of Array
	ArrayList<Contest_Video>	videoArrayList;

	Contest_Video				contest_video;
	Events						events;

	public ArrayList<Contest_Video> Video_Contest_parser(String jsonString) {
		videoArrayList = new ArrayList<Contest_Video>();

		if (jsonString != null) {
			try {
				jsonObj = new JSONObject(jsonString);

				// getJSONArray throws when the key is missing or is not an array, so such input
				// yields an empty list.
				jsonEntries = jsonObj.getJSONArray(TAG_VIDEO);
				
				for (int i = 0; i < jsonEntries.length(); i++) {

					JSONObject jsonEntry = jsonEntries.getJSONObject(i);

					contest_video = new Contest_Video();

					// Each getString throws JSONException if its key is absent, which leaves the
					// loop; for example, with three entries where the second lacks "like", only
					// the first entry is returned.
					String id = jsonEntry.getString("id");
					// Empty strings are skipped, leaving that field at the Contest_Video default.
					if (id != null && id.length() > 0) {
						contest_video.setId(id);
					}

					String eventId = jsonEntry.getString("event_id");
					if (eventId != null && eventId.length() > 0) {
						contest_video.setEvent_id(eventId);
					}

					String attendeeId = jsonEntry.getString("attendee_id");
					if (attendeeId != null && attendeeId.length() > 0) {
						contest_video.setAttendee_id(attendeeId);
					}

					String file_name = jsonEntry.getString("file_name");
					if (file_name != null && file_name.length() > 0) {
						contest_video.setFile_name(file_name);
					}

					String thumb_name = jsonEntry.getString("thumb_name");
					if (thumb_name != null && thumb_name.length() > 0) {
						contest_video.setThumb_name(thumb_name);
					}

					String name = jsonEntry.getString("name");
					if (name != null && name.length() > 0) {
						contest_video.setName(name);
					}

					String created = jsonEntry.getString("created");
					if (created != null && created.length() > 0) {
						contest_video.setCreated(created);
					}

					String modified = jsonEntry.getString("modified");
					if (modified != null && modified.length() > 0) {
						contest_video.setModified(modified);
					}

					String like = jsonEntry.getString("like");
					if (like != null && like.length() > 0) {
						contest_video.setLike(like);
					}
					
					String total_likes = jsonEntry.getString("total_likes");
					if (total_likes != null && total_likes.length() > 0) {
						contest_video.setTotal_likes(total_likes);
					}
					
					String like_count = jsonEntry.getString("like_count");
					if (like_count != null && like_count.length() > 0) {
						contest_video.setLike_count(like_count);
					}

					videoArrayList.add(contest_video);
				}
			} catch (JSONException e) {
				// The exception is only printed, so a caller cannot tell a partial list from a
				// complete one.
				e.printStackTrace();
			}
		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return videoArrayList;
	}
}
