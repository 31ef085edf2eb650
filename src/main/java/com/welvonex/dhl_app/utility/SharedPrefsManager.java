/*
 * Wraps the AppPrefs preferences file in static methods shared across the app.
 */
package com.welvonex.dhl_app.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide preferences; MyApplication.onCreate calls init.
 */
public class SharedPrefsManager {

    /**
     * Null until init runs; every other method dereferences it, so calling one before init throws
     * NullPointerException.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public static void clerAllData() {
        // Removes every key in AppPrefs only, not in the separate session files.
        prefs.edit().clear().commit();
    }
}
