/*
 * Parses the "question_speaker_list" array of a JSON reply into QuestionSpeakerList objects
 * holding each element's speaker id and name. Null input is logged and gives an empty list; a
 * JSONException stops the loop and returns what was parsed so far.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.QuestionSpeakerList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeakerQuestionParser {

	

	QuestionSpeakerList questionSpeakerList;
	ArrayList<QuestionSpeakerList> speakerList;
	JSONObject jsonObj = null;
	JSONObject userJsonObject = null;
	JSONArray speaker_list = null;
	private static final String QUESTION_SPEAKER_LIST = "question_speaker_list";

	/**
	 * An ordinary method with a return type; the speakerList field is reassigned on each call, so
	 * every call returns a separate list.
	 */
	public ArrayList<QuestionSpeakerList> Question_Speaker_Parser(String jsonData) {

		speakerList = new ArrayList<QuestionSpeakerList>();

		if (jsonData != null) {

			try {
				jsonObj = new JSONObject(jsonData);

				speaker_list = jsonObj.getJSONArray(QUESTION_SPEAKER_LIST);

				for (int i = 0; i < speaker_list.length(); i++) {
					JSONObject c = speaker_list.getJSONObject(i);
				
					questionSpeakerList = new QuestionSpeakerList ();
					
					// Both "speaker_id" and "name" must be present in each element, since
					// getString throws on a missing key; an empty value only skips its setter.
					String speaker_id = c.getString("speaker_id");
					if(speaker_id != null && speaker_id.length() > 0)
					{
						questionSpeakerList.setSpeaker_id(speaker_id);
					}
					
					
					

					String name = c.getString("name");
					if (name != null && name.length() > 0) {
						questionSpeakerList.setName(name);
					}

					

					speakerList.add(questionSpeakerList);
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
