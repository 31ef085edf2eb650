/*
 * Turns a JSON response text into a list of Bookmarked objects, one for each element of the
 * top-level "bookmarks" array. BookmarksInfo_Parser builds a fresh list in an instance field,
 * creates one Bookmarked per array element, copies fifteen string keys into it through its
 * setters, and returns the list. A null input is logged and a JSON error is printed rather than
 * thrown, so such problems reach the caller as an empty or shorter list, not an exception.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.Bookmarked;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookmarksParser {
		
	/**
	 * The Bookmarked currently being filled; it is replaced by a new object for each array
	 * element.
	 */
	Bookmarked bookmarks;
	/**
	 * Result of the latest call; it is reassigned at the start of each call, so lists returned
	 * earlier are not touched by later calls.
	 */
	ArrayList<Bookmarked> bookmarksList;
	//make a json object and array
    JSONObject jsonObj = null;
	JSONObject userJsonObject = null;
	JSONArray bookmark_list = null;
	
	// Key for parsed json data
    private static final String TAG_BOOKMARK_LIST = "bookmarks";
	
	/**
	 * Expects data to be a JSON object whose "bookmarks" key holds an array of objects. Every
	 * element must carry all fifteen keys read below, because getString throws JSONException for a
	 * missing key and that ends the loop. The element in progress is then dropped, while those
	 * already added stay. Example: a two-element array whose second element lacks "phone" returns
	 * a list of size 1.
	 */
	public ArrayList<Bookmarked> BookmarksInfo_Parser(String data)

	{
		bookmarksList = new ArrayList<Bookmarked>();

		// A null input skips parsing, and the empty list is returned after logging.
		if (data!= null) {
            try {
            	
            	jsonObj = new JSONObject(data);
            	
            	// getJSONArray throws JSONException if "bookmarks" is absent or not an array, and
            	// the list then comes back empty.
            	bookmark_list = jsonObj.getJSONArray(TAG_BOOKMARK_LIST);
            	
            	for (int i = 0; i < bookmark_list.length(); i++) {
                    JSONObject c = bookmark_list.getJSONObject(i);

                    
                    // A new object per element, so each list entry is a distinct instance.
                    bookmarks = new Bookmarked();        

                    boolean flag;

                    // validating data and setting to respected class fields

                    String user_id = c.getString("user_id");

                    // An empty value leaves the matching field unset on the Bookmarked rather than
                    // storing an empty string; every key below follows this rule.
                    if (user_id != null && user_id.length() > 0) {

                        bookmarks.setUser_id(user_id);

                    }

                    String first_name = c.getString("first_name");

                    // flag holds the same non-empty test for first_name that the other keys use
                    // inline.
                    flag = first_name != null;

                    flag &= first_name.length() > 0;

                    if (flag) {

                        bookmarks.setFirst_name(first_name);

                    }

                    String last_name = c.getString("last_name");

                    if (last_name != null && last_name.length() > 0) {

                        bookmarks.setLast_name(last_name);

                    }

                    String type_of_user = c.getString("type_of_user");

                    if (type_of_user != null && type_of_user.length() > 0) {

                        bookmarks.setType_of_user(type_of_user);

                    }

                    String target_id = c.getString("target_id");

                    if (target_id != null && target_id.length() > 0) {

                        bookmarks.setTarget_id(target_id);

                    }

                    String attendee_type = c.getString("attendee_type");

                    if (attendee_type != null && attendee_type.length() > 0) {

                        bookmarks.setAttendee_type(attendee_type);

                    }
                    
                    String name = c.getString("name");

                    if (name != null && name.length() > 0) {

                        bookmarks.setName(name);

                    }

                    String attendee_image = c.getString("attendee_image");

                    if (attendee_image != null && attendee_image.length() > 0) {

                        bookmarks.setAttendee_image(attendee_image);

                    }

                    String description = c.getString("description");

                    if (description != null && description.length() > 0) {

                        bookmarks.setDescription(description);

                    }

                    String attendee_city = c.getString("attendee_city");

                    if (attendee_city != null && attendee_city.length() > 0) {

                        bookmarks.setAttendee_city(attendee_city);

                    }

                    String attendee_country = c.getString("attendee_country");

                    if (attendee_country != null && attendee_country.length() > 0) {

                        bookmarks.setAttendee_country(attendee_country);

                    }

                    String company_name = c.getString("company_name");

                    if (company_name != null && company_name.length() > 0) {

                        bookmarks.setCompany_name(company_name);

                    }

                    String designation = c.getString("designation");

                    if (designation != null && designation.length() > 0) {

                        bookmarks.setDesignation(designation);

                    }
                    String phone = c.getString("phone");

                    if (phone != null && phone.length() > 0) {

                        bookmarks.setPhone(phone);

                    }
                    
                    String attendee_id = c.getString("attendee_id");

                    if (attendee_id != null && attendee_id.length() > 0) {

                        bookmarks.setAttendee_id(attendee_id);

                    }
                    
                    // Added only after all fields were read, so an element that fails partway is
                    // never in the list.
                    bookmarksList.add(bookmarks);

                }

            } catch (JSONException e) {
                // The error is printed, not rethrown; the list keeps whatever elements were added
                // before the failure.
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        return bookmarksList;


    }
		

}
