/*
 * Parses the "video_list" array of a JSON response into Video records with an id, title, URL,
 * folder name and optional thumbnail. A missing "video_list" key yields an empty array, so that
 * case returns an empty list without an exception. Each value is stored only when non-empty. Null
 * input or a JSON error returns whatever list exists at that point.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.Video;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * This class is for parsing the JSON string
 */
public class VideoParser {
    JSONObject jsonObj = null;
    JSONObject userJsonObject = null;
    Video video;
    JSONArray video_list = null;

    ArrayList<Video> videoList;
    // Video list node name
    private static final String TAG_VIDEO_LIST = "video_list";

    public ArrayList<Video> Video_Parser(String jsonString) {
        videoList = new ArrayList<Video>();

        // Parsing the string
        if (jsonString != null) {
            try {
                jsonObj = new JSONObject(jsonString);
                if (jsonObj.has(TAG_VIDEO_LIST))
                    video_list = jsonObj.getJSONArray(TAG_VIDEO_LIST);
                else
                    video_list = new JSONArray();

                // Each element must carry id, name, video_url and folder_name; a missing one stops
                // the loop and keeps the earlier records.
                for (int i = 0; i < video_list.length(); i++) {
                    JSONObject c = video_list.getJSONObject(i);
                    video = new Video();

                    String id = c.getString("id");
                    if (id != null && id.length() > 0) {
                        video.setId(id);
                    }

                    String name = c.getString("name");
                    if (name != null && name.length() > 0) {
                        // The JSON "name" becomes the video title.
                        video.setVideoTitle(name);
                    }

                    String video_url = c.getString("video_url");
                    if (video_url != null && video_url.length() > 0) {
                        video.setVideo_url(video_url);
                    }

                    String folder_name = c.getString("folder_name");
                    if (folder_name != null && folder_name.length() > 0) {
                        video.setFolder_name(folder_name);
                    }

                    // thumb_image is optional; without it, or when it is empty, the thumbnail
                    // stays unset.
                    if (c.has("thumb_image")) {
                        String thumb_image = c.getString("thumb_image");
                        if (thumb_image != null && thumb_image.length() > 0) {
                            video.setThumb_image(thumb_image);
                        }
                    }
                    videoList.add(video);
                }
            } catch (JSONException e) {
                // Records added before the failure remain in the returned list.
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        return videoList;
    }

}
