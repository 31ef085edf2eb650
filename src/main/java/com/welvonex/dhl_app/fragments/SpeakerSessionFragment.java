/*
 * Shows the agenda sessions linked to the speaker held in the application object, and sends
 * Mixpanel events when the page loads and when an item is tapped. onCreateView records the load
 * event and inflates the list layout. onActivityCreated runs after it: it finds the speaker's
 * comma-separated session ids in the local database, keeps the matching agenda rows, stores their
 * rated values in shared preferences the first time, and binds the list. Taps open the agenda
 * detail screen only when the session skip flag is "1"; otherwise a dialog is shown.
 */
package com.welvonex.dhl_app.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.AgendaDetailActivity;
import com.welvonex.dhl_app.MainActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.SpeakerDetailActivity;
import com.welvonex.dhl_app.adapters.AgendaListAdapter;
import com.welvonex.dhl_app.data.Agenda;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeakerSessionFragment extends Fragment{

    private DBHelper dbHelper;
    private AgendaListAdapter adapter;
    /**
     * agendaDBList holds every agenda row from the database; agendaOneList holds the subset
     * matching the speaker's session ids and backs the adapter, so its order defines list
     * positions.
     */
    private List<Agenda> agendaDBList, agendaOneList;
    /**
     * sessionDate is part of the preferences file name and is also sent as an intent extra, so
     * both uses refer to the same value.
     */
    private String speakerId, sessionDate;
    /**
     * Comma-separated session ids copied from the matching speaker row.
     */
    String sessionId;
    private ListView agendaList;
    MyApplication appDelegate;
    SessionManagement session;
    /**
     * Skip flag from the session; only "1" lets a tap open the detail screen.
     */
    String topMgmtFlag;
    MixpanelAPI mixpanel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String projectToken = Constants.PROJECT_TOKEN;
        // The same instance is reused for click tracking and is flushed in onDestroyView.
        mixpanel = MixpanelAPI.getInstance(getActivity(), projectToken);
        try {
            JSONObject props = new JSONObject();

            // Values come from static fields of the two activities; org.json drops a key whose
            // value is put as null.
            props.put("Name", MainActivity.sname);
            props.put("Designation", MainActivity.sdesig);
            props.put("Email", MainActivity.semail);
            props.put("City", MainActivity.scity);
            props.put("SpeakerName", SpeakerDetailActivity.speakerName);
            mixpanel.track("Speaker Session Fragment Page Loaded", props);
        } catch (JSONException e) {
            // A JSON failure only skips the event; the layout is still inflated and returned.
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }

        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.agenda_list_fragment,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        session = new SessionManagement(getActivity().getApplicationContext());
        topMgmtFlag = session.getSkipFlag();
        appDelegate = (MyApplication) getActivity().getApplicationContext();
        speakerId = appDelegate.getSpeakerId();
        System.out.println("Inside Agenda Fragment One");
        dbHelper = new DBHelper(getActivity());
        // Compares against every speaker row, ignoring case, and does not stop at a match, so when
        // several rows match, the last one's session ids win.
        for(int j=0; j<dbHelper.getSpeakerDetails().size(); j++){
            if(dbHelper.getSpeakerDetails().get(j).getAttendee_id().equalsIgnoreCase(speakerId)){
                sessionId = (dbHelper.getSpeakerDetails().get(j).getSpk_session_id());
            }
        }
        agendaDBList = new ArrayList<>();
        agendaOneList = new ArrayList<>();

        // Looked up through the activity, whose view hierarchy already contains this fragment's
        // inflated layout when onActivityCreated runs.
        agendaList = (ListView) getActivity().findViewById(R.id.attendees_list);
        agendaList.setScrollingCacheEnabled(false);
        agendaList.setAnimationCacheEnabled(false);

        agendaDBList = dbHelper.getAgendaList();
        // Example: "12,15" gives ["12","15"], and agenda rows with session_id 12 or 15 are kept in
        // database order; no trimming is done, so "12, 15" would leave " 15" unmatched.
        String str[] = sessionId.split(",");
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(str));
        // Outer loop over agenda rows, inner loop over ids: a row is added once for each id it
        // matches, so a repeated id adds the row twice.
        for(int i=0;i<agendaDBList.size();i++) {
            for (int k = 0; k < list.size(); k++) {
                if (agendaDBList.get(i).getSession_id().equalsIgnoreCase(list.get(k).toString())) {
                    agendaOneList.add(agendaDBList.get(i));
                }
            }
        }


        // Rated values in adapter order, so index i lines up with list position i, which is later
        // sent as ratePosition.
        ArrayList<String> ratedList= new ArrayList<>();
        for(int k=0; k<agendaOneList.size(); k++) {
            ratedList.add(agendaOneList.get(k).getRated());
        }
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("RatedList"+sessionDate, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = preferences.edit();
        // A size of 0 means nothing is stored yet. Example: three sessions write val0, val1 and
        // val2 plus size 3. Later runs see size 3 and leave the stored values alone even if
        // database ratings change.
        int size = preferences.getInt("size", 0);
        if(size==0){
            for (int i = 0; i < ratedList.size(); i++) {
                editor1.putString("val" + i, ratedList.get(i));
            }
            editor1.putInt("size", ratedList.size());
            // commit writes synchronously, so the values exist before any tap can open the detail
            // screen.
            editor1.commit();
        }

        adapter = new AgendaListAdapter(getActivity(), agendaOneList);

        agendaList.setAdapter(adapter);

        agendaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {
                // Any value other than "1", case-insensitively, shows the register dialog instead.
                if(topMgmtFlag.equalsIgnoreCase("1")) {
                    Agenda attendee = adapter.getAttendeeFromList(position);

                    try {
                        JSONObject props = new JSONObject();

                        props.put("Name", MainActivity.sname);
                        props.put("Designation", MainActivity.sdesig);
                        props.put("Email", MainActivity.semail);
                        props.put("City", MainActivity.scity);
                        props.put("SpeakerName", SpeakerDetailActivity.speakerName);
                        props.put("SpecificAgenda", attendee.getSession_name());
                        mixpanel.track("Speaker Session Click Fragment Page Loaded", props);
                    } catch (JSONException e) {
                        Log.e("MYAPP", "Unable to add properties to JSONObject", e);
                    }

                    Intent intent = new Intent(getActivity(), AgendaDetailActivity.class);
                    // Position is sent as a string and matches the "val" index in the preferences.
                    intent.putExtra("ratePosition", "" + position);
                    intent.putExtra("sessionDate", sessionDate);
                    // Putting the Agenda object in an intent requires it to implement Serializable
                    // or Parcelable.
                    intent.putExtra("SpecificAgenda", attendee);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }else{
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setMessage("Register to access more.")
                            .setTitle("Unpaid User");
                    // The listener body is empty, so OK only closes the dialog.
                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog alert = dialog.create();
                    alert.show();
                }

            }
        });



    }

    @Override
    public void onDestroyView() {
        // Sends queued events before the view is torn down.
        mixpanel.flush();
        super.onDestroyView();
    }
}
