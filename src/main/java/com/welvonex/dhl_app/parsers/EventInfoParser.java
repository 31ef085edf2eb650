/*
 * Turns a JSON response into a list of Events, one for each element of the "event_list" array,
 * copying twenty-two string keys from each element into the Events setters. A response without an
 * "event_list" key is not an error here: the array stays null, the loop is skipped and an empty
 * list comes back. A null input is logged and a JSON error is printed; in both cases the caller
 * gets the list as built so far rather than an exception.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.Events;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventInfoParser {
	
	/**
	 * The Events being filled for the current element; a new one is made for each element.
	 */
	Events events;
	/**
	 * Result list, replaced at the start of each call.
	 */
	ArrayList<Events> eventsList;
	//make a json object and array
    JSONObject jsonObj = null;
	JSONObject userJsonObject = null;
	JSONArray event_list = null;
	
	// Key for parsed json data
    private static final String TAG_EVENT_LIST = "event_list";
	
	
	/**
	 * data must be a JSON object; text that is not an object throws at the constructor and an
	 * empty list is returned. Each element needs all twenty-two keys, because getString throws on
	 * a missing one and that ends the whole loop.
	 */
	public ArrayList<Events> EventInfo_Parser(String data)

	{
		eventsList = new ArrayList<Events>();

		if (data!= null) {
            try {
            	
            	jsonObj = new JSONObject(data);
            	
            // Reset before the has check so that the array from a previous call is not iterated
            // again when this response lacks the key.
            event_list = null;
            // has guards getJSONArray, which would throw for a missing key; a key that is present
            // with a non-array value still throws.
            if(jsonObj.has(TAG_EVENT_LIST)){
            	event_list = jsonObj.getJSONArray(TAG_EVENT_LIST);
            }
            if(event_list != null){
            	// Example: an array of three complete elements gives three Events in the same
            	// order; if the second lacks "survey", the result holds only the first.
            	for (int i = 0; i < event_list.length(); i++) {
                    JSONObject c = event_list.getJSONObject(i);

                    
                    events = new Events();        
                  
                    // validating data and setting to respected class fields

                    String event_id = c.getString("event_id");

                    // Non-empty values are stored and empty ones leave the field unset; all
                    // following keys use the same test.
                    if (event_id != null && event_id.length() > 0) {

                        events.setEvent_id(event_id);

                    }

                    String event_name = c.getString("event_name");
                    if (event_name != null && event_name.length() > 0) {

                        events.setEvent_name(event_name);

                    }

                    String event_description = c.getString("event_description");
                    if (event_description != null && event_description.length() > 0) {

                        events.setEvent_description(event_description);

                    }

                    String featured = c.getString("featured");

                    if (featured != null && featured.length() > 0) {

                        events.setFeatured(featured);

                    }
                    
                    // Start and end are stored as the strings given; no date format is checked
                    // here.
                    String event_start = c.getString("event_start");

                    if (event_start != null && event_start.length() > 0) {

                        events.setEvent_start(event_start);

                    }

                    String event_end = c.getString("event_end");

                    if (event_end != null && event_end.length() > 0) {

                        events.setEvent_end(event_end);

                    }

                    String event_location = c.getString("event_location");

                    if (event_location != null && event_location.length() > 0) {

                        events.setEvent_location(event_location);

                    }

                    String event_city = c.getString("event_city");

                    if (event_city != null && event_city.length() > 0) {

                        events.setEvent_city(event_city);

                    }

                    String event_country = c.getString("event_country");

                    if (event_country != null && event_country.length() > 0) {

                        events.setEvent_country(event_country);

                    }
                    
                    // Coordinates are kept as strings; no number parsing happens here, so any text
                    // passes through.
                    String event_latitude = c.getString("event_latitude");

                    if (event_latitude != null && event_latitude.length() > 0) {

                        events.setEvent_latitude(event_latitude);

                    }

                    String event_longitude = c.getString("event_longitude");

                    if (event_longitude != null && event_longitude.length() > 0) {

                        events.setEvent_longitude(event_longitude);

                    }

                    String website = c.getString("website");

                    if (website != null && website.length() > 0) {

                        events.setWebsite(website);

                    }
                    
                    String event_logo = c.getString("event_logo");

                    if (event_logo != null && event_logo.length() > 0) {

                        events.setEvent_logo(event_logo);

                    }

                    String contact_name = c.getString("contact_name");

                    if (contact_name != null && contact_name.length() > 0) {

                        events.setContact_name(contact_name);

                    }

                    String contact_email = c.getString("contact_email");

                    if (contact_email != null && contact_email.length() > 0) {

                        events.setContact_email(contact_email);

                    }

                    String floor_plan = c.getString("floor_plan");

                    if (floor_plan != null && floor_plan.length() > 0) {

                        events.setFloor_plan(floor_plan);

                    }
                    
                    String organizer_id = c.getString("organizer_id");

                    if (organizer_id != null && organizer_id.length() > 0) {

                        events.setOrganizer_id(organizer_id);

                    }

                    String survey = c.getString("survey");

                    if (survey != null && survey.length() > 0) {

                        events.setSurvey(survey);

                    }

                    String event_organizer = c.getString("event_organizer");

                    if (event_organizer != null && event_organizer.length() > 0) {

                        events.setEvent_organizer(event_organizer);

                    }

                    String organiser_photo = c.getString("organiser_photo");

                    if (organiser_photo != null && organiser_photo.length() > 0) {

                        events.setOrganiser_photo(organiser_photo);

                    }

                    String xtra1 = c.getString("xtra1");

                    if (xtra1 != null && xtra1.length() > 0) {

                        events.setXtra1(xtra1);

                    }

                    String xtra2 = c.getString("xtra2");
                    
                    if (xtra2 != null && xtra2.length() > 0) {

                        events.setXtra2(xtra2);

                    }
                    
                    // Only fully read elements are appended.
                    eventsList.add(events);

                }
            }
            	

            } catch (JSONException e) {
                // Printed, not rethrown; elements added earlier stay in the list.
                e.printStackTrace();
            }
        } else {
            // Reached only for a null input, and the empty list is returned.
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        return eventsList;


    }

}
