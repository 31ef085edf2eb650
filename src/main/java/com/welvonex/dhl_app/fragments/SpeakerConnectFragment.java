/*
 * Shows a speaker's description and lets the user send that speaker a text message from a dialog.
 * onCreateView reads the speaker id, name and access token from the application object and
 * session, picks the description from the local speaker table and logs a Mixpanel page event.
 * onActivityCreated fills the text view and makes the send layout open messageDialog. The dialog's
 * Send button stores the typed text in sendMsg and starts SendMessageAttendee, which posts it off
 * the main thread and reports the server's status and msg back in an alert.
 */
package com.welvonex.dhl_app.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.MainActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.SpeakerDetailActivity;
import com.welvonex.dhl_app.adapters.PollListAdapter;
import com.welvonex.dhl_app.data.LivePoll;
import com.welvonex.dhl_app.data.Speaker;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeakerConnectFragment extends Fragment implements View.OnClickListener {

    /**
     * Built in onCreateView from the application context; it supplies the access token sent with
     * each message.
     */
    SessionManagement session;
    String accessToken;

    private SQLiteDatabase db;
    private DBHelper welvonexDB, dbHelper;

    String speakerName;

    Constants constant = new Constants();

    Dialog myDialog;
    MyApplication appDelegate;
    /**
     * Full send-message endpoint, joined in onCreateView from the base URL, folder and path
     * constants before the send layout can be tapped.
     */
    String sendMsgUrl = "";
    /**
     * Written by the dialog's Send handler just before SendMessageAttendee starts and read in
     * doInBackground; the text is not passed as a task argument.
     */
    private String sendMsg;

    /**
     * Recipient id taken from MyApplication, used both to pick the description and as
     * target_attendee_id in the request.
     */
    private String speakerId;

    private ListView pollList;
    private PollListAdapter adapter;
    private List<LivePoll> pollDBList;
    private ArrayList<LivePoll> pollsList = new ArrayList<LivePoll>();
    private ProgressDialog pDialog;

    private String speakerDesc;

    LinearLayout send_attendee_layout;
    ConnectionDetector cd;

    MixpanelAPI mixpanel ;



    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        //------------------mixpanel events for user click & open tracking----------

        String projectToken = Constants.PROJECT_TOKEN;
        mixpanel = MixpanelAPI.getInstance(getActivity(), projectToken);


        appDelegate = (MyApplication) getActivity().getApplicationContext();
        sendMsgUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
                + constant.SEND_MESSAGE;

        session = new SessionManagement(appDelegate);
        accessToken = session.getAccessToken();
        appDelegate = (MyApplication) getActivity().getApplicationContext();
        speakerId = appDelegate.getSpeakerId();
        speakerName = appDelegate.getSpeakerName();

        welvonexDB = new DBHelper(getActivity());
        db = welvonexDB.getReadableDatabase();

        // The description is that of the speaker whose id MyApplication holds, else of the first
        // row; get(0) throws IndexOutOfBoundsException if the speaker table is empty.
        List<Speaker> speakerList = welvonexDB.getSpeakerDetails();

        Speaker specificSpeaker = speakerList.get(0);
        // The comparison ignores case and the loop does not stop at the first hit, so with
        // duplicate ids the last matching row's description is used.
        for (Speaker speaker : speakerList) {
            if (speaker.getAttendee_id().equalsIgnoreCase(speakerId)) {
                specificSpeaker = speaker;
            }
        }
        speakerDesc = specificSpeaker.getAttendee_description();

        //mixpanel on page load event
        try {
            // The page event carries the user fields held as statics on MainActivity plus the
            // speaker name held on SpeakerDetailActivity; a JSONException is only logged, so the
            // view is still returned.
            JSONObject properties = new JSONObject();
            properties.put("Name", MainActivity.sname);
            properties.put("Designation", MainActivity.sdesig);
            properties.put("Email", MainActivity.semail);
            properties.put("City", MainActivity.scity);
            properties.put("SpeakerName",SpeakerDetailActivity.speakerName);
            mixpanel.track("Speaker Connect Fragment Page Loaded", properties);
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }

        return inflater.inflate(R.layout.connect_speaker_layout, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        cd=new ConnectionDetector(this.getActivity().getApplicationContext());


        // Views are found through the activity, which works because the view returned by
        // onCreateView is attached by the time onActivityCreated runs; the first view with this id
        // in the window is used.
        TextView about_spk_txt = (TextView) getActivity().findViewById(R.id.about_spk_txt);
        about_spk_txt.setText(speakerDesc);


        send_attendee_layout = (LinearLayout) getActivity().findViewById(R.id.send_attendee_layout);
        send_attendee_layout.setOnClickListener(this);
    }


    @Override
    public void onDestroyView() {
        // Pushes queued Mixpanel events when this screen's view is torn down.
        mixpanel.flush();
        super.onDestroyView();
    }

    /**
     * Each call builds a new non-cancelable Dialog and replaces myDialog, so back press does not
     * close it; only Close or a successful send removes it, and the async task dismisses whichever
     * dialog the field holds at that point.
     */
    public void messageDialog(String message, String to, Context con) {
        myDialog = new Dialog(con);
        myDialog.setContentView(R.layout.dialog_layout);
        myDialog.setTitle("Send Message");
        myDialog.setCancelable(false);
        myDialog.show();

        TextView sender_dialog_txt = (TextView) myDialog.findViewById(R.id.sender_dialog_txt);
        sender_dialog_txt.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Scrolling is enabled so a long recipient name in the To line stays readable.
        sender_dialog_txt.setText("To, " + to);

        final EditText message_edt_send__dialog = (EditText) myDialog.findViewById(R.id.message_edt_send__dialog);
        Button btn_send_dialog = (Button) myDialog.findViewById(R.id.btn_send_dialog);
        btn_send_dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click is tracked before the connectivity and empty-text checks, so it is
                // logged even when nothing is sent.
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("Name", MainActivity.sname);
                    properties.put("Designation", MainActivity.sdesig);
                    properties.put("Email", MainActivity.semail);
                    properties.put("City", MainActivity.scity);
                    mixpanel.track("Speaker Send Button Click", properties);
                } catch (JSONException e) {
                    Log.e("MYAPP", "Unable to add properties to JSONObject", e);
                }
                if (cd.isConnectingToInternet()) {
                    // length() counts characters, so text made only of spaces passes this check
                    // and is sent.
                    if (message_edt_send__dialog.length() == 0) {
                        Toast.makeText(getActivity(),
                                "Please enter message", Toast.LENGTH_SHORT).show();
                    } else {
                        sendMsg = message_edt_send__dialog.getText()
                                .toString();
                        new SendMessageAttendee().execute();
                    }
                } else {
                    Toast.makeText(getActivity(), "No Internet Connection",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button btn_close_dialog = (Button) myDialog.findViewById(R.id.btn_close_dialog);
        btn_close_dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // hide keeps the old dialog object; the next tap on the send layout builds a fresh
                // one.
                myDialog.hide();
            }
        });
        myDialog.show();
    }

    /**
     * Posts sendMsg to the speaker and shows the outcome. error holds the response's status value
     * and message its msg text; both stay empty if the call returns null or the body is not valid
     * JSON, so the alert then has no title or text.
     */
    private class SendMessageAttendee extends AsyncTask<Void, Void, Void> {
        String error = "";
        String message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog

            pDialog = new ProgressDialog(getActivity(), R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response from url
            List<NameValuePair> params_send_msg = new ArrayList<NameValuePair>();
            // The body is name/value pairs: the access token, an event_id of "1", the typed text,
            // the speaker id as target and a target_user_type of "S".
            params_send_msg.add(new BasicNameValuePair("api_access_token",
                    accessToken));
            params_send_msg.add(new BasicNameValuePair("event_id", "1"));
            params_send_msg.add(new BasicNameValuePair("message_text", sendMsg));
            params_send_msg.add(new BasicNameValuePair("target_attendee_id", speakerId));
            params_send_msg.add(new BasicNameValuePair("target_user_type", "S"));
            String jsonStr = sh.makeServiceCall(sendMsgUrl, ServiceHandler.POST, params_send_msg);
            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    error = jsonObj.getString("status");
                    message = jsonObj.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismiss the progress dialog

            if (pDialog.isShowing())
                pDialog.dismiss();

            // Status is compared without case, so "Success" also counts; only then is the success
            // event tracked and the message dialog dismissed.
            if (error.equalsIgnoreCase("success")) {

                try {
                    JSONObject properties = new JSONObject();
                    properties.put("Name", MainActivity.sname);
                    properties.put("Designation", MainActivity.sdesig);
                    properties.put("Email", MainActivity.semail);
                    properties.put("City", MainActivity.scity);
                    properties.put("SpeakerName",SpeakerDetailActivity.speakerName);
                    mixpanel.track("Speaker Send Msg Successfully", properties);
                } catch (JSONException e) {
                    Log.e("MYAPP", "Unable to add properties to JSONObject", e);
                }

                myDialog.dismiss();
            }

            // The alert appears on every outcome with status as title and msg as text; on failure
            // the message dialog stays open so the text can be sent again.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity());
            builder.setMessage(message)
                    .setTitle(error);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {

                        }
                    });
            builder.create().show();
            if (error.equalsIgnoreCase("success"))
                Toast.makeText(getActivity(), "msg send Successfully.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {


        //--------------------------send messgae view/button------------

        if (v == send_attendee_layout) {

            // v is compared by reference with the layout registered in onActivityCreated; the
            // speaker name becomes the dialog's To line.
            messageDialog("message", speakerName, getActivity());
        }
    }
}
