/*
 * Carries one bookmarked entry as strings: the user fields, a target id and type, and the
 * attendee's name, image, description, location, company and phone. It has getters and setters
 * only, and is Serializable with a fixed version id.
 */
package com.welvonex.dhl_app.data;

import java.io.Serializable;

public class Bookmarked implements Serializable {
	 private static final long serialVersionUID = 1L;
	 
		
		/**
		 * Fields from user_id through designation default to the empty string.
		 */
		private String user_id ="";
		private String first_name ="";
		private String last_name ="";
		private String type_of_user ="";
		private String  target_id ="";
		private String  attendee_type ="";
		/**
		 * name is stored on its own; nothing here builds it from first_name and last_name.
		 */
		private String name ="";
		private String attendee_image ="";
		private String  description ="";
		
		private String attendee_city ="";
		private String attendee_country ="";
		private String  company_name ="";
		private String designation ="";
		/**
		 * attendee_id and phone have no default, so their getters return null until set, unlike
		 * the fields above.
		 */
		private String attendee_id;
		private String phone;
		public String getUser_id() {
			return user_id;
		}
		public void setUser_id(String user_id) {
			this.user_id = user_id;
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
		public String getType_of_user() {
			return type_of_user;
		}
		public void setType_of_user(String type_of_user) {
			this.type_of_user = type_of_user;
		}
		public String getTarget_id() {
			return target_id;
		}
		public void setTarget_id(String target_id) {
			this.target_id = target_id;
		}
		public String getAttendee_type() {
			return attendee_type;
		}
		public void setAttendee_type(String attendee_type) {
			this.attendee_type = attendee_type;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getAttendee_image() {
			return attendee_image;
		}
		public void setAttendee_image(String attendee_image) {
			this.attendee_image = attendee_image;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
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
		public String getCompany_name() {
			return company_name;
		}
		public void setCompany_name(String company_name) {
			this.company_name = company_name;
		}
		public String getDesignation() {
			return designation;
		}
		public void setDesignation(String designation) {
			this.designation = designation;
		}
	/**
	 * Returns null on a fresh object, unlike most getters here.
	 */
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

		public String getAttendee_id() {
			return attendee_id;
		}

		public void setAttendee_id(String attendee_id) {
			this.attendee_id = attendee_id;
		}


}
