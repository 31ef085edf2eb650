/*
 * Turns a JSON response string into a list of MenuList entries read from its "menu_list" array,
 * one entry per element and in array order. Menu_Parser is the only entry point. The instance
 * fields hold the parse state of the most recent call, and each call starts a fresh result list.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.MenuList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuParser {

    JSONObject jsonObj = null;
    JSONObject userJsonObject = null;
    JSONArray menu_list = null;
    private static final String TAG_MENU_LIST = "menu_list";
    MenuList menus;

    ArrayList<MenuList> menusList;
    public MenuParser() {
    }

    /**
     * A null input is logged and yields an empty list. A JSONException, for example from a key
     * missing in any element, is caught and stops the loop, so the list then holds only the
     * elements parsed before it.
     */
    public ArrayList<MenuList> Menu_Parser(String jsonStr) {
        menusList = new ArrayList<MenuList>();
        if (jsonStr != null) {
            try {

                jsonObj = new JSONObject(jsonStr);

                menu_list = jsonObj.getJSONArray(TAG_MENU_LIST);
                for (int i = 0; i < menu_list.length(); i++) {

                    JSONObject c = menu_list.getJSONObject(i);

                    menus = new MenuList();

                    String id = c.getString("id");
                    // getString coerces non-string values, so an id of 7 is stored as "7". An
                    // empty string leaves the field unset rather than setting it to "".
                    if (id != null && id.length() > 0) {
                        menus.setId(id);

                    }
                    String name = c.getString("name");
                    if (name != null && name.length() > 0) {
                        menus.setName(name);

                    }
                    String url = c.getString("url");
                    if (url != null && url.length() > 0) {
                        menus.setUrl(url);

                    }
                    String event_id = c.getString("event_id");
                    if (event_id != null && event_id.length() > 0) {
                        menus.setEvent_id(event_id);

                    }

                    menusList.add(menus);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        return menusList;
    }
}
