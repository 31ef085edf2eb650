/*
 * Saves the user type in its own private UserSession preferences file, apart from the login
 * session.
 */
package com.welvonex.dhl_app.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionForUser {

    private SharedPreferences pref;

    public SessionForUser(Context context) {
        pref = context.getSharedPreferences("UserSession", Context.MODE_PRIVATE);
    }

    public void storeUserTyp(String userType) {
        // commit writes synchronously, so the value is on disk when this returns.
        pref.edit().putString("user_type", userType).commit();
    }
}
