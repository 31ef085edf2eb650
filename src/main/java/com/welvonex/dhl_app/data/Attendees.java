/*
 * Holds one attendee's profile as plain strings, with a getter and setter for each field and no
 * logic or validation. It implements Serializable, so instances can go through Java serialization.
 */
package com.welvonex.dhl_app.data;

import java.io.Serializable;

public class Attendees implements Serializable {
	 /**
	  * A fixed serialVersionUID lets serialized data be read back across builds as long as field
	  * changes stay compatible; without it the JVM derives one from the class shape.
	  */
	 private static final long serialVersionUID = 1L;
	 
		/**
		 * Only attendee_id starts as null; every other field starts as the empty string, so on a
		 * fresh object those getters return "" rather than null.
		 */
		private String attendee_id ;
		private String	passcode ="";
		private String	attendee_image ="";
		private String	attendee_status ="";
		private String	attendee_location ="";
		private String	attendee_city ="";
		private String	attendee_country ="";  
		private String	attendee_description ="";
		private String	attendee_type ="";
		private String	first_name ="";  
		private String	last_name ="";
		private String	gcm_reg_id ="";
		private String	mobile_os ="";
		private String	attendee_email ="";
		private String	attendee_company ="";
		private String	attendee_designation ="";
		private String	attendee_phone ="";
		private String	ar_number ="";
		
		public String getAr_number() {
			return ar_number;
		}
		/**
		 * Setters store the argument as given; passing null replaces the empty-string default with
		 * null.
		 */
		public void setAr_number(String ar_number) {
			this.ar_number = ar_number;
		}
		/**
		 * Can return null on a fresh object, unlike the other getters, so callers comparing it
		 * must guard for that.
		 */
		public String getAttendee_id() {
			return attendee_id;
		}
		public void setAttendee_id(String attendee_id) {
			this.attendee_id = attendee_id;
		}
		/**
		 * Stored and returned as given, like every other field; nothing here transforms or checks
		 * it.
		 */
		public String getPasscode() {
			return passcode;
		}
		public void setPasscode(String passcode) {
			this.passcode = passcode;
		}
		public String getAttendee_image() {
			return attendee_image;
		}
		public void setAttendee_image(String attendee_image) {
			this.attendee_image = attendee_image;
		}
		public String getAttendee_status() {
			return attendee_status;
		}
		public void setAttendee_status(String attendee_status) {
			this.attendee_status = attendee_status;
		}
		public String getAttendee_location() {
			return attendee_location;
		}
		public void setAttendee_location(String attendee_location) {
			this.attendee_location = attendee_location;
		}
		public String getAttendee_city() {
			return attendee_city;
		}
		public void setAttendee_city(String attendee_city) {
			this.attendee_city = attendee_city;
		}
		public String getAttendee_country() {
			return attendee_country;
		}
		public void setAttendee_country(String attendee_country) {
			this.attendee_country = attendee_country;
		}
		public String getAttendee_description() {
			return attendee_description;
		}
		public void setAttendee_description(String attendee_description) {
			this.attendee_description = attendee_description;
		}
		public String getAttendee_type() {
			return attendee_type;
		}
		public void setAttendee_type(String attendee_type) {
			this.attendee_type = attendee_type;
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
		public String getGcm_reg_id() {
			return gcm_reg_id;
		}
		public void setGcm_reg_id(String gcm_reg_id) {
			this.gcm_reg_id = gcm_reg_id;
		}
		public String getMobile_os() {
			return mobile_os;
		}
		public void setMobile_os(String mobile_os) {
			this.mobile_os = mobile_os;
		}
		public String getAttendee_email() {
			return attendee_email;
		}
		public void setAttendee_email(String attendee_email) {
			this.attendee_email = attendee_email;
		}
		public String getAttendee_company() {
			return attendee_company;
		}
		public void setAttendee_company(String attendee_company) {
			this.attendee_company = attendee_company;
		}
		public String getAttendee_designation() {
			return attendee_designation;
		}
		public void setAttendee_designation(String attendee_designation) {
			this.attendee_designation = attendee_designation;
		}
		public String getAttendee_phone() {
			return attendee_phone;
		}
		public void setAttendee_phone(String attendee_phone) {
			this.attendee_phone = attendee_phone;
		}

	 
	 
}
