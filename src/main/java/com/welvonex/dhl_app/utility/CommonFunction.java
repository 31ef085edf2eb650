/*
 * Reports a screen view to Firebase Analytics and tags it with the signed-in user. It reads the
 * user's email from the saved session, logs a SELECT_CONTENT event naming the screen, sets session
 * timing, user id and a UserName property, then marks the current screen.
 */
package com.welvonex.dhl_app.utility;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public class CommonFunction {

    /**
     * The context must be an Activity, because it is cast to one for setCurrentScreen and any
     * other context throws ClassCastException there.
     */
    public static void firebaseAnalytics(Context context, String screen_name, String UID) {

        SessionManagement session = new SessionManagement(context);
        final String accesstoken = session.getAccessToken();

        HashMap<String, String> user = session.getUserDetails();
        String email = user.get("email");


        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("Screen", screen_name);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Both durations are in milliseconds: 10000 is a 10 second minimum session and 3600000 is
        // a one hour timeout.
        mFirebaseAnalytics.setMinimumSessionDuration(10000);
        mFirebaseAnalytics.setSessionTimeoutDuration(3600000);
        mFirebaseAnalytics.setUserId(UID);
        mFirebaseAnalytics.setUserProperty("UserName", email);

        mFirebaseAnalytics.setCurrentScreen((Activity) context, screen_name, null);

    }
}
