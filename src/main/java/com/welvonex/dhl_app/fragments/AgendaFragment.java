/*
 * Builds a tab host with one tab per distinct session date in the locally stored agenda. Each tab
 * shows an AgendaListFragment that receives its date under the key sessionDate. Dates are read as
 * yyyy-MM-dd and displayed as day plus short month. If there is no agenda, a single placeholder
 * tab passes an empty date instead. A Mixpanel event is sent each time the view is created.
 */
package com.welvonex.dhl_app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.MainActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.Agenda;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.utility.Constants;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AgendaFragment extends Fragment {

    public AgendaFragment() {
        // Empty constructor required for fragment subclasses
    }
    private FragmentTabHost agendaTabHost;
    private List<Agenda> agendaDBList;
    String url = "", app_username="", app_password="",provider_name="",validate_id="",first_name="",last_name="",email="",gender="",country="",language="",location="",profile_image="";
    Date d;
    /**
     * Distinct dates in agenda order. The list is filled in onCreateView and emptied in
     * onDestroyView; without the clearing, a second onCreateView on the same instance would append
     * the dates again and double the tabs.
     */
    ArrayList<String> eventDates = new ArrayList<String>();
    private DBHelper dbHelper;
    MixpanelAPI mixpanel;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        System.out.println("Inside Agenda Fragment");

        String projectToken = Constants.PROJECT_TOKEN;
        // Event properties come from static fields on MainActivity. A JSONException only skips
        // this event, and the error is logged.
        mixpanel = MixpanelAPI.getInstance(this.getActivity(), projectToken);
        try {
            JSONObject props = new JSONObject();
            props.put("Name", MainActivity.sname);
            props.put("Designation", MainActivity.sdesig);
            props.put("Email", MainActivity.semail);
            props.put("City", MainActivity.scity);
            mixpanel.track("Agenda Fragment Loaded", props);
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }

        agendaTabHost = new FragmentTabHost(getActivity());
        agendaTabHost.setup(getActivity(), getChildFragmentManager(), R.layout.agenda_fragment);


        dbHelper = new DBHelper(getActivity());
        agendaDBList = new ArrayList<Agenda>();

        agendaDBList = dbHelper.getAgendaList();
        String testdate = "";

        // A date is added only when it differs (ignoring case) from the previous row's date, so
        // duplicates are dropped only when rows with the same date are adjacent. For example,
        // dates A, A, B, A yield tabs A, B, A.
        for (int k = 0; k < agendaDBList.size(); k++) {
            String session_date = agendaDBList.get(k).getSession_date();
            if (!testdate.equalsIgnoreCase(session_date)) {
                eventDates.add(session_date);
                testdate = session_date;
            }
        }

        for (int i = 0; i < eventDates.size(); i++) {

            Bundle args = new Bundle();
            args.putString("sessionDate", eventDates.get(i));

            // Tab tags are Tab0, Tab1 and so on, numbered by position in eventDates.
            final String tab = "Tab" + i;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String s = eventDates.get(i);
            try {
                // On a ParseException the tab label keeps the raw date text. Either way, the
                // bundle carries the raw text, because that is what the child fragment filters on.
                d = format.parse(eventDates.get(i));
                long milliseconds = d.getTime();

                final SimpleDateFormat sdf = new SimpleDateFormat("dd MMM");
                final Date resultdate = new Date(milliseconds);
                s = sdf.format(resultdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            agendaTabHost.addTab(agendaTabHost.newTabSpec(tab).setIndicator(createTabView(agendaTabHost.getContext(), s)), AgendaListFragment.class, args);

        }

        // With no agenda rows, a single tab labelled No Agenda Available is added with an empty
        // sessionDate, so the child's filter matches only rows whose date is empty.
        if(eventDates.size() == 0){
            Bundle args = new Bundle();
            args.putString("sessionDate", "");
            agendaTabHost.addTab(agendaTabHost.newTabSpec("Tab 0").setIndicator(createTabView(agendaTabHost.getContext(), "No Agenda Available")), AgendaListFragment.class, args);

        }

        agendaTabHost.getTabWidget().setDividerDrawable(R.drawable.vertical_divider);
        agendaTabHost.getTabWidget().setDividerDrawable(R.drawable.vertical_divider);

        return agendaTabHost;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Sets the support Fragment's private mChildFragmentManager field to null by reflection
        // after detach. If that field is absent or inaccessible, the app stops with a
        // RuntimeException.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Inflates the tab indicator layout with no parent and writes the label into its tabsText
     * view.
     */
    private static View createTabView(final Context context, final String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.agenda_tabs_bg, null);
        TextView tv = (TextView) view.findViewById(R.id.tabsText);
        tv.setText(text);
        return view;

    }

    @Override
    public void onDestroyView(){
        agendaTabHost = null;
        eventDates.clear();
        super.onDestroyView();

    }

}
