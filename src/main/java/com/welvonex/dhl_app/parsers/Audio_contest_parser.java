/*
 * Parses a JSON response string into a list of Contest_Audio objects, one per element of its
 * "contest_video" array. Audio_contest_parser(String) has a return type, so it is an ordinary
 * method called on an instance, not a constructor. Each element's ids, file and thumbnail names,
 * display name, timestamps and like values are read as strings, and only non-empty ones are
 * copied. Every read key must exist, or the JSONException ends the loop; whatever was parsed
 * before is returned, and a null input gives an empty list.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.Contest_Audio;
import com.welvonex.dhl_app.data.Events;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Audio_contest_parser {

    JSONObject jsonObj = null;
    JSONObject userJsonObject = null;
    JSONArray jsonEntries = null;

    ArrayList<Contest_Audio> audioList;
    Contest_Audio contestAudio;
    Events events;

    /**
     * Name of the array in the response that holds the contest entries.
     */
    private static final String TAG_CONTEST_LIST = "contest_video";

    //parses the contest entries out of the JSON response
    public ArrayList<Contest_Audio> Audio_contest_parser(String jsonString) {

        // A fresh list each call, so the result is never null and never shares entries with an
        // earlier call.
        audioList = new ArrayList<Contest_Audio>();

        if (jsonString != null) {
            // A missing "contest_video" array, invalid JSON, or a key missing from one element
            // sends control to the catch, skipping the rest of the elements.
            try {

                // Creating JSON Object
                jsonObj = new JSONObject(jsonString);
                //Getting JSON Array from String
                jsonEntries = jsonObj.getJSONArray(TAG_CONTEST_LIST);

                // Looping through all the contest entries
                for (int i = 0; i < jsonEntries.length(); i++) {

                    // Creating a JSON Object
                    JSONObject c = jsonEntries.getJSONObject(i);

                    // A new Contest_Audio per element; the reused field only points at the one
                    // being filled.
                    contestAudio = new Contest_Audio();

                    String id = c.getString("id");
                    if (id != null && id.length() > 0) {
                        contestAudio.setId(id);
                    }

                    String event_id = c.getString("event_id");
                    if (event_id != null && event_id.length() > 0) {
                        contestAudio.setEvent_id(event_id);
                    }


                    String attendee_id = c.getString("attendee_id");
                    if (attendee_id != null && attendee_id.length() > 0) {
                        contestAudio.setAttendee_id(attendee_id);
                    }


                    // File and thumbnail names are stored as given; callers build any URL from
                    // them.
                    String file_name = c.getString("file_name");
                    if (file_name != null && file_name.length() > 0) {
                        contestAudio.setFile_name(file_name);
                    }

                    String thumb_name = c.getString("thumb_name");
                    if (thumb_name != null && thumb_name.length() > 0) {
                        contestAudio.setThumb_name(thumb_name);
                    }

                    String name = c.getString("name");
                    if (name != null && name.length() > 0) {
                        contestAudio.setName(name);
                    }

                    String created = c.getString("created");
                    if (created != null && created.length() > 0) {
                        contestAudio.setCreated(created);
                    }

                    String modified = c.getString("modified");
                    if (modified != null && modified.length() > 0) {
                        contestAudio.setModified(modified);
                    }


                    // like, total_likes and like_count are three separate string values, each set
                    // only when non-empty.
                    String like = c.getString("like");
                    if (like != null && like.length() > 0) {
                        contestAudio.setLike(like);
                    }


                    String total_likes = c.getString("total_likes");
                    if (total_likes != null && total_likes.length() > 0) {
                        contestAudio.setTotal_likes(total_likes);
                    }


                    String like_count = c.getString("like_count");
                    if (like_count != null && like_count.length() > 0) {
                        contestAudio.setLike_count(like_count);
                    }


                    // adding the entry to the list
                    audioList.add(contestAudio);

                }// end of for
            } catch (JSONException e) {
                // Failure is only printed, and the partial list is still returned.
                e.printStackTrace();
            }
        } //end of if
        else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        // Entries keep the order of the JSON array.
        return audioList;
    }
}
