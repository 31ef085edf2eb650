/*
 * Holds one leaderboard row as strings: attendee id, image, city, first and last name, and a total
 * count, with getters and setters only.
 */
package com.welvonex.dhl_app.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure, and a change
 * to the fields stops older serialized data from being read back.
 */
public class Leaderboard_model implements Serializable {


    /**
     * Package-private with no defaults, so every getter returns null until set.
     */
    String attendee_id ;
    String attendee_image ;
    String attendee_city ;
    String first_name ;
    String last_name ;
    /**
     * Kept as a String, so numeric ordering needs parsing first; compared as text, "10" comes
     * before "9".
     */
    String total_count ;

	public String getAttendee_id() {
		return attendee_id;
	}

	public void setAttendee_id(String attendee_id) {
		this.attendee_id = attendee_id;
	}

	public String getAttendee_image() {
		return attendee_image;
	}

	public void setAttendee_image(String attendee_image) {
		this.attendee_image = attendee_image;
	}

	public String getAttendee_city() {
		return attendee_city;
	}

	public void setAttendee_city(String attendee_city) {
		this.attendee_city = attendee_city;
	}

	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	public String getLast_name() {
		return last_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}

	public String getTotal_count() {
		return total_count;
	}

	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}

    
    
}
