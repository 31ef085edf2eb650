/*
 * Checks MainActivity, the home screen reached after sign-in. home signs in with the default
 * account and settles the looper; tap clicks a drawer row and returns the intent it started, or
 * null when none started. The first test checks every drawer label, the target screen and extras
 * of rows 2 to 10, the rows that start nothing, and the exit prompt on back. The second test reads
 * the four home tabs, checks that My Connect stores a profile changed on the server, and checks
 * that the static MainFragment.flag opens the Training tab. The third checks that logout clears
 * the session and the stored attendee data.
 */
package com.welvonex.dhl_app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.fragments.ContestFragment;
import com.welvonex.dhl_app.fragments.MainFragment;
import com.welvonex.dhl_app.fragments.MyConnectFragment;
import com.welvonex.dhl_app.fragments.TrainingModuleFragment;
import com.welvonex.dhl_app.fragments.WallFragment_POST;
import com.welvonex.dhl_app.orperations.GalleryOptionActivity;
import com.welvonex.dhl_app.utility.SessionManagement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home shell with its drawer, the home tabs, and logging out. */
public class MainActivityTest extends AppTestBase {

    private MainActivity home() throws Exception {
        MainActivity main = start(MainActivity.class, enterEvent(EMAIL, PASSWORD));
        settle();
        return main;
    }

    private static ListView drawer(MainActivity main) {
        return main.findViewById(R.id.left_drawer);
    }

    private static Intent tap(MainActivity main, int row) throws Exception {
        shadowOf(drawer(main)).performItemClick(row);
        // next is null when the click started no activity, which the assertions on rows 12 and 1
        // rely on.
        return next(main);
    }

    @Test
    public void drawerRowsOpenTheirScreensAndBackAsksBeforeExit() throws Exception {
        MainActivity main = home();
        ListView list = drawer(main);
        List<String> rows = new ArrayList<String>();
        // Reading starts at row 1 because row 0 is the header showing the signed-in name.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.drawer_itemName)).getText().toString());
        }
        assertEquals(Arrays.asList("Home", "Notifications", "People", "Corporate Communication", "Living Responsibility",
                "IJP", "Survey/Feedback", "Gallery", "EULA", "Privacy Policy", "Logout", "Version : 1.19.8"), rows);
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.name_drawer_layout);
        assertEquals("Ben Okafor", name.getText().toString());

        // Both arrays are indexed by row - 2, so row 2 (Notifications) is element 0 and row 10
        // (Privacy Policy) is element 8.
        Class<?>[] opens = {NotificationActivity.class, AttendeeActivity.class, SideMenuPDFActivity.class,
                SideMenuPDFActivity.class, SideMenuPDFActivity.class, SurveyListActivity.class,
                GalleryOptionActivity.class, WebViewerActivity.class, WebViewerActivity.class};
        String[] extras = {null, null, "corporate_communication", "living_together_responsibly", "ijp", null, null,
                "agreement.html", "privacypolicy.html"};
        for (int row = 2; row <= 10; row++) {
            Intent opened = tap(main, row);
            assertEquals(opens[row - 2].getName(), opened.getComponent().getClassName());
            // The three PDF rows build their url from baseUrl1 and store page_id as row + 8: row 4
            // gives "12" and row 6 (IJP) gives "14".
            if (row >= 4 && row <= 6) {
                assertEquals(ApiConstant.baseUrl1 + extras[row - 2], opened.getStringExtra("url"));
                assertEquals(String.valueOf(row + 8), main.getSharedPreferences("Page", Context.MODE_PRIVATE).getString("page_id", ""));
            } else if (row >= 9) {
                // EULA and Privacy Policy pass a "path" on baseUrl, not a "url" on baseUrl1.
                assertEquals(ApiConstant.baseUrl + extras[row - 2], opened.getStringExtra("path"));
            }
        }
        assertEquals("IJP", tap(main, 6).getStringExtra("page"));
        // Row 12 is the version label and row 1 is Home; neither starts an activity, and Home
        // leaves MainFragment in the content frame.
        assertNull(tap(main, 12));
        assertNull(tap(main, 1));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MainFragment);

        main.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(ask).getMessage().toString());
        // The negative button keeps the activity open; idling the looper runs any work the click
        // posted before finishing is checked.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeTabsShowAndMyConnectRefreshesTheProfile() throws Exception {
        MainActivity main = home();
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The home fragment's root view is the FragmentTabHost, and its tabs are tagged "Tab1" to
        // "Tab4".
        FragmentTabHost tabs = (FragmentTabHost) home.getView();
        List<String> labels = new ArrayList<String>();
        for (int i = 1; i <= 4; i++) {
            View tab = shadowOf(shadowOf(tabs).getSpecByTag("Tab" + i)).getIndicatorAsView();
            labels.add(((TextView) tab.findViewById(R.id.tabsText)).getText().toString());
        }
        assertEquals(Arrays.asList("News Feed", "My Connect", "Activities", "Training"), labels);
        assertTrue(home.getChildFragmentManager().findFragmentByTag("Tab1") instanceof WallFragment_POST);

        // The server now holds a new designation; choosing My Connect stores the fresh profile.
        server.store().list("users").get(1).getAsJsonObject().addProperty("attendee_designation", "Fleet Manager");
        tabs.setCurrentTab(1);
        // This polls the local database, not the screen, so it passes only once the fetched
        // profile has been written.
        waitFor(() -> "Fleet Manager".equals(new DBHelper(main).getUserProfile().getDesignation()));
        assertTrue(home.getChildFragmentManager().findFragmentByTag("Tab2") instanceof MyConnectFragment);
        tabs.setCurrentTab(2);
        settle();
        assertTrue(home.getChildFragmentManager().findFragmentByTag("Tab3") instanceof ContestFragment);

        // A finished training asks for the Training tab.
        MainFragment.flag = 1;
        MainActivity back = start(MainActivity.class, new Intent(main, MainActivity.class));
        settle();
        Fragment shown = back.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals("Tab4", ((FragmentTabHost) shown.getView()).getCurrentTabTag());
        assertTrue(shown.getChildFragmentManager().findFragmentByTag("Tab4") instanceof TrainingModuleFragment);
        // The static flag goes back to 0 once the Training tab has been chosen.
        assertEquals(0, MainFragment.flag);
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToSignIn() throws Exception {
        MainActivity main = home();
        // Row 11 is Logout.
        shadowOf(drawer(main)).performItemClick(11);
        assertEquals("Logout Successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        // The application's next started activity is read here, checking that LoginActivity is
        // what opens after logout.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(new SessionManagement(main).isLoggedIn());
        assertTrue(new DBHelper(main).getAttendeeDetails().isEmpty());
    }
}
