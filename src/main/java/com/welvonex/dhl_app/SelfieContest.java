/*
 * Shows a two-column grid of contest selfies with a title and a message. When the device is online
 * it fetches them from the selfie-list endpoint; when it is not, it falls back to the database
 * rows and the texts saved by the last fetch. The getSelfie task posts the session token and event
 * id, saves title and text through SharedPrefsManager, rewrites the local selfie table and binds
 * the parsed list to the grid. Tapping the post button opens SelfiePost with request code 1, and a
 * true "result" extra on return runs the same online or offline refresh. Like taps from
 * SelfieAdapter go through setLike, which stores the gallery id in a field before the setLike task
 * posts it, and both tasks share the pDialog field.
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
import com.welvonex.dhl_app.parsers.SelfieParser;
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
 * Registered as the adapter's listener, so like taps on grid cells arrive in likeClickListener.
 */
public class SelfieContest extends Activity implements SelfieAdapter.OnClickListener{
    /**
     * Assigned only in onCreate and left as is by onDestroy, so getInstance returns null before
     * the first onCreate and afterwards the last created instance, even once it has finished.
     */
    private static SelfieContest mainAct;

    TextView txtSelfie;
    RecyclerView gridview;
    /**
     * title and text are filled on the worker thread in getSelfie and copied into
     * SharedPrefsManager only in onPostExecute.
     */
    String title = "";
    String text = "";
    private Constants constant;
    private ConnectionDetector cd;
    /**
     * Shared by both tasks: each onPreExecute replaces it, and each onPostExecute dismisses and
     * nulls whatever dialog it holds at that moment.
     */
    private ProgressDialog pDialog;
    private String accessToken;
    private DBHelper welvonexDB;
    private SQLiteDatabase db;
    /**
     * Holds the list parsed from the latest response; the online path binds this list, not the
     * rows read back from the database.
     */
    ArrayList<Selfie> selfieArrayList = new ArrayList<>();
    private String sperate_url;
    private String sperate_url_like;
    String eventId;
    SessionManagement session;
    TextView txtTitle, txtMessage;
    /**
     * Rows read from the selfie table; they are bound to the grid only on the offline paths.
     */
    List<Selfie> selfie_dblist = new ArrayList<>();
    /**
     * Written by setLike on the UI thread and read by the setLike task's doInBackground when it
     * builds the request.
     */
    String selfie_gallery_id = "";
    /**
     * Sent unchanged as user_type with every like request.
     */
    String user_type = "A";

    String topMgmtFlag;

    public static SelfieContest getInstance() {
        return mainAct;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selfie_contest);

        mainAct = this;

