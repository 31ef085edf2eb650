package com.welvonex.dhl_app;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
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
import java.util.concurrent.CountDownLatch;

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
        java.net.ProxySelector.setDefault(NETWORK);
        server.stop();
    }

    private static final java.net.ProxySelector NETWORK = java.net.ProxySelector.getDefault();

    /** Routes the placeholder hosts the code names (*.example) to the stand-in server, as a proxy of this test's network. */
    protected void routePlaceholderHosts() {
        final java.net.Proxy stub = new java.net.Proxy(java.net.Proxy.Type.HTTP, new java.net.InetSocketAddress("127.0.0.1", server.port()));
        java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
            public java.util.List<java.net.Proxy> select(java.net.URI uri) {
                return uri.getHost().endsWith(".example") ? java.util.Collections.singletonList(stub) : NETWORK.select(uri);
            }

            public void connectFailed(java.net.URI uri, java.net.SocketAddress sa, java.io.IOException e) {
            }
        });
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

    /**
     * Waits for a background call to reach the server without running the main looper, so that no list row is
     * bound again meanwhile (the question adapters' like task reads a field that every bound row overwrites).
     */
    protected static void awaitServer(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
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
        // SelectEventActivity stores the event's data on the serial background executor.
        awaitTasks();
        return started[0];
    }

    /** Waits until the AsyncTasks started so far have run and handed their results to the main looper. */
    protected static void awaitTasks() throws Exception {
        // A task queued on the serial executor runs once those before it have finished.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        waitFor(() -> done.getCount() == 0);
        ShadowLooper.idleMainLooper();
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

    /** True once the server holds an activity report with this page id, file id and content type. */
    protected boolean activityReported(String page, String file, String type) {
        for (com.google.gson.JsonElement e : server.store().list("reports")) {
            com.google.gson.JsonObject r = e.getAsJsonObject();
            if (new com.google.gson.JsonPrimitive(page).equals(r.get("page_id")) && new com.google.gson.JsonPrimitive(file).equals(r.get("file_id"))
                    && new com.google.gson.JsonPrimitive(type).equals(r.get("content_type"))) {
                return true;
            }
        }
        return false;
    }

    /** The n-th shown row of a list or grid, laid out on a 1080 x 1920 screen. */
    protected static View row(android.view.ViewGroup list, int n) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(n);
    }

    /** Waits until a message box (an AlertDialog, not a progress dialog) is the latest dialog shown; returns it. */
    protected static android.app.AlertDialog awaitAlert() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing());
        return (android.app.AlertDialog) ShadowDialog.getLatestDialog();
    }
}
