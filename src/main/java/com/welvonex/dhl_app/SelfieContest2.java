/*
 * Runs the same selfie grid as SelfieContest against a second pair of endpoints, SELFFIE_LIST1 and
 * SELFIE_LIKE1, and uses Selfie1Parser to parse the list and SelfiePost2 to post. Online,
 * getSelfie posts the session token and event id, saves title and text under the same preference
 * keys SelfieContest uses, rewrites the local selfie table through this activity's own db handle
 * and binds the parsed list. Offline, the cached table and saved texts are shown, through the same
 * DBHelper methods SelfieContest calls. A true "result" from SelfiePost2 repeats that online or
 * offline choice, and like taps pass their id through the selfie_gallery_id field to the setLike
 * task.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.adapters.SelfieAdapter;
import com.welvonex.dhl_app.data.Selfie;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.Selfie1Parser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;
import com.welvonex.dhl_app.utility.SharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the adapter's listener, so like taps reach likeClickListener.
 */
public class SelfieContest2 extends Activity implements SelfieAdapter.OnClickListener{
    private static SelfieContest2 mainAct;

    TextView txtSelfie;
    RecyclerView gridview;
    /**
     * title and text are set on the worker thread and written to SharedPrefsManager only in
     * onPostExecute, and only when the response had them.
     */
    String title = "";
    String text = "";
    private Constants constant;
    private ConnectionDetector cd;
    /**
     * Shared by both tasks: each onPreExecute overwrites it, and each onPostExecute dismisses and
     * nulls whatever it holds then.
     */
    private ProgressDialog pDialog;
    private String accessToken;
    private DBHelper welvonexDB;
    /**
     * Opened in onCreate; getSelfie inserts through it, and onDestroy closes it on the AsyncTask
     * executor.
     */
    private SQLiteDatabase db;
    /**
     * The list parsed from the latest response, which is the list the online path binds.
     */
    ArrayList<Selfie> selfieArrayList = new ArrayList<>();
    private String sperate_url;
    private String sperate_url_like;
    String eventId;
    SessionManagement session;
    TextView txtTitle, txtMessage;
    /**
     * Rows read back from the table; shown only on the offline paths.
     */
    List<Selfie> selfie_dblist = new ArrayList<>();
    /**
     * Set by setLike before its task starts and read when that task builds its request.
     */
    String selfie_gallery_id = "";
    /**
     * Sent unchanged as user_type with every like.
     */
    String user_type = "A";

    String topMgmtFlag;

    /**
     * Returns the most recently created instance, or null if onCreate has not run yet or it has
     * been destroyed.
     */
    public static SelfieContest2 getInstance() {
        return mainAct;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selfie_contest);

        mainAct = SelfieContest2.this;

