/*
 * Fills six fields from the profile cached in the local database. On save it posts the edited
 * values, with the access token, to the profile-update service on a background task. The values
 * are copied from the fields into an array on the main thread before the task starts, and the task
 * pairs them with the request keys by position. The task parses the reply's status and msg, and
 * also a profile from the same reply. The message is always shown as a toast; on success the
 * cached profile is replaced and the screen closes.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvonex.dhl_app.data.UserProfile;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.UserProfileParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Edits the signed-in user's profile. The new values go to edit_profile_seprate, and the profile
 * it returns replaces the stored one, which the drawer reads again on MainActivity.onResume.
 */
public class EditProfileActivity extends Activity implements View.OnClickListener {

    private EditText firstName, lastName, designation, company, city, mobile;
    private Button saveBtn;
    private ImageView back_img;
    ProgressDialog pDialog;
    /**
     * The helper and the writable database opened in onCreate are closed together in onDestroy.
     */
    private DBHelper welvonexDB;
    private SQLiteDatabase db;
    private ConnectionDetector cd;
    private String accessToken, profileUrl;
    /**
     * Filled on the main thread in onClick, in the order first name, last name, designation,
     * company, city, mobile. doInBackground relies on that order matching its keys.
     */
    private String[] values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        Constants constant = new Constants();
        profileUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.EDIT_PROFILE_SEPRATE;
        accessToken = new SessionManagement(getApplicationContext()).getAccessToken();
        cd = new ConnectionDetector(getApplicationContext());
        welvonexDB = new DBHelper(this);
        db = welvonexDB.getWritableDatabase();

        back_img = (ImageView) findViewById(R.id.back_img_edit_profile);
        firstName = (EditText) findViewById(R.id.edit_first_name);
        lastName = (EditText) findViewById(R.id.edit_last_name);
        designation = (EditText) findViewById(R.id.edit_designation);
        company = (EditText) findViewById(R.id.edit_company);
        city = (EditText) findViewById(R.id.edit_city);
        mobile = (EditText) findViewById(R.id.edit_mobile);
        saveBtn = (Button) findViewById(R.id.edit_profile_save_btn);
        back_img.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        // The form starts from the cached profile, not from the server.
        UserProfile userData = welvonexDB.getUserProfile();
        firstName.setText(userData.getFirst_name());
        lastName.setText(userData.getLast_name());
        designation.setText(userData.getDesignation());
        company.setText(userData.getCompany_name());
        city.setText(userData.getCity());
        mobile.setText(userData.getAttendee_mobile());
    }

    @Override
    protected void onDestroy() {
        if (db != null) {
            db.close();
        }
        if (welvonexDB != null) {
            welvonexDB.close();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == back_img) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        } else if (v == saveBtn) {
            if (cd.isConnectingToInternet()) {
                // Text is copied out here because the background thread must not read the EditText
                // views.
                values = new String[]{firstName.getText().toString(), lastName.getText().toString(),
                        designation.getText().toString(), company.getText().toString(),
                        city.getText().toString(), mobile.getText().toString()};
                new UpdateProfile().execute();
            } else {
                // When offline, nothing is sent and the form keeps its edits.
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class UpdateProfile extends AsyncTask<Void, Void, Void> {
        /**
         * Both default to empty. A null reply, or one without status or msg, therefore shows an
         * empty toast and keeps the stored profile.
         */
        String status = "", message = "";
        UserProfile userData;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditProfileActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // keys[i] pairs with values[i]. A new field must be added at the same index in both
            // arrays, or values[i] fails for the extra index.
            String[] keys = {"first_name", "last_name", "designation", "company_name", "city", "attendee_mobile"};
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api_access_token", accessToken));
            for (int i = 0; i < keys.length; i++) {
                params.add(new BasicNameValuePair(keys[i], values[i]));
            }
            String jsonStr = new ServiceHandler().makeServiceCall(profileUrl, ServiceHandler.POST, params);
            Log.d("Response: ", "> " + jsonStr);
            // A null reply skips the status parse but still goes to the profile parser below.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    status = jsonObj.getString("status");
                    message = jsonObj.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            userData = new UserProfileParser().UserData_Parser(jsonStr);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog != null) {
                pDialog.dismiss();
                pDialog = null;
            }
            // The toast shows the server's msg on both success and failure.
            Toast.makeText(EditProfileActivity.this, message, Toast.LENGTH_SHORT).show();
            // As in MainFragment's refresh, only a "success" replaces the stored profile.
            if (status.equalsIgnoreCase("success")) {
                welvonexDB.clearUserProfileTable();
                welvonexDB.insertUserData(userData, welvonexDB.getWritableDatabase());
                // The screen closes only on success; on failure the form stays open with the edits
                // for another try.
                finish();
            }
        }
    }
}
