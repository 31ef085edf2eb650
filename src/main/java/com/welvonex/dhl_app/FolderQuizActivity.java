/*
 * Fetches the event's quiz list with the session's token and event id, and lists each entry's
 * folder name. Two parallel lists are filled from the same reply: the names for the adapter, and
 * each entry's full JSON text, which a tap passes to QuizActivity. The fetch runs in onResume
 * rather than onCreate, so it runs on first display and again after returning from a quiz.
 */
package com.welvonex.dhl_app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Quiz folders of the event (Activities tile). Tapping a folder opens QuizActivity with that
 * folder's JSON under "folder". The list is reloaded on every resume, so a submitted quiz shows as
 * replied.
 */
public class FolderQuizActivity extends AppCompatActivity {

    private ListView folder_list;
    private ProgressDialog pDialog;
    private ConnectionDetector cd;
    private SessionManagement session;
    /**
     * folderNames and folders keep the same length and order. Index i in both comes from the same
     * quiz_list entry, which is how a tapped row's position finds its JSON.
     */
    private ArrayList<String> folderNames = new ArrayList<String>();
    private ArrayList<String> folders = new ArrayList<String>();
    Constants constant = new Constants();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_quiz);
        cd = new ConnectionDetector(getApplicationContext());
        session = new SessionManagement(getApplicationContext());

        ((ImageView) findViewById(R.id.back_img_quiz)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
            }
        });
        folder_list = (ListView) findViewById(R.id.folder_list);
        // The empty view shows whenever there is no adapter or the adapter has no rows, including
        // before the first load finishes.
        folder_list.setEmptyView(findViewById(android.R.id.empty));
        folder_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FolderQuizActivity.this, QuizActivity.class);
                intent.putExtra("folder", folders.get(position));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cd.isConnectingToInternet()) {
            new GetQuizFolders().execute();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private class GetQuizFolders extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(FolderQuizActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api_access_token", session.getAccessToken()));
            params.add(new BasicNameValuePair("event_id", session.getEventId()));
            String jsonStr = sh.makeServiceCall(constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
                    + constant.GET_QUIZ_LIST, ServiceHandler.POST, params);
            Log.d("Response: ", "> " + jsonStr);
            // New lists are created on each run, so a reload never appends to the previous
            // results.
            folderNames = new ArrayList<String>();
            folders = new ArrayList<String>();
            // A null reply leaves both lists empty, and the empty view shows.
            if (jsonStr != null) {
                try {
                    JSONArray folderArray = new JSONObject(jsonStr).getJSONArray("quiz_list");
                    for (int i = 0; i < folderArray.length(); i++) {
                        // If folder_name is missing, getString throws before either add. That
                        // entry and every one after it are then dropped from both lists together,
                        // so the lists stay aligned.
                        folderNames.add(folderArray.getJSONObject(i).getString("folder_name"));
                        // The whole entry is kept as text so it can travel as a String extra.
                        folders.add(folderArray.getJSONObject(i).toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog != null) {
                pDialog.dismiss();
                pDialog = null;
            }
            // Set on the main thread after the task, from the names gathered in the background.
            folder_list.setAdapter(new ArrayAdapter<String>(FolderQuizActivity.this,
                    android.R.layout.simple_list_item_1, folderNames));
        }
    }
}
