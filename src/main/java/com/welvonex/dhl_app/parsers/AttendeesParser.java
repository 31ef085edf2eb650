/*
 * Builds a list of Attendees from a JSON response string whose "attendee_list" array holds one
 * object per attendee. Unlike the other parsers, it first checks that the array exists, so a
 * response without it returns an empty list without any error or log. Most text fields get a
 * placeholder when empty: a single space for names, location, contact and company details, the
 * text "null" for image and registration id, and "N/A" for ar_number. Other fields are set only
 * when non-empty. A JSONException stops the loop, and the entries parsed so far are returned.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.Attendees;
import com.welvonex.dhl_app.data.Events;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendeesParser {

	JSONObject jsonObj = null;
	JSONObject userJsonObject = null;
	JSONArray attendees_list = null;

	ArrayList<Attendees> attendeesList;
	Attendees attendees;
	Events events;
	
	/**
	 * Key of the attendee array; its absence is treated as an empty list, not as an error.
	 */
	private static final String TAG_ATTENDEES_LIST = "attendee_list";
	
	
	
	
	 //parses the attendee list out of the JSON response
	
	 public ArrayList<Attendees> Attendee_Parser(String jsonString)
	 {

		 // Created first, so the result is non-null on every path.
		 attendeesList = new ArrayList<Attendees>();

		if (jsonString != null )
		{
			try
			{

				// Creating JSON Object
				jsonObj =  new JSONObject(jsonString);
				//Getting JSON Array from String

				if(jsonObj.has(TAG_ATTENDEES_LIST))
				{
					// Reached only when "attendee_list" is present. Without it, the method returns
					// the empty list and logs nothing.
					attendees_list =  jsonObj.getJSONArray(TAG_ATTENDEES_LIST);
					
					// Looping through all the attendees
					for (int i = 0; i < attendees_list.length(); i++) 
					{
						
						// Creating a JSON Object
						JSONObject c = attendees_list.getJSONObject(i);

						attendees = new Attendees();
						
						// getString throws on any absent key, so each attendee object must contain
						// every key read below, or parsing stops at that attendee.
						String attendee_id = c.getString("attendee_id");
						if(attendee_id != null && attendee_id.length() > 0)
						{
							attendees.setAttendee_id(attendee_id);
						}
						
						String passcode = c.getString("passcode");
						if(passcode != null && passcode.length() > 0)
						{
							attendees.setPasscode(passcode);
						}

						
						// An empty image is stored as the four-letter text "null", not as a Java
						// null, so this field always holds a string after parsing.
						String attendee_image = c.getString("attendee_image");
						if(attendee_image != null && attendee_image.length() > 0)
						{
							attendees.setAttendee_image(attendee_image);
						}
						else
							attendees.setAttendee_image("null");
						
						
						String attendee_status = c.getString("attendee_status");
						if(attendee_status != null && attendee_status.length() > 0)
						{
							attendees.setAttendee_status(attendee_status);
						}
						
						
						// Empty location, city, country, description, name, company, designation
						// and phone values all become a single space, so those fields are never
						// left unset.
						String attendee_location = c.getString("attendee_location");
						if(attendee_location != null && attendee_location.length() > 0)
						{
							attendees.setAttendee_location(attendee_location);
						}
						else
							attendees.setAttendee_location(" ");
						
						
						String attendee_city = c.getString("attendee_city");
						if(attendee_city != null && attendee_city.length() > 0)
						{
							attendees.setAttendee_city(attendee_city);
						}
						else
							attendees.setAttendee_city(" ");
						
						
						String attendee_country = c.getString("attendee_country");
						if(attendee_country != null && attendee_country.length() > 0)
						{
							attendees.setAttendee_country(attendee_country);
						}
						else
							attendees.setAttendee_country(" ");
						
						
						String attendee_description = c.getString("attendee_description");
						if(attendee_description != null && attendee_description.length() > 0)
						{
							attendees.setAttendee_description(attendee_description);
						}
						else
							attendees.setAttendee_description(" ");
						
						// Attendee type, status, passcode, id, mobile OS and email have no
						// placeholder; when empty, their setters are not called.
						String attendee_type = c.getString("attendee_type");
						if(attendee_type != null && attendee_type.length() > 0)
						{
							attendees.setAttendee_type(attendee_type);
						}

						String first_name = c.getString("first_name");
						if(first_name != null && first_name.length() > 0)
						{
							attendees.setFirst_name(first_name);
						}
						else
							attendees.setFirst_name(" ");

						String last_name = c.getString("last_name");
						if(last_name != null && last_name.length() > 0)
						{
							attendees.setLast_name(last_name);
						}
						else
							attendees.setLast_name(" ");


						// An empty registration id also becomes the text "null", matching the
						// image fallback.
						String gcm_reg_id = c.getString("gcm_reg_id");
						if(gcm_reg_id != null && gcm_reg_id.length() > 0)
						{
							attendees.setGcm_reg_id(gcm_reg_id);
						}
						else
							attendees.setGcm_reg_id("null");


						String mobile_os = c.getString("mobile_os");
						if(mobile_os != null && mobile_os.length() > 0)
						{
							attendees.setMobile_os(mobile_os);
						}

						String attendee_email = c.getString("attendee_email");
						if(attendee_email != null && attendee_email.length() > 0)
						{
							attendees.setAttendee_email(attendee_email);
						}

						String attendee_company = c.getString("attendee_company");
						if(attendee_company != null && attendee_company.length() > 0)
						{
							attendees.setAttendee_company(attendee_company);
						}
						else
							attendees.setAttendee_company(" ");

						String attendee_designation = c.getString("attendee_designation");
						if(attendee_designation != null && attendee_designation.length() > 0)
						{
							attendees.setAttendee_designation(attendee_designation);
						}
						else
							attendees.setAttendee_designation(" ");

						String attendee_phone = c.getString("attendee_phone");
						if(attendee_phone != null && attendee_phone.length() > 0)
						{
							attendees.setAttendee_phone(attendee_phone);
						}
						else
							attendees.setAttendee_phone(" ");


						// An empty ar_number becomes "N/A". For example, "ar_number": "" is stored
						// as "N/A", while "AR12" is kept as is.
						String ar_number = c.getString("ar_number");
						if(ar_number != null && ar_number.length() > 0)
						{
							attendees.setAr_number(ar_number);
						}

						else
							attendees.setAr_number("N/A");

						// adding the attendee to the list
						attendeesList.add(attendees);
						
					}// end of for
				}
				}
			catch (JSONException e) 
			{
				// Failure is printed only; the attendees added before it are still returned.
				e.printStackTrace();
	        }
		} //end of if 
		else 
		{
	            // A null input is logged and gives the empty list.
	            Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		
		 	// Attendees keep the order of the JSON array.
		 	return attendeesList;
  }
}
