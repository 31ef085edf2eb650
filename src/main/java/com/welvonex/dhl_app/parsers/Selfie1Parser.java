/*
 * Reads the "selfie_list_1" array of a JSON reply into Selfie objects, one per element, copying
 * gallery id, name, file name, like value, total likes and like count. It matches SelfieParser
 * except for the array key it reads. Null input is logged and gives an empty list; a
 * JSONException, such as one from a missing key, stops the loop and the list built so far is
 * returned.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.Events;
import com.welvonex.dhl_app.data.Selfie;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Selfie1Parser {

	Selfie selfie;
	Events events;
	ArrayList<Selfie> selfieArrayList;
	JSONObject jsonObj = null;
	JSONObject userJsonObject = null;
	JSONArray jsonSelfie = null;
	private static final String TAG_SELFIE = "selfie_list_1";

	/**
	 * Declares a return type, so it is a plain method, not a constructor; each call starts a new
	 * list.
	 */
	public ArrayList<Selfie> SelfieParser(String jsonData) {

		selfieArrayList = new ArrayList<Selfie>();

		if (jsonData != null) {

			try {
				jsonObj = new JSONObject(jsonData);

				jsonSelfie = jsonObj.getJSONArray(TAG_SELFIE);

				for (int i = 0; i < jsonSelfie.length(); i++) {
					JSONObject c = jsonSelfie.getJSONObject(i);
					selfie = new Selfie();

					String selfie_gallery_id = c
							.getString("selfie_gallery_id");
					if (selfie_gallery_id != null
							&& selfie_gallery_id.length() > 0) {
						selfie.setSelfie_gallery_id(selfie_gallery_id);
					}

					String name = c.getString("name");
					if (name != null && name.length() > 0) {
						selfie.setName(name);
					}

					String file_name = c.getString("file_name");
					if (file_name != null && file_name.length() > 0) {
						selfie.setFile_name(file_name);
					}

					// The like value and both counts are stored as strings without any numeric
					// conversion.
					String like = c.getString("like");
					if (like != null && like.length() > 0) {
						selfie.setLike(like);
					}

					String total_likes = c.getString("total_likes");
					if (total_likes != null && total_likes.length() > 0) {
						selfie.setTotal_likes(total_likes);
					}

					String like_count = c.getString("like_count");
					if (like_count != null && like_count.length() > 0) {
						selfie.setLike_count(like_count);
					}
					selfieArrayList.add(selfie);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return selfieArrayList;

	}

}
