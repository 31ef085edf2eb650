/*
 * Checks the app's simple content screens: web pages with fixed URLs, text pages with a back
 * control, the EULA and privacy pages opened from the drawer, and the welcome video. WebView
 * checks read the last loaded URL through the Robolectric shadow, and fetch then requests that
 * same URL over HTTP to confirm the test server serves the expected content. The offline case
 * removes the active network through the ConnectivityManager shadow and reopens a page.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.welvonex.dhl_app.apiConstant.ApiConstant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sponsors, floor plan, contact us, chairman's message, EULA and privacy pages, welcome video. */
public class PagesTest extends AppTestBase {

    static String loaded(Activity a, int id) {
        // Returns null when the WebView never loaded a URL, which the offline check relies on.
        return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    static String fetch(String url) throws Exception {
        // Fails the test unless the response code is 200, and only then reads the body, decoded as
        // UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static boolean shows(android.view.View v, String text) {
        // Depth-first search of the view tree for a TextView whose text equals the string exactly;
        // it is used where the text has no known view id.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void sponsorsAndFloorPlanLoadTheirFixedPages() throws Exception {
        // Called first because the sponsor and floor plan URLs use .example hosts, and both URLs
        // are then opened over HTTP.
        routePlaceholderHosts();
        String sponsors = loaded(start(SponsorsActivity.class, new Intent()), R.id.webview_livepoll);
        assertEquals("http://sponsors-portal.example/event/sponsors.php", sponsors);
        assertTrue(fetch(sponsors).contains("Our Sponsors"));
        String plan = loaded(start(FloorPlanActivity.class, new Intent()), R.id.webview_livepoll);
        assertEquals("http://eventapp.example/app/uploads/events/floorplan/images.png", plan);
        // The floor plan is an image, so only its content type is checked and not its body.
        assertEquals("image/png", new URL(plan).openConnection().getContentType());
    }

    @Test
    public void contactUsAndChairmanShowTheirTextAndClose() {
        ContactUsActivity contact = start(ContactUsActivity.class, new Intent());
        assertEquals("Contact Us", ((TextView) contact.findViewById(R.id.text1)).getText().toString());
        click(contact, R.id.back_edt_profile);
        // Each back control must finish its own Activity.
        assertTrue(contact.isFinishing());
        ChairmanActivity chairman = start(ChairmanActivity.class, new Intent());
        assertTrue(shows(chairman.findViewById(android.R.id.content), "A message from the chairman."));
        click(chairman, R.id.back_edt_layout);
        assertTrue(chairman.isFinishing());
    }

    @Test
    public void drawerOpensTheEulaAndPrivacyPagesTheServerServes() throws Exception {
        MainActivity main = start(MainActivity.class, enterEvent(EMAIL, PASSWORD));
        ListView drawer = main.findViewById(R.id.left_drawer);
        // Drawer position 9 opens the EULA and position 10 the privacy policy, so these positions
        // follow the drawer's item order.
        shadowOf(drawer).performItemClick(9);
        WebViewerActivity eula = start(WebViewerActivity.class, next(main));
        assertEquals(ApiConstant.baseUrl + "agreement.html", loaded(eula, R.id.webview));
        assertTrue(fetch(loaded(eula, R.id.webview)).contains("End User Licence Agreement"));

        shadowOf(drawer).performItemClick(10);
        Intent privacy = next(main);
        WebViewerActivity page = start(WebViewerActivity.class, privacy);
        assertTrue(fetch(loaded(page, R.id.webview)).contains("Privacy Policy"));

        // Offline the page is not loaded and the user is told why.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clears the active network and reuses the same privacy Intent, so connectivity is the
        // only thing that differs from the load above.
        shadowOf(cm).setActiveNetworkInfo(null);
        WebViewerActivity offline = start(WebViewerActivity.class, privacy);
        assertNull(loaded(offline, R.id.webview));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void welcomeVideoPlaysItsUrl() throws Exception {
        String url = ApiConstant.baseUrl + "uploads/videos/video.mp4";
        // The URL is passed as specificImageName with flag main; the player must receive it as its
        // video URI and be in the START state right after launch.
        Intent intent = new Intent().putExtra("specificImageName", url).putExtra("flag", "main");
        ViewVideoActivity video = start(ViewVideoActivity.class, intent);
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.video));
        assertEquals(url, player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // Confirms the URL given to the player is one the server actually serves.
        assertTrue(fetch(url).length() > 0);
    }
}
