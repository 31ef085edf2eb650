/*
 * Lists the agenda sessions for the one date the parent passes under sessionDate. onCreateView
 * sends a Mixpanel event and inflates the layout. onActivityCreated then loads every agenda row
 * from the local database and keeps those whose date matches. It saves their rated values to
 * shared preferences the first time a given date is shown, and binds the rows to an
 * AgendaListAdapter. Tapping a row opens AgendaDetailActivity with that row, its position and the
 * date. onDestroyView flushes any queued Mixpanel events.
 */
package com.welvonex.dhl_app.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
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
import com.welvonex.dhl_app.adapters.AgendaListAdapter;
import com.welvonex.dhl_app.data.Agenda;
import com.welvonex.dhl_app.data.UserProfile;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AgendaListFragment extends Fragment {

    private ListView agendaList;
    private DBHelper dbHelper;
    private List<Agenda> agendaDBList;
    private String sessionDate;
    private SQLiteDatabase db;
    private DBHelper welvonexDB;
    UserProfile userdata;
    SessionManagement session;
    private List<Agenda> agendaOneList;
    /**
     * Checked on every tap: "0" opens the detail screen, and any other value shows a registration
     * prompt instead.
     */
    String topMgmtFlag = "0";
    MixpanelAPI mixpanel;

    private AgendaListAdapter adapter;

    public AgendaListFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        String projectToken = Constants.PROJECT_TOKEN;
        mixpanel = MixpanelAPI.getInstance(this.getActivity(), projectToken);
        try {
            JSONObject props = new JSONObject();
            props.put("Name", MainActivity.sname);
            props.put("Designation", MainActivity.sdesig);
            props.put("Email", MainActivity.semail);
            props.put("City", MainActivity.scity);
            mixpanel.track("Agenda List Fragment Loaded", props);
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }
        return inflater.inflate(R.layout.agenda_list_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        session = new SessionManagement(getActivity().getApplicationContext());
        welvonexDB = new DBHelper(getActivity().getApplicationContext());
        db = welvonexDB.getReadableDatabase();
        userdata = welvonexDB.getUserProfile();

        Bundle bundle = this.getArguments();
        // With no arguments, sessionDate stays null. equalsIgnoreCase(null) is false, so no rows
        // match and the list is empty.
        if (bundle != null) {
            sessionDate = bundle.getString("sessionDate");
        }

        System.out.println("Inside Agenda Fragment One");
        dbHelper = new DBHelper(getActivity());
        agendaDBList = new ArrayList<Agenda>();
        agendaOneList = new ArrayList<Agenda>();
        // The list view is looked up through the activity, so it must already be in the activity's
        // view tree when this runs.
        agendaList = (ListView) getActivity().findViewById(R.id.attendees_list);
        agendaList.setScrollingCacheEnabled(false);
        agendaList.setAnimationCacheEnabled(false);

        agendaDBList = dbHelper.getAgendaList();

        // The date match ignores case. The row's own date must not be null, or this line throws
        // NullPointerException.
        for (int i = 0; i < agendaDBList.size(); i++) {
            if (agendaDBList.get(i).getSession_date().equalsIgnoreCase( sessionDate)) {
                agendaOneList.add(agendaDBList.get(i));
            }
        }

        // values holds each matching row's getRated() result in list order, so index i here is
        // list position i and the key val plus i in preferences.
        ArrayList<String> values = new ArrayList<String>();
        for (int i = 0; i < agendaOneList.size(); i++) {
            values.add(agendaOneList.get(i).getRated());
        }

        Context context = getActivity().getApplicationContext();
        // The preferences file is named RatedList followed by the date, so each date tab has its
        // own store. With an empty date, the name is just RatedList.
        SharedPreferences prefs = context.getSharedPreferences("RatedList"+sessionDate, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // clear() is only queued on the editor. getInt below reads what is already stored, and the
        // clear takes effect only if commit runs.
        edit.clear();

        int size = prefs.getInt("size", 0);

        // Writes only when no size is stored yet, so rated values already saved for this date are
        // kept. For example, three rows rated x, y, z store val0=x, val1=y, val2=z and size=3, and
        // later visits leave those entries unchanged.
        if(size == 0) {
            for (int i = 0; i < values.size(); i++)
                edit.putString("val" + i, values.get(i));

            edit.putInt("size", values.size());
            edit.commit();
        }

        adapter = new AgendaListAdapter(getActivity(), agendaOneList);
        agendaList.setAdapter(adapter);


        agendaList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {

                        if (topMgmtFlag.equalsIgnoreCase("0")) {

                            Agenda attendeeFromList = adapter.getAttendeeFromList(position);
                            Intent intent = new Intent(getActivity(), AgendaDetailActivity.class);

                            // The position is sent as a string along with the date, and the two
                            // together match the val<position> key in the RatedList<date>
                            // preferences written above.
                            intent.putExtra("ratePosition",position+"");
                            intent.putExtra("sessionDate",sessionDate);
                            intent.putExtra("SpecificAgenda", attendeeFromList);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    getActivity());
                            builder.setMessage("Please register to access")
                                    .setTitle("Unregistered User");
                            builder.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        // The OK handler is empty, so the button only closes the
                                        // dialog.
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                            // Create the AlertDialog
                            AlertDialog dialog = builder.create();
                            dialog.show();

                        }

                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Sends any queued Mixpanel events before the view is torn down.
        mixpanel.flush();
        super.onDestroyView();

    }

}
