/*
 * Fills a ListView with agenda sessions, one row per Agenda, showing a time range, a title and a
 * description. getView reuses rows through a ViewHolder stored in the view's tag and loads the
 * custom font only when a new row is inflated. Each bind parses the session's start and end
 * strings in the "yyyy-MM-dd HH:mm:ss" form and reformats them to "HH:mm". The parsed dates sit in
 * fields shared by all getView calls.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.Agenda;
import com.welvonex.dhl_app.utility.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AgendaListAdapter extends BaseAdapter{

    private Activity activity;
    private LayoutInflater inflater;
    private List<Agenda> agendaList;
    Constants constant=new Constants();
    /**
     * Shared between getView calls: when a parse fails, the value from the last row that did parse
     * stays in place.
     */
    Date startDate;
    Date endDate;

    public AgendaListAdapter(Activity activity, List<Agenda> agendaList) {
        this.activity = activity;
        this.agendaList = agendaList;

    }

    @Override
    public int getCount() {
        return agendaList.size();
    }

    @Override
    public Object getItem(int location) {
        return agendaList.get(location);
    }

    /**
     * Same element as getItem, typed as Agenda so callers need no cast.
     */
    public Agenda getAttendeeFromList(int position){return agendaList.get(position); }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        // The inflater is fetched on first use and then kept.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;
        // Only brand-new rows are inflated and get the font; recycled rows take their holder back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.agenda_list_row, null);

            holder = new ViewHolder();
            holder.agenda_time_slot=(TextView)convertView.findViewById(R.id.agenda_time_slot);
            holder.agenda_title=(TextView)convertView.findViewById(R.id.agenda_title);
            holder.agenda_desc=(TextView)convertView.findViewById(R.id.agenda_desc);
            Typeface face=Typeface.createFromAsset(activity.getAssets(),"fonts/FuturaStd-Medium.ttf");

            holder.agenda_time_slot.setTypeface(face);
            holder.agenda_title.setTypeface(face);
            holder.agenda_desc.setTypeface(face);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        String session_start_time=agendaList.get(position).getSession_start_time();
        String session_end_time=agendaList.get(position).getSession_end_time();

        // Example: a start of "... 09:30:00" and an end of "... 11:00:00" become "09:30" and
        // "11:00", shown as "09:30 - 11:00".
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            startDate = sdf1.parse(session_start_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The round trip through milliseconds yields Dates equal to the parsed ones; only the
        // output pattern changes.
        long milliseconds1 = startDate.getTime();
        try {
            endDate = sdf1.parse(session_end_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long milliseconds = endDate.getTime();

        // Formats in the device's default time zone, the same one used for parsing, so the clock
        // times match the input strings.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date startresultDate = new Date(milliseconds1);
        Date endresultDate = new Date(milliseconds);
        String start=sdf.format(startresultDate);
        String end=sdf.format(endresultDate);

        holder.agenda_time_slot.setText(start+" - "+end);
        holder.agenda_title.setText(agendaList.get(position).getSession_name());
        holder.agenda_desc.setText(agendaList.get(position).getSession_description());


        return convertView;
    }

    static class ViewHolder{
        TextView agenda_time_slot;
        TextView agenda_title;
        TextView agenda_desc;
        TextView attendee_comp_name;

    }
}
