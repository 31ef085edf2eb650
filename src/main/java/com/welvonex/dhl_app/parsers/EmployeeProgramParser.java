/*
 * Reads the array "employee_programs" nested inside the "all_pdf" object of a JSON text and builds
 * one employee_programs item per element, with event_id, file_name, name and image_name. Unlike
 * the flat parsers, the array sits inside an inner object, and each value is also checked with
 * isNull before it is stored.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.employee_programs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeProgramParser {

	employee_programs item;
	ArrayList<employee_programs> items;
	// make a json object and array
	JSONObject jsonObj1 = null;
	JSONObject jsonObj = null;
	JSONArray jsonList = null;

	// Key for parsed json data
	private static final String TAG_ALL_PDF = "all_pdf";
	private static final String TAG_LIST = "employee_programs";

	/**
	 * Although it has the class's name, this is an ordinary method with a return type, so it is
	 * called on an instance. A missing "all_pdf" object or "employee_programs" array throws and
	 * leaves the list empty.
	 */
	public ArrayList<employee_programs> EmployeeProgramParser(String data) {
		items = new ArrayList<employee_programs>();

		if (data != null) {
			try {

				jsonObj1 = new JSONObject(data);
				// The array lives one level down, inside the "all_pdf" object.
				jsonObj = jsonObj1.getJSONObject(TAG_ALL_PDF);
				jsonList = jsonObj
						.getJSONArray(TAG_LIST);
				for (int i = 0; i < jsonList.length(); i++) {
					JSONObject c = jsonList.getJSONObject(i);
					item = new employee_programs();

					// validating data and setting to respected class fields

					String event_id = c.getString("event_id");

					// An empty string or a JSON null is skipped here.
					if (!event_id.equalsIgnoreCase("")
							&& !c.isNull("event_id")) {
						item.setEvent_id(event_id);
					}

					String file_name = c.getString("file_name");

					// The same empty-or-null rule as event_id; a key missing entirely has already
					// thrown at getString before this test.
					if (!file_name.equalsIgnoreCase("")
							&& !c.isNull("file_name")) {
						item.setFile_name(file_name);
					}

					String name = c.getString("name");

					if (!name.equalsIgnoreCase("")
							&& !c.isNull("name")) {
						item.setName(name);
					}

					String image_name = c.getString("image_name");

					if (!image_name.equalsIgnoreCase("")
							&& !c.isNull("image_name")) {
						item.setImage_name(image_name);
					}

					// adding constructor data to actual list's object
					items.add(item);
				}

			} catch (JSONException e) {
				// Elements added before the failing one remain in the returned list.
				e.printStackTrace();
			}
		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}

		return items;

	}

}
