/*
 * Maps the "user_event_list" array of a JSON response to EventList objects, taking event_id, name,
 * event_start, location and logo from each element. A missing array, a missing key in an element
 * or a null input ends parsing, and the list built so far is returned.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.EventList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventListParser {

	EventList events;
	ArrayList<EventList> eventsList;
	// make a json object and array
	JSONObject jsonObj = null;
	JSONObject userJsonObject = null;
	JSONArray user_event_list = null;

	// Key for parsed json data
	private static final String TAG_EVENT_LIST = "user_event_list";

	/**
	 * getJSONArray throws if "user_event_list" is absent, since there is no has check as in the
	 * event info parser, so such a response gives an empty list through the catch.
	 */
	public ArrayList<EventList> EventList_Parser(String data)

	{
		eventsList = new ArrayList<EventList>();

		if (data != null) {
			try {

				jsonObj = new JSONObject(data);

				user_event_list = jsonObj.getJSONArray(TAG_EVENT_LIST);

				for (int i = 0; i < user_event_list.length(); i++) {
					JSONObject c = user_event_list.getJSONObject(i);

					events = new EventList();

					// validating data and setting to respected class fields

					String event_id = c.getString("event_id");

					if (event_id != null && event_id.length() > 0) {

						events.setEvent_id(event_id);

					}

					String name = c.getString("name");

					if (name != null && name.length() > 0) {

						events.setName(name);

					}
					
					// The JSON key is "event_start"; only the local name differs, and the value
					// goes to setEvent_start.
					String starttime = c.getString("event_start");

					if (starttime != null && starttime.length() > 0) {

						events.setEvent_start(starttime);

					}

					String location = c.getString("location");
					if (location != null && location.length() > 0) {

						events.setLocation(location);

					}

					String logo = c.getString("logo");
					if (logo != null && logo.length() > 0) {

						events.setLogo(logo);

					}

					// Added only after all five keys were read.
					eventsList.add(events);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}

		return eventsList;

	}

}
