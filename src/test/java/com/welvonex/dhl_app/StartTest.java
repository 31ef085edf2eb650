/*
 * Drives the app's first screens through the shared base-class helpers and checks each result
 * through toasts, intents and the attendee cache. The splash test advances the main looper clock
 * by hand. The sign-in tests read the latest toast after each refused attempt. The last test
 * follows a good sign-in to the event list, filters that list and enters the event.
 */
package com.welvonex.dhl_app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import com.welvonex.dhl_app.database.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Splash, sign-in, choosing and entering the event. */
public class StartTest extends AppTestBase {

    @Test
    public void splashOpensSignInAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 2.9 s the splash has started nothing yet. Another 0.2 s takes the clock past 3 s,
        // when the sign-in screen is requested and the splash finishes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(next(splash));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(LoginActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        assertNull(signIn(EMAIL, "wrong"));
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInNeedsEmailPasswordAndANetwork() throws Exception {
        // An email of only a space is refused before the password or the network is looked at.
        // Each refused attempt yields null and leaves its own toast.
        assertNull(signIn(" ", PASSWORD));
        assertEquals("Please enter email", ShadowToast.getTextOfLatestToast());
        assertNull(signIn(EMAIL, ""));
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, sign-in stops at the connectivity check even though the
        // credentials are good.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(signIn(EMAIL, PASSWORD));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInListsSearchesAndEntersTheEvent() throws Exception {
        Intent select = signIn(EMAIL, PASSWORD);
        assertEquals(SelectEventActivity.class.getName(), select.getComponent().getClassName());
        SelectEventActivity events = start(SelectEventActivity.class, select);
        ListView list = events.findViewById(R.id.event_list);
        assertTrue(list.getAdapter().getCount() > 0);
        ((EditText) events.findViewById(R.id.search_edit_event)).setText("no such event");
        assertEquals(0, list.getAdapter().getCount());

        ((EditText) events.findViewById(R.id.search_edit_event)).setText("");
        Intent main = enter(events);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Entering the event fills the local attendee table.
        assertFalse(new DBHelper(events).getAttendeeDetails().isEmpty());
    }
}
