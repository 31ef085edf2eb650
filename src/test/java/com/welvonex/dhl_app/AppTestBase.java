package com.welvonex.dhl_app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welvonex.dhl_app.apiConstant.ApiConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server for each test, points the app at it, and signs in the way a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        ApiConstant.baseUrl = "http://127.0.0.1:" + server.port() + "/dhl/";
        ApiConstant.baseUrl1 = ApiConstant.baseUrl + "API/event_api_call/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while AsyncTasks and network calls finish. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Lets the main looper's clock move on, so delayed posts and Picasso run. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    protected static final String EMAIL = "ben.okafor@example.com";
    protected static final String PASSWORD = "ben123";

    /** Signs in on LoginActivity; returns the Intent it starts (SelectEventActivity) or null after a refusal. */
    protected static Intent signIn(String email, String password) throws Exception {
        ShadowToast.reset();
        final LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.login_email_edt, email);
        type(login, R.id.login_password_edt, password);
        click(login, R.id.login_btn);
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = next(login)) != null || ShadowToast.getLatestToast() != null);
        return started[0];
    }

    /** Signs in as a seeded attendee and enters the event the way a user does; returns MainActivity's Intent. */
    protected static Intent enterEvent(String email, String password) throws Exception {
        return enter(start(SelectEventActivity.class, signIn(email, password)));
    }

    /** Taps the first event on the event chooser; returns the Intent it starts once the event's data are stored. */
    protected static Intent enter(final SelectEventActivity select) throws Exception {
        ListView list = select.findViewById(R.id.event_list);
        shadowOf(list).performItemClick(0);
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = next(select)) != null);
        // SelectEventActivity stores the event's data in the background, then drops its progress dialog.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return started[0];
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue(v.performClick());
    }
}
