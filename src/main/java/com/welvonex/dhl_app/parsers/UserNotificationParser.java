/*
 * Turns a notification JSON reply into a list with one UserNotifications per element of
 * "notification_list". Each field is copied through value, so absent or empty keys are never null.
 * A null reply, a missing array or bad JSON give an empty or partly filled list rather than an
 * exception, so callers can always iterate the result.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.UserNotifications;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds UserNotifications objects from the "notification_list" array of a notification or
 * event-login response.
 */
public class UserNotificationParser {

    /**
     * Working state of the current call, reset or reassigned at the start of each parse.
     */
    JSONObject jsonObj = null;
    JSONArray jsonNotificationList = null;
    ArrayList<UserNotifications> userNotificationList;
    UserNotifications userNotifications;

    private static final String TAG_NOTIFICATION_LIST = "notification_list";

    public ArrayList<UserNotifications> userNotification_Parser(String jsonStr) {
        // A fresh list per call, so lists returned earlier are not changed by later parses.
        userNotificationList = new ArrayList<UserNotifications>();
        if (jsonStr != null) {
            try {
                jsonObj = new JSONObject(jsonStr);
                // Cleared on each call so that a reply without the key does not reuse the previous
                // reply's array.
                jsonNotificationList = null;
                if (jsonObj.has(TAG_NOTIFICATION_LIST)) {
                    jsonNotificationList = jsonObj.getJSONArray(TAG_NOTIFICATION_LIST);
                }
                // The null test in the condition lets a missing array yield zero iterations.
                for (int i = 0; jsonNotificationList != null && i < jsonNotificationList.length(); i++) {
                    JSONObject c = jsonNotificationList.getJSONObject(i);
                    userNotifications = new UserNotifications();
                    userNotifications.setNotification_id(value(c, "notification_id"));
                    userNotifications.setNotification_type(value(c, "notification_type"));
                    userNotifications.setNotification_content(value(c, "notification_content"));
                    userNotifications.setNotification_date(value(c, "notification_date"));
                    userNotifications.setNotification_post_id(value(c, "notification_post_id"));
                    userNotifications.setAttendee_id(value(c, "attendee_id"));
                    userNotifications.setAttendee_name(value(c, "attendee_name"));
                    userNotifications.setDesignation(value(c, "designation"));
                    userNotifications.setPhoto(value(c, "photo"));
                    userNotifications.setOrganizer_name(value(c, "organizer_name"));
                    userNotifications.setOrganizer_photo(value(c, "organizer_photo"));
                    userNotifications.setApprove(value(c, "approve"));
                    userNotifications.setMeeting_id(value(c, "meeting_id"));
                    userNotifications.setStart_time(value(c, "start_time"));
                    userNotifications.setEnd_time(value(c, "end_time"));
                    userNotifications.setObject_id(value(c, "object_id"));
                    userNotifications.setObject_type(value(c, "object_type"));
                    userNotificationList.add(userNotifications);
                }
            } catch (JSONException e) {
                // Elements parsed before a bad one stay in the returned list; if the third of five
                // fails, two are returned.
                e.printStackTrace();
            }
        } else {
            // Reached when the HTTP call gave null; the empty list is still returned.
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        return userNotificationList;
    }

    // Keys a notification type does not carry, or carries empty, become " " (the adapter tests
    // the designation against " ").
    private String value(JSONObject c, String key) throws JSONException {
        String s = c.has(key) ? c.getString(key) : "";
        // A missing "designation" reads "" and becomes " "; "Manager" stays "Manager".
        return s.length() > 0 ? s : " ";
    }
}
