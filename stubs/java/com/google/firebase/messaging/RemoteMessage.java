// Stand-in for Firebase's RemoteMessage: extras "gcm.notification.title"/"gcm.notification.body" form the notification, the other string extras the data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private static final String PREFIX = "gcm.notification.";
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<String, String>();
        for (String key : bundle.keySet()) {
            // Only keys with the gcm.notification. prefix are skipped here; Firebase also leaves
            // its other reserved keys, such as from and collapse_key, out of getData().
            if (!key.startsWith(PREFIX) && bundle.get(key) instanceof String) {
                data.put(key, bundle.getString(key));
            }
        }
        return data;
    }

    public Notification getNotification() {
        if (!bundle.containsKey(PREFIX + "title") && !bundle.containsKey(PREFIX + "body")) {
            return null;
        }
        return new Notification(bundle.getString(PREFIX + "title"), bundle.getString(PREFIX + "body"));
    }

    public static class Notification {
        private final String title, body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
