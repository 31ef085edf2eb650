/*
 * Reads the "marketing_programs" array nested in the "all_pdf" object of a JSON response into a
 * list of marketing_programs items. Each item holds id, event id, file name, name and folder name.
 * Fields are copied only when non-empty and not JSON null. On null input or a JSON error, the list
 * built so far is returned.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.marketing_programs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketingProgramsParser {

     // All Static variables

    private static final String TAG_ALL_PDF = "all_pdf";

    private static final String TAG_LIST = "marketing_programs";

    // Json Object of the "all_pdf" section
    JSONObject jsonObj = null;

    // Json Object of MainObject
    JSONObject jsonObj1 = null;
    // Json Array of marketing program entries
    JSONArray jsonList = null;

    marketing_programs item;

    /**
     * The field has the same name as the item class. As an expression, marketing_programs refers
     * to this list, while after new and inside type arguments it names the class.
     */
    ArrayList<marketing_programs> marketing_programs;
    /**
     * Despite sharing the class name, this method has a return type, so it is not a constructor.
     * Its path is root, then "all_pdf", then "marketing_programs", and a missing step returns an
     * empty list.
     */
    public ArrayList<marketing_programs> MarketingProgramsParser(String json) {
        marketing_programs = new ArrayList<marketing_programs>();
        if (json != null) {
            try {
                // JSONObject object for MainObject
                jsonObj1 = new JSONObject(json);
                // JSONObject of the "all_pdf" section
                jsonObj = jsonObj1.getJSONObject(TAG_ALL_PDF);

                // JSONArray of marketing program entries

                jsonList = jsonObj.getJSONArray(TAG_LIST);

                for (int i = 0; i < jsonList.length(); i++) {

                    JSONObject jsonObject = jsonList.getJSONObject(i);

                    item = new marketing_programs();

                    String  id = jsonObject.getString("id");
                    // A value is copied only when its string is non-empty and the key is not JSON
                    // null. Otherwise the field stays unset. All five keys must exist, because
                    // getString throws on a missing key.
                    if (!id.equalsIgnoreCase("") && !jsonObject.isNull("id"))
                    {
                        item.setId(id);
                    }
                    String  event_id = jsonObject.getString("event_id");
                    if (!event_id.equalsIgnoreCase("") && !jsonObject.isNull("event_id"))
                    {
                        item.setEvent_id(event_id);
                    }
                    String  file_name = jsonObject.getString("file_name");
                    if (!file_name.equalsIgnoreCase("") && !jsonObject.isNull("file_name"))
                    {
                        item.setFile_name(file_name);
                    }
                    String  name = jsonObject.getString("name");
                    if (!name.equalsIgnoreCase("") && !jsonObject.isNull("name"))
                    {
                        item.setName(name);
                    }
                    String  folder_name = jsonObject.getString("folder_name");
                    if (!folder_name.equalsIgnoreCase("") && !jsonObject.isNull("folder_name"))
                    {
                        item.setFolder_name(folder_name);
                    }
                    // Each element is added only after its five keys are read, so a throwing
                    // element is left out while earlier ones are kept.
                    marketing_programs.add(item);
                }


            } catch (JSONException e) {
                // The exception is printed and swallowed, and the partial list is returned without
                // any sign of the error.
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");

        }
        return marketing_programs;
    }
}
