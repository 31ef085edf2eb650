/*
 * Parses the "speaker_list" array of a JSON reply into Speaker objects, copying twenty-one string
 * fields per element: identity and passcode, profile text and image, location, contact details,
 * push registration data, session id and ratings. Empty values are handled three ways: most fields
 * stay unset, image and registration id get the text "null", and location, country, description,
 * both names, company and designation get a single space. Null input is logged and gives an empty
 * list; any JSONException stops the loop, returning only the speakers parsed before it.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.Events;
import com.welvonex.dhl_app.data.Speaker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeakerParser {

	Speaker speaker;
	ArrayList<Speaker> speakerList;
	JSONObject jsonObj = null;
	JSONObject userJsonObject = null;
	JSONArray speakers_list = null;
	Events events;

	private static final String TAG_SPEAKER_LIST = "speaker_list";

	/**
	 * Declares a return type, so it runs as a normal instance method; every call allocates a new
	 * speakerList, leaving lists returned earlier untouched.
	 */
	public ArrayList<Speaker> Speaker_Parser(String jsonData) {

		speakerList = new ArrayList<Speaker>();

		if (jsonData != null) {

			try {
				jsonObj = new JSONObject(jsonData);

				speakers_list = jsonObj.getJSONArray(TAG_SPEAKER_LIST);

				for (int i = 0; i < speakers_list.length(); i++) {
					JSONObject c = speakers_list.getJSONObject(i);
					speaker = new Speaker();

					String attendee_id = c.getString("attendee_id");
					if (attendee_id != null && attendee_id.length() > 0) {
						speaker.setAttendee_id(attendee_id);
					}

					// The JSON key is "passcode" while the local is named pass_code; renaming here
					// must keep the key string as it is.
					String pass_code = c.getString("passcode");
					if (pass_code != null && pass_code.length() > 0) {
						speaker.setPasscode(pass_code);
					}

					String attendee_image = c.getString("attendee_image");
					if (attendee_image != null
							&& attendee_image.length() > 0) {
						speaker.setAttendee_image(attendee_image);
					} else {
						// Stores the four-letter text "null", not a Java null, so readers of the
						// image get a non-null string and must compare against that text.
						speaker.setAttendee_image("null");
					}

					String attendee_status = c
							.getString("attendee_status");
					if (attendee_status != null
							&& attendee_status.length() > 0) {
						speaker.setAttendee_status(attendee_status);
					}

					String attendee_location = c
							.getString("attendee_location");
					if (attendee_location != null
							&& attendee_location.length() > 0) {
						speaker.setAttendee_location(attendee_location);
					} else {
						// A single space instead of an empty string keeps the field non-empty: an
						// empty "attendee_location" becomes " ", while an empty "attendee_city"
						// leaves the city unset.
						speaker.setAttendee_location(" ");
					}

					String attendee_city = c.getString("attendee_city");
					if (attendee_city != null && attendee_city.length() > 0) {
						speaker.setAttendee_city(attendee_city);
					}

					String attendee_country = c
							.getString("attendee_country");
					if (attendee_country != null
							&& attendee_country.length() > 0) {
						speaker.setAttendee_country(attendee_country);
					} else {
						speaker.setAttendee_country(" ");
					}

					String attendee_description = c
							.getString("attendee_description");
					if (attendee_description != null
							&& attendee_description.length() > 0) {
						speaker.setAttendee_description(attendee_description);
					} else {
						speaker.setAttendee_description(" ");
					}

					String attendee_type = c.getString("attendee_type");
					if (attendee_type != null
							&& attendee_type.length() > 0) {
						speaker.setAttendee_type(attendee_type);
					}

					String first_name = c.getString("first_name");
					if (first_name != null && first_name.length() > 0) {
						speaker.setFirst_name(first_name);
					} else {
						speaker.setFirst_name(" ");
					}

					String last_name = c.getString("last_name");
					if (last_name != null && last_name.length() > 0) {
						speaker.setLast_name(last_name);
					} else {
						speaker.setLast_name(" ");
					}

					String gcm_reg_id = c.getString("gcm_reg_id");
					if (gcm_reg_id != null && gcm_reg_id.length() > 0) {
						speaker.setGcm_reg_id(gcm_reg_id);
					} else {
						// As with the image, an empty "gcm_reg_id" becomes the string "null"
						// rather than staying unset.
						speaker.setGcm_reg_id("null");
					}

					String mobile_os = c.getString("mobile_os");
					if (mobile_os != null && mobile_os.length() > 0) {
						speaker.setMobile_os(mobile_os);
					}

					String attendee_email = c.getString("attendee_email");
					if (attendee_email != null
							&& attendee_email.length() > 0) {
						speaker.setAttendee_email(attendee_email);
					}

					String attendee_company = c
							.getString("attendee_company");
					if (attendee_company != null
							&& attendee_company.length() > 0) {
						speaker.setAttendee_company(attendee_company);
					} else {
						speaker.setAttendee_company(" ");
					}

					String attendee_designation = c
							.getString("attendee_designation");
					if (attendee_designation != null
							&& attendee_designation.length() > 0) {
						speaker.setAttendee_designation(attendee_designation);
					} else {
						speaker.setAttendee_designation(" ");
					}

					String attendee_phone = c.getString("attendee_phone");
					if (attendee_phone != null
							&& attendee_phone.length() > 0) {
						speaker.setAttendee_phone(attendee_phone);
					}

					// The session id and the three rating fields are copied as raw strings with no
					// numeric parsing, so a rating such as "4.5" stays text; all four keys must
					// still exist or getString throws.
					String spk_session_id = c.getString("spk_session_id");

					if (spk_session_id != null
							&& spk_session_id.length() > 0) {
						speaker.setSpk_session_id(spk_session_id);
					}

					String total_rating = c.getString("total_rating");

					if (total_rating != null && total_rating.length() > 0) {
						speaker.setTotal_rating(total_rating);
					}

					String average_rating = c.getString("average_rating");

					if (average_rating != null
							&& average_rating.length() > 0) {
						speaker.setAverage_rating(average_rating);
					}

					String specific_rating = c.getString("specific_rating");

					if (specific_rating != null
							&& specific_rating.length() > 0) {
						speaker.setSpecific_rating(specific_rating);
					}
					// A speaker is added only after every key has been read, so a failure partway
					// through an element never adds a partly filled Speaker.
					speakerList.add(speaker);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return speakerList;

	}

}
