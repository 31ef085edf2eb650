// Stand-in for Play services' GoogleAnalytics: a no-op that accepts the app's calls.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public void reportActivityStop(Activity activity) {
    }
}
