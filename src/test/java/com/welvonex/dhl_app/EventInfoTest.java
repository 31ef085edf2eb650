/*
 * Tests the event information screen: the event details loaded from the server, directions opened
 * from both the map link and a tap on the map, and an offline start that shows the event stored at
 * sign-in.
 */
package com.welvonex.dhl_app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Event information, its map and directions. */
public class EventInfoTest extends AppTestBase {

    private static String text(EventInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheEventAndOpensDirectionsFromLinkAndMap() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        EventInfoActivity info = start(EventInfoActivity.class, new Intent());
        // The heading fills only when the server replies, so the test waits for it.
        waitFor(() -> !text(info, R.id.event_info_heading).isEmpty());
        assertEquals("Annual Operations Summit 2025", text(info, R.id.event_info_heading));
        assertEquals("10 Feb 2025 - 11 Feb 2025", text(info, R.id.event_date));
        assertEquals("Bengaluru", text(info, R.id.event_venue));
        assertEquals("Grand Convention Centre", text(info, R.id.event_sub));
        assertEquals("events@example.com", text(info, R.id.event_email));

        click(info, R.id.click_map_link);
        Intent directions = next(info);
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // A geo URI for the venue's coordinates at zoom 16, with the comma in q encoded as %2C.
        assertEquals("geo:12.9716,77.5946?q=12.9716%2C77.5946()&z=16", directions.getDataString());

        SupportMapFragment map = (SupportMapFragment) info.getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] ready = new GoogleMap[1];
        // The map arrives through a callback, so a one-slot array carries it out of the lambda.
        map.getMapAsync(m -> ready[0] = m);
        waitFor(() -> ready[0] != null);
        // The click listener is read by reflection from the GoogleMap field "onMapClickListener"
        // and called with an arbitrary point.
        Field f = GoogleMap.class.getDeclaredField("onMapClickListener");
        f.setAccessible(true);
        ((GoogleMap.OnMapClickListener) f.get(ready[0])).onMapClick(new LatLng(0, 0));
        // A tap anywhere on the map opens the same directions as the link.
        assertEquals(directions.getDataString(), next(info).getDataString());
    }

    @Test
    public void offlineShowsTheEventStoredAtSignIn() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        EventInfoActivity info = start(EventInfoActivity.class, new Intent());
        // Checked with no wait: offline, the details come from what sign-in stored, not from a
        // server call.
        assertEquals("Annual Operations Summit 2025", text(info, R.id.event_info_heading));
        assertEquals("Bengaluru", text(info, R.id.event_venue));
    }
}
