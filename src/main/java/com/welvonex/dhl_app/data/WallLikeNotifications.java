/*
 * Serializable pair of attendee name and image. Both fields start as empty strings, so a fresh
 * object returns "" instead of null, though a setter can still store null.
 */
package com.welvonex.dhl_app.data;

import java.io.Serializable;

public class WallLikeNotifications implements Serializable{

    private String attendee_name = "";
    private String attendee_image = "";

    public String getAttendee_name() {
        return attendee_name;
    }

    public void setAttendee_name(String attendee_name) {
        this.attendee_name = attendee_name;
    }

    public String getAttendee_image() {
        return attendee_image;
    }

    public void setAttendee_image(String attendee_image) {
        this.attendee_image = attendee_image;
    }


}
