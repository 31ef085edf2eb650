/*
 * Turns a JSON response string into a list of Agenda objects, one per element of its
 * "all_agenda_list" array. Agenda_Parser starts a fresh list on every call, reads each element's
 * session, speaker, track, feedback and rating values as strings, and copies only non-empty ones
 * into a new Agenda. A JSONException ends parsing early, but the method still returns the list,
 * holding the entries finished before the failure. A null input is logged and gives an empty list.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.Agenda;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgendaParser {

	/**
	 * These hold the root object and array of the most recent call; they carry nothing that a
	 * later call relies on.
	 */
	JSONObject jsonObj = null;
	JSONObject userJsonObject = null;
	JSONArray agenda_list = null;

	ArrayList<Agenda> agendaList;
	Agenda agenda;
	
	/**
	 * Name of the array in the response that lists the agenda entries.
	 */
	private static final String TAG_AGENDA_LIST = "all_agenda_list";
	
	
	
	
	 //parses the agenda list out of the JSON response
	
	 public ArrayList<Agenda> Agenda_Parser(String jsonString)
	 {

	    // A new list on each call, so a list returned earlier is never appended to or changed by a
	    // later parse.
	    agendaList = new ArrayList<Agenda>();

		if (jsonString != null )
		{
			// Any JSONException jumps to the catch and ends the loop: invalid JSON, a missing
			// "all_agenda_list" array, or a key missing from one entry. Entries added before that
			// point stay in the returned list.
			try
			{

				// Creating JSON Object
				jsonObj =  new JSONObject(jsonString);
				//Getting JSON Array from String
				
				
				
					agenda_list =  jsonObj.getJSONArray(TAG_AGENDA_LIST);
					
					// Looping through all the agenda entries
					for (int i = 0; i < agenda_list.length(); i++) 
					{
						
						// Creating a JSON Object
						JSONObject c = agenda_list.getJSONObject(i);

						// A new Agenda for each entry, so every list element is a distinct object
						// even though the field is reused.
						agenda = new Agenda();
						
						// getString throws when the key is absent, so every entry must carry every
						// key read here, even with an empty value. Empty values are skipped, so
						// for example "session_description": "" leaves that setter uncalled.
						String session_id = c.getString("session_id");
						if(session_id != null && session_id.length() > 0)
						{
							agenda.setSession_id(session_id);
						}
						
						String session_name = c.getString("session_name");
						if(session_name != null && session_name.length() > 0)
						{
							agenda.setSession_name(session_name);
						}

						
						String session_description = c.getString("session_description");
						if(session_description != null && session_description.length() > 0)
						{
							agenda.setSession_description(session_description);
						}
						
						String session_start_time = c.getString("session_start_time");
						if(session_start_time != null && session_start_time.length() > 0)
						{
							agenda.setSession_start_time(session_start_time);
						}
						
						
						String session_end_time = c.getString("session_end_time");
						if(session_end_time != null && session_end_time.length() > 0)
						{
							agenda.setSession_end_time(session_end_time);
						}
						
						
						String session_date = c.getString("session_date");
						if(session_date != null && session_date.length() > 0)
						{
							agenda.setSession_date(session_date);
						}
						
						
						String event_id = c.getString("event_id");
						if(event_id != null && event_id.length() > 0)
						{
							agenda.setEvent_id(event_id);
						}
						
						String session_profile = c.getString("session_profile");
						if(session_profile != null && session_profile.length() > 0)
						{
							agenda.setSession_profile(session_profile);
						}
						
				        // The star, total_user and rated values are kept as strings, just as given
				        // in the response.
				        String star = c.getString("star");
				        if(star != null && star.length() > 0)
						{
							agenda.setStar(star);
						}
						
						String total_user = c.getString("total_user");
						if(total_user != null && total_user.length() > 0)
						{
							agenda.setTotal_user(total_user);
						}
						
						String speaker_id = c.getString("speaker_id");
						if(speaker_id != null && speaker_id.length() > 0)
						{
							agenda.setSpeaker_id(speaker_id);
						}
						
						String speaker_name = c.getString("speaker_name");
						if(speaker_name != null && speaker_name.length() > 0)
						{
							agenda.setSpeaker_name(speaker_name);
						}

                        String speaker_description = c.getString("speaker_description");
                        if(speaker_description != null && speaker_description.length() > 0)
                        {
                            agenda.setSpeaker_description(speaker_description);
                        }

						
						String speaker_photo = c.getString("speaker_photo");
						if(speaker_photo != null && speaker_photo.length() > 0)
						{
							agenda.setSpeaker_photo(speaker_photo);
						}
						
						
						String speaker_profile = c.getString("speaker_profile");
						if(speaker_profile != null && speaker_profile.length() > 0)
						{
							agenda.setSpeaker_profile(speaker_profile);
						}
						
						
						String speaker_city = c.getString("speaker_city");
						if(speaker_city != null && speaker_city.length() > 0)
						{
							agenda.setSpeaker_city(speaker_city);
						}
						
						
						String speaker_country = c.getString("speaker_country");
						if(speaker_country != null && speaker_country.length() > 0)
						{
							agenda.setSpeaker_country(speaker_country);
						}
						
						
						String speaker_website = c.getString("speaker_website");
						if(speaker_website != null && speaker_website.length() > 0)
						{
							agenda.setSpeaker_website(speaker_website);
						}
						
						String user_id = c.getString("user_id");
						if(user_id != null && user_id.length() > 0)
						{
							agenda.setUser_id(user_id);
						}
						
						
						String track_name = c.getString("track_name");
						if(track_name != null && track_name.length() > 0)
						{
							agenda.setTrack_name(track_name);
						}
						
						String feedback_comment = c.getString("feedback_comment");
						if(feedback_comment != null && feedback_comment.length() > 0)
						{
							agenda.setFeedback_comment(feedback_comment);
						}
						
						String rated = c.getString("rated");
						if(rated != null && rated.length() > 0)
						{
							agenda.setRated(rated);
						}
						
						
						// adding the agenda to the list
						agendaList.add(agenda);
						
					}// end of for
				}
			catch (JSONException e) 
			{
				// Printing the stack trace is the only sign of failure; the caller still gets a
				// list back, possibly partial or empty.
				e.printStackTrace();
	        }
		} //end of if 
		else 
		{
	            // The null case logs and returns the empty list created above.
	            Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		
		 	// Entries appear in array order, and the result is never null.
		 	return agendaList;
  }
}