        Typeface typeFacebook = Typeface.createFromAsset(getAssets(),
                "fonts/FuturaStd-Medium.ttf");

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtMessage = (TextView) findViewById(R.id.txtMessage);
        txtSelfie = (TextView) findViewById(R.id.txtSelfie);
        // Stays hidden until a list has been bound, on either the online or the offline path.
        txtSelfie.setVisibility(View.GONE);
        txtSelfie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelfieContest.this, SelfiePost.class);
                // Request code 1 is the only code onActivityResult acts on.
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        session = new SessionManagement(SelfieContest.this);


        txtTitle.setTypeface(typeFacebook);
        txtMessage.setTypeface(typeFacebook);
        txtSelfie.setTypeface(typeFacebook);

        LinearLayout btnBack = (LinearLayout) findViewById(R.id.back_edt_gallery_layout);
        btnBack.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                SelfieContest.this.finish();

            }
        });

        constant = new Constants();

        welvonexDB = new DBHelper(SelfieContest.this);
        db = welvonexDB.getWritableDatabase();
        // Both endpoints are base URL plus folder plus a path constant; getSelfie posts to the
        // first and setLike to the second.
        sperate_url = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + Constants.SELFFIE_LIST;
        sperate_url_like = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + Constants.SELFIE_LIKE;
        cd = new ConnectionDetector(SelfieContest.this);

        topMgmtFlag = session.getSkipFlag();
        eventId = session.getEventId();
        accessToken = session.getAccessToken();

        gridview = (RecyclerView) findViewById(R.id.gridview);
        // The layout manager is set before any adapter, so whichever branch below binds the list
        // shows it two cells per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(SelfieContest.this, 2);
        gridview.setLayoutManager(layoutManager);
        // Online path: clearSelfieTable runs before the request and insertSelfie only after a
        // non-null response, so a failed fetch adds no rows for a later offline start.
        if (cd.isConnectingToInternet()) {
            welvonexDB.clearSelfieTable();
            new getSelfie().execute();
        } else {
            // Offline path: binds the cached rows and the title and text saved by the last fetch
            // that carried them, or "" if none was ever saved.
            selfie_dblist = welvonexDB.getSelfieDetails();
            txtSelfie.setVisibility(View.VISIBLE);
            SelfieAdapter adapter = new SelfieAdapter(SelfieContest.this, selfie_dblist, this);
            gridview.setAdapter(adapter);
            txtTitle.setText(SharedPrefsManager.getString("selfie_title", ""));
            txtMessage.setText(SharedPrefsManager.getString("selfie_text", ""));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (db != null) {
            db.close();
        }
    }

    /**
     * SelfieAdapter passes the id of the tapped selfie, which is sent to the server as
     * selfie_gallery_id.
     */
    @Override
    public void likeClickListener(String id) {

        setLike(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A refresh needs request 1, RESULT_OK and a true "result" extra; any other return leaves
        // the grid as it is.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                boolean result = data.getBooleanExtra("result", false);
                if (result) {
                    if (cd.isConnectingToInternet()) {
                        welvonexDB.clearSelfieTable();
                        new getSelfie().execute();
                    } else {
                        // Offline, only the grid is rebound; the title, the message and the button
                        // keep what onCreate set.
                        selfie_dblist = welvonexDB.getSelfieDetails();
                        SelfieAdapter adapter = new SelfieAdapter(SelfieContest.this, selfie_dblist, this);
                        gridview.setAdapter(adapter);
                    }
                }
            }

        }
    }

    /**
     * The id lives in a field rather than in the task, so it has to be stored before execute();
     * the task reads it only when doInBackground builds the request.
     */
    public void setLike(String id) {

        selfie_gallery_id = id;

        new setLike().execute();
    }

    /**
     * Posts a like for selfie_gallery_id and only logs the response; the grid is not rebound
     * afterwards.
     */
    private class setLike extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObj = null;
        String status = "";
        String statusMsg = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancellable, so the screen is blocked until onPostExecute dismisses it.
            pDialog = new ProgressDialog(SelfieContest.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // setThreadPriority sets an absolute value, so the second call keeps the background base.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            Process
                    .setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // Four form fields: token and event id from the session, the tapped id, and the fixed
            // user type.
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
     * Fetches the list and the contest texts, refreshes the local table and binds the result to
     * the grid.
     */
    private class getSelfie extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObj = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // If showing the dialog throws, the exception is logged and the fetch still runs.
                pDialog = new ProgressDialog(SelfieContest.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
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

            // A null response skips parsing and storing: jsonObj stays null, selfieArrayList keeps
            // its earlier contents (empty on a first fetch), and onPostExecute binds that list
            // under the saved texts.
            if (jsonStr != null) {
                // A response that is not a JSON object is only logged here, and the parser below
                // still receives the same string.
                try {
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
                SelfieParser selfieParser = new SelfieParser();
                selfieArrayList = selfieParser.SelfieParser(jsonStr);
                // Rows are written and then read back into selfie_dblist, which the online path
                // does not display.
                welvonexDB.insertSelfie(selfieArrayList, welvonexDB.getWritableDatabase());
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
            // These are written only when the response carried them, so a failed fetch keeps the
            // saved title and text.
            if (jsonObj != null && jsonObj.has("title")) {
                SharedPrefsManager.putString("selfie_title", title);
            }
            if (jsonObj != null && jsonObj.has("text")) {
                SharedPrefsManager.putString("selfie_text", text);
            }
            // Runs on every completion, so the button shows even when the fetch got no response.
            txtSelfie.setVisibility(View.VISIBLE);
            txtTitle.setText(SharedPrefsManager.getString("selfie_title", ""));
            txtMessage.setText(SharedPrefsManager.getString("selfie_text", ""));
            // Binds the parsed list directly; for example, three parsed selfies fill two grid
            // rows, one with two cells and one with one.
            SelfieAdapter adapter = new SelfieAdapter(SelfieContest.this, selfieArrayList, SelfieContest.this);
            gridview.setAdapter(adapter);

        }

    }


}
