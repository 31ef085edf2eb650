/*
 * Runs the app's home screen: a navigation drawer whose rows are built in initializeGUI and mapped
 * by list position in selectItem, either to MainFragment placed in content_frame or to a separate
 * activity. onCreate loads the stored user profile and events through DBHelper, caches the name,
 * designation, email and city in static fields, and reports them to Mixpanel before choosing the
 * first screen. The same DBHelper and MixpanelAPI instances are held for the activity's life and
 * released in onDestroy. Logout is a drawer row; it wipes preferences and tables, ends the session
 * and finishes the activity.
 */
package com.welvonex.dhl_app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.jzvd.JZVideoPlayer;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.adapters.CustomDrawerAdapterNav;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.data.DrawerItemNav;
import com.welvonex.dhl_app.data.Events;
import com.welvonex.dhl_app.data.UserProfile;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.fragments.MainFragment;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.orperations.GalleryOptionActivity;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionForUser;
import com.welvonex.dhl_app.utility.SessionManagement;
import com.welvonex.dhl_app.utility.SharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    /**
     * Drawer rows in display order. Index 0 is a header row, so the position that selectItem
     * receives equals the index in this list.
     */
    private List<DrawerItemNav> dataList;
    private CustomDrawerAdapterNav adapterNav;
    private SessionManagement session;
    private UserProfile userData;

    /**
     * Opened in onCreate and closed in onDestroy. selectItem also uses it to clear tables on
     * logout, and onResume uses it to reload the profile.
     */
    private DBHelper welvonexDB;
    private SQLiteDatabase db;

    private List<Events> eventsDBList;

    Constants constant;
    MyApplication appDelegate;

    VideoView videoView;
    Dialog myDialog;

    String api_access_token;
    private String uuid;
    private String topMgmtFlag;
    private String attendBeaconUrl;
    private String video_final_url;
    private String room;
    /**
     * Public and static, so they can be read without an instance. Each onCreate overwrites them,
     * and the logout tracking in selectItem reads them after the database tables have been
     * cleared.
     */
    public static String semail, sname, sdesig, scity;
    SessionForUser session1;
    private MixpanelAPI mixpanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);

        session = new SessionManagement(getApplicationContext());
        session1 = new SessionForUser(getApplicationContext());

        System.out.println("tttttttttttt5555555");

        constant = new Constants();
        appDelegate = (MyApplication) getApplicationContext();

        api_access_token = session.getAccessToken();

        String projectToken = Constants.PROJECT_TOKEN;
        // getInstance returns the Mixpanel client for this project token. The flush in onDestroy
        // sends any events still queued.
        mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);

        // Attendance endpoint, built from the service base URL, folder and ADD_ATTENDANCE path.
        attendBeaconUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + Constants.ADD_ATTENDANCE;

        welvonexDB = new DBHelper(this);
        db = welvonexDB.getReadableDatabase();

        userData = welvonexDB.getUserProfile();
        eventsDBList = welvonexDB.getEventInfo();

        userData.getEdit_profile();


        // First and last name are joined with no separator: first "A" and last "B" give "AB".
        sname  = userData.getFirst_name()+userData.getLast_name();
        sdesig = userData.getDesignation();
        semail = userData.getEmail();
        scity  = userData.getCity();

        topMgmtFlag = "0";


        // Must run before selectItem below, because selectItem closes mDrawerLayout and
        // initializeGUI is what assigns it.
        initializeGUI();



        // The profile fields are attached to the page-load event. A JSONException is only logged,
        // so a tracking failure does not stop startup.
        try {
            JSONObject properties = new JSONObject();
            properties.put("Name",sname);
            properties.put("Designation",sdesig);
            properties.put("Email",semail);
            properties.put("City",scity);
            mixpanel.track("Main Page Loading", properties);
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }


        // identify sets the distinct id used for later events, and people.identify ties profile
        // updates to the same email. $name gets only the first name, unlike the Name event
        // property.
        mixpanel.identify(userData.getEmail());
        mixpanel.getPeople().identify(userData.getEmail());
        mixpanel.identify(userData.getEmail());
        mixpanel.getPeople().set("$name",userData.getFirst_name());
        mixpanel.getPeople().set("Designation",userData.getDesignation());
        mixpanel.getPeople().set("$email",userData.getEmail());




        // Extras mark a launch from a notification. If the flag matches case-insensitively and the
        // user is logged in, NotificationActivity opens on top; any other extras finish this
        // activity.
        if (getIntent().getExtras() != null) {

            final String msg = getIntent().getExtras().getString("fromNotification");
            if(msg.equalsIgnoreCase("fromNotification") && session.isLoggedIn()){

                // Posting defers the start until onCreate returns and the main looper reaches this
                // message, so this activity is fully set up underneath first.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        Intent intent = new Intent(MainActivity.this, NotificationActivity.class);
                        startActivity(intent);
                    }
                });
            }
            else{
                finish();
            }

        }


        // On recreation the fragment manager restores the shown fragment, so Home is selected only
        // on a fresh start. Position 1 is the first row after the header.
        if (savedInstanceState == null) {
            selectItem(1);
        }

    }

    /**
     * Builds the drawer rows, attaches the adapter with the current profile, and replaces the
     * action bar title with custom_title, whose ic_drawer icon toggles the drawer. Row order
     * matters: selectItem switches on list position, so inserting or moving a row shifts every
     * case there.
     */
    @SuppressLint("NewApi")
    private void initializeGUI() {

        // Guard for a call made before onCreate has opened the database helper.
        if (welvonexDB == null) {
            welvonexDB = new DBHelper(this);
            db = welvonexDB.getReadableDatabase();
        }

        dataList = new ArrayList<DrawerItemNav>();

        // Initializing
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // Header at index 0. Positions after it are 1 Home, 2 Notifications, 3 People and so on
        // through 11 Logout; the version label lands at 12, which falls to selectItem's default.
        dataList.add(new DrawerItemNav(true));
        dataList.add(new DrawerItemNav("Home", R.drawable.home_icon));
        dataList.add(new DrawerItemNav("Notifications", R.drawable.notification_icon));
        dataList.add(new DrawerItemNav("People", R.drawable.people));

        dataList.add(new DrawerItemNav("Corporate Communication", R.drawable.cor_comm));
        dataList.add(new DrawerItemNav("Living Responsibility", R.drawable.living_together));
        dataList.add(new DrawerItemNav("IJP", R.drawable.ijp));

        dataList.add(new DrawerItemNav("Survey/Feedback", R.drawable.survey));
        dataList.add(new DrawerItemNav("Gallery", R.drawable.gallery_asset));
        dataList.add(new DrawerItemNav("EULA", R.drawable.eula));
        dataList.add(new DrawerItemNav("Privacy Policy", R.drawable.privacy));
        dataList.add(new DrawerItemNav("Logout", R.drawable.logout_icon));

        // The label reads Stage when the API base URL contains "stage", so builds pointing at that
        // server can be told apart.
        if(ApiConstant.baseUrl.contains("stage")){

            dataList.add(new DrawerItemNav("Version : Stage " + "1.19.8", R.drawable.version));
        }else {

            dataList.add(new DrawerItemNav("Version : " + "1.19.8", R.drawable.version));
        }

        // Reloaded so the header row shows the profile as it is stored now.
        userData = welvonexDB.getUserProfile();

        // User Info
        adapterNav = new CustomDrawerAdapterNav(this, R.layout.custom_drawer_item_nav,
                dataList,userData);
        mDrawerList.setAdapter(adapterNav);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        ActionBar mActionBar = getSupportActionBar();

        mActionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater mInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.custom_title, null);

        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);

        // The custom view's parent is the support Toolbar. Zeroing its content insets lets the
        // custom title start at the left edge instead of after the default inset.
        android.support.v7.widget.Toolbar parent = (android.support.v7.widget.Toolbar) mCustomView
                .getParent();

        parent.setContentInsetsAbsolute(0, 0);
        ImageView ic_settings = (ImageView) findViewById(R.id.ic_drawer);
        View actionBarView = getSupportActionBar().getCustomView();
        // Stretch the custom view to the full width and height of the toolbar.
        ViewGroup.LayoutParams mLayoutParams = actionBarView.getLayoutParams();
        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        actionBarView.setLayoutParams(mLayoutParams);

        if (parent != null) {

            // ic_drawer is found through the activity inside the custom title that is now attached
            // to the action bar. Each tap closes the drawer if it is open and opens it otherwise.
            ic_settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                        mDrawerLayout.closeDrawer(mDrawerList);
                    } else {
                        mDrawerLayout.openDrawer(mDrawerList);
                    }
                }
            });
        }

    }

    /**
     * Forwards the raw list position, including the header and version rows, to selectItem.
     */
    private class DrawerItemClickListener implements
            ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            selectItem(position);
        }
    }

    /**
     * Dispatches a drawer position. Only 1 produces a fragment, which is swapped into
     * content_frame. Positions 2 to 10 start other activities with a slide animation, 11 logs out,
     * and any other value does nothing. In every case the drawer is closed 200 ms later.
     */
    private void selectItem(int position) {

        android.support.v4.app.Fragment fragment = null;

        switch (position) {
            case 1:
                fragment = new MainFragment();
                break;
            case 2:
                Intent intent = new Intent(MainActivity.this, NotificationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                break;
            case 3:
                Intent intent5 = new Intent(MainActivity.this, AttendeeActivity.class);
                startActivity(intent5);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case 4:

                // page_id is saved with commit, which writes synchronously, so the value is stored
                // before SideMenuPDFActivity starts. Cases 5 and 6 do the same with 13 and 14.
                SharedPreferences page = getSharedPreferences("Page", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = page.edit();
                editor.putString("page_id", "12");
                editor.commit();

                Intent intent6 = new Intent(MainActivity.this,SideMenuPDFActivity.class);
                // The page address is baseUrl1 plus a path segment; for example, case 6 passes
                // baseUrl1 + "ijp".
                intent6.putExtra("url",ApiConstant.baseUrl1+"corporate_communication");
                startActivity(intent6);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                break;

            case 5:

                SharedPreferences page1 = getSharedPreferences("Page", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = page1.edit();
                editor1.putString("page_id", "13");
                editor1.commit();

                Intent intent7 = new Intent(MainActivity.this,SideMenuPDFActivity.class);
                intent7.putExtra("url",ApiConstant.baseUrl1+"living_together_responsibly");
                startActivity(intent7);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                break;

            case 6:
                SharedPreferences page2 = getSharedPreferences("Page", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = page2.edit();
                editor2.putString("page_id", "14");
                editor2.commit();

                Intent intent8 = new Intent(MainActivity.this,SideMenuPDFActivity.class);
                intent8.putExtra("url",ApiConstant.baseUrl1+"ijp");
                intent8.putExtra("page","IJP");
                startActivity(intent8);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                break;


            case 7:
                Intent intent1 = new Intent(MainActivity.this, SurveyListActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                break;
            case 8:
                Intent gallery_intent = new Intent(MainActivity.this, GalleryOptionActivity.class);
                startActivity(gallery_intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case 9:
                Intent document_intent = new Intent(MainActivity.this, WebViewerActivity.class);
                // The EULA and privacy pages use baseUrl, not baseUrl1, and are opened as HTML
                // files in WebViewerActivity.
                document_intent.putExtra("path", ApiConstant.baseUrl+"agreement.html");

                startActivity(document_intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case 10:
                Intent pdf_intent = new Intent(MainActivity.this, WebViewerActivity.class);
                pdf_intent.putExtra("path", ApiConstant.baseUrl+"privacypolicy.html");
                startActivity(pdf_intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case 11:

                // clearing all data

                SharedPrefsManager.clerAllData();

                welvonexDB.clearAllTables();

                session1.storeUserTyp("second");

                appDelegate.setEditImage("");

                try {
                    JSONObject properties = new JSONObject();
                    properties.put("Name",sname);
                    properties.put("Designation",sdesig);
                    properties.put("Email",semail);
                    properties.put("City",scity);
                    mixpanel.track("Logout User", properties);
                } catch (JSONException e) {
                    Log.e("MYAPP", "Unable to add properties to JSONObject", e);
                }

                mixpanel.track("LogIn Time Tracking");

                // A fresh SessionManagement is built before logoutUser. The finish below removes
                // this activity from the back stack.
                session = new SessionManagement(getApplicationContext());
                session.logoutUser();

                Toast.makeText(getBaseContext(), "Logout Successfully.",
                        Toast.LENGTH_SHORT).show();
                finish();
                break;


            default:
                break;
        }

        if (fragment != null) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, fragment);
            // commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws
            // after state has been saved. The cost is that this change may not be restored.
            fragmentTransaction.commitAllowingStateLoss();
        }

        // Posted after the switch, so it also runs after the logout finish. The 200 ms delay
        // closes the drawer once the new screen or transition has begun.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mDrawerLayout.closeDrawer(mDrawerList);
            }
        }, 200);

    }

    /**
     * Back always asks for confirmation instead of leaving at once. JZVideoPlayer videos are
     * released first so playback stops while the dialog shows. YES calls finishAffinity, which
     * finishes this activity and those below it in the task that share its affinity.
     */
    @Override
    public void onBackPressed() {

        JZVideoPlayer.releaseAllVideos();


        final AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
        alertDialogBuilder1.setTitle("Exit");
        // set pd_dialog message
        alertDialogBuilder1
                .setMessage("Are you sure you want to exit?");
        alertDialogBuilder1.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        alertDialogBuilder1.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.finishAffinity(MainActivity.this);
            }
        });


        alertDialogBuilder1.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session is re-read on every resume. When the user is logged in, the drawer gets a
        // new adapter over the same rows with the profile freshly loaded, so profile edits made in
        // other screens appear in the header. Errors are printed and the previous adapter stays.
        session = new SessionManagement(getApplicationContext());

        if (session.isLoggedIn()) {

            try {
                adapterNav = new CustomDrawerAdapterNav(this, R.layout.custom_drawer_item_nav,
                        dataList, welvonexDB.getUserProfile());
                adapterNav.notifyDataSetChanged();
                mDrawerLayout.invalidate();
                mDrawerList.setAdapter(adapterNav);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Shows a cancelable dialog that plays video_final_url in a VideoView with media controls.
     * Tapping full_image or the video opens ViewVideoActivity with the same URL and flag "main",
     * and textClose cancels the dialog.
     */
    public void videoDialog() {
        myDialog = new Dialog(this,R.style.Theme_AppCompat_DayNight_Dialog);
        myDialog.setContentView(R.layout.main_video_dialog_new);

        myDialog.setTitle("Welcome Video");
        myDialog.setCancelable(true);

        videoView = (VideoView) myDialog.findViewById(R.id.video);

        ImageView full_image = (ImageView) myDialog.findViewById(R.id.full_image);
        full_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("yyyyyyyyyyy  :");
                Intent exhibitor_video_intent = new Intent(MainActivity.this,ViewVideoActivity.class);
                exhibitor_video_intent.putExtra("specificImageName",video_final_url);
                exhibitor_video_intent.putExtra("flag","main");
                startActivity(exhibitor_video_intent);
            }
        });

        TextView textClose = (TextView) myDialog.findViewById(R.id.textClose);
        textClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.cancel();
            }
        });

        MediaController controller = new MediaController(this);
        // Anchoring positions the controller's playback bar over the video view.
        controller.setAnchorView(videoView);

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("yyyyyyyyyyy  :");
                Intent exhibitor_video_intent = new Intent(MainActivity.this,ViewVideoActivity.class);
                exhibitor_video_intent.putExtra("specificImageName",video_final_url);
                exhibitor_video_intent.putExtra("flag","main");
                startActivity(exhibitor_video_intent);
            }
        });


        Uri video = Uri.parse(video_final_url);
        videoView.setMediaController(controller);

        videoView.setVideoURI(video);

        videoView.start();

        myDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mixpanel.flush();
        welvonexDB.close();
        System.out.print("Logout destroy call =========================");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view){

    }

}
