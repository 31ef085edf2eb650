/*
 * Tests push setup and delivery. On launch, the splash screen must start the instance-id service;
 * running that service stores the current token in the session, and signing in then sends it to
 * the server's user record. A second test delivers a push message to the messaging service and
 * checks the posted notification. It then follows the notification's tap intent: while signed in,
 * the home screen forwards to the notifications screen, and after logout the same tap closes the
 * home screen and starts nothing.
 */
package com.welvonex.dhl_app;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.welvonex.dhl_app.gcm.MyFirebaseInstanceIDService;
import com.welvonex.dhl_app.gcm.MyFirebaseMessagingService;
import com.welvonex.dhl_app.utility.SessionManagement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The push id from the splash, and a push message opening Notifications. */
public class PushTest extends AppTestBase {

    @Test
    public void splashStartsTheInstanceIdServiceAndTheIdReachesTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyFirebaseInstanceIDService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started service, so the test builds it from the same intent
        // and drives its start command itself.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, started).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, new SessionManagement(app).getGcmID());

        enterEvent(EMAIL, PASSWORD);
        assertEquals(token, server.store().list("users").get(1).getAsJsonObject().get("gcm_reg_id").getAsString());
    }

    @Test
    public void pushMessageTapOpensNotificationsOnlyWhenSignedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent home = enterEvent(EMAIL, PASSWORD);
        Intent push = new Intent(app, MyFirebaseMessagingService.class)
                .putExtra("title", "Wall").putExtra("message", "New post \\u2764");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Wall", shadowOf(shown).getContentTitle().toString());
        assertEquals("New post \u2764", shadowOf(shown).getContentText().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        MainActivity main = start(MainActivity.class, tap);
        // settle lets the home screen's queued work run before its next started activity is read.
        settle();
        assertEquals(NotificationActivity.class.getName(), next(main).getComponent().getClassName());
        assertFalse(main.isFinishing());

        // After logging out, the same tap only closes the home screen.
        new SessionManagement(app).logoutUser();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        main = start(MainActivity.class, tap);
        settle();
        assertTrue(main.isFinishing());
        assertNull(next(main));
    }
}
