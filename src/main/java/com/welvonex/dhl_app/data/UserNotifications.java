/*
 * Holds one notification for a user: its id, type, content and date, a post id, the attendee and
 * organizer it names, a meeting with start and end times, an approve value and an object
 * reference, all as Strings. DBHelper writes all seventeen fields to its user_notifications table,
 * and getUserMessages reads every one of them back, so a round trip through the cache keeps each
 * value.
 */
package com.welvonex.dhl_app.data;

public class UserNotifications {

    /**
     * The table orders its columns differently from these fields: after organizer_photo it stores
     * object_id, object_type, meeting_id, start_time, end_time and approve. A new field therefore
     * has to be added at the same position in DBHelper's column array, in its insert call and in
     * its reader, or values land in the wrong fields.
     */
    String notification_id, notification_type, notification_content, notification_date,
            notification_post_id, attendee_id, attendee_name, designation, photo, organizer_name,
            organizer_photo, approve, meeting_id, start_time, end_time, object_id, object_type;

    public String getNotification_id() { return notification_id; }
    public void setNotification_id(String notification_id) { this.notification_id = notification_id; }
    public String getNotification_type() { return notification_type; }
    public void setNotification_type(String notification_type) { this.notification_type = notification_type; }
    public String getNotification_content() { return notification_content; }
    public void setNotification_content(String notification_content) { this.notification_content = notification_content; }
    public String getNotification_date() { return notification_date; }
    public void setNotification_date(String notification_date) { this.notification_date = notification_date; }
    public String getNotification_post_id() { return notification_post_id; }
    public void setNotification_post_id(String notification_post_id) { this.notification_post_id = notification_post_id; }
    public String getAttendee_id() { return attendee_id; }
    public void setAttendee_id(String attendee_id) { this.attendee_id = attendee_id; }
    public String getAttendee_name() { return attendee_name; }
    public void setAttendee_name(String attendee_name) { this.attendee_name = attendee_name; }
    public String getDesignation() { return designation; }
    public void setDesignation(String designation) { this.designation = designation; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getOrganizer_name() { return organizer_name; }
    public void setOrganizer_name(String organizer_name) { this.organizer_name = organizer_name; }
    public String getOrganizer_photo() { return organizer_photo; }
    public void setOrganizer_photo(String organizer_photo) { this.organizer_photo = organizer_photo; }
    /**
     * approve is the last user_notifications column, read at index 16 by getUserMessages, even
     * though it is declared before meeting_id here.
     */
    public String getApprove() { return approve; }
    public void setApprove(String approve) { this.approve = approve; }
    public String getMeeting_id() { return meeting_id; }
    public void setMeeting_id(String meeting_id) { this.meeting_id = meeting_id; }
    public String getStart_time() { return start_time; }
    public void setStart_time(String start_time) { this.start_time = start_time; }
    public String getEnd_time() { return end_time; }
    public void setEnd_time(String end_time) { this.end_time = end_time; }
    public String getObject_id() { return object_id; }
    public void setObject_id(String object_id) { this.object_id = object_id; }
    public String getObject_type() { return object_type; }
    public void setObject_type(String object_type) { this.object_type = object_type; }
}
