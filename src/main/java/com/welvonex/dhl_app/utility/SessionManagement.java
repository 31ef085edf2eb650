/*
 * Reads and writes the login session in the private LoginSession preferences file.
 * createLoginSession sets the logged-in flag with the other values, the getters read them back,
 * and logoutUser wipes everything except the push id before opening LoginActivity.
 */
package com.welvonex.dhl_app.utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.welvonex.dhl_app.LoginActivity;

import java.util.HashMap;

/**
 * The signed-in user's session, kept in SharedPreferences.
 */
public class SessionManagement {

    private static final String PREF_NAME = "LoginSession";
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EVENT_ID = "event_id";
    private static final String KEY_SKIP_FLAG = "skip_flag";
    private static final String KEY_GCM_ID = "gcm_id";

    private Context _context;
    private SharedPreferences pref;

    public SessionManagement(Context context) {
        this._context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One editor and one commit, so the flag and all four values are written together and
     * isLoggedIn is true as soon as this returns.
     */
    public void createLoginSession(String email, String accessToken, String eventId, String skipFlag) {
        pref.edit().putBoolean(IS_LOGIN, true)
                .putString(KEY_EMAIL, email)
                .putString(KEY_ACCESS_TOKEN, accessToken)
                .putString(KEY_EVENT_ID, eventId)
                .putString(KEY_SKIP_FLAG, skipFlag)
                .commit();
    }

    public void storeGcmID(String gcmId) {
        pref.edit().putString(KEY_GCM_ID, gcmId).commit();
    }

    /**
     * Only the email goes into the map, under the key email; its value is null when no session was
     * created.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        return user;
    }

    public String getAccessToken() {
        // Defaults to an empty string, so an unset token and a stored empty token read the same.
        return pref.getString(KEY_ACCESS_TOKEN, "");
    }

    public String getEventId() {
        return pref.getString(KEY_EVENT_ID, "");
    }

    public String getSkipFlag() {
        return pref.getString(KEY_SKIP_FLAG, "");
    }

    public String getGcmID() {
        return pref.getString(KEY_GCM_ID, "");
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    // Clears the session, keeping the device's push id, and returns to the login screen.
    public void logoutUser() {
        // Read before the editor clears; Editor.clear runs before the editor's puts on commit, so
        // the re-put push id survives.
        String gcmId = getGcmID();
        pref.edit().clear().putString(KEY_GCM_ID, gcmId).commit();
        Intent i = new Intent(_context, LoginActivity.class);
        // NEW_TASK lets a non-Activity context start the screen; CLEAR_TOP drops any activities
        // above an existing LoginActivity.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
    }
}
