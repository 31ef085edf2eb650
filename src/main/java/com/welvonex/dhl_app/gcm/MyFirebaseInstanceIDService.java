package com.welvonex.dhl_app.gcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

/**
 * Keeps the device's push token: the session's GCM id is what the event login sends as
 * registration_id.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        Constants.FIREBASE_TOKEN = refreshedToken;
        new SessionManagement(getApplicationContext()).storeGcmID(refreshedToken);
    }
}
