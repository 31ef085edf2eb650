/*
 * Turns a JSON response text into a list of WallCommentNotifications, one per element of the
 * optional "comment_data_list" array, copying nine string fields from each element. The parsed
 * object, array, current item and result list are instance fields that each call overwrites, and
 * each call assigns a new list. An absent array gives an empty result, and a JSON error ends
 * parsing with whatever items were already added.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.WallCommentNotifications;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallCommentParser {
	JSONObject jsonObj = null;

	JSONArray jsonCommentUserData = null;

    ArrayList<WallCommentNotifications>
            wallCommentList;
    WallCommentNotifications wallCommentNotifications;

	private static final String TAG_WALL_COMMENT_USER_DATA = "comment_data_list";

	public ArrayList<WallCommentNotifications> wallComment_Parser(
			String jsonString) {

        wallCommentList = new ArrayList<WallCommentNotifications>();
        if (jsonString != null) {
			try {
				jsonObj = new JSONObject(jsonString);
				// Reset before each parse so an array left from an earlier call is not reused when
				// this response lacks the key.
				jsonCommentUserData = null;
                // The array key is optional here. When it is absent the field stays null.
                if (jsonObj.has(TAG_WALL_COMMENT_USER_DATA)) {
                    jsonCommentUserData = jsonObj
							.getJSONArray(TAG_WALL_COMMENT_USER_DATA);

				}
				// The null test in the condition makes the loop run zero times when the key was
				// absent, so the method returns an empty list instead of throwing.
				for (int i = 0; jsonCommentUserData != null
						&& i < jsonCommentUserData.length(); i++) {
					JSONObject jsonComment = jsonCommentUserData
							.getJSONObject(i);
					wallCommentNotifications = new WallCommentNotifications();
					// getString throws JSONException for a missing key, which ends the loop and
					// returns only the items added before this one.
					String strcomment_id = jsonComment.getString("comment_id");

					// For comment_id, user_type, attendee_id, event_id and photo, a value is set
					// only when it is non-empty and not JSON null; the other fields are set
					// whenever non-empty.
					if (!strcomment_id.equalsIgnoreCase("")
							&& !jsonComment.isNull("comment_id")) {
						wallCommentNotifications
								.setComment_id(strcomment_id);
					}
					String strnotification_id = jsonComment
							.getString("notification_id");

					if (!strnotification_id.equalsIgnoreCase("")
							&& !strnotification_id
									.equalsIgnoreCase(null)) {
						wallCommentNotifications
								.setNotification_id(strnotification_id);
					}
					String strcomment = jsonComment.getString("comment");

					if (!strcomment.equalsIgnoreCase("")
							&& !strcomment.equalsIgnoreCase(null)) {
						wallCommentNotifications.setComment(strcomment);
					}
					String struser_type = jsonComment.getString("user_type");

					if (!struser_type.equalsIgnoreCase("")
							&& !jsonComment.isNull("user_type")) {
						wallCommentNotifications.setUser_type(struser_type);
					}
					String strattendee_id = jsonComment
							.getString("attendee_id");

					if (!strattendee_id.equalsIgnoreCase("")
							&& !jsonComment.isNull("attendee_id")) {
						wallCommentNotifications
								.setAttendee_id(strattendee_id);
					}
					String strevent_id = jsonComment.getString("event_id");

					if (!strevent_id.equalsIgnoreCase("")
							&& !jsonComment.isNull("event_id")) {
						wallCommentNotifications.setEvent_id(strevent_id);
					}
					String strcreated = jsonComment.getString("created");

					if (!strcreated.equalsIgnoreCase("")
							&& !strcreated.equalsIgnoreCase(null)) {
						wallCommentNotifications.setCreated(strcreated);
					}

					String strphoto = jsonComment.getString("photo");

					if (!strphoto.equalsIgnoreCase("")
							&& !jsonComment.isNull("photo")) {
						wallCommentNotifications.setPhoto(strphoto);
					}
					String strname = jsonComment.getString("name");

					if (!strname.equalsIgnoreCase("")
							&& !strname.equalsIgnoreCase(null)) {
						wallCommentNotifications.setName(strname);
					}
                    // An item is added only after all nine keys were read, so an element that
                    // fails partway never appears half-filled.
                    wallCommentList.add(wallCommentNotifications);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
        return wallCommentList;
    }

}
