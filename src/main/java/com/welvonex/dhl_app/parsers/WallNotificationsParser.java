/*
 * Turns a wall JSON reply into a list with one WallNotifications per element of
 * "wall_notification_list", copying 26 keys through value. WallFragment_POST parses every wall
 * reply with it before checking the status. A null reply, a missing array or bad JSON give an
 * empty or partly filled list, never null.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.WallNotifications;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds WallNotifications (wall posts) from the "wall_notification_list" array of a wall or
 * event-login response.
 */
public class WallNotificationsParser {

    /**
     * Working state of the current call, reset or reassigned at the start of each parse.
     */
    JSONObject jsonObj = null;
    JSONArray jsonWallList = null;
    ArrayList<WallNotifications> wallNotificationList;
    WallNotifications wallNotifications;

    private static final String TAG_WALL_NOTIFICATION_LIST = "wall_notification_list";

    public ArrayList<WallNotifications> wallNotification_Parser(String jsonStr) {
        // A fresh list per call, so a list handed out earlier is not changed by a later parse.
        wallNotificationList = new ArrayList<WallNotifications>();
        if (jsonStr != null) {
            try {
                jsonObj = new JSONObject(jsonStr);
                // Cleared on each call so that a reply without the key does not reuse the previous
                // reply's array.
                jsonWallList = null;
                if (jsonObj.has(TAG_WALL_NOTIFICATION_LIST)) {
                    jsonWallList = jsonObj.getJSONArray(TAG_WALL_NOTIFICATION_LIST);
                }
                // The null test in the condition lets a missing array yield zero iterations.
                for (int i = 0; jsonWallList != null && i < jsonWallList.length(); i++) {
                    JSONObject c = jsonWallList.getJSONObject(i);
                    wallNotifications = new WallNotifications();
                    wallNotifications.setNotification_id(value(c, "notification_id"));
                    wallNotifications.setNotification_type(value(c, "notification_type"));
                    wallNotifications.setNotification_content(value(c, "notification_content"));
                    wallNotifications.setNotification_date(value(c, "notification_date"));
                    wallNotifications.setImage_status(value(c, "image_status"));
                    wallNotifications.setDescription(value(c, "description"));
                    wallNotifications.setType_of_user(value(c, "type_of_user"));
                    wallNotifications.setLike(value(c, "like"));
                    // The key and setter names differ here: "total_likes" and "total_comments"
                    // feed setTotalLikes and setTotalComment.
                    wallNotifications.setTotalLikes(value(c, "total_likes"));
                    wallNotifications.setTotalComment(value(c, "total_comments"));
                    wallNotifications.setObject_id(value(c, "object_id"));
                    wallNotifications.setObject_type(value(c, "object_type"));
                    wallNotifications.setAttendee_id(value(c, "attendee_id"));
                    wallNotifications.setAttendee_name(value(c, "attendee_name"));
                    wallNotifications.setFirst_name(value(c, "first_name"));
                    wallNotifications.setLast_name(value(c, "last_name"));
                    wallNotifications.setCompany_name(value(c, "company_name"));
                    wallNotifications.setDesignation(value(c, "designation"));
                    wallNotifications.setPhoto(value(c, "photo"));
                    wallNotifications.setSubject_id(value(c, "subject_id"));
                    wallNotifications.setSubject_type(value(c, "subject_type"));
                    wallNotifications.setReceiver_attendee_type(value(c, "receiver_attendee_type"));
                    wallNotifications.setReceiver_first_name(value(c, "receiver_first_name"));
                    wallNotifications.setReceiver_last_name(value(c, "receiver_last_name"));
                    wallNotifications.setReceiver_designation(value(c, "receiver_designation"));
                    wallNotifications.setReceiver_company_name(value(c, "receiver_company_name"));
                    wallNotificationList.add(wallNotifications);
                }
            } catch (JSONException e) {
                // Elements parsed before a bad one stay in the returned list; if the fourth of six
                // fails, three are returned.
                e.printStackTrace();
            }
        } else {
            // Reached when the HTTP call gave null; the empty list is still returned.
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        return wallNotificationList;
    }

    // An absent key reads as "": the adapter calls String methods on the caption and ids.
    private String value(JSONObject c, String key) throws JSONException {
        // Unlike in UserNotificationParser, an empty value stays "" rather than " "; a post
        // without "photo" gets photo "".
        return c.has(key) ? c.getString(key) : "";
    }
}
