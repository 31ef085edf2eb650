/*
 * Checks the support classes directly rather than through screens: the local attendee cache after
 * entering the event, the form POST helper against the running server, and the session stored by
 * sign-in. Each check builds fresh instances on the Robolectric application context. That lets
 * them read back what the sign-in and enter helpers wrote.
 */
package com.welvonex.dhl_app;

import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.utility.SessionManagement;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** The rules the jobs rest on in the support classes: the cache, the form POST and the session. */
public class SupportTest extends AppTestBase {

    @Test
    public void cacheReturnsWhatWasStoredSearchesAndClears() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // Entering the event caches three attendees. Searching "chen" matches exactly one, whose
        // last name is Li, so the search matches on a field other than the last name.
        assertEquals(3, db.getAttendeeDetails().size());
        assertEquals("Li", db.getSearchAttendeeDetails("chen").get(0).getLast_name());
        assertEquals(1, db.getSearchAttendeeDetails("chen").size());
        assertTrue(db.getSearchAttendeeDetails("nobody").isEmpty());
        db.clearAttendeesTable();
        assertTrue(db.getAttendeeDetails().isEmpty());
    }

    @Test
    public void formPostSendsTheFieldsAndReturnsTheBodyOrNull() throws Exception {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("email", EMAIL));
        form.add(new BasicNameValuePair("password", PASSWORD));
        String body = new ServiceHandler().makeServiceCall(ApiConstant.baseUrl1 + "login", ServiceHandler.POST, form);
        assertEquals("success", new JSONObject(body).getString("status"));
        // An unknown endpoint and a port with nothing listening both come back as null instead of
        // throwing.
        assertNull(new ServiceHandler().makeServiceCall(ApiConstant.baseUrl1 + "no_such_call", ServiceHandler.POST, form));
        assertNull(new ServiceHandler().makeServiceCall("http://127.0.0.1:1/login", ServiceHandler.POST, form));
    }

    @Test
    public void sessionRemembersTheSignIn() throws Exception {
        SessionManagement session = new SessionManagement(RuntimeEnvironment.getApplication());
        assertFalse(session.isLoggedIn());
        signIn(EMAIL, PASSWORD);
        assertTrue(session.isLoggedIn());
        assertEquals(EMAIL, session.getUserDetails().get("email"));
        // A fresh sign-in leaves the skip flag as the string "0". The session's access token
        // equals the one stored in the user profile table, and it is not empty.
        assertEquals("0", session.getSkipFlag());
        assertEquals(new DBHelper(RuntimeEnvironment.getApplication()).getUserProfile().getApi_access_token(),
                session.getAccessToken());
        assertFalse(session.getAccessToken().isEmpty());
    }
}
