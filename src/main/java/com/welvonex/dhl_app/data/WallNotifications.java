/*
 * Holds one wall notification as twenty-six Strings: the notification's id, type, content and
 * date, image_status and description, the poster's identity, company and photo, like and comment
 * totals, object and subject references, and the receiver's name, designation, company and
 * attendee type. DBHelper stores every field in its wall_notifications table, and
 * getWallNotifications reads each one back, so a cached copy matches the one inserted. Because it
 * implements Serializable, a whole instance can be written with Java serialization, for example as
 * an Intent extra.
 */
package com.welvonex.dhl_app.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field makes copies serialized under the older shape fail to deserialize. Every
 * field is a String, which is itself Serializable, so no field blocks serialization.
 */
public class WallNotifications implements Serializable {

    /**
     * like, totalLikes and totalComment map to the columns liked, total_likes and total_comment.
     * They are the last three columns, at reader indexes 23 to 25, so their getters must stay last
     * in DBHelper's insert call.
     */
    String notification_id, notification_type, notification_content, notification_date,
            image_status, description, type_of_user, like, totalLikes, totalComment, object_id,
            object_type, attendee_id, attendee_name, first_name, last_name, company_name,
            designation, photo, subject_id, subject_type, receiver_attendee_type,
            receiver_first_name, receiver_last_name, receiver_designation, receiver_company_name;

    public String getNotification_id() { return notification_id; }
    public void setNotification_id(String notification_id) { this.notification_id = notification_id; }
    public String getNotification_type() { return notification_type; }
    public void setNotification_type(String notification_type) { this.notification_type = notification_type; }
    public String getNotification_content() { return notification_content; }
    public void setNotification_content(String notification_content) { this.notification_content = notification_content; }
    public String getNotification_date() { return notification_date; }
    public void setNotification_date(String notification_date) { this.notification_date = notification_date; }
    public String getImage_status() { return image_status; }
    public void setImage_status(String image_status) { this.image_status = image_status; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getType_of_user() { return type_of_user; }
    public void setType_of_user(String type_of_user) { this.type_of_user = type_of_user; }
    public String getLike() { return like; }
    public void setLike(String like) { this.like = like; }
    public String getTotalLikes() { return totalLikes; }
    public void setTotalLikes(String totalLikes) { this.totalLikes = totalLikes; }
    public String getTotalComment() { return totalComment; }
    public void setTotalComment(String totalComment) { this.totalComment = totalComment; }
    public String getObject_id() { return object_id; }
    public void setObject_id(String object_id) { this.object_id = object_id; }
    public String getObject_type() { return object_type; }
    public void setObject_type(String object_type) { this.object_type = object_type; }
    public String getAttendee_id() { return attendee_id; }
    public void setAttendee_id(String attendee_id) { this.attendee_id = attendee_id; }
    public String getAttendee_name() { return attendee_name; }
    public void setAttendee_name(String attendee_name) { this.attendee_name = attendee_name; }
    public String getFirst_name() { return first_name; }
    public void setFirst_name(String first_name) { this.first_name = first_name; }
    public String getLast_name() { return last_name; }
    public void setLast_name(String last_name) { this.last_name = last_name; }
    public String getCompany_name() { return company_name; }
    public void setCompany_name(String company_name) { this.company_name = company_name; }
    public String getDesignation() { return designation; }
    public void setDesignation(String designation) { this.designation = designation; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getSubject_id() { return subject_id; }
    public void setSubject_id(String subject_id) { this.subject_id = subject_id; }
    public String getSubject_type() { return subject_type; }
    public void setSubject_type(String subject_type) { this.subject_type = subject_type; }
    /**
     * receiver_attendee_type is declared first among the receiver fields but stored last of them,
     * at index 22, after receiver_company_name.
     */
    public String getReceiver_attendee_type() { return receiver_attendee_type; }
    public void setReceiver_attendee_type(String receiver_attendee_type) { this.receiver_attendee_type = receiver_attendee_type; }
    public String getReceiver_first_name() { return receiver_first_name; }
    public void setReceiver_first_name(String receiver_first_name) { this.receiver_first_name = receiver_first_name; }
    public String getReceiver_last_name() { return receiver_last_name; }
    public void setReceiver_last_name(String receiver_last_name) { this.receiver_last_name = receiver_last_name; }
    public String getReceiver_designation() { return receiver_designation; }
    public void setReceiver_designation(String receiver_designation) { this.receiver_designation = receiver_designation; }
    public String getReceiver_company_name() { return receiver_company_name; }
    public void setReceiver_company_name(String receiver_company_name) { this.receiver_company_name = receiver_company_name; }
}
