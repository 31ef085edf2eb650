/*
 * Tests profile editing end to end. The home screen's drawer header opens the edit screen, whose
 * fields start from the stored profile. A save must then update the fake server's user record and,
 * after the home screen resumes, the drawer's designation line. A second test checks that a save
 * with no active network, or with a session token the server refuses, changes neither the server
 * record nor the local profile. In both tests the second entry of the server's "users" list is the
 * signed-in user.
 */
package com.welvonex.dhl_app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.utility.SessionManagement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Editing my profile from the drawer's header. */
public class ProfileTest extends AppTestBase {

    /**
     * Reads an edit field's current text so assertions compare plain strings rather than Editable
     * objects.
     */
    private static String text(EditProfileActivity edit, int id) {
        return ((EditText) edit.findViewById(id)).getText().toString();
    }

    @Test
    public void editedProfileReachesTheServerAndTheDrawer() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, enterEvent(EMAIL, PASSWORD)).setup();
        MainActivity main = home.get();
        ListView drawer = main.findViewById(R.id.left_drawer);
        // Row 0 of the drawer adapter is the header; clicking its profile layout only fires an
        // intent, which the next line takes from the home screen to start the edit screen.
        drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.profile_Layout).performClick();
        final EditProfileActivity edit = start(EditProfileActivity.class, next(main));
        assertEquals("Ben", text(edit, R.id.edit_first_name));
        assertEquals("Fleet Supervisor", text(edit, R.id.edit_designation));
        assertEquals("9800010002", text(edit, R.id.edit_mobile));

        type(edit, R.id.edit_designation, "Fleet Manager");
        type(edit, R.id.edit_city, "Pune");
        click(edit, R.id.edit_profile_save_btn);
        // The save completes asynchronously, so the test waits until the edit screen finishes
        // before checking the toast and the server record.
        waitFor(edit::isFinishing);
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        JsonObject ben = server.store().list("users").get(1).getAsJsonObject();
        assertEquals("Fleet Manager", ben.get("attendee_designation").getAsString());
        assertEquals("Pune", ben.get("attendee_city").getAsString());

        // After a pause and resume the drawer is looked up again and its header row rebuilt from
        // the adapter, so the check sees the saved profile rather than the row built at start.
        home.pause().resume();
        drawer = main.findViewById(R.id.left_drawer);
        TextView desig = drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.desig_drawer_layout);
        assertEquals("Fleet Manager", desig.getText().toString());
    }

    @Test
    public void profileIsKeptWhenOfflineOrRefused() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        EditProfileActivity edit = start(EditProfileActivity.class, new Intent(app, EditProfileActivity.class));
        type(edit, R.id.edit_designation, "Fleet Manager");

        NetworkInfo online = cm.getActiveNetworkInfo();
        // Clearing the active network makes the save see no connection; the original network info
        // is kept and restored afterwards so the second half runs online.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(edit, R.id.edit_profile_save_btn);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);

        // A session the server no longer knows is refused; the stored profile stays and the screen stays open.
        SessionManagement session = new SessionManagement(app);
        // Replaces only the stored token with one the server does not know, passing the current
        // event id and skip flag back unchanged.
        session.createLoginSession(EMAIL, "expired", session.getEventId(), session.getSkipFlag());
        edit = start(EditProfileActivity.class, new Intent(app, EditProfileActivity.class));
        type(edit, R.id.edit_designation, "Fleet Manager");
        // The toast is reset so the wait below cannot be satisfied by the earlier offline toast.
        ShadowToast.reset();
        click(edit, R.id.edit_profile_save_btn);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid access token", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // Both copies, the local database and the server record, must still hold the seeded
        // designation.
        assertEquals("Fleet Supervisor", new DBHelper(app).getUserProfile().getDesignation());
        assertEquals("Fleet Supervisor", server.store().list("users").get(1).getAsJsonObject().get("attendee_designation").getAsString());
    }
}