        Typeface typeFacebook = Typeface.createFromAsset(getAssets(),
                "fonts/FuturaStd-Medium.ttf");

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtMessage = (TextView) findViewById(R.id.txtMessage);
        txtSelfie = (TextView) findViewById(R.id.txtSelfie);
        // Stays hidden until a list has been bound, online or offline.
        txtSelfie.setVisibility(View.GONE);
        txtSelfie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelfieContest2.this, SelfiePost2.class);
                // Request code 1 matches the only case onActivityResult handles.
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        session = new SessionManagement(SelfieContest2.this);


        txtTitle.setTypeface(typeFacebook);
        txtMessage.setTypeface(typeFacebook);
        txtSelfie.setTypeface(typeFacebook);

        LinearLayout btnBack = (LinearLayout) findViewById(R.id.back_edt_gallery_layout);
        btnBack.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                SelfieContest2.this.finish();

            }
        });

        constant = new Constants();

        welvonexDB = new DBHelper(SelfieContest2.this);
        db = welvonexDB.getWritableDatabase();
        // These use the "1" path constants, so this screen talks to different endpoints from
        // SelfieContest while sharing its layout, table and preference keys.
        sperate_url = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + Constants.SELFFIE_LIST1;
        sperate_url_like = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + Constants.SELFIE_LIKE1;
        cd = new ConnectionDetector(SelfieContest2.this);

        topMgmtFlag = session.getSkipFlag();
        eventId = session.getEventId();
        accessToken = session.getAccessToken();

        gridview = (RecyclerView) findViewById(R.id.gridview);
        // Two cells per row; set before either branch below attaches an adapter.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(SelfieContest2.this, 2);
        gridview.setLayoutManager(layoutManager);
        // Online: the table is cleared before the request, and rows are inserted only after a
        // non-null response.
        if (cd.isConnectingToInternet()) {
            welvonexDB.clearSelfieTable();
            new getSelfie().execute();
        } else {
            // Offline: cached rows plus the texts last saved by either contest screen, or "" if
            // none was ever saved.
            selfie_dblist = welvonexDB.getSelfieDetails();
            txtSelfie.setVisibility(View.VISIBLE);
            SelfieAdapter adapter = new SelfieAdapter(SelfieContest2.this, selfie_dblist, this);
            gridview.setAdapter(adapter);
            txtTitle.setText(SharedPrefsManager.getString("selfie_title", ""));
            txtMessage.setText(SharedPrefsManager.getString("selfie_text", ""));
        }

    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still refers to this instance, so a newer SelfieContest2 created
        // before this one is destroyed stays reachable.
        if (mainAct == this) {
            mainAct = null;
        }
        // Closed on the serial executor the tasks run on, so a fetch still writing to db ends
        // first.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                db.close();
            }
        });
        // The close is only queued at this point; it runs later on the executor.
        super.onDestroy();
    }

    /**
     * The adapter supplies the tapped selfie's id.
     */
    @Override
    public void likeClickListener(String id) {

        setLike(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A refresh needs request 1, RESULT_OK and a true "result" extra; anything else leaves the
        // grid unchanged.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                boolean result = data.getBooleanExtra("result", false);
                if (result) {
                    if (cd.isConnectingToInternet()) {
                        welvonexDB.clearSelfieTable();
                        new getSelfie().execute();
                    } else {
                        // Offline, only the grid is rebound; the texts and the button keep their
                        // current state.
                        selfie_dblist = welvonexDB.getSelfieDetails();
                        SelfieAdapter adapter = new SelfieAdapter(SelfieContest2.this, selfie_dblist, this);
                        gridview.setAdapter(adapter);
                    }
                }
            }

        }
    }

    /**
     * The field must be set before execute(), because doInBackground reads it when it builds the
     * request.
     */
    public void setLike(String id) {

        selfie_gallery_id = id;

        new setLike().execute();
    }

    /**
     * Posts the like and only logs the response; nothing on screen changes apart from the dialog.
     */
    private class setLike extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObj = null;
        String status = "";
        String statusMsg = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Overwrites pDialog even if a running getSelfie still holds a dialog there.
            pDialog = new ProgressDialog(SelfieContest2.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            Process
                    .setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // Token and event id from the session, the tapped id and the fixed user type.
            nameValuePairs.add(new BasicNameValuePair("api_access_token", accessToken));
            nameValuePairs.add(new BasicNameValuePair("event_id", eventId));
            nameValuePairs.add(new BasicNameValuePair("selfie_gallery_id", selfie_gallery_id));
            nameValuePairs.add(new BasicNameValuePair("user_type", user_type));



            // request type 2 is a POST call
            String jsonStr = sh.makeServiceCall(sperate_url_like,
                    ServiceHandler.POST, nameValuePairs);

            Log.i("android", "response is " + jsonStr);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Fetches the list and texts, rewrites the table and binds the parsed list.
     */
    private class getSelfie extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObj = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // A failure to show the dialog is logged, and the fetch continues without it.
                pDialog = new ProgressDialog(SelfieContest2.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            Process
                    .setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("api_access_token", accessToken));
            nameValuePairs.add(new BasicNameValuePair("event_id", eventId));

            // request type 2 is a POST call
            String jsonStr = sh.makeServiceCall(sperate_url,
                    ServiceHandler.POST, nameValuePairs);

            Log.i("android", "response is " + jsonStr);

            // A null response leaves jsonObj null and selfieArrayList as it was (empty on a first
            // fetch), so onPostExecute binds that list and keeps the saved texts.
            if (jsonStr != null) {
                try {
                    // A non-object response is only logged; Selfie1Parser below still gets the
                    // same string.
                    jsonObj = new JSONObject(jsonStr);
                    if (jsonObj.has("title")) {
                        title = jsonObj.getString("title");
                    }
                    if (jsonObj.has("text")) {
                        text = jsonObj.getString("text");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Selfie1Parser selfieParser = new Selfie1Parser();
                selfieArrayList = selfieParser.SelfieParser(jsonStr);
                // Writes through the db field opened in onCreate rather than through a fresh
                // getWritableDatabase call.
                welvonexDB.insertSelfie(selfieArrayList, db);
                // The rows read back here are not what the online path displays.
                selfie_dblist = welvonexDB.getSelfieDetails();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These overwrite the keys SelfieContest also writes, only when the response carried
            // them, so a failed fetch keeps the saved title and text.
            if (jsonObj != null && jsonObj.has("title")) {
                SharedPrefsManager.putString("selfie_title", title);
            }
            if (jsonObj != null && jsonObj.has("text")) {
                SharedPrefsManager.putString("selfie_text", text);
            }
            // Runs on every completion, including one with a null response.
            txtSelfie.setVisibility(View.VISIBLE);
            txtTitle.setText(SharedPrefsManager.getString("selfie_title", ""));
            txtMessage.setText(SharedPrefsManager.getString("selfie_text", ""));
            // Binds the parsed list directly; for example, five parsed selfies fill three grid
            // rows, with two, two and one cells.
            SelfieAdapter adapter = new SelfieAdapter(SelfieContest2.this, selfieArrayList, SelfieContest2.this);
            gridview.setAdapter(adapter);

        }

    }


}
