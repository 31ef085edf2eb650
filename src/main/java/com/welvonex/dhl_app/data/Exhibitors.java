/*
 * Holds one exhibitor's profile as strings: identity, contact details, company data, social links,
 * a brochure, a stall number and two extra images, each with a getter and setter. No field has a
 * default, so every getter returns null until its setter is called. It implements Serializable
 * with a fixed version id, so instances can go through Java serialization.
 */
package com.welvonex.dhl_app.data;

import java.io.Serializable;

public class Exhibitors implements Serializable {
	 /**
	  * Fixed so that serialized instances stay readable across builds while field changes remain
	  * compatible; without it the JVM computes one from the class shape.
	  */
	 private static final long serialVersionUID = 1L;
	 
		/**
		 * Unlike Attendees, no field is initialised, so callers must null-check before calling
		 * methods such as equals or isEmpty on these values.
		 */
		private String attendee_id ;
		private String	attendee_city ;
		private String	attendee_country;
		private String	gcm_reg_id ;
		private String	mobile_os ;
		private String	attendee_location ;
		private String	attendee_image ;
		private String	brochure ;
		private String	first_name ;
		private String	last_name ;
		private String	attendee_email ;
		private String	attendee_phone ;
		/**
		 * mobile and attendee_phone are separate fields; neither is derived from the other.
		 */
		private String	mobile ;
		private String	attendee_type ;
		private String	attendee_industry ;
		private String	attendee_company ;
		private String	attendee_designation ;
		private String	attendee_functionality ;
		private String	attendee_facebook ;
		private String	attendee_linkdin ;
		/**
		 * Website and social fields are stored as given; nothing checks that they are well-formed.
		 */
		private String	exhibitor_website ;
		/**
		 * Kept as a String, so sorting by it is textual: "10" sorts before "9".
		 */
		private String	stall_number ;
		private String	attendee_description ;
		private String	attendee_status ;
		/**
		 * attendee_featured and attendee_status are free strings; no values are checked or mapped
		 * here.
		 */
		private String	attendee_featured ;

	/**
	 * image1 and image2 are declared together and, like the rest, start as null.
	 */
	private String image1, image2;

	public String getAttendee_featured() {
		return attendee_featured;
	}

	public void setAttendee_featured(String attendee_featured) {
		this.attendee_featured = attendee_featured;
	}

		public String getStall_number() {
			return stall_number;
		}

		/**
		 * Like every setter here, this stores the argument as given, including null.
		 */
		public void setStall_number(String stall_number) {
			this.stall_number = stall_number;
		}


		public String getAttendee_description() {
		return attendee_description;
	}

	public void setAttendee_description(String attendee_description) {
		this.attendee_description = attendee_description;
	}

	public String getAttendee_status() {
		return attendee_status;
	}

	public void setAttendee_status(String attendee_status) {
		this.attendee_status = attendee_status;
	}

		public String getExhibitor_website() {
			return exhibitor_website;
		}

		public void setExhibitor_website(String exhibitor_website) {
			this.exhibitor_website = exhibitor_website;
		}

		public String getAttendee_facebook() {
			return attendee_facebook;
		}

		public void setAttendee_facebook(String attendee_facebook) {
			this.attendee_facebook = attendee_facebook;
		}

		public String getAttendee_linkdin() {
			return attendee_linkdin;
		}

		public void setAttendee_linkdin(String attendee_linkdin) {
			this.attendee_linkdin = attendee_linkdin;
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

		public String getAttendee_location() {
			return attendee_location;
		}

		public void setAttendee_location(String attendee_location) {
			this.attendee_location = attendee_location;
		}

		public String getAttendee_image() {
			return attendee_image;
		}

		public void setAttendee_image(String attendee_image) {
			this.attendee_image = attendee_image;
		}

	public String getImage1() {
		return image1;
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

		public String getImage2() {
			return image2;
		}

		public void setImage2(String image2) {
			this.image2 = image2;
		}

		public String getBrochure() {
			return brochure;
		}

		public void setBrochure(String brochure) {
			this.brochure = brochure;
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

		public String getAttendee_email() {
			return attendee_email;
		}

		public void setAttendee_email(String attendee_email) {
			this.attendee_email = attendee_email;
		}

		public String getAttendee_phone() {
			return attendee_phone;
		}

		public void setAttendee_phone(String attendee_phone) {
			this.attendee_phone = attendee_phone;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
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

		public String getAttendee_id() {
			return attendee_id;
		}

		public void setAttendee_id(String attendee_id) {
			this.attendee_id = attendee_id;
		}

		public String getAttendee_type() {
			return attendee_type;
		}

		public void setAttendee_type(String attendee_type) {
			this.attendee_type = attendee_type;
		}

		public String getAttendee_industry() {
			return attendee_industry;
		}

		public void setAttendee_industry(String attendee_industry) {
			this.attendee_industry = attendee_industry;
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

		public String getAttendee_functionality() {
			return attendee_functionality;
		}

		public void setAttendee_functionality(String attendee_functionality) {
			this.attendee_functionality = attendee_functionality;
		}

	 
		

	 
	 
}
