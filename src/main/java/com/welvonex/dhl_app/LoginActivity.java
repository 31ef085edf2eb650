/*
 * Validates the email and password fields, then signs in through the Retrofit service with the
 * Firebase token and device details. A blocking progress dialog shows until the callback runs. A
 * successful reply is parsed twice, once for the profile and once for the event list, and both are
 * written into freshly cleared tables. The session is then created, the Firebase token stored, the
 * login screen finished and the event picker opened. Any other outcome leaves the screen open with
 * a toast.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.apiConstant.ApiUtils;
import com.welvonex.dhl_app.data.UserProfile;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.parsers.EventListParser;
import com.welvonex.dhl_app.parsers.UserProfileParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs in with email and password. On success the profile ("user_data") and the user's events
 * ("user_event_list") are stored, the session is opened and SelectEventActivity follows; otherwise
 * the server's message is shown.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    // The app's own event; the other calls that name one send "1" as well.
    private static final String EVENT_ID = "1";

    private EditText email_edt, password_edt;
    private Button login_btn;
    ProgressDialog pDialog;
    SessionManagement session;
    ConnectionDetector cd;
    /**
     * Created in onCreate and flushed in onDestroy, so events tracked during the visit are sent.
     */
    MixpanelAPI mixpanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mixpanel = MixpanelAPI.getInstance(getApplicationContext(), Constants.PROJECT_TOKEN);
        mixpanel.track("Login Page Loaded");
        session = new SessionManagement(getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());
        email_edt = (EditText) findViewById(R.id.login_email_edt);
        password_edt = (EditText) findViewById(R.id.login_password_edt);
        login_btn = (Button) findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the email is trimmed; the password is sent exactly as typed, spaces included.
        String email = email_edt.getText().toString().trim();
        String password = password_edt.getText().toString();
        // The checks run in this order and stop at the first failure, so each tap shows at most
        // one toast.
        if (email.length() == 0) {
            Toast.makeText(this, "Please enter email", Toast.LENGTH_SHORT).show();
        } else if (password.length() == 0) {
            Toast.makeText(this, "Please enter password", Toast.LENGTH_SHORT).show();
        } else if (!cd.isConnectingToInternet()) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            login(email, password);
        }
    }

    private void login(String email, String password) {
        pDialog = new ProgressDialog(this, R.style.Base_Theme_AppCompat_Dialog_Alert);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // The Firebase registration token; it is sent with the login and stored in the session
        // after a successful login.
        final String regId = FirebaseInstanceId.getInstance().getToken();
        ApiUtils.getAPIService().makeLogin(email, password, EVENT_ID, regId, "android", "android",
                Build.MODEL, "1.19.8", Build.VERSION.RELEASE).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                pDialog.dismiss();
                // Retrofit gives a null body for an unsuccessful HTTP status. In that case status
                // is empty and the toast shows the HTTP reason phrase from response.message().
                JSONObject json = response.body();
                String status = json != null ? json.optString("status") : "";
                String message = json != null ? json.optString("msg") : response.message();
                // Only "success", in any letter case, counts. json is non-null inside this branch
                // because status is empty when json is null.
                if (status.equalsIgnoreCase("success")) {
                    String jsonStr = json.toString();
                    UserProfile userData = new UserProfileParser().UserData_Parser(jsonStr);
                    DBHelper welvonexDB = new DBHelper(LoginActivity.this);
                    SQLiteDatabase db = welvonexDB.getWritableDatabase();
                    // A new sign-in replaces whatever an earlier user left in the tables.
                    welvonexDB.clearAllTables();
                    welvonexDB.insertUserData(userData, db);
                    // The same reply text feeds both parsers, so the profile and the event list
                    // come from one response.
                    welvonexDB.insertEventListData(new EventListParser().EventList_Parser(jsonStr), db);
                    // "skip_flag" ("1" for a paid user) opens the people, speaker and exhibitor details.
                    session.createLoginSession(userData.getEmail(), userData.getApi_access_token(),
                            EVENT_ID, json.optString("skip_flag"));
                    session.storeGcmID(regId);
                    startActivity(new Intent(LoginActivity.this, SelectEventActivity.class));
                    // Finishing removes the login screen from the back stack, so pressing back
                    // from event selection does not return here.
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                pDialog.dismiss();
                // Network errors and unreadable replies both arrive here. The dialog is dismissed
                // before the toast so the screen is usable again.
                Toast.makeText(LoginActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        mixpanel.flush();
        super.onDestroy();
    }
}
