/*
 * Holds one wall comment as Strings: comment_id, notification_id, the comment text, user_type,
 * attendee_id, event_id, created, photo and name.
 */
package com.welvonex.dhl_app.data;

public class WallCommentNotifications {

    /**
     * DBHelper's wall_comments table keeps notification_id, name, comment, photo and created, in
     * that column order. comment_id, user_type, attendee_id and event_id are not stored, so they
     * come back null from getCommentList.
     */
    String comment_id, notification_id, comment, user_type, attendee_id, event_id, created, photo,
            name;

    public String getComment_id() { return comment_id; }
    public void setComment_id(String comment_id) { this.comment_id = comment_id; }
    public String getNotification_id() { return notification_id; }
    public void setNotification_id(String notification_id) { this.notification_id = notification_id; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public String getUser_type() { return user_type; }
    public void setUser_type(String user_type) { this.user_type = user_type; }
    public String getAttendee_id() { return attendee_id; }
    public void setAttendee_id(String attendee_id) { this.attendee_id = attendee_id; }
    public String getEvent_id() { return event_id; }
    public void setEvent_id(String event_id) { this.event_id = event_id; }
    public String getCreated() { return created; }
    public void setCreated(String created) { this.created = created; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
