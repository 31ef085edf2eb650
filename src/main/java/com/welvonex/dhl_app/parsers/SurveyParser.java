/*
 * Parses the "survey_list" array of a JSON reply into Survey objects holding each element's id,
 * name, url and event id. Null input is logged under the "ServiceHandler" tag and gives an empty
 * list. A JSONException stops the loop and returns the surveys added before it.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.Survey;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyParser {
	
	
	Survey survey;
	ArrayList<Survey> surveyList;
	JSONObject jsonObj = null;
	JSONObject userJsonObject = null;
	JSONArray survey_list = null;
	
	private static final String TAG_SURVEY_LIST = "survey_list";

	
	/**
	 * Declares a return type, so it is called on an instance like any method; each call starts a
	 * new surveyList.
	 */
	public ArrayList<Survey> Survey_Parser(String jsonData) {

		surveyList = new ArrayList<Survey>();

		if (jsonData != null) {

			try {
				jsonObj = new JSONObject(jsonData);

				survey_list = jsonObj.getJSONArray(TAG_SURVEY_LIST);

				for (int i = 0; i < survey_list.length(); i++) {
					JSONObject c = survey_list.getJSONObject(i);
					survey = new Survey();

					// The JSON keys are plain "id", "name", "url" and "event_id", while the
					// setters carry a survey prefix; a missing key throws and ends parsing, and an
					// empty value leaves that field unset.
					String id = c.getString("id");
					if (id != null && id.length() > 0) {
						survey.setSurvey_id(id);
					}

					String name = c.getString("name");
					if (name != null && name.length() > 0) {
						survey.setSurvey_name(name);
					}
					
					String url = c.getString("url");
					if (url != null && url.length() > 0) {
						survey.setSurvey_url(url);
					} 
					
					String event_id = c.getString("event_id");
					if (event_id != null && event_id.length() > 0) {
						survey.setSurvey_event_id(event_id);
					} 

					
					
					surveyList.add(survey);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return surveyList;

	}

}
