/*
 * Parses the "attendee_list" array of a JSON response into WallLikeNotifications items, each with
 * an attendee name and image. Values are copied only when non-empty and not JSON null. On a JSON
 * error, items already built are kept and returned. Each call starts a new list in the
 * wallLikeList field.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.WallLikeNotifications;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeParser {

     // All Static variables

    private static final String TAG_LIKE_USER_DATA = "attendee_list";


    // Json Object of MainObject
    JSONObject jsonObj = null;

    // Json Array Object of LikeUserData
    JSONArray jsonLikeUserData = null;

    WallLikeNotifications wallLikeNotifications;
    ArrayList<WallLikeNotifications> wallLikeList;


    /**
     * Returns an empty list when json is null or when the root object or "attendee_list" cannot be
     * read. Both keys must exist in every element, because getString throws on a missing key and
     * that stops the loop.
     */
    public ArrayList<WallLikeNotifications> wallLike_Parser(String json)
    {
        wallLikeList = new ArrayList<WallLikeNotifications>();
        if (json != null) {

            try {
                // JSONObject object for MainObject
                jsonObj = new JSONObject(json);

                // JSONArray of LikeUserData

                jsonLikeUserData = jsonObj.getJSONArray(TAG_LIKE_USER_DATA);

                for (int like_count_value = 0; like_count_value < jsonLikeUserData.length(); like_count_value++) {

                    JSONObject jsonObject = jsonLikeUserData.getJSONObject(like_count_value);

                    wallLikeNotifications = new WallLikeNotifications();


                    String  attendee_name = jsonObject.getString("attendee_name");
                    // A field is set only when the string is non-empty and the key is not JSON
                    // null. Otherwise it stays unset, with no fallback value.
                    if (!attendee_name.equalsIgnoreCase("") && !jsonObject.isNull("attendee_name"))
                    {
                        wallLikeNotifications.setAttendee_name(attendee_name);
                    }

                    String  attendee_image = jsonObject.getString("attendee_image");
                    if (!attendee_image.equalsIgnoreCase("") && !jsonObject.isNull("attendee_image"))
                    {
                        wallLikeNotifications.setAttendee_image(attendee_image);
                    }

                    // A fresh instance is added for every element, so with three attendees the
                    // list holds three separate objects in array order.
                    wallLikeList.add(wallLikeNotifications);
                }


            } catch (JSONException e) {
                // The error is printed and swallowed, and the partial list is returned unchanged.
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");

        }
        return wallLikeList;
    }
}
